/*
 * Opens MapsActivity for the place currently shown by the activity. It passes the place's id
 * together with a map fill type of 1.
 */
package app.place.ui;

import android.content.Intent;
import android.view.View;

import com.gardenia.place.MapsActivity;
import com.gardenia.place.MyApp;
import com.gardenia.place.SinglePlaceActivity;

public final class ShowPlaceOnMapClickListener implements View.OnClickListener {
	public ShowPlaceOnMapClickListener(final SinglePlaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SinglePlaceActivity a = ShowPlaceOnMapClickListener.this.activity;
		// The id is read at click time, so it reflects the place the activity holds at that
		// moment.
		int placeId = a.placeId;
		Intent i = new Intent(MyApp.context, MapsActivity.class);
		i.putExtra("MAP_FILL_TYPE", 1);
		i.putExtra("_id", placeId);
		a.startActivity(i);
	}

	public final SinglePlaceActivity activity;
}
