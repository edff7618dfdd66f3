// Stand-in for SupportMapFragment's deferred lifecycle helper: the created delegate (null until the
// fragment is created) and the callbacks waiting for it.
package com.google.android.gms.maps;

import java.util.ArrayList;
import java.util.List;

public final class MapFragmentLifecycleHelper {
    public d.b.b.a.e.c_2 a;
    public final List<OnMapReadyCallback> h = new ArrayList<>();
}
