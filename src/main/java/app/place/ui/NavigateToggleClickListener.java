/*
 * On click, replaces the activity's placeId with what navigateOffset returns for the current id
 * and false, so each click starts from the id the previous click stored.
 */
package app.place.ui;

import android.view.View;

import com.gardenia.place.NavigateActivity;

public final class NavigateToggleClickListener implements View.OnClickListener {
    public final NavigateActivity activity;

    @Override
    public final void onClick(View view) {
        NavigateActivity activity= this.activity;
        activity.placeId= activity.navigateOffset(activity.placeId, false);
    }

    public NavigateToggleClickListener(NavigateActivity activity) {
        this.activity= activity;
    }
}
