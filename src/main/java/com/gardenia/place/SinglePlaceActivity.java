/*
 * Shows one stored place, chosen by the int extra "_id", in geographic and grid form. onCreate
 * binds the views, reads the transformation id and digit count from preferences, opens the
 * database, loads the row and fills the text views, transforming latitude, longitude and height
 * forward to grid values. A row whose track_id is not "-1" swaps the description row for three
 * track rows. Three cards then get click listeners built with this activity, and a storage
 * permission check runs last. A denied result with code 2000 closes the screen, and onDestroy
 * closes the database and cursor.
 */
package com.gardenia.place;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.preference.PreferenceManager;

import app.place.ui.DeletePlaceClickListener;
import app.place.ui.SinglePlaceNavigateClickListener;
import app.place.ui.ShowPlaceOnMapClickListener;
import app.place.ui.db.PlaceDatabase;
import geo.transform.FormattedCoordinate;
import geo.transform.Transformation;
import app.place.util.PlaceUtils;

public class SinglePlaceActivity extends AppCompatActivity {

    public TextView transformationText;
    public TextView latitudeText;
    public TextView longitudeText;
    public TextView heightText;
    public TextView accuracyText;
    public TextView gridSpeedText;
    public TextView satellitesText;

    public TextView gridXText;
    public TextView gridYText;
    public TextView gridHeightText;

    public TextView locationIdText;
    public TextView acquiredTimeText;
    public TextView descriptionText;

    public TextView trackIdText;
    public TextView trackOrderText;
    public TextView trackDescriptionText;

    public TextView latitudeLocalText;
    public TextView longitudeLocalText;
    public TextView heightLocalText;

    public TextView gxWgs84Text;
    public TextView gyWgs84Text;
    public TextView gzWgs84Text;

    public TextView gxLocalText;
    public TextView gyLocalText;
    public TextView gzLocalText;


    public LinearLayout descriptionLayout;
    public LinearLayout trackIdLayout;
    public LinearLayout trackOrderLayout;
    public LinearLayout trackDescriptionLayout;

    public LinearLayout satelliteLayout;
    public LinearLayout accuracyLayout;

    public CardView exportTracksCard;
    public CardView mapTracksCard;
    public CardView deleteTracksCard;

    /**
     * Stays -1 when the intent has no extras, which skips the lookup.
     */
    public int placeId = -1;

