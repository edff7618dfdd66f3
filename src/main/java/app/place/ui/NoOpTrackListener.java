package app.place.ui;

import android.content.DialogInterface;

import com.gardenia.place.TrackListActivity;

/**
 * Closes the dialog and does nothing else. The activity is not kept.
 */
public class NoOpTrackListener implements DialogInterface.OnClickListener {
    public NoOpTrackListener(TrackListActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing to do; the dialog simply closes.
    }
}
