// Stand-in for the Maps SDK's Polygon: the client handle of a polygon delegate.
package com.google.android.gms.maps.model;

import android.os.RemoteException;

public final class Polygon {
    public final d.b.b.a.g.f.b_2 a;

    public Polygon(d.b.b.a.g.f.b_2 delegate) {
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
