/*
 * Asks for confirmation before deleting all places of the current track. The dialog appears only
 * while the place list has a track filter; otherwise a click does nothing.
 */
package app.place.ui;

import android.app.AlertDialog;
import android.view.View;

import com.gardenia.place.MyApp;
import com.gardenia.place.PlaceListActivity;
import com.gardenia.place.R;

public final class DeleteAllPlacesClickListener implements View.OnClickListener {
    public final PlaceListActivity activity;

    public DeleteAllPlacesClickListener(PlaceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        if (this.activity.hasTrackFilter) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle(MyApp.instance.getResources().getString(R.string.delete_all_places_dialog_title));
            builder.setMessage(MyApp.instance.getResources().getString(R.string.delete_all_places_start));
            // Confirming runs the deletion through DeleteAllPlacesConfirmListener on the same
            // activity.
            builder.setPositiveButton(MyApp.instance.getResources().getText(R.string.delete), new DeleteAllPlacesConfirmListener(activity));
            // Cancel uses the shared PlaceListDismissListener rather than creating a new listener.
            builder.setNegativeButton("Cancel", PlaceListDismissListener.instance);
            AlertDialog alert = builder.create();

            alert.show();
        }
    }
}
