/*
 * Lists every stored point, with coordinates shown in the chosen Transformation, and starts
 * NavigateActivity for a picked or typed point. loadPoints builds the list from getAllPoints on
 * create and on every resume, closing the cursor it replaces. openNavigation turns projected x/y
 * into latitude and longitude, can save the result as a manual place, and passes only latitude and
 * longitude. The navigation screen therefore reads its _id as -1 and treats the point as free.
 */
package com.gardenia.place;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.preference.PreferenceManager;

import app.place.util.PlaceUtils;
import app.place.ui.SinglePlaceCursorAdapter;
import app.place.ui.NavigateListItemClickListener;
import app.place.ui.ListRefreshRunnable;
import app.place.ui.ShowCustomXyDialogListener;
import app.place.ui.ShowCustomLatLonDialogListener;
import app.place.ui.InterstitialAdHelper;
import app.place.ui.db.PlaceDatabase;
import geo.transform.FormattedCoordinate;
import geo.transform.Transformation;

public class NavigateAllPointListActivity extends AppCompatActivity {
    
    public PlaceDatabase dbHelper = null;
    public Cursor cursor;
    public SharedPreferences prefs;
    public int transformationId;
    public Runnable backAction = new ListRefreshRunnable(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigate_all_point_list);
        
        CardView latLonCard = findViewById(R.id.card_custom_point_latlon);
        CardView xyCard = findViewById(R.id.card_custom_point_xy);
        latLonCard.setOnClickListener(new ShowCustomLatLonDialogListener(this));
        xyCard.setOnClickListener(new ShowCustomXyDialogListener(this));
        
        prefs = PreferenceManager.getDefaultSharedPreferences(MyApp.instance);
        // A stored id of 0 means no transformation has been chosen: a toast is shown and the
        // screen finishes.
        transformationId = prefs.getInt("TRANSFORMATION_ID", 0);
        
        if (transformationId == 0) {
            PlaceUtils.showShortToast(getResources().getString(R.string.dash_sub_title), Gravity.CENTER);
            finish();
        }
        
        dbHelper = new PlaceDatabase(this);
        dbHelper.open();
        loadPoints();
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
    
    public final void loadPoints() {
        ListView list = findViewById(R.id.ListViewAllPoints);
        // The cursor of the list shown before is closed when the list is rebuilt.
        if (cursor != null) {
            cursor.close();
        }
        cursor = dbHelper.getAllPoints();
        
        // An empty table only adds a toast; the list still gets an adapter over the empty cursor.
        if(cursor.getCount()==0) {
            PlaceUtils.showShortToastResource(R.string.no_saved_tracks_places, Gravity.CENTER);
        }
        list.setAdapter(new SinglePlaceCursorAdapter(this, cursor, Transformation.findByEpsg(transformationId)));
        list.setOnItemClickListener(new NavigateListItemClickListener(this));
    }

    public final void openNavigation(String placeName, double x, double y, boolean savePlaceIfNotExists) {
        // The input is placed in the x/y slots with zero latitude, longitude and height; with the
        // flag false, transformPoint returns a coordinate whose latitude and longitude are read
        // below.
        FormattedCoordinate coord = new FormattedCoordinate(0, 0, 0, x, y);
        Transformation transformation = Transformation.findByEpsg(transformationId);
        FormattedCoordinate point = PlaceUtils.transformPoint(transformation, false, coord);
        
        if(savePlaceIfNotExists) {
            // The manual place is saved with a height of 0.
            PlaceUtils.saveManualPlace(dbHelper, placeName, point.getLatitude(), point.getLongitude(), 0);
        }
        
        // No _id extra is added, so NavigateActivity falls back to -1 and shows a free point.
        Intent intent = new Intent(MyApp.instance, NavigateActivity.class);
        intent.putExtra("latitude", point.getLatitude());
        intent.putExtra("longitude", point.getLongitude());
        startActivity(intent);
    }
    
    @Override
    public void onBackPressed() {
        InterstitialAdHelper.showAdOrRun(this.prefs, backAction, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt on every resume, so changes made on other screens appear on return.
        loadPoints();
    }
}
