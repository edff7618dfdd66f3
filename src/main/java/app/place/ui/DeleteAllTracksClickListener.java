/*
 * Asks for confirmation before deleting all tracks and places. On click it builds an alert whose
 * Delete button runs DeleteAllTracksPlacesClickListener for the same fragment and whose Cancel
 * button uses the shared CancelDialogClickListener.
 */
package app.place.ui;

import android.app.AlertDialog;
import android.view.View;

import com.gardenia.place.R;

import java.util.Objects;

public final class DeleteAllTracksClickListener implements View.OnClickListener {
    public final BasicSettingsFragment fragment;

    @Override
    public final void onClick(View view) {
        BasicSettingsFragment fragment= this.fragment;
        Objects.requireNonNull(fragment);
        // Every string and the builder itself come from the fragment's current context, so the
        // fragment must be attached when the view is clicked.
        AlertDialog.Builder builder= new AlertDialog.Builder(fragment.getContext());
        builder.setTitle(fragment.getContext().getResources().getString(R.string.delete_all_tracks_places_start));
        builder.setMessage(fragment.getContext().getResources().getString(R.string.delete_all_tracks_places_warning));
        builder.setPositiveButton(fragment.getContext().getResources().getText(R.string.delete), new DeleteAllTracksPlacesClickListener(fragment));
        builder.setNegativeButton(fragment.getContext().getResources().getText(R.string.cancel), CancelDialogClickListener.instance);
        builder.create().show();
    }

    public DeleteAllTracksClickListener(BasicSettingsFragment fragment) {
        this.fragment= fragment;
    }
}
