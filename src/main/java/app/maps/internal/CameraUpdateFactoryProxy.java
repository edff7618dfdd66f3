/*
 * Client side of the camera update factory binder. Each method writes the interface token and its
 * arguments into a parcel, sends a numbered transaction and turns the strong binder in the reply
 * into an object wrapper. The transaction codes and argument order must match what the remote side
 * reads.
 */
package app.maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.maps.BaseProxy;
import com.google.android.gms.internal.maps.Codecs;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactoryProxy extends BaseProxy implements CameraUpdateFactoryDelegate {
	public CameraUpdateFactoryProxy(final IBinder binder) {
		// The remote side checks this descriptor against the token that
		// obtainAndWriteInterfaceToken writes first in every call.
		super(binder, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
	}

	@Override
	public final IObjectWrapper newCameraPosition(final CameraPosition cameraPosition) throws RemoteException {
		final Parcel data = this.obtainAndWriteInterfaceToken();
		Codecs.writeParcelable(data, cameraPosition);
		// Transaction 7 carries only the parcelable position.
		return IObjectWrapper.Stub.asInterface(this.transactAndReadException(7, data).readStrongBinder());
	}

	@Override
	public final IObjectWrapper newLatLngZoom(final LatLng latLng, final float zoom) throws RemoteException {
		final Parcel data = this.obtainAndWriteInterfaceToken();
		Codecs.writeParcelable(data, latLng);
		// The zoom float is written after the point, and transaction 9 selects this call.
		data.writeFloat(zoom);
		return IObjectWrapper.Stub.asInterface(this.transactAndReadException(9, data).readStrongBinder());
	}
}
