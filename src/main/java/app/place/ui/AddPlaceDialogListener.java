/*
 * Saves a place that the user typed into the add-place dialog, then reloads the place list. When
 * the dialog works in coordinate mode, the two typed numbers go through the transformation
 * selected by the activity's transformationId before saving. Otherwise they are saved as latitude
 * and longitude, but only after a range check. Any parse or save error shows the input error
 * dialog instead.
 */
package app.place.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.gardenia.place.PlaceListActivity;
import com.gardenia.place.R;

import app.place.ui.db.PlaceDatabase;
import app.place.util.PlaceUtils;

import geo.transform.FormattedCoordinate;
import geo.transform.Transformation;

public final class AddPlaceDialogListener implements DialogInterface.OnClickListener {
    public final PlaceListActivity activity;
    /**
     * Chooses the branch in onClick: true sends the typed values through the selected
     * transformation, false treats them as plain latitude and longitude.
     */
    public final boolean useCoordinates;
    public final EditText latField;
    public final EditText lonField;
    public final EditText nameField;

    public AddPlaceDialogListener(PlaceListActivity placeListActivity, boolean useCoordinates,
                            EditText latField, EditText lonField, EditText nameField) {
        this.activity = placeListActivity;
        this.useCoordinates = useCoordinates;
        this.latField = latField;
        this.lonField = lonField;
        this.nameField = nameField;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PlaceListActivity activity = this.activity;
        boolean useCoords = this.useCoordinates;
        EditText latField = this.latField;
        EditText lonField = this.lonField;
        EditText nameField = this.nameField;
        try {
            double lon;
            double lat;
            PlaceDatabase database;
            String text;
            if (useCoords) {
                // The two parsed field values fill the last two constructor arguments and the
                // first three are zero. An empty or non-numeric field throws here and ends in the
                // input error dialog.
                FormattedCoordinate unformattedCoord = new FormattedCoordinate(0.0d, 0.0d, 0.0d, Double.parseDouble(latField.getText().toString()), Double.parseDouble(lonField.getText().toString()));
                // The transformation is looked up by the EPSG id held in the activity. No range
                // check follows in this branch; whatever the transform returns is saved.
                FormattedCoordinate coord = PlaceUtils.transformPoint(Transformation.findByEpsg(activity.transformationId), false, unformattedCoord);
                database = activity.dbHelper;
                text = nameField.getText().toString();
                lat = coord.getLatitude();
                lon = coord.getLongitude();
            } else if (PlaceUtils.isValidLatLng(Double.parseDouble(latField.getText().toString()), Double.parseDouble(lonField.getText().toString()))) {
                database = activity.dbHelper;
                text = nameField.getText().toString();
                lat = Double.parseDouble(latField.getText().toString());
                lon = Double.parseDouble(lonField.getText().toString());
            } else {
                PlaceUtils.showMessageDialog(activity, R.string.general_error, R.string.check_lat_lon);
                // Returning here skips both the save and the list reload.
                return;
            }
            PlaceUtils.saveManualPlace(database, text, lat, lon, 0.0d);
            // Reloading right after the save makes the new place appear in the list.
            activity.loadPlaces();
        } catch (Exception e) {
            PlaceUtils.showMessageDialog(activity, R.string.general_error, R.string.input_error);
        }
    }
}
