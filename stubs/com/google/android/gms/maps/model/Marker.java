// Stand-in for the Maps SDK's Marker: the client handle of a marker delegate.
package com.google.android.gms.maps.model;

import android.os.RemoteException;

import com.google.android.gms.maps.model.internal.IMarkerDelegate;

public final class Marker {
    public final IMarkerDelegate a;

    public Marker(IMarkerDelegate delegate) {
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
