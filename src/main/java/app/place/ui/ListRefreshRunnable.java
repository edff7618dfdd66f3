package app.place.ui;

import com.gardenia.place.NavigateAllPointListActivity;

/**
 * Lets the activity's refresher run wherever a Runnable is accepted.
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
