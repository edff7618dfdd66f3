// Stand-in for the Maps SDK's Polyline: the client handle of a polyline delegate.
package d.b.b.a.i.h;

import android.os.RemoteException;

public final class i {
    public final d.b.b.a.g.f.e_2 a;

    public i(d.b.b.a.g.f.e_2 delegate) {
        this.a = delegate;
    }

    public void remove() {
        try {
            a.remove();
        } catch (RemoteException e) {
            throw new k(e);
        }
    }
}
