/*
 * Dialog button handler that deletes only places saved outside any track, meaning rows with
 * track_id -1. It leaves track points in place and then shows a centred completion toast.
 */
package app.place.ui;

import android.content.DialogInterface;

import app.place.util.PlaceUtils;

import com.gardenia.place.R;

public final class DeleteUntrackedPlacesClickListener implements DialogInterface.OnClickListener {
	public DeleteUntrackedPlacesClickListener(final BasicSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		BasicSettingsFragment f = DeleteUntrackedPlacesClickListener.this.fragment;
		// This matches only the "-1" that AddDescriptionClickListener stores for standalone
		// places. Rows with any other track id survive.
		f.storage.db.delete("PLACE", "track_id=-1", null);
		PlaceUtils.showLongToastCentered(
				f.getContext().getResources().getString(R.string.delete_all_places_complete));
	}

	public final BasicSettingsFragment fragment;
}
