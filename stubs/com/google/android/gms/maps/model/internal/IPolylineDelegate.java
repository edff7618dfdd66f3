// Stand-in for the Maps SDK's IPolylineDelegate: the calls the project makes on a polyline, and its
// Stub, the base of a polyline living in this process.
package com.google.android.gms.maps.model.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.BaseStub;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public interface IPolylineDelegate extends IInterface {
    List<LatLng> getPoints() throws RemoteException;

    void setPoints(List<LatLng> points) throws RemoteException;

    void remove() throws RemoteException;

    /** The base of a polyline living in this process. */
    abstract class Stub extends BaseStub implements IPolylineDelegate {
        public static final String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IPolylineDelegate";

        public Stub() {
            super(DESCRIPTOR);
        }

        /** Polylines are drawn in this process, so the binder holds the polyline itself. */
        public static IPolylineDelegate asInterface(IBinder binder) {
            return binder == null ? null : (IPolylineDelegate) binder.queryLocalInterface(DESCRIPTOR);
        }
    }
}