    public SharedPreferences prefs;
    /**
     * Number of decimals for grid X and Y, 2 when unset.
     */
    public int decimalDigits;
    /**
     * Kept as a field so onDestroy can close it.
     */
    public Cursor placeCursor;
    public Transformation transformation;
    public PlaceDatabase database;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_place);

        transformationText = (TextView) findViewById(R.id.textViewTransformation);
        latitudeText = (TextView) findViewById(R.id.textViewLatitude);
        longitudeText = (TextView) findViewById(R.id.textViewLongitude);
        heightText = (TextView) findViewById(R.id.textViewHeight);
        accuracyText = (TextView) findViewById(R.id.textViewAccuracy);
        gridSpeedText = (TextView) findViewById(R.id.textViewGridSpeed);
        satellitesText = (TextView) findViewById(R.id.textViewSatellites);

        gridXText = (TextView) findViewById(R.id.textViewGridX);
        gridYText = (TextView) findViewById(R.id.textViewGridY);
        gridHeightText = (TextView) findViewById(R.id.textViewGridHeight);

        locationIdText  = (TextView) findViewById(R.id.txtLocationId);
        acquiredTimeText  = (TextView) findViewById(R.id.txtAcquiredTime);
        descriptionText  = (TextView) findViewById(R.id.txtDescription);

        trackIdText  = (TextView) findViewById(R.id.txtTrackId);
        trackOrderText  = (TextView) findViewById(R.id.txtTrackOrder);
        trackDescriptionText  = (TextView) findViewById(R.id.txtTrackDescription);

        descriptionLayout = findViewById(R.id.description);
        trackIdLayout = findViewById(R.id.track_id);
        trackOrderLayout = findViewById(R.id.track_order);
        trackDescriptionLayout = findViewById(R.id.track_description);

        satelliteLayout = findViewById(R.id.satellite);
        accuracyLayout = findViewById(R.id.accuracy);

        exportTracksCard = findViewById(R.id.card_export_tracks);
        mapTracksCard = findViewById(R.id.card_map_tracks);
        deleteTracksCard = findViewById(R.id.card_delete_tracks);

        latitudeLocalText = (TextView) findViewById(R.id.textViewLatitudeLocal);
        longitudeLocalText = (TextView) findViewById(R.id.textViewLongitudeLocal);
        heightLocalText = (TextView) findViewById(R.id.textViewHeightLocal);
        gxWgs84Text = (TextView) findViewById(R.id.textView_gx_wgs84);
        gyWgs84Text = (TextView) findViewById(R.id.textView_gy_wgs84);
        gzWgs84Text = (TextView) findViewById(R.id.textView_gz_wgs84);
        gxLocalText = (TextView) findViewById(R.id.textView_gx_local);
        gyLocalText = (TextView) findViewById(R.id.textView_gy_local);
        gzLocalText = (TextView) findViewById(R.id.textView_gz_local);

        prefs = PreferenceManager.getDefaultSharedPreferences(MyApp.instance);

        // lookup transformation
        int transformationId = prefs.getInt("TRANSFORMATION_ID", 0);
        // finish() does not return, so setup continues; a null transformation is caught by the
        // check below.
        if (transformationId == 0) {
            PlaceUtils.showShortToast(getResources().getString(R.string.dash_sub_title), Gravity.CENTER);
            finish();
        }
        transformation = Transformation.findByEpsg(transformationId);

        decimalDigits = prefs.getInt("DECIMAL_DIGITS", 2);

        // local database helper class
        database = new PlaceDatabase(this);
        database.open();

        // get the place id from the intent extra bundle reference to get place  details
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt returns 0 when the key is missing, so extras without "_id" select id 0, which
            // passes the >= 0 test.
            placeId = extras.getInt("_id");
        }

        // Only the lookup and display are guarded; a failure is logged and shown in a toast, and
        // the card listeners below are still set.
        if (placeId >= 0) try {
            if (transformation != null) {

                // lookup the place with stated id
                placeCursor = database.getPlace(placeId);
                // With no matching row every field keeps its layout default.
                if (placeCursor != null && placeCursor.getCount() != 0) {

                transformationText.setText(transformation.getDisplayName());
                double latitude = placeCursor.getDouble(placeCursor.getColumnIndexOrThrow("latitude"));
                double longitude = placeCursor.getDouble(placeCursor.getColumnIndexOrThrow("longitude"));
                double height = placeCursor.getDouble(placeCursor.getColumnIndexOrThrow("height"));
                // Geographic values are rounded to 9 decimals and height to 1; grid X and Y use
                // decimalDigits and grid height 2.
                latitudeText.setText(String.format("%s", PlaceUtils.roundDouble(latitude, 9)));
                longitudeText.setText(String.format("%s", PlaceUtils.roundDouble(longitude, 9)));
                heightText.setText(String.format("%s", PlaceUtils.roundDouble(height, 1)));
                accuracyText.setText(placeCursor.getString(placeCursor.getColumnIndexOrThrow("accuracy")));
                gridSpeedText.setText(placeCursor.getString(placeCursor.getColumnIndexOrThrow("speed")));
                satellitesText.setText(placeCursor.getString(placeCursor.getColumnIndexOrThrow("satellites")));
                // Satellite and accuracy rows are only made visible for a real count: " 7 " trims
                // to "7" and shows them, while "" or "-1" leaves their layout visibility
                // unchanged.
                if (!satellitesText.getText().toString().trim().isEmpty() &&
                        !satellitesText.getText().toString().trim().equals("-1"))
                {
                    satelliteLayout.setVisibility(View.VISIBLE);
                    accuracyLayout.setVisibility(View.VISIBLE);
                }

                FormattedCoordinate gridcoord1 = new FormattedCoordinate(latitude,longitude,height,0.0,0.0);
                // true converts geographic to grid; distance and range are then read as grid X and
                // Y.
                gridcoord1 = PlaceUtils.transformPoint(transformation, true, gridcoord1);
                gridXText.setText(String.format("%s", PlaceUtils.roundDouble(gridcoord1.distance, decimalDigits)));
                gridYText.setText(String.format("%s", PlaceUtils.roundDouble(gridcoord1.range, decimalDigits)));
                gridHeightText.setText(String.format("%s", PlaceUtils.roundDouble(gridcoord1.getHeight(), 2)));

                locationIdText.setText(placeCursor.getString(placeCursor.getColumnIndexOrThrow("_id")));
                acquiredTimeText.setText(placeCursor.getString(placeCursor.getColumnIndexOrThrow("time")));
                descriptionText.setText(placeCursor.getString(placeCursor.getColumnIndexOrThrow("description")));

                double lat2, lon2, height2;

                double gx2, gy2, gz2;
                double scaleFactor = 0;
                double convergence = 0;
                double gridDistance = 0;

                // These values come back from the transformed coordinate and are printed below
                // without rounding.
                lat2 = gridcoord1.getLatitude();
                lon2 = gridcoord1.getLongitude();
                height2 = gridcoord1.getHeight();
                scaleFactor = gridcoord1.getScaleFactor();
                convergence = gridcoord1.getConvergence();
                gridDistance = gridcoord1.getGridDistance();
                gx2 = gridcoord1.getProjectedX();
                gy2 = gridcoord1.getProjectedY();
                gz2 = gridcoord1.getProjectedZ();

                latitudeLocalText.setText(String.format("%s°", lat2));
                longitudeLocalText.setText(String.format("%s°", lon2));
                heightLocalText.setText(String.format("%s m", height2));
                gxWgs84Text.setText(String.format("%s m", gx2));
                gyWgs84Text.setText(String.format("%s m", gy2));
                gzWgs84Text.setText(String.format("%s m", gz2));
                gxLocalText.setText(String.format("%s m", scaleFactor));
                gyLocalText.setText(String.format("%s m", convergence));
                gzLocalText.setText(String.format("%s m", gridDistance));

                // check if this is a track place or a saved place
                String trackId = placeCursor.getString(placeCursor.getColumnIndexOrThrow("track_id"));
                // "-1" marks a place saved on its own; any other id hides the description and
                // shows the track id, order and description rows.
                if (!trackId.equals("-1")) {
                    descriptionLayout.setVisibility(View.GONE);
                    trackIdLayout.setVisibility(View.VISIBLE);
                    trackOrderLayout.setVisibility(View.VISIBLE);
                    trackDescriptionLayout.setVisibility(View.VISIBLE);
                    trackIdText.setText(trackId);
                    trackOrderText.setText(placeCursor.getString(placeCursor.getColumnIndexOrThrow("track_order")));
                    trackDescriptionText.setText(placeCursor.getString(placeCursor.getColumnIndexOrThrow("track_description")));
                }

                } // end if place found
            } // end if transformation

            } catch(Exception e) {
                Log.e("fetchPlace", e.toString());
                Toast.makeText(SinglePlaceActivity.this, "2131820712" + e.toString(), Toast.LENGTH_SHORT).show();
            }

        // prepare listeners for the cards
        exportTracksCard.setOnClickListener(new SinglePlaceNavigateClickListener(this));
        mapTracksCard.setOnClickListener(new ShowPlaceOnMapClickListener(this));
        deleteTracksCard.setOnClickListener(new DeletePlaceClickListener(this));

        // Runs on every create; the result comes back through onRequestPermissionsResult.
        PlaceUtils.checkStoragePermission(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (database != null) {
            database.db.close();
        }
        // The cursor is null when no lookup happened, such as without a valid id or
        // transformation.
        if (placeCursor != null) {
            placeCursor.close();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant needs no action; a denial or an empty result shows a toast and closes the
        // screen.
        if (requestCode == 2000) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else {
                Toast.makeText(this, R.string.permission_denied, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

}
