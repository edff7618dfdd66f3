/*
 * Dialog button handler that wipes every stored place and then reports completion in a centred
 * toast. It deletes tracked and untracked rows alike, and it resets the table's id counter.
 */
package app.place.ui;

import android.content.DialogInterface;

import app.place.ui.db.PlaceDatabase;
import app.place.util.PlaceUtils;

import com.gardenia.place.R;

public final class DeleteAllTracksPlacesClickListener implements DialogInterface.OnClickListener {
	public DeleteAllTracksPlacesClickListener(final BasicSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		BasicSettingsFragment f = DeleteAllTracksPlacesClickListener.this.fragment;
		PlaceDatabase db = f.storage;
		// The where clause "1" is true for every row, so all places are removed, including track
		// points.
		db.db.delete("PLACE", "1", null);
		// Deleting PLACE's row from sqlite_sequence resets its AUTOINCREMENT counter, so the next
		// inserted place gets id 1 again.
		db.db.delete("sqlite_sequence", "name='PLACE'", null);
		PlaceUtils.showLongToastCentered(
				f.getContext().getResources().getString(R.string.delete_all_tracks_places_complete));
	}

	public final BasicSettingsFragment fragment;
}
