/*
 * Handles polyline click transactions. It reads the clicked line's points over binder, converts
 * them with PlaceUtils.toCoordinates and passes them to the activity's showDistance. The activity
 * is reached through the wrapper's listener, which must be a MapPolylineClickListener, or the cast
 * fails.
 */
package app.maps.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.BaseStub;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnPolylineClickListenerWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.internal.IPolylineDelegate;
import com.gardenia.place.MapsActivity;

import app.place.ui.MapPolylineClickListener;
import app.place.util.PlaceUtils;

import java.util.List;
import java.util.Objects;

public abstract class OnPolylineClickListenerStub extends BaseStub implements OnPolylineClickListener {
	public OnPolylineClickListenerStub() {
		super("com.google.android.gms.maps.internal.IOnPolylineClickListener");
	}

	// Transaction 1 carries the clicked polyline; its points are handed to the activity.
	@Override
	public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
		if (code == 1) {
			IPolylineDelegate polyline = IPolylineDelegate.Stub.asInterface(data.readStrongBinder());
			GoogleMap.OnPolylineClickListener listener = ((OnPolylineClickListenerWrapper) this).listener;
			// A null polyline binder fails here with the message "null reference" before the
			// listener is used.
			Objects.requireNonNull(polyline, "null reference");
			MapsActivity activity = ((MapPolylineClickListener) listener).activity;
			// The listener's activity field must be set, or a NullPointerException is thrown
			// before the remote call.
			Objects.requireNonNull(activity);
			List<LatLng> points;
			try {
				// A binder call; a failure is rethrown as RuntimeRemoteException and no reply is
				// written.
				points = polyline.getPoints();
			} catch (RemoteException ex) {
				throw new RuntimeRemoteException(ex);
			}
			// The full list of line points is passed on in their stored order.
			activity.showDistance(PlaceUtils.toCoordinates(points));
			reply.writeNoException();
			return true;
		}
		return false;
	}
}
