// Stand-in for Google Play services' IObjectWrapper (dynamic): an object handed across the binder
// interfaces, such as a camera update.
package d.b.b.a.e;

import android.os.IBinder;
import android.os.IInterface;

public interface b_2 extends IInterface {

    /** The wrapper itself (ObjectWrapper, an IObjectWrapper.Stub). */
    class a extends d.b.b.a.g.f.f_2 implements b_2 {
        public static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";
        public final Object wrapped;

        public a(Object wrapped) {
            super(DESCRIPTOR);
            this.wrapped = wrapped;
        }

        /** asInterface: wrappers are made in this process, so the binder holds the wrapper itself. */
        public static b_2 m0(IBinder binder) {
            return binder == null ? null : (b_2) binder.queryLocalInterface(DESCRIPTOR);
        }
    }
}
