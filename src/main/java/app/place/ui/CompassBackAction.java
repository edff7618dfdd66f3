/*
 * Runnable that, when run, sends a back press through the compass activity's back dispatcher, as
 * if the user had pressed back.
 */
package app.place.ui;

import com.gardenia.place.CompassActivity;

public final class CompassBackAction implements Runnable {
    public final CompassActivity activity;

    public CompassBackAction(CompassActivity compassActivity) {
        this.activity = compassActivity;
    }

    @Override
    public final void run() {
        this.activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
