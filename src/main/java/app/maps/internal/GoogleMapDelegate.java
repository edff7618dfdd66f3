package app.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.internal.IOnInfoWindowClickListener;

import javax.annotation.Nullable;

/**
 * Binder interface to the map; each method is a remote transaction and may throw RemoteException.
 */
public interface GoogleMapDelegate extends IInterface {
	d.b.b.a.g.f.m addMarker(MarkerOptions markerOptions) throws RemoteException;
	d.b.b.a.g.f.b_2 addPolygon(PolygonOptions polygonOptions) throws RemoteException;
	/**
	 * The callback may be null, as annotated.
	 */
	void animateCamera(d.b.b.a.e.b_2 update, int duration,
					   @Nullable
					   MapCallback callback) throws RemoteException;
	CameraPosition getCameraPosition() throws RemoteException;
	int getMapType() throws RemoteException;
	d.b.b.a.g.f.e_2 addPolyline(PolylineOptions polylineOptions) throws RemoteException;
	void setMapType(int type) throws RemoteException;
	/**
	 * All listener setters here accept null, as their annotations state.
	 */
	void setOnInfoWindowClickListener(@Nullable
									  IOnInfoWindowClickListener listener) throws RemoteException;
	void setOnMapClickListener(@Nullable
							   OnMapClickListener listener) throws RemoteException;
	/**
	 * Unlike the listener setters, this camera update parameter is not annotated as nullable.
	 */
	void moveCamera(d.b.b.a.e.b_2 update) throws RemoteException;
	void setOnMapLongClickListener(@Nullable
								   OnMapLongClickListener listener) throws RemoteException;
	void setOnMarkerClickListener(@Nullable
								  OnMarkerClickListener listener) throws RemoteException;
	void setOnPolygonClickListener(@Nullable
								   OnPolygonClickListener listener) throws RemoteException;
	void setOnPolylineClickListener(@Nullable
									OnPolylineClickListener listener) throws RemoteException;
}
