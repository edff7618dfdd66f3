/*
 * Guides the user toward one destination, either a stored place picked by id or a free
 * latitude/longitude point, by projecting both the destination and each device fix through the
 * chosen Transformation and comparing the projected pairs. onCreate resolves the destination
 * through navigateTo or showPoint, which write desX, desY and destinationPoint.
 * startLocationUpdates then registers a fused location callback that fills the position fields and
 * computes distance and absBearing. onSensorChanged combines absBearing with accelerometer and
 * magnetometer readings to turn the compass and arrow images. onPause and onResume pair the sensor
 * and location registrations, while the cards step through stored places via navigateTo.
 */
package com.gardenia.place;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import app.place.util.PlaceUtils;
import geo.coords.AngleUtils;
import app.place.ui.DialogCancelListener;
import app.place.ui.NavigateBackAction;
import app.place.ui.NextClickListener;
import app.place.ui.OriginalClickListener;
import app.place.ui.NavigateToggleClickListener;
import app.place.ui.NavigateSatelliteStatusCallback;
import app.place.ui.InterstitialAdHelper;
import app.place.ui.db.PlaceDatabase;
import app.place.ui.navigation.TargetPoint;
import geo.transform.FormattedCoordinate;
import geo.transform.Transformation;

public class NavigateActivity extends AppCompatActivity implements SensorEventListener {
    public PlaceDatabase dbHelper;
    public Transformation transformation;
    public SharedPreferences prefs;

    public FusedLocationProviderClient fusedLocationClient;
    public LocationCallback locationCallback;
    public GnssStatus.Callback gnssStatusCallback;

    public TextView speedText, accuracyText, descText, latitudeText, longitudeText, xText, yText,
            desLatitudeText, desLongitudeText, desXText, desYText, distanceText, absBearingText,
            toPlaceTitleText, toPlaceText, satellitesText, followArrowLabel;
    public ImageView arrowImage, compassImage;
    public GridLayout buttonGrid;
    public LocationRequest locationRequest;

    /**
     * placeId comes from the _id extra, with -1 meaning a free coordinate rather than a stored
     * place.
     */
    public int placeId, originalId;

    /**
     * latitude, longitude and altitude are shared: navigateTo and showPoint write the destination
     * here, and every location fix overwrites them with the device position, so after the first
     * fix the destination survives only in desX, desY and destinationPoint. absBearing is the grid
     * bearing to the destination in degrees, or -1 when on it, and the sensor handler reads it on
     * every event.
     */
    public double latitude, longitude, altitude, desX, desY, absBearing;

    public TargetPoint destinationPoint;
    public LocationManager locationManager;

    public SensorManager sensorManager;
    public Sensor accelerometer;
    public Sensor magnetometer;

    /**
     * Last angles given to the compass and arrow animations, so each new animation starts where
     * the previous one stopped.
     */
    public float arrowRotation = 0f;
    public float compassRotation = 0f;
    /**
     * Latest accelerometer and magnetometer readings; each has- flag stays false until its sensor
     * has reported once, and no orientation is computed before both are true.
     */
    public float[] gravity = new float[3];
    public float[] geomagnetic = new float[3];
    public boolean hasGravity = false;
    public boolean hasGeomagnetic = false;
    public float[] rotationMatrix = new float[9];
    public float[] orientation = new float[3];
    /**
     * A stored TRANSFORMATION_ID of 0 means no coordinate system has been chosen, and onCreate
     * then finishes the screen.
     */
    public static final int NO_TRANSFORMATION = 0;
    /**
     * Cleared in onCreate when the device lacks the compass feature; the sensor handler then
     * returns at once.
     */
    public boolean hasCompass = true;

    /**
     * When keepLocating is cleared, the location callback removes updates after showing its
     * current fix; resumeUpdates is set in onPause to tell onResume whether updates had been
     * started.
     */
    public boolean keepLocating = true;
    public boolean resumeUpdates = false;

    /**
     * Passed to InterstitialAdHelper.showAdOrRun when back is pressed.
     */
    public Runnable backAction = new NavigateBackAction(this);

    /**
     * Makes a free coordinate the destination: it is projected with whatever the altitude field
     * holds (still 0 when called from onCreate before any fix), and its lat/lon rounded to 9
     * decimals and its formatted projected values are shown. The button grid and the to-place
     * texts are hidden because a free point is not one of the stored ids the cards step through.
     */
    public final void showPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        FormattedCoordinate coord = new FormattedCoordinate(this.latitude, this.longitude, altitude, 0, 0);
        FormattedCoordinate point = PlaceUtils.transformPoint(transformation, true, coord);
        // desX and desY hold the projected distance and range of the destination
        // rounded to 2 decimals, not degrees; the location callback tests them against 0.
        desX = PlaceUtils.roundDouble(point.distance, 2);
        desY = PlaceUtils.roundDouble(point.range, 2);

