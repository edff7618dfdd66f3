package app.place.ui;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.EditText;

import app.place.ui.db.PlaceDatabase;

import com.gardenia.place.GPSActivity;

import java.util.Objects;

/** Listener for the dialog Save button click. */
public final class SavePlaceClickListener implements DialogInterface.OnClickListener {
	/**
	 * Takes the text fields themselves, not their text, so values are read when Save is clicked.
	 */
	public SavePlaceClickListener(GPSActivity activity, EditText trackIdInput, EditText descriptionInput) {
		this.activity = activity;
		this.trackIdInput = trackIdInput;
		this.descriptionInput = descriptionInput;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		GPSActivity a = SavePlaceClickListener.this.activity;
		EditText tracId = SavePlaceClickListener.this.trackIdInput;
		EditText desc = SavePlaceClickListener.this.descriptionInput;
		Objects.requireNonNull(a);
		// The activity's trackId and trackDescription must be set before the count query, which
		// reads trackId.
		a.trackId = tracId.getText().toString();
		a.trackDescription = desc.getText().toString();
		PlaceDatabase database = a.database;
		String trackId = a.trackId;
		// Count the places already stored for this track
		Cursor cursor = database.db.rawQuery(
				"select count(*) from PLACE where track_id = ?", new String[] {trackId});
		if (cursor != null) {
			cursor.moveToFirst();
		}
		// count(*) always yields one row, so a track with no stored places gives 0.
		int count = cursor.getInt(0);
		cursor.close();
		// trackedPoints is assigned before toggleTracking so the toggle sees the stored count.
		a.trackedPoints = count;
		a.toggleTracking();
	}

	public final GPSActivity activity;
	public final EditText trackIdInput;
	public final EditText descriptionInput;
}
