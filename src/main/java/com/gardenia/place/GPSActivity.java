/*
 * Shows live satellite positions in the coordinate system chosen in preferences. It converts each
 * fix into that system's grid and local values, and can save single places, record a track, or
 * average fixes. onCreate reads the preferences, binds the views and opens the place database; it
 * then either starts updates or asks for location permission, and a granted request also leads to
 * startLocationUpdates. Each fused-location result goes through the callback built there, which
 * fills the fields from latitude to speed, adds them to the static running sums in
 * TransformationParams while averaging, refreshes the text views and, while tracking, stores each
 * fix through savePlace. onPause stops updates and onResume restarts them.
 */
package com.gardenia.place;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import app.place.ui.AddDescriptionClickListener;
import app.place.ui.GpsButtonClickListener;
import app.place.ui.GpsRefreshRunnable;
import app.place.ui.InterstitialAdHelper;
import app.place.ui.GpsSatelliteStatusCallback;
import app.place.ui.SaveTrackClickListener;
import app.place.ui.db.PlaceDatabase;
import app.place.util.PlaceUtils;
import geo.transform.FormattedCoordinate;
import geo.transform.Transformation;
import geo.transform.TransformationParams;

public class GPSActivity extends AppCompatActivity
{
    /**
     * Becomes true on the first non-null location and is never cleared in this class; savePlace
     * does nothing until then, so the initial zero coordinates are never stored.
     */
    public boolean hasFix = false;
    public SharedPreferences preferences;
    public FusedLocationProviderClient locationClient;
    public LocationRequest locationRequest;
    public LocationCallback locationCallback;
    public LocationManager locationManager;
    /**
     * While true, every fix that has a coordinate system is counted and saved, and toggleAveraging
     * returns without doing anything.
     */
    public boolean tracking = false;
    /**
     * Looked up by EPSG code in onCreate; while it is null, the callback sets hasFix but updates
     * no values or views.
     */
    public Transformation coordinateSystem;
    public TextView transformationText;
    public TextView latitudeText;
    public TextView longitudeText;
    public TextView heightText;
    public TextView accuracyText;
    public TextView satellitesText;
    public TextView startTrackingText;
    public TextView savePlaceText;
    public TextView gridSpeedText;
    public TextView gridXText;
    public TextView gridYText;
    public TextView gridHeightText;
    public TextView averageText;
    public TextView averagePointsText;
    public GnssStatus.Callback gnssStatusCallback;
    /**
     * Set by onPause when updates had been started, so that onResume starts them again.
     */
    public boolean resumeUpdates = false;
    /**
     * Shared by toggleAveraging, which stores averageText's colour here, and toggleTracking, which
     * stores startTrackingText's colour; each overwrites it when switching on, and resetTracking
     * restores startTrackingText from it.
     */
    public int savedTextColor = 0;
    public boolean helpHidden = false;
    /**
     * These five values hold the latest fix, or the running average while averaging is on, and are
     * what savePlace stores.
     */
    public double latitude = 0;
    public double longitude = 0;
    public double altitude = 0;
    public double accuracy = 0;
    public double speed = 0;
    public int satellites = 0;
    public String placeName = "";
    /**
     * Passed to addPlace with each saved place; "-1" is the value outside tracking, and
     * resetTracking sets it back to that value.
     */
    public String trackId = "-1";
    /**
     * Incremented just before each tracked save, so the count passed to addPlace includes the
     * point being saved; resetTracking does not clear it.
     */
    public int trackedPoints = 0;
    public String trackDescription = "";
    public int defaultTextColor;
    public boolean keepUpdates = true;
    /**
     * Rounding applies only to grid X and Y; it is read from DECIMAL_DIGITS with a default of 2,
     * and the other values use a fixed 9 or 2 digits.
     */
    public int decimalDigits;
    public PlaceDatabase database = null;
    /**
     * Run on back press through InterstitialAdHelper.showAdOrRun.
     */
    public Runnable exitAction = new GpsRefreshRunnable(this);
    public TextView latitudeLocalText;
    public TextView longitudeLocalText;
    public TextView heightLocalText;
    public TextView gxWgs84Text;
    public TextView gyWgs84Text;
    public TextView gzWgs84Text;
    public TextView gxLocalText;
    public TextView gyLocalText;
    public TextView gzLocalText;

