/*
 * Handles long-press transactions on the map. It stores the pressed position on the activity,
 * opens the save dialog, removes the previous place marker unless keepDialog is set, and adds a
 * new marker titled with the converted coordinates. The activity fields lastLatitude,
 * lastLongitude, keepDialog and placeMarker are shared state that this stub both reads and writes,
 * so the order of these steps matters.
 */
package app.maps.internal;

import android.os.Parcel;

import com.google.android.gms.internal.maps.BaseStub;
import com.google.android.gms.internal.maps.Codecs;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapLongClickListenerWrapper;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.gardenia.place.MapsActivity;
import com.gardenia.place.MyApp;
import com.gardenia.place.R;

import app.place.ui.MapLongClickListener;
import geo.transform.FormattedCoordinate;
import app.place.util.PlaceUtils;

import java.util.Objects;

public abstract class OnMapLongClickListenerStub extends BaseStub implements OnMapLongClickListener {
	public OnMapLongClickListenerStub() {
		super("com.google.android.gms.maps.internal.IOnMapLongClickListener");
	}

	// Transaction 1 carries the long-pressed position; a marker is placed there.
	@Override
	public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
		if (code == 1) {
			final LatLng latLng = Codecs.createParcelable(data, LatLng.CREATOR);
			// The wrapper's listener must be a MapLongClickListener; its mapsActivity field
			// supplies all state used below.
			MapsActivity activity = ((MapLongClickListener) ((OnMapLongClickListenerWrapper) this).listener).mapsActivity;
			Objects.requireNonNull(activity);
			// Stored on the activity before the save dialog opens, so the saved place and the marker below
			// both use this position.
			activity.lastLatitude = latLng.latitude;
			activity.lastLongitude = latLng.longitude;
			// keepDialog is read only after this call, so any change the dialog makes to it counts
			// for this press.
			activity.showSaveDialog(true);
			// The previous marker is removed unless it is to be kept.
			if (!activity.keepDialog) {
				Marker previousMarker = activity.placeMarker;
				// On the first press there is no earlier marker, placeMarker is null and nothing
				// is removed.
				if (previousMarker != null) {
					previousMarker.remove();
				}
			}
			// The stored fields are read back instead of latLng; they hold the same values at this
			// point.
			FormattedCoordinate coordinate = new FormattedCoordinate(activity.lastLatitude, activity.lastLongitude, 0.0, 0.0, 0.0);
			FormattedCoordinate converted = PlaceUtils.transformPoint(activity.coordinateSystem, true, coordinate);
			// Converted values are rounded to decimalDigits, e.g. with 3 digits 512345.6781
			// becomes 512345.678.
			double convertedX = PlaceUtils.roundDouble(converted.distance, activity.decimalDigits);
			double convertedY = PlaceUtils.roundDouble(converted.range, activity.decimalDigits);
			// The title shows the converted pair, while the snippet keeps latitude and longitude
			// at 9 decimals.
			String title = String.format(MyApp.appContext.getResources().getString(R.string.place_label2), Double.valueOf(convertedX),
					Double.valueOf(convertedY));
			String snippet = String.format(MyApp.appContext.getResources().getString(R.string.place_line1), Double.valueOf(PlaceUtils.roundDouble(activity.lastLatitude, 9)),
					Double.valueOf(PlaceUtils.roundDouble(activity.lastLongitude, 9)));
			// Clearing the flag means the next long press removes the marker added here unless the
			// flag is set again first.
			activity.keepDialog = false;
			LatLng position = new LatLng(activity.lastLatitude, activity.lastLongitude);
			GoogleMap map = activity.mMap;
			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.position(position);
			markerOptions.title = title;
			markerOptions.snippet = snippet;
			markerOptions.draggable = false;
			// Hue 210 is the library's azure shade for the default marker icon.
			markerOptions.icon = BitmapDescriptorFactory.defaultMarker(210.0F);
			// The new marker is stored so a later long press can remove it.
			activity.placeMarker = map.addMarker(markerOptions);
			reply.writeNoException();
			return true;
		}
		return false;
	}
}
