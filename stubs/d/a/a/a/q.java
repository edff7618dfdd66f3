// Stand-in for the Play Billing Library's broadcast manager: the context and its purchase receiver.
package d.a.a.a;

import android.content.Context;

public class q {
    public final Context a;
    public final p b;

    public q(Context a) {
        this.a = a;
        this.b = new p(this);
    }
}
