/*
 * Opens a map screen from the dashboard. By default this is the map activity. When the dashboard's
 * preferences say a custom map is in use and its stored image URI can be opened, the scalable
 * image viewer opens instead.
 */
package app.place.ui;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.gardenia.place.DashboardActivity;
import com.gardenia.place.MapsActivity;
import com.gardenia.place.MyApp;
import com.gardenia.place.ScaleMapViewActivity;

import app.place.util.PlaceUtils;

import java.util.Objects;

final public class MapViewClick implements View.OnClickListener {
	public final DashboardActivity dashboard;

	public MapViewClick(final DashboardActivity dashboard) {

		this.dashboard = dashboard;
	}

	@Override
	public void onClick(View v) {

		final DashboardActivity __this = dashboard;
		Objects.requireNonNull(__this);

		Class<?> destinationActivity = MapsActivity.class;

		// A custom map image, when usable, is shown in the scalable viewer instead
		if (__this.prefs.getBoolean("CUSTOM_MAP_IN_USE", false)) {
			try {
				String selectedMap = __this.prefs.getString("MAP_IMAGE_PATH", null);
				if (PlaceUtils.canOpenUri(Uri.parse(selectedMap), __this)) {
					destinationActivity = ScaleMapViewActivity.class;
				}
			} catch (Exception e) {
				// Any failure in reading or checking the stored path is only logged, and the
				// default map activity opens.
				Log.e("Place Error", e.getMessage());
			}
		}

		Intent i = new Intent(MyApp.appContext, destinationActivity);
		i.putExtra("MAP_FILL_TYPE", 0);
		__this.startActivity(i);
	}
}
