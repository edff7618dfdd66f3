package app.maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Client-side proxy; the transaction codes and parcel order must match the receiving side.
 */
public final class CameraUpdateFactoryProxy extends d.b.b.a.g.f.a implements CameraUpdateFactoryDelegate {
	public CameraUpdateFactoryProxy(final IBinder binder) {
		super(binder, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
	}

	@Override
	public final d.b.b.a.e.b_2 newCameraPosition(final CameraPosition cameraPosition) throws RemoteException {
		final Parcel data = this.m0();
		d.b.b.a.g.f.g_2.b(data, cameraPosition);
		// Transaction 7 carries only the parcelled position.
		return d.b.b.a.e.b_2.a.m0(this.U(7, data).readStrongBinder());
	}

	@Override
	public final d.b.b.a.e.b_2 newLatLngZoom(final LatLng latLng, final float zoom) throws RemoteException {
		final Parcel data = this.m0();
		d.b.b.a.g.f.g_2.b(data, latLng);
		// Zoom is written after the position and must be read in that order.
		data.writeFloat(zoom);
		return d.b.b.a.e.b_2.a.m0(this.U(9, data).readStrongBinder());
	}
}
