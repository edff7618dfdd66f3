package app.place.ui;

import android.view.View;

import com.gardenia.place.NavigateActivity;

public final class OriginalClickListener implements View.OnClickListener {
    public final NavigateActivity activity;

    @Override
    public final void onClick(View view) {
        NavigateActivity activity= this.activity;
        // One below originalId stepped forward lands on the id the screen was opened with.
        activity.placeId= activity.navigateOffset(activity.originalId - 1, true);
    }

    public OriginalClickListener(NavigateActivity activity) {
        this.activity= activity;
    }
}
