package app.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Binder interface for building camera updates; every call is a remote transaction and may throw
 * RemoteException.
 */
public interface CameraUpdateFactoryDelegate extends IInterface {
	d.b.b.a.e.b_2 newCameraPosition(CameraPosition cameraPosition) throws RemoteException;
	d.b.b.a.e.b_2 newLatLngZoom(LatLng latLng, float zoom) throws RemoteException;
}
