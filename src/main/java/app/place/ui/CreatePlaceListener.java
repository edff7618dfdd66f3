/*
 * Handles the OK button of the save-place dialog. It stores a new place named from the text field,
 * using the coordinates last recorded on the MapsActivity, and reports the new row id in a toast.
 * Measured altitude, accuracy and speed are copied only for non-manual entries.
 */
package app.place.ui;

import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.EditText;

import app.place.ui.db.PlaceDatabase;
import app.place.util.PlaceUtils;
import com.gardenia.place.MapsActivity;
import com.gardenia.place.MyApp;
import com.gardenia.place.R;

public final class CreatePlaceListener implements DialogInterface.OnClickListener {
    public final MapsActivity mapActivity;
    public final EditText nameInput;
    /**
     * Chooses between the measured values and the fixed placeholders used for a manual entry.
     */
    public final boolean manualEntry;

    public CreatePlaceListener(MapsActivity mapActivity, EditText nameInput, boolean manualEntry) {
        this.mapActivity = mapActivity;
        this.nameInput = nameInput;
        this.manualEntry = manualEntry;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MapsActivity activity = this.mapActivity;

        String title = this.nameInput.getText().toString();
        PlaceDatabase database = activity.database;
        // Without an open database nothing is saved and no toast appears, but keepDialog is still
        // set below.
        if (database != null) {
            long newId;

            double latitude;
            double longitude;
            double altitude;
            double accuracy;
            double speed;
            int satellites;
            String dateStr;

            // A manual entry has no measured fix. Accuracy and satellites are set to -1, speed and
            // altitude to 0, and the localized "manual" word is appended to the title.
            if (this.manualEntry) {
                latitude = activity.lastLatitude;
                longitude = activity.lastLongitude;
                accuracy = -1.0;
                dateStr = PlaceUtils.getCurrentDateString();
                title = new StringBuilder().append(title).append(" ").append(MyApp.instance.getResources().getString(R.string.manual)).toString();
                satellites = -1;
                speed = 0.0;
                altitude = 0.0;
            }
            else{
                latitude = activity.lastLatitude;
                longitude = activity.lastLongitude;
                altitude = activity.lastHeight;
                accuracy = activity.lastAccuracy;
                speed = activity.lastSpeed;
                satellites = activity.zoomLevel;
                dateStr = PlaceUtils.getCurrentDateString();
            }

            // Returns the id of the inserted row, which the toast message formats below.
            newId = database.addPlace(latitude, longitude, altitude, accuracy, speed, satellites, dateStr, title, "", "-1", -1, "");
            String msg = String.format(MyApp.instance.getResources().getString(R.string.place_created), newId);
            PlaceUtils.showShortToast(msg, Gravity.CENTER);
        }

        // Set after every click, whether or not a place was saved.
        activity.keepDialog=true;
    }
}
