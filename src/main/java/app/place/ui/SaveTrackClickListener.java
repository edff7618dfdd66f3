/*
 * Click handler for the track button of a GPS screen, and it does nothing while
 * TransformationParams.averaging is set. When the activity is not tracking, it shows a dialog
 * asking for an id, prefilled from my_track, and a description, prefilled with the current date.
 * Its positive button passes both fields to SavePlaceClickListener. When tracking is already on,
 * the click calls toggleTracking instead and the built dialog is discarded.
 */
package app.place.ui;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenia.place.GPSActivity;
import com.gardenia.place.MyApp;
import com.gardenia.place.R;

import java.util.Objects;

import app.place.util.PlaceUtils;
import geo.transform.TransformationParams;

public final class SaveTrackClickListener implements View.OnClickListener {
    public final GPSActivity activity;

    @Override
    public final void onClick(View view) {
        GPSActivity activity= this.activity;
        Objects.requireNonNull(activity);
        // Once TransformationParams.averaging is set, this click does nothing.
        if (!TransformationParams.averaging) {
            AlertDialog.Builder dialog;
            dialog= new AlertDialog.Builder(activity);
            dialog.setTitle(MyApp.appContext.getResources().getString(R.string.saving_track));
            EditText idInput;
            EditText descriptionInput;

            // The form views use the application context, while the dialog builder uses the
            // activity.
            LinearLayout layout= new LinearLayout(activity.getApplicationContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            dialog.setMessage(MyApp.appContext.getResources().getString(R.string.provide_id_description));

            TextView idLabel= new TextView(activity.getApplicationContext());
            idLabel.setText(MyApp.appContext.getResources().getString(R.string.id));
            idInput= new EditText(activity.getApplicationContext());
            idInput.setText(MyApp.appContext.getResources().getString(R.string.my_track));

            TextView descriptionLabel= new TextView(activity.getApplicationContext());
            descriptionLabel.setText(MyApp.appContext.getResources().getString(R.string.description));
            descriptionInput= new EditText(activity.getApplicationContext());
            descriptionInput.setText(PlaceUtils.getCurrentDateString());

            // Text color is fixed to black on both inputs rather than taken from the theme.
            idInput.setTextColor(Color.BLACK);
            descriptionInput.setTextColor(Color.BLACK);

            // setPadding takes pixels, so the form gets 40 px on the left and right.
            layout.setPadding(40, 0, 40, 0);

            layout.addView(idLabel);
            layout.addView(idInput);
            layout.addView(descriptionLabel);
            layout.addView(descriptionInput);

            dialog.setView(layout);

            // The listener keeps references to the two inputs and reads their text only when the
            // button is pressed, so user edits are included.
            dialog.setPositiveButton(MyApp.appContext.getResources().getText(R.string.track_start_dialog), new SavePlaceClickListener(activity, idInput, descriptionInput));
            // The dialog is built on every click, but it is shown only when not tracking.
            if (!activity.tracking) {
                dialog.create().show();
            } else {
                activity.toggleTracking();
            }
        }
    }

    public SaveTrackClickListener(GPSActivity activity) {
        this.activity= activity;
    }
}