    /**
     * Builds the request only once, builds a new callback on every call, and registers updates
     * only when fine or coarse location permission is held.
     */
    public final void startLocationUpdates()
    {
        // The dialog only warns the user; the method goes on and registers updates anyway.
        if (PlaceUtils.isGpsDisabled())
        {
            PlaceUtils.showMessageDialog(this, R.string.location_off, R.string.turn_on_gps);
        }
        // The request outlives pause and resume, so LOCATION_REQUEST_INTERVAL is read only on the
        // first call, and later changes do not reach this activity instance.
        if (locationRequest == null)
        {
            this.locationRequest = LocationRequest.create();
            this.locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            int logIntervalSeconds = preferences.getInt("LOCATION_REQUEST_INTERVAL", 2);
            // The preference is in seconds; the default of 2 gives an interval of 2000 ms.
            this.locationRequest.setInterval(logIntervalSeconds * 1000);
        }

        // The field is replaced on each call, and stopLocationUpdates removes only the callback
        // currently stored here, so a callback already registered must be removed before this line
        // runs again.
        this.locationCallback = new LocationCallback()
        {
            @Override
            public void onLocationResult(LocationResult locationResult)
            {
                GPSActivity self = GPSActivity.this;
                if (locationResult == null)
                {
                    return;
                }

                // One result can carry several locations; each is handled in turn, so each one
                // adds to the averaging sums and, while tracking, each one is saved.
                for (Location location : locationResult.getLocations())
                {
                    if (location != null)
                    {
                        self.hasFix = true;
                        if (self.coordinateSystem != null)
                        {
                            self.latitude = location.getLatitude();
                            self.longitude = location.getLongitude();
                            self.altitude = location.getAltitude();
                            self.accuracy = location.getAccuracy();
                            self.speed = location.getSpeed();

                            // running average of all fixes since averaging was switched on
                            if (TransformationParams.averaging)
                            {
                                // Example: fixes at latitude 10.0 and then 10.2 give a sum of 20.2
                                // with count 2, so latitude becomes 10.1. The sums are static, so
                                // they outlive the activity and are cleared only by
                                // toggleAveraging.
                                TransformationParams.count++;
                                TransformationParams.latitudeSum += self.latitude;
                                TransformationParams.longitudeSum += self.longitude;
                                TransformationParams.altitudeSum += self.altitude;
                                TransformationParams.accuracySum += self.accuracy;
                                TransformationParams.speedSum += self.speed;
                                self.latitude = PlaceUtils.roundDouble(TransformationParams.latitudeSum / TransformationParams.count, 9);
                                self.longitude = PlaceUtils.roundDouble(TransformationParams.longitudeSum / TransformationParams.count, 9);
                                self.altitude = PlaceUtils.roundDouble(TransformationParams.altitudeSum / TransformationParams.count, 2);
                                self.accuracy = PlaceUtils.roundDouble(TransformationParams.accuracySum / TransformationParams.count, 2);
                                self.speed = PlaceUtils.roundDouble(TransformationParams.speedSum / TransformationParams.count, 2);
                                // The label first appears with the second fix, because after one
                                // fix the average equals the raw fix.
                                if (TransformationParams.count > 1)
                                {
                                    String text = String.format(MyApp.instance.getResources().getString(R.string.average_for), TransformationParams.count);
                                    self.averagePointsText.setText(text);
                                }
                            }

                            self.transformationText.setText(String.format("EPSG: %s - %s", self.coordinateSystem.epsg, self.coordinateSystem.name));
                            self.latitudeText.setText(String.format("%s°", PlaceUtils.roundDouble(self.latitude, 9)));
                            self.longitudeText.setText(String.format("%s°", PlaceUtils.roundDouble(self.longitude, 9)));
                            self.heightText.setText(String.format("%s m", PlaceUtils.roundDouble(self.altitude, 2)));
                            self.accuracyText.setText(String.format("%s m", PlaceUtils.roundDouble(self.accuracy, 2)));

                            // Built from the fields set above, so while averaging is on, the grid
                            // values come from the averaged position rather than the newest fix.
                            FormattedCoordinate localGridCoordinate = new FormattedCoordinate(self.latitude, self.longitude, self.altitude, 0.0, 0.0);
                            localGridCoordinate = PlaceUtils.transformPoint(self.coordinateSystem, true, localGridCoordinate);
                            // Grid X and Y are read from the distance and range fields of the
                            // transformed coordinate, and are rounded to decimalDigits below.
                            double localGridX = localGridCoordinate.distance;
                            double localGridY = localGridCoordinate.range;
                            double localGridHeight = localGridCoordinate.getHeight();

                            self.gridSpeedText.setText(String.format("%s m/s", PlaceUtils.roundDouble(self.speed, 2)));

                            self.gridXText.setText(String.format("%s m", PlaceUtils.roundDouble(localGridX, self.decimalDigits)));
                            self.gridYText.setText(String.format("%s m", PlaceUtils.roundDouble(localGridY, self.decimalDigits)));
                            self.gridHeightText.setText(String.format("%s m", PlaceUtils.roundDouble(localGridHeight, 2)));
                            
                            double latitudeLocal = localGridCoordinate.getLatitude();
                            double longitudeLocal = localGridCoordinate.getLongitude();
                            double heightLocal = localGridCoordinate.getHeight();
                            double gx = localGridCoordinate.getProjectedX();
                            double gy = localGridCoordinate.getProjectedY();
                            double gz = localGridCoordinate.getProjectedZ();
                            double localScaleFactor = localGridCoordinate.getScaleFactor();
                            double localConvergence = localGridCoordinate.getConvergence();
                            double localDistortion = localGridCoordinate.getGridDistance();

                            // These nine values are shown without rounding, unlike the values
                            // above.
                            self.latitudeLocalText.setText(String.format("%s°", latitudeLocal));
                            self.longitudeLocalText.setText(String.format("%s°", longitudeLocal));
                            self.heightLocalText.setText(String.format("%s m", heightLocal));

                            self.gxWgs84Text.setText(String.format("%s m", gx));
                            self.gyWgs84Text.setText(String.format("%s m", gy));
                            self.gzWgs84Text.setText(String.format("%s m", gz));

                            self.gxLocalText.setText(String.format("%s m", localScaleFactor));
                            self.gyLocalText.setText(String.format("%s m", localConvergence));
                            self.gzLocalText.setText(String.format("%s m", localDistortion));


                            // The save runs after the views are updated and uses the same values
                            // they show.
                            if (self.tracking)
                            {
                                self.trackedPoints++;
                                self.savePlace();
                            }
                        }
                        // When keepUpdates is false, updates stop after the first non-null location.
                        if (!keepUpdates )
                        {
                            if (locationClient != null)
                            {
                                stopLocationUpdates();
                            }
                        }
                    }
                }
            }
        };
        
        // The satellite status callback exists only on API 24 and above; the same version check
        // gates its registration here and its removal in stopLocationUpdates.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            this.gnssStatusCallback = new GpsSatelliteStatusCallback(this);
        }
        // Updates are registered when fine or coarse location is granted; satellite status needs
        // fine location.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            // A null Looper makes callbacks run on the calling thread's looper; every caller here
            // is a lifecycle or permission callback on the main thread, so the callback can update
            // views directly.
            this.locationClient.requestLocationUpdates(this.locationRequest, this.locationCallback, null);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N && this.locationManager != null
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            {
                this.locationManager.registerGnssStatusCallback(this.gnssStatusCallback);
            }
        }
    }

    /**
     * Stores the current field values as one place and shows its new id; it returns quietly before
     * the first fix or when no database is open.
     */
    public final void savePlace()
    {
        if (!this.hasFix)
        {
            return;
        }
        if (database == null)
        {
            return;
        }
        // The id returned by addPlace is formatted into the confirmation toast.
        long id = database.addPlace(latitude, longitude, altitude, accuracy, speed, satellites, PlaceUtils.getCurrentDateString(), placeName, "", trackId, trackedPoints, trackDescription);
        String text = String.format(MyApp.instance.getString(R.string.place_created), id);
        PlaceUtils.showShortToast(text, Gravity.CENTER);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps);
        // Uses the application instance as the context, so MyApp.onCreate must already have run.
        preferences = PreferenceManager.getDefaultSharedPreferences(MyApp.instance);
        locationClient = new FusedLocationProviderClient(this);
        locationManager = (LocationManager)this.getSystemService(LOCATION_SERVICE);
        decimalDigits = preferences.getInt("DECIMAL_DIGITS", 2);
        helpHidden = preferences.getBoolean("HIDE_HELP_KEY", false);

        // A value of 0 means no coordinate system has been chosen. finish() does not return from
        // onCreate, so the lines below still run before the activity closes.
        int epsg = preferences.getInt("TRANSFORMATION_ID", 0);
        if (epsg == 0)
        {
            PlaceUtils.showShortToast(getResources().getString(R.string.dash_sub_title), Gravity.CENTER);
            this.finish();
        }
        // If this is null, the location callback sets hasFix but shows and stores no new values.
        coordinateSystem = Transformation.findByEpsg(epsg);

        // info
        transformationText = (TextView)findViewById(R.id.textViewTransformation);
        latitudeText = (TextView)findViewById(R.id.textViewLatitude);
        longitudeText = (TextView)findViewById(R.id.textViewLongitude);
        heightText = (TextView)findViewById(R.id.textViewHeight);
        accuracyText = (TextView)findViewById(R.id.textViewAccuracy);
        satellitesText = (TextView)findViewById(R.id.textViewSatellites);
        gridSpeedText = (TextView)findViewById(R.id.textViewGridSpeed);
        gridXText = (TextView)findViewById(R.id.textViewGridX);
        gridYText = (TextView)findViewById(R.id.textViewGridY);
        gridHeightText = (TextView)findViewById(R.id.textViewGridHeight);
        LinearLayout satelliteLayout = (LinearLayout)findViewById(R.id.satellite);
        // buttons
        startTrackingText = (TextView)findViewById(R.id.start_tracking_text);
        savePlaceText = (TextView)findViewById(R.id.save_place_text);
        averageText = (TextView)findViewById(R.id.average_text);
        CardView startTrackingCard = (CardView)findViewById(R.id.card_start_tracking);
        CardView averageCard = (CardView)findViewById(R.id.card_average);
        CardView savePlaceCard = (CardView)findViewById(R.id.card_save_place);
        ImageView startTrackingImage = (ImageView)findViewById(R.id.imgStartTracking);
        averagePointsText = (TextView)findViewById(R.id.averagePoints);

        latitudeLocalText = (TextView)findViewById(R.id.textViewLatitudeLocal);
        longitudeLocalText = (TextView)findViewById(R.id.textViewLongitudeLocal);
        heightLocalText = (TextView)findViewById(R.id.textViewHeightLocal);
        gxWgs84Text = (TextView)findViewById(R.id.textView_gx_wgs84);
        gyWgs84Text = (TextView)findViewById(R.id.textView_gy_wgs84);
        gzWgs84Text = (TextView)findViewById(R.id.textView_gz_wgs84);
        gxLocalText = (TextView)findViewById(R.id.textView_gx_local);
        gyLocalText = (TextView)findViewById(R.id.textView_gy_local);
        gzLocalText = (TextView)findViewById(R.id.textView_gz_local);

        // Opened here and closed in onDestroy through its db field.
        database = new PlaceDatabase(this);
        database.open();
        // Captured before any colour change, so it is the view's default colour.
        defaultTextColor = gridXText.getTextColors().getDefaultColor();
        // Matches the API 24 check that creates the satellite status callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            satelliteLayout.setVisibility(View.VISIBLE);
        }
        startTrackingCard.setOnClickListener(new SaveTrackClickListener(this));
        averageCard.setOnClickListener(new GpsButtonClickListener(this));
        savePlaceCard.setOnClickListener(new AddDescriptionClickListener(this));

        // Permission is requested only when neither fine nor coarse location is held. Request code
        // 1000 must match the check in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            // request the permissions at runtime
            int locationRequestCode = 1000;
            String[] permissionList = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            ActivityCompat.requestPermissions(this, permissionList, locationRequestCode);
        }
        else
        { // we already have the permission
            startLocationUpdates();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if (database != null)
        {
            // The database is closed first, then the tracking UI and trackId are reset.
            database.db.close();
        }
        // Runs after the database is closed and only touches views and tracking fields.
        resetTracking();
        // Averaging ends with the screen, however it is left, as it starts off on a new one.
        TransformationParams.averaging = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults follows the order of permissionList, so index 0 is fine and index 1 is
        // coarse location. An empty array from a cancelled request falls into the denial branch
        // and closes the screen.
        if (requestCode == 1000)
        {
            // Updates start when either fine or coarse location was granted.
            if (grantResults.length > 1 && (grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults[1] == PackageManager.PERMISSION_GRANTED))
            {   // we were granted permission to use the location
                startLocationUpdates();
            }
            else
            {   // we did not get the permission to use localization
                PlaceUtils.showShortToastResource(R.string.permission_denied, Gravity.CENTER);
                this.finish();
            }
        }
    }

    /**
     * Flips averaging and clears all the static sums in both directions, so every averaging run
     * starts from zero.
     */
    public final void toggleAveraging()
    {
        // While tracking, averaging can be neither started nor stopped.
        if (tracking)
        {
            return;
        }
        TransformationParams.averaging = !TransformationParams.averaging;
        TransformationParams.count = 0;
        TransformationParams.latitudeSum = 0;
        TransformationParams.longitudeSum = 0;
        TransformationParams.altitudeSum = 0;
        TransformationParams.accuracySum = 0;
        TransformationParams.speedSum = 0;
        TransformationParams.satellitesUsedSum = 0;
        averagePointsText.setText("");

        if (TransformationParams.averaging)
        {
            if (!helpHidden)
            {
                PlaceUtils.showMessageDialog(this, R.string.average_info_title, R.string.average_info);
            }
            averagePointsText.setVisibility(View.VISIBLE);
            // Stores averageText's colour so the else branch can restore it when averaging ends.
            savedTextColor = averageText.getCurrentTextColor();
            averageText.setTextColor(getResources().getColor(R.color.colorWarningRed, null));
            startTrackingText.setPaintFlags(startTrackingText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        else
        {
            averageText.setTextColor(savedTextColor);
            startTrackingText.setPaintFlags(startTrackingText.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            averagePointsText.setVisibility(View.GONE);
        }
    }

    /**
     * Starting sets tracking only after the labels change; stopping goes through resetTracking.
     */
    public final void toggleTracking()
    {
        if (tracking)
        {
            resetTracking();
        }
        else
        {
            // start tracking
            savedTextColor = startTrackingText.getCurrentTextColor();
            startTrackingText.setText(R.string.track_end);
            startTrackingText.setTextColor(getResources().getColor(R.color.colorWarningRed, null));
            savePlaceText.setPaintFlags(savePlaceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            averageText.setPaintFlags(averageText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tracking = true;
        }
    }

    /**
     * Also called from onDestroy; it clears the tracking flag, labels and trackId but not
     * trackedPoints.
     */
    public final void resetTracking()
    {
        tracking = false;
        startTrackingText.setText(R.string.track_start);
        startTrackingText.setTextColor(savedTextColor);
        savePlaceText.setPaintFlags(savePlaceText.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        averageText.setPaintFlags(averageText.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        trackId = "-1";
    }

    /**
     * Both removals sit in one try block, so an exception from the fused client skips the GNSS
     * unregister; any exception is only logged.
     */
    public final void stopLocationUpdates()
    {
        try
        {
            if (locationClient != null && locationCallback != null)
            {
                locationClient.removeLocationUpdates(locationCallback);
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N && locationManager != null && gnssStatusCallback != null)
            {
                locationManager.unregisterGnssStatusCallback(gnssStatusCallback);
            }
        }
        catch (Exception ex)
        {
            Log.e("GPSActivity", ex.toString());
        }
    }

    @Override
    public void onBackPressed()
    {
        // Averaging is switched off before leaving so that the flag does not stay set in the
        // static state.
        if (TransformationParams.averaging)
        {
            toggleAveraging();
        }
        InterstitialAdHelper.showAdOrRun(preferences, exitAction, this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The callback exists only after startLocationUpdates has run, which needs a granted
        // permission; the field is never cleared, so after the first start every resume restarts
        // updates.
        resumeUpdates = locationCallback != null;
        stopLocationUpdates();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Uses the flag set in onPause, so updates are not started here before permission has been
        // granted.
        if (resumeUpdates)
        {
            startLocationUpdates();
        }
    }
}
