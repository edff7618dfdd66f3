/*
 * Runnable that, when run, triggers a back press through the place list activity's back
 * dispatcher.
 */
package app.place.ui;

import com.gardenia.place.PlaceListActivity;

public final class PlaceListBackAction implements Runnable {
    public final PlaceListActivity activity;

    public PlaceListBackAction(PlaceListActivity placeListActivity) {
        this.activity = placeListActivity;
    }

    @Override
    public final void run() {
        this.activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
