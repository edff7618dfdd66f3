package app.place.ui;

import com.gardenia.place.NavigateAllPointListActivity;

/**
 * Runs the activity's default Back (finish) wherever a Runnable is accepted.
 */
public final class ListRefreshRunnable implements Runnable {
	public ListRefreshRunnable(final NavigateAllPointListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.getOnBackPressedDispatcher().onBackPressed();
	}

	public final NavigateAllPointListActivity activity;
}
