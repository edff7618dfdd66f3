// Stand-in for the Maps SDK's RuntimeRemoteException: a RemoteException rethrown unchecked.
package d.b.b.a.i.h;

import android.os.RemoteException;

public final class k extends RuntimeException {
    public k(RemoteException cause) {
        super(cause);
    }
}
