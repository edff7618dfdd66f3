/*
 * Click handler for stepping forward: navigateOffset gets the current place id and true, and the
 * id it returns becomes the activity's new placeId.
 */
package app.place.ui;

import android.view.View;

import com.gardenia.place.NavigateActivity;

public final class NextClickListener implements View.OnClickListener {
    public final NavigateActivity activity;

    @Override
    public final void onClick(View view) {
        NavigateActivity activity= this.activity;
        activity.placeId= activity.navigateOffset(activity.placeId, true);
    }

    public NextClickListener(NavigateActivity activity) {
        this.activity= activity;
    }
}
