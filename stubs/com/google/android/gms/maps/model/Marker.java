// Stand-in for the Maps SDK's Marker: the client handle of a marker delegate.
package com.google.android.gms.maps.model;

import android.os.RemoteException;

public final class Marker {
    public final d.b.b.a.g.f.m a;

    public Marker(d.b.b.a.g.f.m delegate) {
        this.a = delegate;
    }

    /** remove */
    public void a() {
        try {
            a.remove();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
