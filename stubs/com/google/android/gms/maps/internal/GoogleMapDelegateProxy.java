// Stand-in for the Maps SDK's IGoogleMapDelegate proxy. The only map is the stand-in renderer in
// this process, whose binder hands itself out through queryLocalInterface; a binder from anywhere
// else has no map behind it, so each call fails as a dead remote would.
package com.google.android.gms.maps.internal;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import app.maps.internal.GoogleMapDelegate;
import app.maps.internal.MapCallback;
import app.maps.internal.OnMapClickListener;
import app.maps.internal.OnMapLongClickListener;
import app.maps.internal.OnMarkerClickListener;
import app.maps.internal.OnPolygonClickListener;
import app.maps.internal.OnPolylineClickListener;

public final class GoogleMapDelegateProxy extends d.b.b.a.g.f.a implements GoogleMapDelegate {

    public GoogleMapDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.internal.IGoogleMapDelegate");
    }

    private static RemoteException noMap() {
        return new RemoteException("no map outside this process");
    }

    @Override public d.b.b.a.g.f.m addMarker(MarkerOptions options) throws RemoteException { throw noMap(); }
    @Override public d.b.b.a.g.f.b_2 addPolygon(PolygonOptions options) throws RemoteException { throw noMap(); }
    @Override public void animateCamera(d.b.b.a.e.b_2 update, int duration, MapCallback callback) throws RemoteException { throw noMap(); }
    @Override public CameraPosition getCameraPosition() throws RemoteException { throw noMap(); }
    @Override public int getMapType() throws RemoteException { throw noMap(); }
    @Override public d.b.b.a.g.f.e_2 addPolyline(PolylineOptions options) throws RemoteException { throw noMap(); }
    @Override public void setMapType(int type) throws RemoteException { throw noMap(); }
    @Override public void setOnInfoWindowClickListener(IOnInfoWindowClickListener listener) throws RemoteException { throw noMap(); }
    @Override public void setOnMapClickListener(OnMapClickListener listener) throws RemoteException { throw noMap(); }
    @Override public void moveCamera(d.b.b.a.e.b_2 update) throws RemoteException { throw noMap(); }
    @Override public void setOnMapLongClickListener(OnMapLongClickListener listener) throws RemoteException { throw noMap(); }
    @Override public void setOnMarkerClickListener(OnMarkerClickListener listener) throws RemoteException { throw noMap(); }
    @Override public void setOnPolygonClickListener(OnPolygonClickListener listener) throws RemoteException { throw noMap(); }
    @Override public void setOnPolylineClickListener(OnPolylineClickListener listener) throws RemoteException { throw noMap(); }
}
