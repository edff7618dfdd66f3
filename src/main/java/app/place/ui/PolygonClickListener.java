/*
 * Handles the area button on the map screen in two steps. The first tap switches the activity into
 * area mode, shows the intro and clears the collected points. A later tap with at least three
 * points draws them as a filled, clickable polygon, registers a polygon click listener, and calls
 * showArea and resetOverlays on the activity.
 */
package app.place.ui;

import android.os.Handler;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnPolygonClickListenerWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.gardenia.place.MapsActivity;
import com.gardenia.place.R;

import app.place.util.PlaceUtils;
import geo.transform.FormattedCoordinate;

import java.util.ArrayList;
import java.util.Objects;

public final class PolygonClickListener implements View.OnClickListener {

	public final MapsActivity mapsActivity;

	public PolygonClickListener(MapsActivity mapsActivity) {

		this.mapsActivity = mapsActivity;
	}

	@Override
	public void onClick(View v) {

		final MapsActivity __this = mapsActivity;

		// Entering area mode drops points left from an earlier area. The intro is shown unless
		// hideHelp is set.
		if (!__this.areaVisible) {
			__this.areaVisible = true;
			if (!__this.hideHelp) {
				PlaceUtils.showMessageDialog(__this, R.string.area_intro_title, R.string.area_intro);
			}
			__this.polygonPoints.clear();

			__this.polygonButton.setImageResource(R.drawable.polygon_green);
		} else {
			// With two points or fewer, the tap does nothing and area mode stays on.
			if (__this.polygonPoints.size() >= 3) {
				ArrayList<FormattedCoordinate> points = __this.polygonPoints;
				if (points.size() >= 3) {
					ArrayList<LatLng> polyLatLngs = new ArrayList<>();
					for (FormattedCoordinate fc: points) {
						polyLatLngs.add(new LatLng(fc.getLatitude(), fc.getLongitude()));
					}
					GoogleMap map = __this.mMap;
					PolygonOptions polygonOptions = new PolygonOptions();
					polygonOptions.fillColor = MapColors.ROAD_COLOR_ALT;
					polygonOptions.clickable = true;
					Preconditions.checkNotNull(polyLatLngs, "points must not be null.");
					for (LatLng point : polyLatLngs) {
						polygonOptions.points.add(point);
					}
					polygonOptions.strokeColor = MapColors.ROAD_COLOR;
					Objects.requireNonNull(map);
					Polygon areaMarker;
					try {
						Preconditions.checkNotNull(polygonOptions, "PolygonOptions must not be null");
						// The polygon is added through the map's delegate; a RemoteException from
						// it is rethrown unchecked as RuntimeRemoteException.
						areaMarker = new Polygon(map.delegate.addPolygon(polygonOptions));
					} catch (RemoteException e) {
						throw new RuntimeRemoteException(e);
					}

					if (!__this.keepPolygon) {
						// Unless keepPolygon is set, the drawn polygon is handed to a
						// PolygonRunnable posted on this thread's looper to run after 10000 ms.
						new Handler().postDelayed(new PolygonRunnable(areaMarker), 10000);
					}

					GoogleMap listenerMap = __this.mMap;
					MapPolygonClickListener listener = new MapPolygonClickListener(__this);
					Objects.requireNonNull(listenerMap);
					try {
						// Each closing tap sets a new listener, replacing the one the map held
						// before.
						listenerMap.delegate.setOnPolygonClickListener(new OnPolygonClickListenerWrapper(listener));
					} catch (RemoteException e) {
						throw new RuntimeRemoteException(e);
					}

				}
				// showArea and resetOverlays run after the polygon and listener are in place.
				__this.showArea(__this.polygonPoints);
				__this.resetOverlays();
			}
		}
	}
}
