// Stand-in for the Maps SDK's Polygon: the client handle of a polygon delegate.
package d.b.b.a.i.h;

import android.os.RemoteException;

public final class g_2 {
    public final d.b.b.a.g.f.b_2 a;

    public g_2(d.b.b.a.g.f.b_2 delegate) {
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
