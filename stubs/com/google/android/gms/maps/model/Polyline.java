// Stand-in for the Maps SDK's Polyline: the client handle of a polyline delegate.
package com.google.android.gms.maps.model;

import android.os.RemoteException;

public final class Polyline {
    public final d.b.b.a.g.f.e_2 a;

    public Polyline(d.b.b.a.g.f.e_2 delegate) {
        this.a = delegate;
    }

    public void remove() {
        try {
            a.remove();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
