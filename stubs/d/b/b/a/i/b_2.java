// Stand-in for the Maps SDK's GoogleMap (client side), under the names the project calls: each call
// goes to the map's delegate (the stand-in renderer, com.google.android.gms.maps.MapRendererView).
package d.b.b.a.i;

import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;

import app.maps.internal.GoogleMapDelegate;
import app.maps.internal.MapCallback;

public final class b_2 {
    public final GoogleMapDelegate a_4;

    public b_2(GoogleMapDelegate delegate) {
        this.a_4 = delegate;
    }

    /** addMarker */
    public final d.b.b.a.i.h.d_2 a(d.b.b.a.i.h.e_2 options) {
        try {
            d.b.b.a.g.f.m marker = a_4.addMarker(options);
            return marker == null ? null : new d.b.b.a.i.h.d_2(marker);
        } catch (RemoteException e) {
            throw new d.b.b.a.i.h.k(e);
        }
    }

    /** addPolyline */
    public final d.b.b.a.i.h.i b(d.b.b.a.i.h.j options) {
        try {
            return new d.b.b.a.i.h.i(a_4.addPolyline(options));
        } catch (RemoteException e) {
            throw new d.b.b.a.i.h.k(e);
        }
    }

    /** animateCamera(update, durationMs, callback) */
    public final void c(d.b.b.a.e.b_2 update, int durationMs, MapCallback callback) {
        try {
            a_4.animateCamera(update, durationMs, callback);
        } catch (RemoteException e) {
            throw new d.b.b.a.i.h.k(e);
        }
    }

    /** getCameraPosition */
    public final CameraPosition d() {
        try {
            return a_4.getCameraPosition();
        } catch (RemoteException e) {
            throw new d.b.b.a.i.h.k(e);
        }
    }

    /** setMapType */
    public final void e(int type) {
        try {
            a_4.setMapType(type);
        } catch (RemoteException e) {
            throw new d.b.b.a.i.h.k(e);
        }
    }

    // The listener interfaces: their bodies live in the app.maps.internal stubs that receive the calls.

    /** OnInfoWindowClickListener */
    public interface b {
    }

    /** OnMapClickListener */
    public interface c_2 {
    }

    /** OnMapLongClickListener */
    public interface d_2 {
    }

    /** OnMarkerClickListener */
    public interface e_2 {
    }

    /** OnPolygonClickListener */
    public interface f_2 {
    }

    /** OnPolylineClickListener */
    public interface g_2 {
    }
}
