// Stand-in for the Maps SDK's IPolygonDelegate.Stub: the base of a polygon living in this process.
package d.b.b.a.g.f;

import android.os.IBinder;

public abstract class o extends f_2 implements b_2 {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IPolygonDelegate";

    public o() {
        super(DESCRIPTOR);
    }

    /** asInterface: polygons are drawn in this process, so the binder holds the polygon itself. */
    public static b_2 m0(IBinder binder) {
        return binder == null ? null : (b_2) binder.queryLocalInterface(DESCRIPTOR);
    }
}
