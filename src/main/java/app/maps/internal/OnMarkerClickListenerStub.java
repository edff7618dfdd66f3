/*
 * Handles marker click transactions. When the activity is in area or points mode, it shows the
 * marker's info window, dims it to half opacity, appends its position to the activity's shared
 * polygonPoints list, redraws the shape and restores the marker after three seconds. The reply
 * carries 1 when it acted and 0 otherwise.
 */
package app.maps.internal;

import android.graphics.Color;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.BaseStub;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMarkerClickListenerWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.internal.IMarkerDelegate;
import com.gardenia.place.MapsActivity;

import app.place.ui.MapColors;
import app.place.ui.MarkerAlphaResetTask;
import geo.transform.FormattedCoordinate;

public abstract class OnMarkerClickListenerStub extends BaseStub implements OnMarkerClickListener {
	public OnMarkerClickListenerStub() {
		super("com.google.android.gms.maps.internal.IOnMarkerClickListener");
	}

	// Transaction 1 carries the clicked marker; in polygon or polyline mode its position is added to the shape.
	@Override
	public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
		// Stays 0 outside area and points mode; the int written to the reply tells the map whether
		// the click was consumed.
		int handled = 0;
		if (code == 1) {
			IMarkerDelegate markerDelegate = IMarkerDelegate.Stub.asInterface(data.readStrongBinder());
			GoogleMap.OnMarkerClickListener listener = ((OnMarkerClickListenerWrapper) this).listener;
			final Marker marker = new Marker(markerDelegate);
			// The listener is cast straight to MapsActivity, so the activity itself must be
			// registered as the marker listener.
			MapsActivity activity = (MapsActivity) listener;
			// Outside both modes the marker is left untouched and the click is not consumed.
			if (activity.areaVisible || activity.pointsVisible) {
				try {
					marker.delegate.showInfoWindow();
				} catch (RemoteException ex) {
					// Each remote failure is rethrown unchecked, which ends the transaction before
					// any reply is written.
					throw new RuntimeRemoteException(ex);
				}
				try {
					marker.delegate.setAlpha(0.5F);
				} catch (RemoteException ex) {
					throw new RuntimeRemoteException(ex);
				}
				LatLng position;
				try {
					position = marker.delegate.getPosition();
				} catch (RemoteException ex) {
					throw new RuntimeRemoteException(ex);
				}
				double latitude = position.latitude;
				LatLng position2;
				try {
					position2 = marker.delegate.getPosition();
				} catch (RemoteException ex) {
					throw new RuntimeRemoteException(ex);
				}
				double longitude = position2.longitude;
				// Points accumulate across clicks; clicking the same marker twice adds its
				// position twice.
				activity.polygonPoints.add(new FormattedCoordinate(latitude, longitude, 0.0, 0.0, 0.0));
				boolean polygonMode = activity.areaVisible;
				int color = polygonMode ? Color.RED : MapColors.lineColor;
				// The whole list is redrawn each time, and the mode flag is passed as
				// drawPolyline's last argument.
				activity.drawPolyline(activity.polygonPoints, color, polygonMode);
				// The Handler uses the looper of the thread running this transaction; after 3000
				// ms the task receives the dimmed marker.
				new Handler().postDelayed(new MarkerAlphaResetTask(marker), 3000L);
				handled = 1;
			}
			reply.writeNoException();
			reply.writeInt(handled);
			return true;
		}
		return false;
	}
}
