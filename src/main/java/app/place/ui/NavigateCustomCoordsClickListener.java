/*
 * Handles the positive button of the custom latitude/longitude dialog. It parses both coordinates
 * and rejects any pair that isValidLatLng refuses. If the box is ticked, it stores the point
 * through saveManualPlace, then starts NavigateActivity with the raw coordinates. Any failure
 * along the way shows an error dialog instead of navigating.
 */
package app.place.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import app.place.util.PlaceUtils;

import com.gardenia.place.MyApp;
import com.gardenia.place.NavigateActivity;
import com.gardenia.place.NavigateAllPointListActivity;
import com.gardenia.place.R;

import java.util.Objects;

public final class NavigateCustomCoordsClickListener implements DialogInterface.OnClickListener {
	public NavigateCustomCoordsClickListener(final NavigateAllPointListActivity activity,
			final EditText nameInput, final EditText latitudeInput, final EditText longitudeInput,
			final CheckBox saveCheckBox) {
		this.activity = activity;
		this.nameInput = nameInput;
		this.latitudeInput = latitudeInput;
		this.longitudeInput = longitudeInput;
		this.saveCheckBox = saveCheckBox;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		NavigateAllPointListActivity a = NavigateCustomCoordsClickListener.this.activity;
		EditText name = NavigateCustomCoordsClickListener.this.nameInput;
		EditText lat = NavigateCustomCoordsClickListener.this.latitudeInput;
		EditText lon = NavigateCustomCoordsClickListener.this.longitudeInput;
		CheckBox cb = NavigateCustomCoordsClickListener.this.saveCheckBox;
		Objects.requireNonNull(a);
		// Any exception lands in the catch below. For example, an empty or "abc" latitude makes
		// Double.parseDouble throw NumberFormatException, which shows input_error and leaves
		// nothing saved.
		try {
			String pName = name.getText().toString();
			double latVal = Double.parseDouble(lat.getText().toString());
			double lonVal = Double.parseDouble(lon.getText().toString());
			boolean saveFlag = cb.isChecked();
			// Validation happens before the save, so an out-of-range pair is never written to the
			// database.
			if (!PlaceUtils.isValidLatLng(latVal, lonVal)) {
				PlaceUtils.showMessageDialog(a, R.string.general_error, R.string.check_lat_lon);
				return;
			}
			if (saveFlag) {
				// The last argument is passed as the fixed value 0d.
				PlaceUtils.saveManualPlace(a.dbHelper, pName, latVal, lonVal, 0d);
			}
			// Navigation receives "latitude" and "longitude" extras rather than an "_id". The
			// point therefore works even when it was not saved.
			Intent i = new Intent(MyApp.context, NavigateActivity.class);
			i.putExtra("latitude", latVal);
			i.putExtra("longitude", lonVal);
			a.startActivity(i);
		} catch (Exception e) {
			PlaceUtils.showMessageDialog(a, R.string.general_error, R.string.input_error);
		}
	}

	public final NavigateAllPointListActivity activity;
	public final EditText nameInput;
	public final EditText latitudeInput;
	public final EditText longitudeInput;
	public final CheckBox saveCheckBox;
}
