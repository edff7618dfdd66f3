// Stand-in for the Maps SDK's IMarkerDelegate: the calls the project makes on a marker, and its
// Stub, the base of a marker living in this process.
package com.google.android.gms.maps.model.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.BaseStub;
import com.google.android.gms.maps.model.LatLng;

public interface IMarkerDelegate extends IInterface {
    void showInfoWindow() throws RemoteException;

    LatLng getPosition() throws RemoteException;

    void setAlpha(float alpha) throws RemoteException;

    void remove() throws RemoteException;

    /** The base of a marker living in this process. */
    abstract class Stub extends BaseStub implements IMarkerDelegate {
        public static final String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IMarkerDelegate";

        public Stub() {
            super(DESCRIPTOR);
        }

        /** Markers are drawn in this process, so the binder holds the marker itself. */
        public static IMarkerDelegate asInterface(IBinder binder) {
            return binder == null ? null : (IMarkerDelegate) binder.queryLocalInterface(DESCRIPTOR);
        }
    }
}
