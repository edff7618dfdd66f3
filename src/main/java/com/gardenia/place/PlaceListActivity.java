/*
 * Shows stored places, or only the points of one track when the launching intent carries a
 * track_id extra, with coordinates in the chosen Transformation. loadPlaces reads that extra on
 * create and on every resume, replaces the cursor and switches the delete and new-item cards to
 * fit the mode. The current cursor is shared with export: onActivityResult hands it, together with
 * the Transformation, to ExportResultHandler. A stored TRANSFORMATION_ID of 0 closes the screen,
 * and so does a refused permission request with code 2000.
 */
package com.gardenia.place;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.preference.PreferenceManager;

import app.place.util.PlaceUtils;
import app.place.ui.SinglePlaceCursorAdapter;
import app.place.ui.PlaceListBackAction;
import app.place.ui.InterstitialAdHelper;
import app.place.ui.PlaceListItemClickListener;
import app.place.ui.OpenMapClickListener;
import app.place.ui.ShowTransformationListener;
import app.place.ui.DeleteAllPlacesClickListener;
import app.place.ui.AddLocationClickListener;
import app.place.ui.db.PlaceDatabase;
import app.place.ui.export.ExportResultHandler;
import geo.transform.Transformation;

public class PlaceListActivity extends AppCompatActivity {

    public PlaceDatabase dbHelper = null;
    public SharedPreferences prefs;
    /**
     * A TRANSFORMATION_ID of 0 means no coordinate system has been chosen.
     */
    public static final int NO_TRANSFORMATION = 0;
    public int transformationId;
    public Cursor cursor;
    public CardView deleteCard, newItemCard;
    /**
     * Set only in the track branch of loadPlaces; trackId keeps the extra read on the latest load.
     */
    public boolean hasTrackFilter = false;
    public String trackId = null;

    public Runnable backAction = new PlaceListBackAction(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_list);

        CardView exportCard = findViewById(R.id.card_export_list);
        CardView mapCard = findViewById(R.id.card_map_list);
        deleteCard = findViewById(R.id.card_delete_list);
        newItemCard = findViewById(R.id.card_new_item);

        prefs = PreferenceManager.getDefaultSharedPreferences(MyApp.instance);
        transformationId = prefs.getInt("TRANSFORMATION_ID", NO_TRANSFORMATION);

        if (transformationId == NO_TRANSFORMATION) {
            PlaceUtils.showShortToast(getResources().getString(R.string.dash_sub_title), Gravity.CENTER);
            finish();
        }

        dbHelper = new PlaceDatabase(this);
        dbHelper.open();
        exportCard.setOnClickListener(new ShowTransformationListener(this));
        mapCard.setOnClickListener(new OpenMapClickListener(this));
        deleteCard.setOnClickListener(new DeleteAllPlacesClickListener(this));
        newItemCard.setOnClickListener(new AddLocationClickListener(this));
        loadPlaces();
        // Any denial reported back with request code 2000 finishes the screen.
        PlaceUtils.checkStoragePermission(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dbHelper != null) {
            dbHelper.db.close();
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    public final void loadPlaces() {
        ListView list = findViewById(R.id.ListViewPlaces);
        Bundle extras = getIntent().getExtras();
        // The extra is read again on every load, so the mode always follows the intent that
        // started the screen.
        trackId = extras == null ? null : extras.getString("track_id");
        // The cursor of the list shown before is closed when the list is rebuilt.
        if (cursor != null) {
            cursor.close();
        }

        // Track mode shows the delete card and hides the new-item card; the full list does the
        // reverse.
        if (trackId != null) {
            cursor = dbHelper.getTrackPoints(trackId);
            hasTrackFilter = true;
            deleteCard.setVisibility(View.VISIBLE);
            newItemCard.setVisibility(View.GONE);
        } else {
            cursor = dbHelper.getPlaces();
            deleteCard.setVisibility(View.GONE);
            newItemCard.setVisibility(View.VISIBLE);
        }

        if (cursor.getCount() == 0) {
            PlaceUtils.showShortToastResource(R.string.no_saved_places, Gravity.CENTER);
        }
        list.setAdapter(new SinglePlaceCursorAdapter(this, cursor, Transformation.findByEpsg(transformationId)));
        list.setOnItemClickListener(new PlaceListItemClickListener(this));
    }

    @Override
    public void onActivityResult(
            final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Export results are ignored when there is no cursor or it has no rows, so
        // ExportResultHandler is only called with rows to export.
        if (this.cursor == null || cursor.getCount() == 0) {
            return;
        }
        ExportResultHandler.handleResult(
                this, requestCode, resultCode, data, this.cursor, Transformation.findByEpsg(transformationId));
    }

    @Override
    public void onBackPressed() {
        InterstitialAdHelper.showAdOrRun(this.prefs, backAction, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grantResults, as when the request is interrupted, counts as a denial.
        if (requestCode == 2000
                && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            // Permission denied: inform the user and close the screen
            Toast.makeText(this, R.string.permission_denied, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up places changed on other screens.
        loadPlaces();
    }
}
