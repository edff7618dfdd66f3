package app.place.ui;

import com.gardenia.place.TabbedSettingsActivity;

/**
 * Lets the activity's refresher run wherever a Runnable is accepted.
 */
public final class SettingsRefreshRunnable implements Runnable {
	public SettingsRefreshRunnable(final TabbedSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.refresher.refresh();
	}

	public final TabbedSettingsActivity activity;
}
