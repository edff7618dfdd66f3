/*
 * Dialog button handler that copies the typed name into the GPS activity and then asks the
 * activity to save the place.
 */
package app.place.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.gardenia.place.GPSActivity;

import geo.transform.TransformationParams;

public final class GpsNameSaveListener implements DialogInterface.OnClickListener {
    public final GPSActivity activity;
    public final EditText nameField;

    public GpsNameSaveListener(GPSActivity activity, EditText nameField) {
        this.activity = activity;
        this.nameField = nameField;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        GPSActivity activity = this.activity;
        EditText nameField = this.nameField;
        activity.placeName = nameField.getText().toString();
        // savePlace takes no argument, so the name reaches it only through the activity's
        // placeName field, which is set on the line above.
        activity.savePlace();
        // Averaging is toggled (off) only while it is on; otherwise the place is saved without
        // it.
        if (TransformationParams.averaging) {
            activity.toggleAveraging();
        }
    }
}
