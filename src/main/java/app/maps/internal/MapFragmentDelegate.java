package app.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Remote entry point for the camera factory, the map delegate and the map view; every call may
 * throw RemoteException.
 */
public interface MapFragmentDelegate extends IInterface {
	CameraUpdateFactoryDelegate getCameraUpdateFactory() throws RemoteException;
	d.b.b.a.g.f.j getMapDelegate() throws RemoteException;
	int getMapVersion() throws RemoteException;
	MapViewDelegate getMapView(d.b.b.a.e.b_2 wrapper) throws RemoteException;
	void initialize(d.b.b.a.e.b_2 wrapper, int version) throws RemoteException;
	void onInflate(d.b.b.a.e.b_2 wrapper, int version) throws RemoteException;
}
