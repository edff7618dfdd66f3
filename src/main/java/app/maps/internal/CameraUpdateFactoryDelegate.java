/*
 * Declares the binder interface of a camera update factory, whose two calls each return a wrapped
 * camera update built from a full camera position or from a point and zoom.
 */
package app.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public interface CameraUpdateFactoryDelegate extends IInterface {
	IObjectWrapper newCameraPosition(CameraPosition cameraPosition) throws RemoteException;
	IObjectWrapper newLatLngZoom(LatLng latLng, float zoom) throws RemoteException;
}
