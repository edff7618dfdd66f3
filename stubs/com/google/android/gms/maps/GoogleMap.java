// Stand-in for the Maps SDK's GoogleMap (client side): each call
// goes to the map's delegate (the stand-in renderer, com.google.android.gms.maps.MapRendererView).
package com.google.android.gms.maps;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.internal.IMarkerDelegate;

import app.maps.internal.GoogleMapDelegate;
import app.maps.internal.MapCallback;

public final class GoogleMap {
    public final GoogleMapDelegate delegate;

    public GoogleMap(GoogleMapDelegate delegate) {
        this.delegate = delegate;
    }

    public final Marker addMarker(MarkerOptions options) {
        try {
            IMarkerDelegate marker = delegate.addMarker(options);
            return marker == null ? null : new Marker(marker);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final Polyline addPolyline(PolylineOptions options) {
        try {
            return new Polyline(delegate.addPolyline(options));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Where the Maps SDK's animateCamera takes a CameraUpdate and a CancelableCallback, this takes
     * the raw wrapper and a MapCallback.
     */
    public final void animateCamera(IObjectWrapper update, int durationMs, MapCallback callback) {
        try {
            delegate.animateCamera(update, durationMs, callback);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final CameraPosition getCameraPosition() {
        try {
            return delegate.getCameraPosition();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setMapType(int type) {
        try {
            delegate.setMapType(type);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    // The listener interfaces: their bodies live in the app.maps.internal stubs that receive the calls.

    public interface OnInfoWindowClickListener {
    }

    /**
     * Unlike the Maps SDK, where OnMapClickListener declares onMapClick(LatLng), these interfaces
     * declare no methods.
     */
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
