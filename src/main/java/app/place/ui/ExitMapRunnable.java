package app.place.ui;

import com.gardenia.place.ScaleMapViewActivity;

/**
 * Runs the activity's default Back (finish) after the ad helper is done.
 */
public final class ExitMapRunnable implements Runnable {
    public final ScaleMapViewActivity activity;

    public ExitMapRunnable(ScaleMapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
