package app.place.ui;

import com.gardenia.place.NavigateActivity;

/**
 * Runnable holding the navigate activity so its back action can run after the ad helper.
 */
public final class NavigateBackAction implements Runnable {
    public final NavigateActivity activity;

    public NavigateBackAction(NavigateActivity navigateActivity) {
        this.activity = navigateActivity;
    }

    @Override
    public final void run() {
        this.activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
