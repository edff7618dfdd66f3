package app.place.ui;

import com.gardenia.place.TabbedConverterActivity;

/**
 * Runs the activity's default Back (finish) wherever a Runnable is accepted.
 */
public final class ConverterRefreshRunnable implements Runnable {
	public ConverterRefreshRunnable(final TabbedConverterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.getOnBackPressedDispatcher().onBackPressed();
	}

	public final TabbedConverterActivity activity;
}