        desLatitudeText.setText(String.format("%s°", PlaceUtils.roundDouble(this.latitude, 9)));
        desLongitudeText.setText(String.format("%s°", PlaceUtils.roundDouble(this.longitude, 9)));
        desXText.setText(point.formatDistance());
        desYText.setText(point.formatRange());

        // The location callback measures distance and bearing from this projected pair.
        destinationPoint = new TargetPoint(desX, desY);
        buttonGrid.setVisibility(View.GONE);
        toPlaceText.setVisibility(View.GONE);
        toPlaceTitleText.setVisibility(View.GONE);
    }

    /**
     * Registers location updates and, on Android N and later with fine permission, satellite
     * status updates. fusedLocationClient must already be assigned: onCreate assigns it before its
     * permission check, and the permission result and onResume paths only run after that. A
     * disabled GPS only raises a dialog; registration still goes ahead.
     */
    public final void startLocationUpdates() {
        if (PlaceUtils.isGpsDisabled()) {
            PlaceUtils.showMessageDialog(this, R.string.location_off, R.string.turn_on_gps);
        }

        // Set up the location request if it's not already set up
        if (locationRequest == null) {
            // Built once and reused when onResume restarts updates: high accuracy with a 2000 ms
            // interval.
            locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(2000);
        }

        // Define what happens when the SDK has a location update to give you
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }

                // Loop through the location results (usually just one result in a normal scenario)
                for (Location location : locationResult.getLocations()) {
                    if (location != null) {
                        // The arrow starts hidden in onCreate and appears with the first fix.
                        arrowImage.setVisibility(View.VISIBLE);

                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                        altitude = location.getAltitude();
                        speedText.setText(String.format("%s m/s", PlaceUtils.roundFloat(location.getSpeed(), 2)));
                        accuracyText.setText(String.format("%s m", PlaceUtils.roundFloat(location.getAccuracy(), 2)));
                        // Retrieve and update position data
                        FormattedCoordinate coord = new FormattedCoordinate(latitude, longitude, altitude, 0, 0);
                        FormattedCoordinate point = PlaceUtils.transformPoint(transformation, true, coord);
                        double x = PlaceUtils.roundDouble(point.distance, 2);
                        double y = PlaceUtils.roundDouble(point.range, 2);

                        latitudeText.setText(String.format("%s°", latitude));
                        longitudeText.setText(String.format("%s°", longitude));
                        xText.setText(point.formatDistance());
                        yText.setText(point.formatRange());

                        // Skipped until a destination exists; a destination whose rounded
                        // projected value is exactly 0 on either axis gets no distance or bearing.
                        if (destinationPoint != null && desX != 0 && desY != 0) {
                            double distance = destinationPoint.distanceTo(x, y);
                            double bearing;
                            // Exact equality of the rounded pairs means the device is on the
                            // destination within the 2-decimal rounding, and absBearing becomes
                            // -1.
                            if (destinationPoint.x == x && destinationPoint.y == y) {
                                // Already at the destination, no bearing
                                bearing = -1;
                            } else {
                                // atan2(dx, dy) measures the angle from the +y axis toward +x, and
                                // negative results are shifted by 2π into [0, 2π) before
                                // conversion from RADIAN to DEGREE. Example: dx = 10, dy = 0 gives
                                // π/2, shown as 90°; dx = 0, dy = -5 gives π, 180°; dx = -3, dy =
                                // 0 gives -π/2, shifted to 3π/2, 270°.
                                double angle = Math.atan2(destinationPoint.x - x, destinationPoint.y - y);
                                if (angle < 0) {
                                    angle += 2 * Math.PI;
                                }
                                bearing = AngleUtils.convert(angle, AngleUtils.RADIAN, AngleUtils.DEGREE);
                            }
                            absBearing = bearing;

                            distanceText.setText(String.format("%s m", PlaceUtils.roundDouble(distance, 2)));
                            absBearingText.setText(String.format("%s°", PlaceUtils.roundDouble(absBearing, 2)));
                        }

                        // With keepLocating cleared, updates stop after this fix has been shown.
                        if (!keepLocating && fusedLocationClient != null) {
                           stopLocationUpdates();
                        }
                    }
                }
            }
        };

        // Define the GNSS status callback for satellite information on Android N (SDK 24) and higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            gnssStatusCallback = new NavigateSatelliteStatusCallback(NavigateActivity.this);
        }

        // Updates are registered when fine or coarse permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // A null Looper makes the client deliver on the calling thread's looper, here the main
            // thread, which lets the callback update views directly.
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null /* Looper */);

            // Attach the GNSS status callback if Android N or higher, which needs fine permission
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && locationManager != null
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationManager.registerGnssStatusCallback(gnssStatusCallback);
            }
        }
    }

    /**
     * Shows a non-cancelable dialog titled navigate_to_place that only its OK button, handled by
     * DialogCancelListener.INSTANCE, can close. navigateTo uses it for both the end-of-list and
     * the success messages.
     */
    public void showMessage(int messageId) {
        String message = MyApp.instance.getResources().getString(messageId);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(NavigateActivity.this);
        alertDialogBuilder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", DialogCancelListener.INSTANCE);

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setTitle(MyApp.instance.getResources().getText(R.string.navigate_to_place).toString());
        alertDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only OutOfMemoryError is caught here; any other exception propagates.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_offline_navigate);

            // Check if the device has a compass sensor
            if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)) {
                PlaceUtils.showShortToastResource(R.string.no_compass, Gravity.CENTER);
                hasCompass = false;
            }

            descText = findViewById(R.id.txtDesc);
            TextView transformationText = findViewById(R.id.txtTransformation);
            desLatitudeText = findViewById(R.id.txtDesLatitude);
            desLongitudeText = findViewById(R.id.txtDesLongitude);
            desXText = findViewById(R.id.txtDesX);
            desYText = findViewById(R.id.txtDesY);
            distanceText = findViewById(R.id.txtDistance);
            speedText = findViewById(R.id.txtSpeed);
            absBearingText = findViewById(R.id.txtAbsBearing);
            accuracyText = findViewById(R.id.txtAccuracy);
            latitudeText = findViewById(R.id.txtLatitude);
            longitudeText = findViewById(R.id.txtLongitude);
            xText = findViewById(R.id.txtX);
            yText = findViewById(R.id.txtY);

            arrowImage = findViewById(R.id.imageViewArrow);
            compassImage = findViewById(R.id.imageViewCompass);

            arrowImage.setImageResource(R.drawable.compass_small);

            CardView previousCard = findViewById(R.id.card_previous);
            CardView originalCard = findViewById(R.id.card_original);
            CardView nextCard = findViewById(R.id.card_next);

            toPlaceTitleText = findViewById(R.id.txtToPlaceTitle);
            toPlaceText = findViewById(R.id.txtToPlace);
            buttonGrid = findViewById(R.id.button_grid);
            satellitesText = findViewById(R.id.txtSatellites);
            followArrowLabel = findViewById(R.id.lblFollowArrow);

            // The arrow stays hidden until the location callback receives its first fix.
            arrowImage.setVisibility(View.GONE);
            if (!hasCompass) {
                compassImage.setVisibility(View.GONE);
                followArrowLabel.setVisibility(View.GONE);
            }

            prefs = PreferenceManager.getDefaultSharedPreferences(MyApp.instance);
            // A stored TRANSFORMATION_ID of 0 shows a toast and finishes the screen.
            int transformationId = prefs.getInt("TRANSFORMATION_ID", NO_TRANSFORMATION);

            if (transformationId == NO_TRANSFORMATION) {
                PlaceUtils.showShortToast(getResources().getString(R.string.dash_sub_title), Gravity.CENTER);
                finish();
            }
            transformation = Transformation.findByEpsg(transformationId);
            transformationText.setText(transformation.getDisplayName());

            dbHelper = new PlaceDatabase(this);
            dbHelper.open();


            Bundle extras = getIntent().getExtras();
            // Without extras, setup stops here, so the location client, sensors and card listeners
            // are not created.
            if (extras == null) {
                return;
            }

            // An absent _id gives -1, which selects a free point from the latitude and longitude
            // extras; each of those defaults to 0.
            placeId = extras.getInt("_id", -1);
            latitude = extras.getDouble("latitude", 0);
            longitude = extras.getDouble("longitude", 0);

            originalId = placeId;
            if (placeId != -1) {
                // navigateTo steps one id away from current, so passing placeId - 1 with isNext
                // lands exactly on placeId (7 gives current 6, then point 7); silent keeps the
                // success dialog from showing on open.
                navigateTo(placeId - 1, true, true);
            } else {
                showPoint(latitude, longitude);
            }

            // Initialize the fused location client.
            fusedLocationClient = new FusedLocationProviderClient(MyApp.instance);
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            // Initialize sensor manager and sensors
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

            // Check for location permissions
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Permissions not granted, request them
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        1000
                );
            } else {
                // Permissions are already granted
                startLocationUpdates();
            }

            // Setup click listeners for cards
            originalCard.setOnClickListener(new OriginalClickListener(this));
            previousCard.setOnClickListener(new NavigateToggleClickListener(this));
            nextCard.setOnClickListener(new NextClickListener(this));
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
            PlaceUtils.showShortToast("2131820581" + ex.toString(), Gravity.CENTER);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the database opened in onCreate.
        if (dbHelper != null) {
            dbHelper.db.close();
        }
    }

    /**
     * Moves one id forward or backward from current and, when a stored row exists there, makes it
     * the destination and returns its id; otherwise it returns current. The _id of the first and
     * last rows of getAllPoints bounds the move, and stepping past either one shows an end
     * message. Ids without a row inside the bounds go through navigateOffset, which steps again in
     * the same direction, so each step moves one id further until a row or a bound is met. Example
     * with stored ids 3, 4, 7: from 4 going next, 5 and 6 are empty, so 7 is loaded and returned;
     * from 7 going next, 8 is above 7, so the end message shows and 7 is returned.
     */
    public final int navigateTo(int current, boolean isNext, boolean silent) {
        int point;
        if (isNext) {
            point = current + 1;
        } else {
            point = current - 1;
        }

        Cursor lastCursor = dbHelper.getAllPoints();
        lastCursor.moveToLast();
        int lastPoint = lastCursor.getInt(lastCursor.getColumnIndexOrThrow("_id"));
        lastCursor.close();

        Cursor firstCursor = dbHelper.getAllPoints();
        firstCursor.moveToFirst();
        int firstPoint = firstCursor.getInt(firstCursor.getColumnIndexOrThrow("_id"));
        firstCursor.close();
        if (point < firstPoint) {
            showMessage(R.string.navigate_previous_end);
        } else if (lastPoint < point) {
            showMessage(R.string.navigate_next_end);
        } else {
            Cursor pointCursor = dbHelper.getPlace(point);

            if (pointCursor.getCount() == 0) {
                pointCursor.close();
                return navigateOffset(point, isNext);
            }

            // Row values go into the shared position fields, which the next location fix
            // overwrites.
            latitude = pointCursor.getDouble(pointCursor.getColumnIndexOrThrow("latitude"));
            longitude = pointCursor.getDouble(pointCursor.getColumnIndexOrThrow("longitude"));
            altitude = pointCursor.getDouble(pointCursor.getColumnIndexOrThrow("height"));

            // The point id is appended to the description, so a place named Well with id 12 shows
            // as "Well 12".
            String description = pointCursor.getString(pointCursor.getColumnIndexOrThrow("description")) + " " + point;
            String trackId = pointCursor.getString(pointCursor.getColumnIndexOrThrow("track_id"));
            // A track_id of "-1" marks a place outside any track. For track points descText keeps
            // its previous text, and toPlaceText shows the track_desc format filled with the track
            // id and order.
            if (trackId.equals("-1")) {
                descText.setText(description);
                toPlaceText.setText(description);
            } else {
                // Point belongs to a track: show track and order
                String trackOrder = pointCursor.getString(pointCursor.getColumnIndexOrThrow("track_order"));
                String trackFormat = MyApp.instance.getResources().getString(R.string.track_desc);
                toPlaceText.setText(String.format(trackFormat, trackId, trackOrder));
            }
            pointCursor.close();

            FormattedCoordinate coord = new FormattedCoordinate(latitude, longitude, altitude, 0, 0);
            FormattedCoordinate destination = PlaceUtils.transformPoint(transformation, true, coord);
            // The destination is projected and rounded the same way as in showPoint and in the
            // location callback.
            desX = PlaceUtils.roundDouble(destination.distance, 2);
            desY = PlaceUtils.roundDouble(destination.range, 2);

            desLatitudeText.setText(String.format("%s°", PlaceUtils.roundDouble(latitude, 9)));
            desLongitudeText.setText(String.format("%s°", PlaceUtils.roundDouble(longitude, 9)));
            desXText.setText(destination.formatDistance());
            desYText.setText(destination.formatRange());

            destinationPoint = new TargetPoint(desX, desY);
            // silent suppresses only the success dialog; the end-of-list messages always show.
            if (!silent) {
                int messageId;
                // originalId is the id the screen was opened with, so reaching it again reports a
                // return to the original point.
                if (point == originalId) {
                    messageId = R.string.navigate_original_success;
                } else if (isNext) {
                    messageId = R.string.navigate_next_success;
                } else {
                    messageId = R.string.navigate_previous_success;
                }
                showMessage(messageId);
            }
            return point;
        }

        return current;
    }

    /**
     * Removes the current location callback and, on Android N and later, the GNSS callback. Null
     * fields are skipped, so this can run before any start, and exceptions are logged rather than
     * thrown. locationCallback is left set.
     */
    public final void stopLocationUpdates() {
        try {
            if (fusedLocationClient != null && locationCallback != null) {
                fusedLocationClient.removeLocationUpdates(locationCallback);
            }

            // Remove the GNSS status callback if Android N or higher
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && locationManager != null && gnssStatusCallback != null) {
                locationManager.unregisterGnssStatusCallback(gnssStatusCallback);
            }
        } catch (Exception ex) {
            Log.e("NavigateActivity", ex.toString());
        }
    }

    /**
     * Continues navigateTo one step further in the same direction, with silent always false, so a
     * success message follows once a row is found.
     */
    public final int navigateOffset(int point, boolean isNext) {
        return navigateTo(point, isNext, false);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Not used but must be implemented
    }

    @Override
    public void onBackPressed() {
        InterstitialAdHelper.showAdOrRun(this.prefs, backAction, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregister sensor listeners
        sensorManager.unregisterListener(this, accelerometer);
        sensorManager.unregisterListener(this, magnetometer);

        // Updates that had been started are started again in onResume.
        resumeUpdates = locationCallback != null;
        stopLocationUpdates();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Fine or coarse permission granted at the prompt starts the updates.
        if (requestCode == 1000 && grantResults.length > 1 && (grantResults[0] == PackageManager.PERMISSION_GRANTED
                || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
            startLocationUpdates();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-register sensor listeners
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_GAME);
        // On the first resume after onCreate resumeUpdates is still false, so updates already
        // started in onCreate are not registered a second time.
        if (resumeUpdates) {
            startLocationUpdates();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (!hasCompass) {
            return;
        }
        // Each event refreshes only its own sensor's reading; the other sensor keeps its last
        // value.
        if (sensorEvent.sensor == accelerometer) {
            System.arraycopy(sensorEvent.values, 0, gravity, 0, sensorEvent.values.length);
            hasGravity = true;
        } else if (sensorEvent.sensor == magnetometer) {
            System.arraycopy(sensorEvent.values, 0, geomagnetic, 0, sensorEvent.values.length);
            hasGeomagnetic = true;
        }

        if (hasGravity && hasGeomagnetic) {
            // Uses the latest pair of readings; orientation[0] is the azimuth in radians, from -π
            // to π.
            SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic);
            SensorManager.getOrientation(rotationMatrix, orientation);

            // Normalised into [0, 360): an azimuth of -π/2 radians gives -90 + 360 = 270.
            float azimuth = (float) (Math.toDegrees(orientation[0]) + 360) % 360;
            // Heading relative to the destination: facing 30° with absBearing 90° gives -60. On
            // the destination, where absBearing is -1, this becomes azimuth + 1.
            float bearing = azimuth - (float) absBearing;

            // The stored COMPASS_ERROR correction, 0 if unset, is added to the display rotation in
            // degrees, and both angles below use the sum.
            float calibration = prefs != null
                    ? prefs.getFloat("COMPASS_ERROR", 0f)
                    : 0f;
            float rotation = calibration
                    + PlaceUtils.getDisplayRotationDegrees(
                    ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());

            float compassAngle = -PlaceUtils.wrapDegrees(azimuth, rotation);
            // Rotates from the last stored angle to the new one around the image centre over 210
            // ms. fillAfter keeps the end angle once the animation is over, and storing that angle
            // makes it the start of the next animation.
            RotateAnimation compassAnimation = new RotateAnimation(
                    compassRotation, compassAngle,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            compassAnimation.setDuration(210);
            compassAnimation.setFillAfter(true);
            compassImage.startAnimation(compassAnimation);
            compassRotation = compassAngle;

            // The arrow gets the same rotation correction as the compass, applied to the
            // destination-relative value instead of the azimuth.
            float arrowAngle = -PlaceUtils.wrapDegrees(bearing, rotation);
            RotateAnimation arrowAnimation = new RotateAnimation(
                    arrowRotation, arrowAngle,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            arrowAnimation.setDuration(210);
            arrowAnimation.setFillAfter(true);
            arrowImage.startAnimation(arrowAnimation);
            arrowRotation = arrowAngle;
        }
    }
}
