// Stand-in for the Maps SDK's CameraUpdateFactory: camera updates are made by its delegate, the
// stand-in renderer's factory, set when a map fragment is created (as MapsInitializer does).
package com.google.android.gms.maps;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import app.maps.internal.CameraUpdateFactoryDelegate;

public final class CameraUpdateFactory {

    /** The factory's delegate, set when a map fragment is created (MapsInitializer). */
    public static CameraUpdateFactoryDelegate delegate;

    public static IObjectWrapper newCameraPosition(CameraPosition position) {
        Preconditions.checkNotNull(position, "cameraPosition must not be null");
        try {
            return Preconditions.checkNotNull(delegate, "CameraUpdateFactory is not initialized").newCameraPosition(position);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
