/*
 * Declares the binder interface of a map view delegate. It is set up with a wrapped object,
 * optional map options and a bundle, builds its view from wrapped inflater and container objects,
 * and receives the lifecycle calls that its host forwards to it, including saving state into a
 * bundle.
 */
package app.maps.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;

import javax.annotation.Nullable;

public interface MapViewDelegate extends IInterface {
	/**
	 * The map is not returned here; it arrives later through transaction 1 of the map-ready
	 * callback stub.
	 */
	void getMapAsync(OnMapReadyCallback callback) throws RemoteException;
	void initialize(IObjectWrapper wrapper, @Nullable
					GoogleMapOptions options, Bundle bundle) throws RemoteException;
	IObjectWrapper onCreateView(IObjectWrapper inflater,
								IObjectWrapper container, Bundle bundle) throws RemoteException;
	void onCreate(Bundle bundle) throws RemoteException;
	void onResume() throws RemoteException;
	void onPause() throws RemoteException;
	void onDestroy() throws RemoteException;
	void onLowMemory() throws RemoteException;
	void onSaveInstanceState(Bundle savedInstanceState) throws RemoteException;

	void onStart() throws RemoteException;
	void onStop() throws RemoteException;
	void onRestart() throws RemoteException;
}
