/*
 * Confirms deletion of the place shown in a SinglePlaceActivity. When the activity's placeId is
 * zero or more, it shows a dialog whose Delete button hands that id to DeletePlaceListener. A
 * negative id makes the click do nothing.
 */
package app.place.ui;

import android.app.AlertDialog;
import android.view.View;

import com.gardenia.place.MyApp;
import com.gardenia.place.R;
import com.gardenia.place.SinglePlaceActivity;

public final class DeletePlaceClickListener implements View.OnClickListener {
    public final SinglePlaceActivity activity;

    @Override
    public final void onClick(View view) {
        SinglePlaceActivity activity= this.activity;
        int placeId= activity.placeId;
        if (placeId >= 0) {
            AlertDialog.Builder builder= new AlertDialog.Builder(activity);
            builder.setTitle(MyApp.appContext.getResources().getString(R.string.delete_place_dialog_title));
            builder.setMessage(MyApp.appContext.getResources().getString(R.string.delete_place_start));
            // The id is captured at click time, so later changes to activity.placeId do not affect
            // a dialog that is already open.
            builder.setPositiveButton(MyApp.appContext.getResources().getText(R.string.delete), new DeletePlaceListener(activity, placeId));
            // Cancelling goes through EmptyDialogListener for this activity rather than the shared
            // cancel listener.
            builder.setNegativeButton("Cancel", new EmptyDialogListener(activity));
            AlertDialog dialog= builder.create();
            dialog.show();
            return;
        }
    }

    public DeletePlaceClickListener(SinglePlaceActivity activity) {
        this.activity= activity;
    }
}
