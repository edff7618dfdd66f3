// Stand-in for the Maps SDK's IGoogleMapDelegate proxy. The only map is the stand-in renderer in
// this process, whose binder hands itself out through queryLocalInterface; a binder from anywhere
// else has no map behind it, so each call fails as a dead remote would.
package com.google.android.gms.maps.internal;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.maps.BaseProxy;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.internal.IMarkerDelegate;
import com.google.android.gms.maps.model.internal.IPolygonDelegate;
import com.google.android.gms.maps.model.internal.IPolylineDelegate;

import app.maps.internal.GoogleMapDelegate;
import app.maps.internal.MapCallback;
import app.maps.internal.OnMapClickListener;
import app.maps.internal.OnMapLongClickListener;
import app.maps.internal.OnMarkerClickListener;
import app.maps.internal.OnPolygonClickListener;
import app.maps.internal.OnPolylineClickListener;

public final class GoogleMapDelegateProxy extends BaseProxy implements GoogleMapDelegate {

    public GoogleMapDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.internal.IGoogleMapDelegate");
    }

    private static RemoteException noMap() {
        return new RemoteException("no map outside this process");
    }

    /**
     * Unlike the SDK's proxy, which parcels each call and transacts it over the binder passed to
     * the constructor, every method here throws at once and never touches that binder.
     */
    @Override public IMarkerDelegate addMarker(MarkerOptions options) throws RemoteException { throw noMap(); }
    @Override public IPolygonDelegate addPolygon(PolygonOptions options) throws RemoteException { throw noMap(); }
    @Override public void animateCamera(IObjectWrapper update, int duration, MapCallback callback) throws RemoteException { throw noMap(); }
    @Override public CameraPosition getCameraPosition() throws RemoteException { throw noMap(); }
    @Override public int getMapType() throws RemoteException { throw noMap(); }
    @Override public IPolylineDelegate addPolyline(PolylineOptions options) throws RemoteException { throw noMap(); }
    @Override public void setMapType(int type) throws RemoteException { throw noMap(); }
    @Override public void setOnInfoWindowClickListener(IOnInfoWindowClickListener listener) throws RemoteException { throw noMap(); }
    @Override public void setOnMapClickListener(OnMapClickListener listener) throws RemoteException { throw noMap(); }
    @Override public void moveCamera(IObjectWrapper update) throws RemoteException { throw noMap(); }
    @Override public void setOnMapLongClickListener(OnMapLongClickListener listener) throws RemoteException { throw noMap(); }
    @Override public void setOnMarkerClickListener(OnMarkerClickListener listener) throws RemoteException { throw noMap(); }
    @Override public void setOnPolygonClickListener(OnPolygonClickListener listener) throws RemoteException { throw noMap(); }
    @Override public void setOnPolylineClickListener(OnPolylineClickListener listener) throws RemoteException { throw noMap(); }
}
