/*
 * Builds and shows a two-button confirmation dialog on the fragment's context. Only the positive
 * button's listener, which is handed the fragment, does the deletion; cancel goes to a shared
 * listener instance.
 */
package app.place.ui;

import android.app.AlertDialog;
import android.view.View;

import com.gardenia.place.R;

import java.util.Objects;

/**
 * Asks before deleting every place outside a track; DeleteUntrackedPlacesClickListener deletes them.
 */
public final class DeleteAllPlacesButtonListener implements View.OnClickListener {
    public final BasicSettingsFragment fragment;

    @Override
    public final void onClick(View view) {
        BasicSettingsFragment fragment= this.fragment;
        // Fails fast with a NullPointerException if the listener was built without a fragment.
        Objects.requireNonNull(fragment);
        // The fragment must be attached here, because the dialog and every string below use its
        // context.
        AlertDialog.Builder builder= new AlertDialog.Builder(fragment.getContext());
        builder.setTitle(fragment.getContext().getResources().getString(R.string.delete_all_places_dialog_title));
        builder.setMessage(fragment.getContext().getResources().getString(R.string.delete_all_places_start));
        builder.setPositiveButton(fragment.getContext().getResources().getText(R.string.delete), new DeleteUntrackedPlacesClickListener(fragment));
        builder.setNegativeButton(fragment.getContext().getResources().getText(R.string.cancel), CancelDialogClickListener.instance);
        // Nothing is deleted until the user taps the positive button.
        builder.create().show();
    }

    public DeleteAllPlacesButtonListener(BasicSettingsFragment fragment) {
        this.fragment= fragment;
    }
}
