/*
 * Lists recorded tracks from the place database and offers three cards: export all track places,
 * open the map, or delete all tracks after confirmation. onCreate reads the saved transformation
 * id from shared preferences, opens the database and fills the list. The transformation found from
 * that id is passed both when the export starts and when its result comes back in
 * onActivityResult. The database and the tracks cursor stay open for the activity's lifetime and
 * are closed in onDestroy. Tapping a track opens the place list for that track, and back press
 * goes through the interstitial ad helper with a prepared exit action.
 */
package com.gardenia.place;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.preference.PreferenceManager;

import app.place.ui.DeleteAllTracksListener;
import app.place.ui.InterstitialAdHelper;
import app.place.ui.NoOpTrackListener;
import app.place.ui.TrackListAdapter;
import app.place.ui.TrackListBackAction;
import app.place.ui.db.PlaceDatabase;
import app.place.ui.export.ExportResultHandler;
import geo.transform.Transformation;

import androidx.appcompat.app.AppCompatActivity;
import app.place.util.PlaceUtils;

/**
 * Show list of recorded tracks, and allow mapping, exporting or deleting all tracks
 */
public class TrackListActivity extends AppCompatActivity {
	/**
	 * Value read for TRANSFORMATION_ID when no transformation has been chosen yet; the settings
	 * screen treats 0 the same way and saves a default in that case.
	 */
	public static final int NO_TRANSFORMATION = 0;
	/**
	 * Opened in onCreate, queried directly in onActivityResult and closed through its helper in
	 * onDestroy.
	 */
	public PlaceDatabase database = null;
	/**
	 * Cursor behind the list adapter; it has to stay open while the list shows it, so it is closed
	 * only in onDestroy.
	 */
	public Cursor tracksCursor;
	/**
	 * EPSG code of the chosen transformation, turned into a Transformation with findByEpsg for
	 * export.
	 */
	public int transformationId;
	public CardView exportCard;
	public CardView mapCard;
	public CardView deleteCard;
	public SharedPreferences preferences;
	public Runnable exitAction = new TrackListBackAction(this);


	/** @see android.app.Activity#onActivityResult(int, int, Intent) */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only rows whose track_id is not -1 are fetched, so places that belong to no track are
		// left out of the export; the cursor is queried fresh on every result and closed below
		// whichever branch runs.
		Cursor placeCursor = database.db.query("PLACE",
				new String[] { "_id", "latitude", "longitude", "height", "accuracy", "speed", "satellites", "time",
						"description", "type", "track_id", "track_order", "track_description" },
				"track_id<>-1", null, null, null, null);
		if (placeCursor == null || placeCursor.getCount() == 0) {
			// User coming back to an export but there is no data to export
			// no-op
		} else
			ExportResultHandler.handleResult(this, requestCode, resultCode, data, placeCursor
					, Transformation.findByEpsg(transformationId));
		if (placeCursor != null)
			placeCursor.close();
	}
	
	/**
	 * Initialize this activity
	 *
	 * @see android.app.Activity#onCreate(Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_track_list);
		exportCard = findViewById(R.id.card_export_tracks);
		mapCard = findViewById(R.id.card_map_tracks);
		deleteCard = findViewById(R.id.card_delete_tracks);
		preferences = PreferenceManager.getDefaultSharedPreferences(MyApp.app);
		transformationId = preferences.getInt("TRANSFORMATION_ID", NO_TRANSFORMATION);
		// finish() only schedules the activity to close; the remaining setup below still runs
		// during this call.
		if (transformationId == NO_TRANSFORMATION) {
			PlaceUtils.showShortToast(getResources().getString(R.string.dash_sub_title), Gravity.CENTER);
			this.finish();
		}

		database = new PlaceDatabase(this);
		database.open();

		exportCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ExportResultHandler.startExport(TrackListActivity.this, Transformation.findByEpsg(transformationId));
			}
		});

		mapCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyApp.app, MapsActivity.class);
				intent.putExtra("MAP_FILL_TYPE", 4);
				TrackListActivity.this.startActivity(intent);
			}
		});

		deleteCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ask for confirmation before deleting all tracks
				AlertDialog.Builder builder = new AlertDialog.Builder(TrackListActivity.this);
				builder.setTitle(MyApp.app.getResources().getString(R.string.delete_all_tracks_dialog_title));
				builder.setMessage(MyApp.app.getResources().getString(R.string.delete_all_tracks_start));
				builder.setPositiveButton(MyApp.app.getResources().getText(R.string.delete),
						new DeleteAllTracksListener(TrackListActivity.this));
				builder.setNegativeButton("Cancel", new NoOpTrackListener(TrackListActivity.this));
				builder.create().show();
			}
		});

		populateTrackList();
		PlaceUtils.checkStoragePermission(this);
	}

	/**
	 * Release the database and the tracks cursor
	 *
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		if (database != null) {
			database.helper.close();
		}
		if (tracksCursor != null) {
			tracksCursor.close();
		}
	}
	
	/**
	 * Populate the tracks table
	 */
	public final void populateTrackList() {
		ListView tracksListView = findViewById(R.id.ListViewTracks);
		tracksCursor = database.getTracks();
		if (tracksCursor.getCount() == 0) {
			// An empty result still gets an adapter below, so the list is simply empty after the
			// toast.
			PlaceUtils.showShortToastResource(R.string.no_saved_tracks, Gravity.CENTER);
		}

		// Tracks adapter
		TrackListAdapter tracksAdapter = new TrackListAdapter(this, tracksCursor);

		// Display the list
		tracksListView.setAdapter(tracksAdapter);
		
		// Add a tap listener for tracks
		tracksListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) { // User selected a track
				// The cast relies on the adapter returning a Cursor positioned at the tapped row;
				// track_id is read from that row and passed on as a string extra.
				Cursor tappedCursor = (Cursor) parent.getAdapter().getItem(position);
				Intent intent = new Intent(MyApp.app, PlaceListActivity.class);
				intent.putExtra("track_id", tappedCursor.getString(tappedCursor.getColumnIndexOrThrow("track_id")));
				TrackListActivity.this.startActivity(intent);
			}
		});
	}

	@Override
	public void onBackPressed() {
		InterstitialAdHelper.showAdOrRun(preferences, exitAction, this);
	}

	/**
	 * Callback received for permission requests made by this activity
	 *
	 * @param requestCode  code of the permission request
	 * @param permissions  list of permissions requested
	 * @param grantResults result of each requested permission
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// For request code 2000, an empty grantResults array, as when the request is interrupted,
		// counts as a refusal and also closes the screen.
		if (requestCode == 2000 && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
			// Permission denied by user
			Toast.makeText(this, R.string.permission_denied, Toast.LENGTH_SHORT).show();
			finish();
		}
	}
}
