/*
 * Declares the binder interface of a map fragment delegate. It hands out the camera update
 * factory, map views and a version number, and takes initialization and inflation calls carrying a
 * wrapped object and a version.
 */
package app.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate;

public interface MapFragmentDelegate extends IInterface {
	CameraUpdateFactoryDelegate getCameraUpdateFactory() throws RemoteException;
	/**
	 * Despite its name, this returns a bitmap descriptor factory delegate.
	 */
	IBitmapDescriptorFactoryDelegate getMapDelegate() throws RemoteException;
	int getMapVersion() throws RemoteException;
	MapViewDelegate getMapView(IObjectWrapper wrapper) throws RemoteException;
	void initialize(IObjectWrapper wrapper, int version) throws RemoteException;
	void onInflate(IObjectWrapper wrapper, int version) throws RemoteException;
}
