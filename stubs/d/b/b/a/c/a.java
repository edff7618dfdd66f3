// Stand-in for Google Play services' shared static helpers, under the name the project calls.
package d.b.b.a.c;

import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

import app.maps.internal.CameraUpdateFactoryDelegate;

public class a {

    /** CameraUpdateFactory's delegate, set when a map fragment is created (MapsInitializer). */
    public static CameraUpdateFactoryDelegate i;

    /** The ad SDK's error log. */
    public static void r2(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    /** Preconditions.checkNotNull */
    public static <T> T k(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    /** Preconditions.checkMainThread */
    public static void h(String message) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException(message);
        }
    }

    /** BitmapDescriptorFactory.defaultMarker(hue) */
    public static BitmapDescriptor C(float hue) {
        return new BitmapDescriptor(hue);
    }

    /** CameraUpdateFactory.newCameraPosition */
    public static IObjectWrapper Q(CameraPosition position) {
        k(position, "cameraPosition must not be null");
        try {
            return k(i, "CameraUpdateFactory is not initialized").newCameraPosition(position);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
