/*
 * Confirm handler that removes every PLACE row whose track_id is not -1, so places outside any
 * track remain. It then shows a toast and refreshes the track list.
 */
package app.place.ui;

import android.content.DialogInterface;

import app.place.util.PlaceUtils;
import com.gardenia.place.MyApp;
import com.gardenia.place.R;
import com.gardenia.place.TrackListActivity;

public class DeleteAllTracksListener implements DialogInterface.OnClickListener {
    public final TrackListActivity activity;

    public DeleteAllTracksListener(TrackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The delete runs on the activity's open database directly, with no id arguments.
        this.activity.database.db.delete("PLACE", "track_id<>-1", null);

        PlaceUtils.showLongToastCentered(MyApp.instance.getResources().getString(R.string.delete_all_tracks));
        this.activity.populateTrackList();
    }
}
