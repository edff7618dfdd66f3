/*
 * Shows a user-chosen map image scaled to grid coordinates, overlays stored points and the live
 * device position on it, and reports the coordinates of a tapped point. onCreate reads preferences
 * for the map image, the transformation id and the grid corner values BLX/BLY/TRX/TRY, then starts
 * or requests location permission, opens the database and calls loadTracks before wiring the tap
 * gesture. Stored points and each location fix are transformed forward with the selected
 * Transformation and handed to the PinView. Taps run the other way: image pixels are interpolated
 * to grid values between the stored corners, then transformed back. Location updates stop in
 * onPause and restart in onResume when a callback had been created.
 */
package com.gardenia.place;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PointF;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.gardenia.place.mapimage.PinView;

import app.place.ui.ExitMapRunnable;
import app.place.ui.InterstitialAdHelper;
import app.place.ui.db.PlaceDatabase;
import geo.transform.FormattedCoordinate;
import geo.transform.Transformation;
import app.place.util.PlaceUtils;

import java.util.ArrayList;

public class ScaleMapViewActivity extends AppCompatActivity {

    /**
     * Receives the image, the converted point list and the current-place marker; it also converts
     * tap positions to image pixels.
     */
    public PinView mapView;
    public SharedPreferences prefs;
    public Transformation transformation;
    public FusedLocationProviderClient locationClient;
    public LocationRequest locationRequest;
    public LocationCallback locationCallback;
    public PlaceDatabase database = null;
    /**
     * Set to true by the location callback once any non-null fix has arrived.
     */
    public boolean hasLocation = false;
    /**
     * While true, updates keep running after each fix; when false, the callback stops them after
     * the first fix it handles.
     */
    public boolean keepUpdates = true;
    /**
     * Recorded in onPause and read in onResume, so only updates that had been set up are
     * restarted.
     */
    public boolean resumeUpdates = false;

    /**
     * Run by InterstitialAdHelper when the back button is pressed.
     */
    public Runnable exitAction = new ExitMapRunnable(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
    // The whole setup sits in one try block: any exception is logged and the screen stays as far
    // as it got.
    try {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scale_map_view);

        // get an instance of pin view
        mapView = findViewById(R.id.scaleMapImagePinView);

        // short-circuit here if map mode not on
        prefs = PreferenceManager.getDefaultSharedPreferences(MyApp.instance);
        // Without the custom-map flag the method returns before loading an image, starting
        // location updates, opening the database or adding touch handling.
        boolean boolCustomMap = prefs.getBoolean("CUSTOM_MAP_IN_USE", false);
        if (!boolCustomMap) return;

        // An empty path also returns early, before any location or database work.
        String stringMapPath = prefs.getString("MAP_IMAGE_PATH", "");
        Uri uriImage = Uri.parse(stringMapPath);
        if (stringMapPath.equals("")) return;

        mapView.setImage(ImageSource.uri(uriImage));
        // minimumDpi caps how far the image can be zoomed in; PAN_LIMIT_CENTER lets any image point
        // be moved to the centre.
        mapView.setMinimumDpi(10);
        mapView.setPanLimit(SubsamplingScaleImageView.PAN_LIMIT_CENTER);
        // A double tap zooms to 50 dpi, between the minimum dpi and the default full-size scale.
        mapView.setDoubleTapZoomDpi(50);
        mapView.setBackgroundColor(ContextCompat.getColor(MyApp.instance, R.color.colorPrimaryDark));

        // get coordinates
        locationClient = LocationServices.getFusedLocationProviderClient(MyApp.instance);

        // Either fine or coarse permission is enough; otherwise both are requested with code 1000,
        // which onRequestPermissionsResult matches.
        int permissionCheckFine = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionCheckCoarse = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permissionCheckFine == PackageManager.PERMISSION_GRANTED ||
                permissionCheckCoarse == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        } else {
            // permission has not been granted yet, request it.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                            .ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    1000);
        }

        // lookup transformation
        prefs = PreferenceManager.getDefaultSharedPreferences(MyApp.instance);
        // A stored id of 0 means no transformation was chosen. finish() only schedules the close,
        // so the rest of onCreate still runs; loadTracks then returns early if findByEpsg yields
        // null.
        int transformationId = prefs.getInt("TRANSFORMATION_ID", 0);
        if (transformationId == 0) {
            PlaceUtils.showShortToast(getResources().getString(R.string.dash_sub_title), Gravity.CENTER);
            finish();
        }
        transformation = Transformation.findByEpsg(transformationId);

