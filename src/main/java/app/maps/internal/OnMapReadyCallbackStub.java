/*
 * Receives the map-ready transaction from the map service. It turns the sent binder into a map
 * delegate and passes a new GoogleMap built on that delegate to the callback held by the wrapper
 * subclass, then writes an empty success reply.
 */
package app.maps.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.maps.BaseStub;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallbackWrapper;
import com.google.android.gms.maps.internal.GoogleMapDelegateProxy;

public abstract class OnMapReadyCallbackStub extends BaseStub implements OnMapReadyCallback {
	public OnMapReadyCallbackStub() {
		super("com.google.android.gms.maps.internal.IOnMapReadyCallback");
	}

	// Transaction 1 carries the map delegate binder; a local instance is used when available, otherwise a proxy.
	@Override
	public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
		if (code == 1) {
			IBinder binder = data.readStrongBinder();
			GoogleMapDelegate delegate;
			// A null binder gives a null delegate, and a GoogleMap is still built and delivered
			// with it.
			if (binder == null) {
				delegate = null;
			} else {
				// queryLocalInterface returns the object itself when the delegate lives in this
				// process, so calls skip parcel marshalling.
				IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
				// A local object that is not a GoogleMapDelegate also falls back to a proxy over
				// the same binder.
				delegate = local instanceof GoogleMapDelegate ? (GoogleMapDelegate) local : new GoogleMapDelegateProxy(binder);
			}
			((OnMapReadyCallbackWrapper) this).callback.onMapReady(new GoogleMap(delegate));
			reply.writeNoException();
			return true;
		}
		return false;
	}
}
