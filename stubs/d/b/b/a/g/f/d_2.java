// Stand-in for the Maps SDK's IPolylineDelegate.Stub: the base of a polyline living in this process.
package d.b.b.a.g.f;

import android.os.IBinder;

public abstract class d_2 extends f_2 implements e_2 {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IPolylineDelegate";

    public d_2() {
        super(DESCRIPTOR);
    }

    /** asInterface: polylines are drawn in this process, so the binder holds the polyline itself. */
    public static e_2 m0(IBinder binder) {
        return binder == null ? null : (e_2) binder.queryLocalInterface(DESCRIPTOR);
    }
}
