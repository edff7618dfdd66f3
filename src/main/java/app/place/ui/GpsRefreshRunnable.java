package app.place.ui;

import com.gardenia.place.GPSActivity;

/**
 * Runs the activity's default Back (finish) wherever a Runnable is accepted.
 */
public final class GpsRefreshRunnable implements Runnable {
	public GpsRefreshRunnable(final GPSActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.getOnBackPressedDispatcher().onBackPressed();
	}

	public final GPSActivity activity;
}