        // local database helper class
        database = new PlaceDatabase(this);
        // Opened here and closed in onDestroy through database.db.
        database.open();

        // Must follow the database open and the transformation lookup, since loadTracks reads
        // both.
        loadTracks();

        // onSingleTapConfirmed fires only once a double tap has been ruled out, so the view's
        // double-tap zoom does not also show a coordinate toast.
        final GestureDetector gestureDetector = new GestureDetector(MyApp.instance, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Before the image is loaded its source size is unknown, so the tap is consumed
                // without output.
                if (!mapView.isReady()) {
                    return true;
                }

                // Maps the screen touch to image pixels, taking the current zoom and pan into
                // account.
                PointF sCoord = mapView.viewToSourceCoord(e.getX(), e.getY());

                // retrieve the grid parameters stored
                float floatGridBlx = prefs.getFloat("BLX", 0.0f);
                float floatGridBly = prefs.getFloat("BLY", 0.0f);
                float floatGridTrx = prefs.getFloat("TRX", 0.0f);
                float floatGridTry = prefs.getFloat("TRY", 0.0f);
                int intMapSHeight = mapView.getSHeight();
                int intMapSWidth = mapView.getSWidth();

                // create grid coordinate point values from tap position
                double dblGridX = floatGridBlx;
                double dblGridY = floatGridBly;
                double dblGridX2 = floatGridTrx;
                double dblGridY2 = floatGridTry;

                double dblImageX = sCoord.x; // range between 0 and image width pixel
                double dblImageY = sCoord.y; // range between 0 and image height pixel
                int intImageMapHeight = intMapSHeight;
                int intImageMapWidth = intMapSWidth;

                // Linear interpolation between the corners. Example: BLX 1000, TRX 3000, width
                // 2000 px, tap x 500 gives 1000 + 2000/2000*500 = 1500. Image y grows downward
                // while northing grows upward, so the height minus y is used: BLY 5000, TRY 7000,
                // height 1000, y 250 gives 5000 + 2000/1000*750 = 6500.
                double dblGridX3 =  (dblGridX2 - dblGridX) / intImageMapWidth * dblImageX + dblGridX;
                double dblGridY3 = dblGridY + (dblGridY2 - dblGridY) / intImageMapHeight * (intImageMapHeight - dblImageY);

                // The geographic arguments are zero and the last two carry the grid pair, the
                // reverse of the forward calls elsewhere, which pass latitude, longitude and
                // height.
                FormattedCoordinate gridcoord1 = new FormattedCoordinate(0, 0, 0,dblGridX3, dblGridY3);
                FormattedCoordinate wgscoord;
                // false converts grid to geographic; loadTracks and the location callback pass
                // true for the other direction.
                boolean forward = false;
                wgscoord = PlaceUtils.transformPoint(transformation, forward, gridcoord1);

                // show the coordinates on a toast
                double easting = PlaceUtils.roundDouble(gridcoord1.distance, 1);
                double northing = PlaceUtils.roundDouble(gridcoord1.range, 1);
                StringBuilder sb = new StringBuilder();
                sb.append("Lat: "); sb.append(wgscoord.formatLatitude());
                sb.append(", Lon: "); sb.append(wgscoord.formatLongitude());
                sb.append("\nE: "); sb.append(easting);
                sb.append(", N: "); sb.append(northing);
                String message = sb.toString();
                PlaceUtils.showShortToast(message, Gravity.TOP);

                return true;

            }
        });

        // set touch listener for mapView
        mapView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // performClick keeps click handling and accessibility events working, and the
                // detector's result is returned as the consumed flag.
                v.performClick();
                return gestureDetector.onTouchEvent(event);
            }
        });

        } catch (Exception e) {
            Log.e("Scale map on create", e.toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // database stays null when onCreate returned early, so the close is skipped then.
        if (database != null) {
            database.db.close();
        }
    }

    /**
     * Reads every stored point, converts it forward to grid, tags it with a colour code and
     * replaces the map's list. Code 1 is a normal place, 3 one stored with accuracy -1, and 2 any
     * track point; the track test comes last, so it overrides 3.
     */
    public final void loadTracks() {
        if (transformation == null) {
            return;
        }
        ArrayList<FormattedCoordinate> converted = new ArrayList<>();
        // try-with-resources closes the cursor even when a column lookup throws.
        try (Cursor cursor = database.getAllPoints()){
            while (cursor.moveToNext()) {
                double latitude = cursor.getDouble(cursor.getColumnIndexOrThrow("latitude"));
                double longitude = cursor.getDouble(cursor.getColumnIndexOrThrow("longitude"));
                double height = cursor.getDouble(cursor.getColumnIndexOrThrow("height"));
                String trackId = cursor.getString(cursor.getColumnIndexOrThrow("track_id"));
                int colour = 1;
                if (cursor.getDouble(cursor.getColumnIndexOrThrow("accuracy")) == -1.0) colour = 3;
                if (!trackId.equals("-1")) {
                    colour = 2;
                }
                FormattedCoordinate trackPoint = new FormattedCoordinate(latitude, longitude, height,0.0,0.0);
                trackPoint = PlaceUtils.transformPoint(transformation, true, trackPoint);
                // The colour code travels with the point in defaultDigits.
                trackPoint.defaultDigits = colour;
                converted.add(trackPoint);
            } // end of while loop
        }

        // hand the converted points to the map
        mapView.setPlaceList(converted);
    }

    public final void startLocationUpdates() {
        // A disabled GPS only shows a dialog; the request is still made below.
        boolean gps_disabled = PlaceUtils.isGpsDisabled();
        if(gps_disabled) PlaceUtils.showMessageDialog(this, R.string.location_off, R.string.turn_on_gps);
        // The request is built once and reused on later calls from onResume, so a changed interval
        // preference only applies to a new activity.
        if (locationRequest == null) {
            locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // set default time interval for fixes
            int intRequestIntervalSeconds = prefs.getInt("LOCATION_REQUEST_INTERVAL", 2);
            locationRequest.setInterval(intRequestIntervalSeconds * 1000);
        }
        // A new callback replaces the stored one on every call, and stopLocationUpdates removes
        // whichever one is stored.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                for (Location location : locationResult.getLocations()) {
                    if (location != null) {
                        hasLocation = true;
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        double height = location.getAltitude();

                        FormattedCoordinate gridcoord1 = new FormattedCoordinate(latitude, longitude, height,0.0,0.0);
                        gridcoord1  = PlaceUtils.transformPoint(transformation, true, gridcoord1);

                        // Each fix moves the current-place marker to the newly converted grid
                        // position.
                        mapView.setCurrentPlace(gridcoord1);

                        // unregister location updates unless they are kept running
                        if (!keepUpdates && locationClient != null) {
                            stopLocationUpdates();
                        }

                    } // end if location not null
                }
            }
        };
        int permissionCheckFine = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionCheckCoarse = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Checked again because this method is also reached from onResume and from the permission
        // result. A null Looper delivers callbacks on the calling thread's looper.
        if (permissionCheckFine == PackageManager.PERMISSION_GRANTED || permissionCheckCoarse == PackageManager.PERMISSION_GRANTED) {
            locationClient.requestLocationUpdates(locationRequest,
                    locationCallback,
                    null /* Looper */);
        }
    }

    public final void stopLocationUpdates() {
        try {
            // Either field can still be null when onPause follows an early return from onCreate or
            // a pending permission prompt.
            if (locationClient != null && locationCallback != null) {
                locationClient.removeLocationUpdates(locationCallback);
            }
        } catch (Exception e) {
            Log.e("NavigateActivity", e.toString());
        }
    }

    @Override
    public void onBackPressed() {
        // The ad helper decides whether an ad shows before exitAction runs.
        InterstitialAdHelper.showAdOrRun(prefs, exitAction, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Updates that had been started are started again in onResume.
        resumeUpdates = locationCallback != null;
        // When onCreate returned early or permission was still pending, locationCallback is null,
        // so onResume starts nothing.
        stopLocationUpdates();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumeUpdates) {
            startLocationUpdates();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Fine or coarse location granted at the prompt starts the updates.
        if (requestCode == 1000 && grantResults.length > 1 && (grantResults[0] == PackageManager.PERMISSION_GRANTED
                || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
            startLocationUpdates();
        }
    }
}
