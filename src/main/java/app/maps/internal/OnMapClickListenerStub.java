/*
 * Handles map tap transactions from the map service. It reads the tapped position, converts it
 * into the activity's coordinate system and shows both coordinate pairs in a short toast. The stub
 * reaches the listener by casting itself to the wrapper subclass, and the activity through that
 * listener, so a ClassCastException follows if it is created any other way.
 */
package app.maps.internal;

import android.os.Parcel;

import com.google.android.gms.internal.maps.BaseStub;
import com.google.android.gms.internal.maps.Codecs;
import com.google.android.gms.maps.OnMapClickListenerWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.gardenia.place.MapsActivity;
import com.gardenia.place.MyApp;
import com.gardenia.place.R;

import app.place.ui.MapEventListener;
import geo.transform.FormattedCoordinate;
import app.place.util.PlaceUtils;

import java.util.Objects;

public abstract class OnMapClickListenerStub extends BaseStub implements OnMapClickListener {
	public OnMapClickListenerStub() {
		super("com.google.android.gms.maps.internal.IOnMapClickListener");
	}

	// Transaction 1 carries the tapped position; it is shown in geographic and converted coordinates.
	@Override
	public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
		// Any other code returns false, reporting that this stub did not handle the transaction.
		if (code == 1) {
			final LatLng latLng = Codecs.createParcelable(data, LatLng.CREATOR);
			// The wrapper's listener must be a MapEventListener, and its activity supplies the
			// coordinate system and digit count.
			MapsActivity activity = ((MapEventListener) ((OnMapClickListenerWrapper) this).listener).activity;
			// A missing activity fails here with a NullPointerException before any conversion or
			// reply.
			Objects.requireNonNull(activity);
			double latitude = latLng.latitude;
			double longitude = latLng.longitude;
			// Only latitude and longitude are set; the three remaining fields are zero.
			FormattedCoordinate coordinate = new FormattedCoordinate(latitude, longitude, 0.0, 0.0, 0.0);
			// The converted result's distance and range fields become the second pair in the
			// toast.
			FormattedCoordinate converted = PlaceUtils.transformPoint(activity.coordinateSystem, true, coordinate);
			// Geographic values keep 9 decimals, e.g. 48.1234567891 becomes 48.123456789;
			// converted values use the activity's decimalDigits.
			PlaceUtils.showShortToast(String.format(MyApp.appContext.getResources().getString(R.string.map_view_short_click),
					Double.valueOf(PlaceUtils.roundDouble(latitude, 9)), Double.valueOf(PlaceUtils.roundDouble(longitude, 9)),
					Double.valueOf(PlaceUtils.roundDouble(converted.distance, activity.decimalDigits)),
					Double.valueOf(PlaceUtils.roundDouble(converted.range, activity.decimalDigits))), 80);
			// Reached only if conversion and formatting succeed; an exception above leaves no
			// success marker in the reply.
			reply.writeNoException();
			return true;
		}
		return false;
	}
}
