// Stand-in for the Maps SDK's Polygon: the client handle of a polygon delegate.
package com.google.android.gms.maps.model;

import android.os.RemoteException;

import com.google.android.gms.maps.model.internal.IPolygonDelegate;

public final class Polygon {
    public final IPolygonDelegate a;

    public Polygon(IPolygonDelegate delegate) {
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
