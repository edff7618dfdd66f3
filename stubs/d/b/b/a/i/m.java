// Stand-in for SupportMapFragment's deferred lifecycle helper: the created delegate (null until the
// fragment is created) and the callbacks waiting for it.
package d.b.b.a.i;

import java.util.ArrayList;
import java.util.List;

public final class m {
    public d.b.b.a.e.c_2 a;
    public final List<d_2> h = new ArrayList<>();
}
