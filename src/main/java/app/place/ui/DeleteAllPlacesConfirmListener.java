/*
 * Deletes places from the PLACE table after confirmation, then shows a toast and reloads the list.
 * With a track filter only that track's rows go; without one, only rows whose track_id is -1 go.
 */
package app.place.ui;

import android.content.DialogInterface;

import app.place.ui.db.PlaceDatabase;
import app.place.util.PlaceUtils;
import com.gardenia.place.MyApp;
import com.gardenia.place.PlaceListActivity;
import com.gardenia.place.R;

public final class DeleteAllPlacesConfirmListener implements DialogInterface.OnClickListener {
    public final PlaceListActivity activity;

    public DeleteAllPlacesConfirmListener(PlaceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.activity.hasTrackFilter) {
            PlaceDatabase db = this.activity.dbHelper;
            String trackId = this.activity.trackId;

            // A trackId of "-1" deletes nothing here, yet the toast and reload still follow.
            if (!"-1".equals(trackId)) {
                db.db.delete("PLACE", "track_id=?", new String[]{String.valueOf(trackId)});
            }
        } else {
            // Without a filter, only places that belong to no track are removed.
            this.activity.dbHelper.db.delete("PLACE", "track_id=-1", null);
        }

        PlaceUtils.showLongToastCentered(MyApp.instance.getResources().getString(R.string.delete_all_places));
        this.activity.loadPlaces();
    }
}
