package app.place.ui;

import com.gardenia.place.TabbedTransformationActivity;

/**
 * Runs the activity's default Back (finish) wherever a Runnable is accepted.
 */
public final class TransformationRefreshRunnable implements Runnable {
	public TransformationRefreshRunnable(final TabbedTransformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.getOnBackPressedDispatcher().onBackPressed();
	}

	public final TabbedTransformationActivity activity;
}
