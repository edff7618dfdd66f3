// Stand-in for the Maps SDK's IPolygonDelegate: the calls the project makes on a polygon, and its
// Stub, the base of a polygon living in this process.
package com.google.android.gms.maps.model.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.BaseStub;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public interface IPolygonDelegate extends IInterface {
    List<LatLng> getPoints() throws RemoteException;

    void remove() throws RemoteException;

    /** The base of a polygon living in this process. */
    abstract class Stub extends BaseStub implements IPolygonDelegate {
        public static final String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IPolygonDelegate";

        public Stub() {
            super(DESCRIPTOR);
        }

        /** Polygons are drawn in this process, so the binder holds the polygon itself. */
        public static IPolygonDelegate asInterface(IBinder binder) {
            return binder == null ? null : (IPolygonDelegate) binder.queryLocalInterface(DESCRIPTOR);
        }
    }
}
