/*
 * Runnable that, when run, triggers a back press through the track list activity's back
 * dispatcher.
 */
package app.place.ui;

import com.gardenia.place.TrackListActivity;

public final class TrackListBackAction implements Runnable {
    public final TrackListActivity activity;

    public TrackListBackAction(TrackListActivity trackListActivity) {
        this.activity = trackListActivity;
    }

    @Override
    public final void run() {
        this.activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
