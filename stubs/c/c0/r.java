// Stand-in for the ad network's initializer (MobileAds.initialize): there is no ad service to start,
// so initialization completes at once.
package c.c0;

import android.content.Context;

import d.b.b.a.a.w.b_2;
import d.b.b.a.a.w.c_2;

public class r {
    public static void b(Context context, c_2 listener) {
        listener.a(new b_2());
    }
}
