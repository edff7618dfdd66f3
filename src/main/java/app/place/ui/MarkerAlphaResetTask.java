package app.place.ui;

import android.os.RemoteException;

public final class MarkerAlphaResetTask implements Runnable {
    public final d.b.b.a.i.h.d_2 mapTarget;

    public MarkerAlphaResetTask(d.b.b.a.i.h.d_2 marker) {
        this.mapTarget = marker;
    }

    @Override
    public final void run() {
        d.b.b.a.i.h.d_2 marker = this.mapTarget;
        try {
            // Passes 1.0F on; a RemoteException is rethrown wrapped in d.b.b.a.i.h.k.
            marker.a.i4(1.0F);
        } catch (RemoteException e) {
            throw new d.b.b.a.i.h.k(e);
        }
    }
}
