/*
 * Declares the binder interface of a remote map. Callers add markers, polygons and polylines,
 * getting back each shape's remote delegate, move or animate the camera with wrapped updates, read
 * the camera position and map type, and register or clear click listeners. Every call can throw
 * RemoteException when the binder call fails.
 */
package app.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.internal.IOnInfoWindowClickListener;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.internal.IMarkerDelegate;
import com.google.android.gms.maps.model.internal.IPolygonDelegate;
import com.google.android.gms.maps.model.internal.IPolylineDelegate;

import javax.annotation.Nullable;

public interface GoogleMapDelegate extends IInterface {
	IMarkerDelegate addMarker(MarkerOptions markerOptions) throws RemoteException;
	IPolygonDelegate addPolygon(PolygonOptions polygonOptions) throws RemoteException;
	/**
	 * The update is an object wrapper such as those returned by the camera update factory; the
	 * callback may be null.
	 */
	void animateCamera(IObjectWrapper update, int duration,
					   @Nullable
					   MapCallback callback) throws RemoteException;
	CameraPosition getCameraPosition() throws RemoteException;
	int getMapType() throws RemoteException;
	IPolylineDelegate addPolyline(PolylineOptions polylineOptions) throws RemoteException;
	void setMapType(int type) throws RemoteException;
	/**
	 * Every listener setter in this interface is annotated to accept null.
	 */
	void setOnInfoWindowClickListener(@Nullable
									  IOnInfoWindowClickListener listener) throws RemoteException;
	void setOnMapClickListener(@Nullable
							   OnMapClickListener listener) throws RemoteException;
	/**
	 * Unlike the listener setters, this camera update parameter is not annotated as nullable.
	 */
	void moveCamera(IObjectWrapper update) throws RemoteException;
	void setOnMapLongClickListener(@Nullable
								   OnMapLongClickListener listener) throws RemoteException;
	/**
	 * The stub behind this listener writes an int into its reply, unlike the other listener stubs,
	 * which write only the success marker.
	 */
	void setOnMarkerClickListener(@Nullable
								  OnMarkerClickListener listener) throws RemoteException;
	void setOnPolygonClickListener(@Nullable
								   OnPolygonClickListener listener) throws RemoteException;
	void setOnPolylineClickListener(@Nullable
									OnPolylineClickListener listener) throws RemoteException;
}
