/*
 * Forwards a tap straight to the activity's toggleAveraging. The listener holds no state of its
 * own.
 */
package app.place.ui;

import android.view.View;

import com.gardenia.place.GPSActivity;

public final class GpsButtonClickListener implements View.OnClickListener {
	public GpsButtonClickListener(final GPSActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.toggleAveraging();
	}

	public final GPSActivity activity;
}
