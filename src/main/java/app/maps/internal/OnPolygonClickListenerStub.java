/*
 * Handles polygon click transactions. It reads the clicked polygon's points over binder, converts
 * them with PlaceUtils.toCoordinates and passes them to the activity's showArea, reaching the
 * activity through the wrapper's MapPolygonClickListener.
 */
package app.maps.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.BaseStub;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnPolygonClickListenerWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.internal.IPolygonDelegate;
import com.gardenia.place.MapsActivity;

import app.place.ui.MapPolygonClickListener;
import app.place.util.PlaceUtils;

import java.util.List;
import java.util.Objects;

public abstract class OnPolygonClickListenerStub extends BaseStub implements OnPolygonClickListener {
	public OnPolygonClickListenerStub() {
		super("com.google.android.gms.maps.internal.IOnPolygonClickListener");
	}

	// Transaction 1 carries the clicked polygon; its points are handed to the activity.
	@Override
	public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
		if (code == 1) {
			IPolygonDelegate polygon = IPolygonDelegate.Stub.asInterface(data.readStrongBinder());
			GoogleMap.OnPolygonClickListener listener = ((OnPolygonClickListenerWrapper) this).listener;
			// A null polygon binder fails here with the message "null reference" before the
			// listener is used.
			Objects.requireNonNull(polygon, "null reference");
			MapsActivity activity = ((MapPolygonClickListener) listener).mapsActivity;
			// The listener's mapsActivity must be set, or a NullPointerException is thrown before
			// any remote call.
			Objects.requireNonNull(activity);
			List<LatLng> points;
			try {
				// A binder call; a failure is rethrown unchecked and no reply is written.
				points = polygon.getPoints();
			} catch (RemoteException ex) {
				throw new RuntimeRemoteException(ex);
			}
			// The whole point list is handed over in the polygon's own order.
			activity.showArea(PlaceUtils.toCoordinates(points));
			reply.writeNoException();
			return true;
		}
		return false;
	}
}
