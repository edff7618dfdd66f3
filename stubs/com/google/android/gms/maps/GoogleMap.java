// Stand-in for the Maps SDK's GoogleMap (client side), under the names the project calls: each call
// goes to the map's delegate (the stand-in renderer, com.google.android.gms.maps.MapRendererView).
package com.google.android.gms.maps;

import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.internal.IMarkerDelegate;

import app.maps.internal.GoogleMapDelegate;
import app.maps.internal.MapCallback;

public final class GoogleMap {
    public final GoogleMapDelegate a_4;

    public GoogleMap(GoogleMapDelegate delegate) {
        this.a_4 = delegate;
    }

    /** addMarker */
    public final Marker a(MarkerOptions options) {
        try {
            IMarkerDelegate marker = a_4.addMarker(options);
            return marker == null ? null : new Marker(marker);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** addPolyline */
    public final Polyline b(PolylineOptions options) {
        try {
            return new Polyline(a_4.addPolyline(options));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** animateCamera(update, durationMs, callback) */
    public final void c(IObjectWrapper update, int durationMs, MapCallback callback) {
        try {
            a_4.animateCamera(update, durationMs, callback);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** getCameraPosition */
    public final CameraPosition d() {
        try {
            return a_4.getCameraPosition();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** setMapType */
    public final void e(int type) {
        try {
            a_4.setMapType(type);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    // The listener interfaces: their bodies live in the app.maps.internal stubs that receive the calls.

    public interface OnInfoWindowClickListener {
    }

    public interface OnMapClickListener {
    }

    public interface OnMapLongClickListener {
    }

    public interface OnMarkerClickListener {
    }

    public interface OnPolygonClickListener {
    }

    public interface OnPolylineClickListener {
    }
}
