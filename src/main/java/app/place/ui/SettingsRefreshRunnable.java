package app.place.ui;

import com.gardenia.place.TabbedSettingsActivity;

/**
 * Runs the activity's default Back (finish) wherever a Runnable is accepted.
 */
public final class SettingsRefreshRunnable implements Runnable {
	public SettingsRefreshRunnable(final TabbedSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.getOnBackPressedDispatcher().onBackPressed();
	}

	public final TabbedSettingsActivity activity;
}
