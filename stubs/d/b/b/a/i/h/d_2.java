// Stand-in for the Maps SDK's Marker: the client handle of a marker delegate.
package d.b.b.a.i.h;

import android.os.RemoteException;

public final class d_2 {
    public final d.b.b.a.g.f.m a;

    public d_2(d.b.b.a.g.f.m delegate) {
        this.a = delegate;
    }

    /** remove */
    public void a() {
        try {
            a.remove();
        } catch (RemoteException e) {
            throw new k(e);
        }
    }
}
