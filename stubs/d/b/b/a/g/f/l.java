// Stand-in for the Maps SDK's IMarkerDelegate.Stub: the base of a marker living in this process.
package d.b.b.a.g.f;

import android.os.IBinder;

public abstract class l extends f_2 implements m {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IMarkerDelegate";

    public l() {
        super(DESCRIPTOR);
    }

    /** asInterface: markers are drawn in this process, so the binder holds the marker itself. */
    public static m m0(IBinder binder) {
        return binder == null ? null : (m) binder.queryLocalInterface(DESCRIPTOR);
    }
}
