/*
 * Shows a map screen that plots the device's live position, saved places and recorded tracks read
 * from a local database, and measures distance and area over points the user collects. onCreate
 * binds the views, opens the database, reads preferences, and either asks for location permission
 * or starts fused location updates. Each location result can redraw a red "you are here" marker
 * and fill the coordinate card with values projected into the chosen coordinate system. onMapReady
 * takes the map, draws the overlays picked by the "MAP_FILL_TYPE" intent extra, attaches click
 * listeners and sets the map type. onPause stops location and sensor updates and onResume restarts
 * them, while onSensorChanged combines accelerometer and magnetometer readings into a compass
 * bearing.
 */
package com.gardenia.place;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragmentLifecycleDelegate;
import com.google.android.gms.maps.MapFragmentLifecycleHelper;
import com.google.android.gms.maps.OnInfoWindowClickListenerWrapper;
import com.google.android.gms.maps.OnMapClickListenerWrapper;
import com.google.android.gms.maps.OnMapLongClickListenerWrapper;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnMapReadyCallbackWrapper;
import com.google.android.gms.maps.OnMarkerClickListenerWrapper;
import com.google.android.gms.maps.OnPolylineClickListenerWrapper;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import app.maps.internal.CameraUpdateFactoryDelegate;
import app.place.ui.PolygonClickListener;
import app.place.ui.CreatePlaceListener;
import app.place.ui.DialogCancelListener;
import app.place.ui.InterstitialAdHelper;
import app.place.ui.MapColors;
import app.place.ui.MapEventListener;
import app.place.ui.MapPolylineClickListener;
import app.place.ui.MapInfoWindowClickListener;
import app.place.ui.MapLocationClickListener;
import app.place.ui.MapModeToggleListener;
import app.place.ui.MapBackAction;
import app.place.ui.MapToggleClickListener;
import app.place.ui.MapType;
import app.place.ui.MapLongClickListener;
import app.place.ui.PolylineRemover;
import app.place.ui.RotateClickListener;
import app.place.ui.MapSatelliteStatusCallback;
import app.place.ui.UseCurrentLocationListener;
import app.place.ui.db.PlaceDatabase;
import app.place.util.PlaceUtils;
import geo.transform.FormattedCoordinate;
import geo.transform.Transformation;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Map screen that shows the live position, saved places and tracks, and distance/area
 * measurements. It also derives a compass bearing from the accelerometer and magnetometer. onMapReady()
 * receives the map once it is ready.
 */
public class MapsActivity extends FragmentActivity
        implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, SensorEventListener {

    /**
     * Value of the "MAP_FILL_TYPE" extra that makes onMapReady draw every place and track and
     * switch on the live-position marker; the other cases in onMapReady are the literals 1 to 4.
     */
    public static final int MAP_FILL_DEFAULT = 0;

    /**
     * Live-position marker; each location result removes it and adds a new one, so only one live
     * marker is on the map at a time.
     */
    public Marker currentMarker;
    public Marker placeMarker;

    /**
     * Null until onMapReady assigns it; moveCameraTo, the drawing methods and the location
     * callback all dereference it.
     */
    public GoogleMap mMap;

    public double lastLatitude, lastLongitude;
    /**
     * Written by the location callback only while showAllOnLoad is set; accuracy and speed are
     * rounded to two places, height is the raw altitude.
     */
    public double lastAccuracy, lastHeight, lastSpeed;

    public TextView xText, yText, speedText,
            accuracyText, satText, heightText;

    /**
     * Created in onCreate from the application instance; startLocationUpdates and
     * stopLocationUpdates both go through it.
     */
    public FusedLocationProviderClient fusedLocationClient;
    /**
     * Replaced by a new instance on every startLocationUpdates call; stopLocationUpdates removes
     * whichever instance is held here.
     */
    public LocationCallback locationCallback;
    public LocationRequest locationRequest;
    /**
     * Created only on API 24 and later, so it stays null on older devices and the GNSS register
     * and unregister calls are skipped there.
     */
    public GnssStatus.Callback gnssCallback;
    /**
     * Position of the newest location fix, used as the camera target on the first fix.
     */
    public LatLng lastLatLng;
    /**
     * Looked up from the EPSG code in the "TRANSFORMATION_ID" preference; every projected x/y,
     * distance and area in this class passes through it.
     */
    public Transformation coordinateSystem;
    /**
     * Number of decimal places for projected values, distances and areas; read from
     * "DECIMAL_DIGITS" with a default of 2.
     */
    public int decimalDigits;
    /**
     * This flag and areaVisible are cleared together with polygonPoints by resetOverlays.
     */
    public boolean pointsVisible = false;
    public boolean areaVisible = false;
    public LinearLayout placeCard;
    public LinearLayout buttonGroup;
    /**
     * Points collected for measuring; resetOverlays empties the list.
     */
    public ArrayList<FormattedCoordinate> polygonPoints = new ArrayList<>();
    public PlaceDatabase database;
    public SharedPreferences preferences;
    /**
     * Set to true on the first non-null location and never reset in this class.
     */
    public boolean hasLocationFix = false;
    /**
     * When false, the location callback stops updates after the first location it handles, which
     * gives a single fix.
     */
    public boolean continuousUpdates = true;
    /**
     * Set only for MAP_FILL_DEFAULT; the location callback updates the marker, the card and the
     * camera only while it is true.
     */
    public boolean showAllOnLoad = false;
    /**
     * Lets the camera follow the live position only on the first fix, so later fixes do not pull
     * the view back after the user pans.
     */
    public boolean cameraMoved = false;
    public int zoomLevel = 0;
    public boolean keepDialog = false;
    public boolean hideHelp = false;
    /**
     * Read from "MAP_KEEP_POLYGON"; when false, drawPolyline removes each drawn line after ten
     * seconds.
     */
    public boolean keepPolygon = false;
    public CardView rotateCard;
    public SearchView searchView;
    public ImageView polygonButton;
    public ImageView rulerButton;
    public SensorManager sensorManager;
    public Sensor accelerometer;
    public Sensor magnetometer;
    /**
     * Copies of the latest sensor readings; the flags below show whether each array has been
     * filled yet.
     */
    public float[] accelerometerValues = new float[3];
    public float[] magnetometerValues = new float[3];
    /**
     * The bearing is computed only after both sensors have reported at least once, because
     * getRotationMatrix needs both vectors.
     */
    public boolean hasAccelerometerValues = false;
    public boolean hasMagnetometerValues = false;
    /**
     * A 3x3 rotation matrix stored as nine floats, the size getRotationMatrix fills when no
     * inclination matrix is requested.
     */
    public float[] rotationMatrix = new float[9];
    /**
     * Filled by getOrientation with azimuth, pitch and roll in radians; only index 0, the azimuth,
     * is used.
     */
    public float[] orientationValues = new float[3];
    public float bearing = 0;

    /**
     * Runnable passed to InterstitialAdHelper from onBackPressed.
     */
    public Runnable backPressCallback = new MapBackAction(this);

    /**
     * Animates over 1000 ms to zoom 15 at the given point, keeps the current tilt and resets the
     * bearing to 0 so north is up; a null location fails the precondition check.
     */
    public final void moveCameraTo(LatLng location) {
        Preconditions.checkNotNull(location, "location must not be null.");
        final float zoom = 15;
        float tilt = mMap.getCameraPosition().tilt;
        CameraPosition cameraPosition = new CameraPosition(location, zoom, tilt, 0);
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1000, null);
    }

    /**
     * Builds the location request once, installs a fresh callback and registers it, together with
     * a GNSS status callback where the API level and fine permission allow.
     */
    public final void startLocationUpdates() {
        // A disabled GPS only raises a dialog; the request below is still registered.
        if (PlaceUtils.isGpsDisabled()) {
            PlaceUtils.showMessageDialog(this, R.string.location_off, R.string.turn_on_gps);
        }

        // The request is built only on the first call and then reused, so a change to the interval
        // preference takes effect only in a new activity instance.
        if (this.locationRequest == null) {
            // create new location request
            this.locationRequest = LocationRequest.create();
            this.locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            // read location update interval from preferences and convert to milliseconds
            final int DEFAULT_UPDATE_INTERVAL = 2;
            // The preference holds seconds; the default 2 becomes 2 * 1000 = 2000 ms.
            int updateInterval = this.preferences.getInt(
                    "LOCATION_REQUEST_INTERVAL",
                    DEFAULT_UPDATE_INTERVAL) * 1000;
            this.locationRequest.setInterval(updateInterval);
        }

        this.locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                // One result may carry several locations; they are handled in order, so the marker
                // and card end on the last one.
                for (Location location : locationResult.getLocations()) {
                    if (location != null) {

                        hasLocationFix = true;

                        // Without showAllOnLoad only the fix flag and the single-fix stop below
                        // apply.
                        if (showAllOnLoad) {
                            // Removing the old marker before adding the new one keeps a single
                            // live marker.
                            if (currentMarker != null) {
                                currentMarker.remove();
                            }
                            double lat = location.getLatitude();
                            double lon = location.getLongitude();
                            double hgt = location.getAltitude();
                            String youAreHere = MyApp.instance.getResources().getString(R.string.you_are_here);

                            FormattedCoordinate formattedCoordinate = new FormattedCoordinate(
                                    lat, lon, hgt, 0, 0);
                            // Projects the fix into the configured system; the card below shows
                            // its distance field as x and its range field as y.
                            FormattedCoordinate transformedCoordinate = PlaceUtils.transformPoint(coordinateSystem,
                                    true, formattedCoordinate);

                            double x = PlaceUtils.roundDouble(
                                    transformedCoordinate.distance,
                                    decimalDigits);
                            double y = PlaceUtils.roundDouble(
                                    transformedCoordinate.range,
                                    decimalDigits);
                            double z = PlaceUtils.roundDouble(
                                    transformedCoordinate.getHeight(),
                                    decimalDigits);
                            float speed = PlaceUtils.roundFloat(location.getSpeed(), 2);
                            float hAcc = PlaceUtils.roundFloat(location.getAccuracy(), 2);

                            // Each value gets an "m" or "m/s" suffix; for example a speed of 1.5
                            // becomes "1.5m/s".
                            xText.setText(String.format( "%sm", x));
                            yText.setText(String.format( "%sm", y));
                            speedText.setText(String.format( "%sm/s", speed));
                            accuracyText.setText(String.format( "%sm", hAcc));
                            heightText.setText(String.format( "%sm", z));
                            // onCreate hides the card and buttons, so they first appear with the
                            // first handled fix.
                            placeCard.setVisibility(View.VISIBLE);
                            buttonGroup.setVisibility(View.VISIBLE);

                            String title = String.format(MyApp.instance.getResources().getString(
                                    R.string.place_label2), x, y);
                            String y1 = String.format(MyApp.instance.getResources().getString(R.string.place_line1), lat, lon);
                            String y3 = String.format(MyApp.instance.getResources().getString(R.string.place_line3), youAreHere);


                            lastLatLng = new LatLng(lat, lon);
                            MarkerOptions options = new MarkerOptions();
                            options.position(lastLatLng);
                            options.title = title;
                            options.snippet = y1 + "\n" + y3;
                            // Hue 0 gives the red default marker for the live position.
                            options.icon = BitmapDescriptorFactory.defaultMarker(0.0F);
                            currentMarker = mMap.addMarker(options);

                            lastAccuracy = hAcc;
                            lastHeight = hgt;
                            lastSpeed = speed;

                            // Only the first handled fix moves the camera; cameraMoved then stays
                            // true for the rest of the activity.
                            if (!cameraMoved) {
                                moveCameraTo(lastLatLng);
                            }
                            cameraMoved = true;
                        }

                        // A single-fix setup stops updates here; the other locations left in the
                        // same batch are still handled by this loop.
                        if (!continuousUpdates) {
                            if (fusedLocationClient != null) {
                                stopLocationUpdates();
                            }
                        }
                    }
                }
            }
        };

        // The satellite callback receives this activity and is created only on API 24 and later.
        if (Build.VERSION.SDK_INT >= 24) {
            gnssCallback = new MapSatelliteStatusCallback(this);
        }

        // Updates start when fine or coarse location is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // A null looper makes the fused client deliver results on the calling thread's looper,
            // here the main thread.
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);

            // GNSS status callbacks only exist from API 24, matching the creation check above, and
            // need fine location.
            if (Build.VERSION.SDK_INT >= 24 && locationManager != null && ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationManager.registerGnssStatusCallback(gnssCallback);
            }
        }
    }


    /**
     * Used only to register and unregister the GNSS status callback; the null checks cover a
     * missing service.
     */
    public LocationManager locationManager;
    /**
     * Set in onPause when a callback exists, so onResume restarts only updates that had been
     * started before.
     */
    public boolean resumeUpdates = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_maps);

        xText = findViewById(R.id.map_x);
        yText = findViewById(R.id.map_y);
        speedText = findViewById(R.id.map_speed);
        accuracyText = findViewById(R.id.map_accuracy);
        satText = findViewById(R.id.map_sat);
        heightText = findViewById(R.id.map_height);
        placeCard = findViewById(R.id.place_card);
        buttonGroup = findViewById(R.id.btnGroup);
        CardView cardCurrent = findViewById(R.id.card_current);
        CardView cardWaypoint = findViewById(R.id.card_waypont);
        CardView cardDistance = findViewById(R.id.card_distance);
        CardView cardArea = findViewById(R.id.card_area);
        CardView cardMapType = findViewById(R.id.card_map_type);
        rotateCard = findViewById(R.id.card_rotate);
        rulerButton = findViewById(R.id.ruler);
        polygonButton = findViewById(R.id.polygon);
        searchView = findViewById(R.id.search_view);
        // On submit, geocodes the query, drops a green marker, jumps the camera there at zoom 15
        // and removes the marker after ten seconds; any failure shows the search_error toast.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                try {
                    String string = searchView.getQuery().toString();
                    if (string != null || !string.equals("")) {
                        Geocoder geocoder = new Geocoder(MyApp.instance);
                        // Asks for at most one match; an empty result makes get(0) throw, which
                        // the outer catch turns into the error toast.
                        Address address = geocoder.getFromLocationName(string, 1).get(0);
                        LatLng searched = new LatLng(address.getLatitude(), address.getLongitude());

                        MarkerOptions options = new MarkerOptions();
                        options.position(searched);
                        options.title = string;
                        // Hue 120 gives a green marker, set apart from the red live marker.
                        options.icon = BitmapDescriptorFactory.defaultMarker(120.0F);
                        Marker marker = mMap.addMarker(options);

                        // build the camera update for the found place
                        Preconditions.checkNotNull(searched, "latLng must not be null");
                        // The camera update is built through the factory's delegate; a
                        // RemoteException is wrapped in RuntimeRemoteException, which the outer
                        // catch also handles.
                        IObjectWrapper cameraUpdate;
                        try {
                            CameraUpdateFactoryDelegate factory = CameraUpdateFactory.delegate;
                            Preconditions.checkNotNull(factory, "CameraUpdateFactory is not initialized");
                            cameraUpdate = factory.newLatLngZoom(searched, 15.0F);
                            Objects.requireNonNull(cameraUpdate, "null reference");
                        } catch (RemoteException e) {
                            throw new RuntimeRemoteException(e);
                        }
                        try {
                            // moveCamera jumps to the target without animation, unlike
                            // moveCameraTo.
                            mMap.delegate.moveCamera(cameraUpdate);
                        } catch (RemoteException e) {
                            throw new RuntimeRemoteException(e);
                        }
                        // The Handler is bound to the current thread's looper and removes the
                        // search marker after 10000 ms.
                        new Handler().postDelayed(marker::remove, 10000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    PlaceUtils.showShortToastResource(R.string.search_error, Gravity.CENTER);
                }
                // Returning false lets the SearchView carry out its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        // Without the fragment no map request is made, so onMapReady never runs.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            // request the map asynchronously; queue the callback until the map delegate exists
            Preconditions.checkMainThread("getMapAsync must be called on the main thread.");
            Preconditions.checkNotNull(this, "callback must not be null.");
            // If the fragment already has its lifecycle delegate, the map request goes straight to
            // its map view; otherwise this activity is added to the helper's pending callbacks.
            MapFragmentLifecycleHelper fragmentDelegate = mapFragment.lifecycleHelper;
            LifecycleDelegate lifecycleDelegate = fragmentDelegate.delegate;
            if (lifecycleDelegate != null) {
                MapFragmentLifecycleDelegate mapDelegate = (MapFragmentLifecycleDelegate) lifecycleDelegate;
                try {
                    mapDelegate.mapView.getMapAsync(new OnMapReadyCallbackWrapper(this));
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
            } else {
                fragmentDelegate.pendingCallbacks.add(this);
            }
        }

        // Opened here and closed through its helper in onDestroy; every drawing method reads from
        // it.
        this.database = new PlaceDatabase(this);
        this.database.open();

        MyApp app = MyApp.instance;
        this.fusedLocationClient = new FusedLocationProviderClient(app);
        this.locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Hidden until the first handled fix makes it visible.
        buttonGroup.setVisibility(View.GONE);
        this.sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(MyApp.instance);
        this.accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        this.magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // Stays hidden until onSensorChanged has readings from both sensors.
        rotateCard.setVisibility(View.GONE);
        placeCard.setVisibility(View.GONE);

        this.preferences = PreferenceManager.getDefaultSharedPreferences(MyApp.instance);

        // A stored ID of 0 means no coordinate system has been chosen; finish() only schedules the
        // close, so the setup below still runs.
        int coordinateSystemID = this.preferences.getInt("TRANSFORMATION_ID", 0);
        if (coordinateSystemID == 0) {
            PlaceUtils.showShortToast(this.getResources().getString(R.string.dash_sub_title),
                    Gravity.CENTER);
            this.finish();
        }
        this.coordinateSystem = Transformation.findByEpsg(coordinateSystemID);

        final int DECIMAL_DIGIT_DEFAULT = 2;
        this.decimalDigits = this.preferences.getInt(
                "DECIMAL_DIGITS",
                DECIMAL_DIGIT_DEFAULT);

        this.hideHelp = this.preferences.getBoolean("HIDE_HELP_KEY", false);
        this.keepPolygon = this.preferences.getBoolean("MAP_KEEP_POLYGON", false);

        // Both permissions are requested together under code 1000, which
        // onRequestPermissionsResult matches; if either is already granted, updates start at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            final int RC_FINE_LOCATION = 1000;
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    RC_FINE_LOCATION);
        } else {
            startLocationUpdates();
        }

        PlaceUtils.showShortToastResource(R.string.map_view_long_press_msg, Gravity.BOTTOM);

        // Each card's listener receives this activity and works through its public fields and
        // methods.
        cardWaypoint.setOnClickListener(new UseCurrentLocationListener(this));
        cardCurrent.setOnClickListener(new MapLocationClickListener(this));
        cardDistance.setOnClickListener(new MapToggleClickListener(this));
        cardArea.setOnClickListener(new PolygonClickListener(this));
        cardMapType.setOnClickListener(new MapModeToggleListener(this));
        this.rotateCard.setOnClickListener(new RotateClickListener(this));


    }

    /**
     * Closes the database helper opened in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.database != null) {
            this.database.helper.close();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // this is basically one-time callback:
        // either we have permission, or we exit the application.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Either result, fine or coarse location in the order requested in onCreate, starts the
        // updates. An empty result array counts as a denial and closes the activity.
        if (requestCode == 1000) {
            // The length check guards the read of index 1; for example, results of {DENIED,
            // GRANTED}, meaning coarse only, still start updates.
            if (grantResults.length > 1 && (grantResults[0] == PackageManager.PERMISSION_GRANTED
                    || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                startLocationUpdates();
            } else {
                PlaceUtils.showShortToastResource(R.string.permission_denied, Gravity.CENTER);
                this.finish();
            }
        }
    }

    /**
     * Builds a save dialog with a description box prefilled with the default name; useMarker only
     * picks the title text, and the positive button passes the box and the flag on to
     * CreatePlaceListener.
     */
    public final void showSaveDialog(boolean useMarker) {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        int titleResource = R.string.saving_place_current;
        if (useMarker) {
            titleResource = R.string.saving_place_touched;
        }
        alert.setTitle(MyApp.instance.getResources().getString(titleResource));
        // The views are built with the application context and added to one vertical layout set as
        // the dialog's view.
        LinearLayout layout = new LinearLayout(getApplicationContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        alert.setMessage(MyApp.instance.getResources().getString(R.string.provide_description));

        TextView titleLabel = new TextView(getApplicationContext());
        titleLabel.setText(MyApp.instance.getResources().getString(R.string.description));

        EditText titleBox = new EditText(getApplicationContext());
        String defaultName = MyApp.instance.getResources().getString(R.string.my_place);
        titleBox.setText(defaultName);
        titleBox.setTextColor(Color.BLACK);
        // The padding is given in raw pixels, 40 on the left and right.
        layout.setPadding(40, 0, 40, 0);


        layout.addView(titleLabel);
        layout.addView(titleBox);
        alert.setView(layout);

        alert.setPositiveButton(MyApp.instance.getResources().
                getText(R.string.saving_place_dialog), new CreatePlaceListener(this, titleBox, useMarker));
        // The negative button uses the shared DialogCancelListener instance.
        alert.setNegativeButton(MyApp.instance.getResources().
                getText(R.string.cancel), DialogCancelListener.INSTANCE);

        alert.create().show();
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        Sensor sensor = sensorEvent.sensor;

        // The readings are copied because the framework may reuse the event's values array after
        // this call returns.
        if (sensor.equals(accelerometer)) {
            System.arraycopy(sensorEvent.values, 0, accelerometerValues, 0, sensorEvent.values.length);
            hasAccelerometerValues = true;
        } else if (sensor.equals(magnetometer)) {
            System.arraycopy(sensorEvent.values, 0, magnetometerValues, 0, sensorEvent.values.length);
            hasMagnetometerValues = true;
        }

        if (hasAccelerometerValues && hasMagnetometerValues) {
            SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, magnetometerValues);
            SensorManager.getOrientation(rotationMatrix, orientationValues);
            // The azimuth comes in radians in [-pi, pi]; adding 360 degrees and taking the
            // remainder maps it into [0, 360), for example -90 becomes 270.
            float azimuthInDegrees = (float) (Math.toDegrees(orientationValues[0]) + 360) % 360;
            // A user compass offset in degrees from "COMPASS_ERROR", 0 when unset or when
            // preferences are still null.
            float compassError = preferences != null ? preferences.getFloat("COMPASS_ERROR", 0f) : 0f;
            // The display rotation is added to the offset so the bearing follows the screen
            // orientation; wrapDegrees combines it with the azimuth.
            float correction = PlaceUtils.getDisplayRotationDegrees(getWindowManager().getDefaultDisplay()) + compassError;
            bearing = PlaceUtils.wrapDegrees(azimuthInDegrees, correction);

            // The rotate card appears once a first bearing exists.
            if (rotateCard.getVisibility() == View.GONE) {
                rotateCard.setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * Required by SensorEventListener; accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        try {
            // Marker clicks go to this activity as its GoogleMap.OnMarkerClickListener.
            mMap.delegate.setOnMarkerClickListener(new OnMarkerClickListenerWrapper(this));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        Bundle bundle = this.getIntent().getExtras();
        // Without extras the method returns here, before the click listeners and the map type
        // below are set.
        if (bundle == null) {
            return;
        }

        // Bundle.getInt returns 0 for a missing key, so an absent extra selects MAP_FILL_DEFAULT.
        int requestedMap = bundle.getInt("MAP_FILL_TYPE");

        switch (requestedMap) {
            case MAP_FILL_DEFAULT:
                // Only this case enables the live-position marker and card.
                showAllOnLoad = true;
                drawAllPlaces();
                drawAllTracks();
                break;

            // Case 1 shows a single place by its "_id"; -1 marks a missing id.
            case 1:
                bundle = this.getIntent().getExtras();
                if (bundle != null) {
                    int id = bundle.getInt("_id", -1);
                    if (id != -1) {
                        showPlace(id);
                    }
                }
                break;

            // Case 2 draws one track by its "track_id" string.
            case 2:
                bundle = this.getIntent().getExtras();
                if (bundle != null) {
                    String trackId = bundle.getString("track_id", null);
                    if (trackId != null) {
                        drawTrack(trackId);
                    }
                }
                break;

            // Case 3 draws places only and case 4 tracks only; any other value draws both, but
            // without the live marker.
            case 3:
                drawAllPlaces();
                break;

            case 4:
                drawAllTracks();
                break;

            default:
                drawAllPlaces();
                drawAllTracks();
                break;

        }

        try {
            // The map click, long-click and info-window listeners each receive this activity
            // through their wrappers.
            mMap.delegate.setOnMapClickListener(new OnMapClickListenerWrapper(new MapEventListener(this)));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        try {
            mMap.delegate.setOnMapLongClickListener(new OnMapLongClickListenerWrapper(new MapLongClickListener(this)));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        try {
            mMap.delegate.setOnInfoWindowClickListener(new OnInfoWindowClickListenerWrapper(new MapInfoWindowClickListener(this)));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        // Compares the stored style with the MapType values; 1 to 4 are GoogleMap's normal,
        // satellite, terrain and hybrid types, and any other value falls back to normal.
        String mapType = preferences.getString("MAP_TYPE", MapColors.ROAD_STYLE);

        if (mapType.equals(MapType.ROAD.value)) {
            mMap.setMapType(1);
        } else if (mapType.equals(MapType.SATELLITE.value)) {
            mMap.setMapType(2);
        } else if (mapType.equals(MapType.TERRAIN.value)) {
            mMap.setMapType(3);
        } else if (mapType.equals(MapType.HYBRID.value)) {
            mMap.setMapType(4);
        } else {
            mMap.setMapType(1);
        }

    }

    /**
     * Computes the path length over the points in the configured system, rounds it to
     * decimalDigits and shows it in a toast.
     */
    public final void showDistance(ArrayList<FormattedCoordinate> points) {

        double distance = PlaceUtils.getDistance(points, coordinateSystem);

        double d = PlaceUtils.roundDouble(
                distance,
                decimalDigits);
        String dist = Double.toString(d);

        String message = String.format(
                this.getResources().getString(R.string.distance_with_value),
                dist);

        PlaceUtils.showShortToast(message, Gravity.CENTER);
    }

    /**
     * Computes the polygon area with the shoelace sum and the closed-ring perimeter, both rounded
     * to decimalDigits, and shows them in one toast.
     */
    public final void showArea(ArrayList<FormattedCoordinate> points) {
        // shoelace formula over the transformed coordinates
        ArrayList<FormattedCoordinate> transformed = PlaceUtils.transformAll(points, coordinateSystem);
        // Starting previous at the last index pairs the last point with the first, which closes
        // the polygon in the sum.
        int previous = transformed.size() - 1;
        double area = 0;
        for (int current = 0; current < transformed.size(); current++) {
            double xSum = transformed.get(previous).distance + transformed.get(current).distance;
            // With x as distance and y as range, the square (0,0),(10,0),(10,10),(0,10) sums to
            // -200; the sign depends on the winding, and abs(-200 / 2) gives 100.
            area += (transformed.get(previous).range - transformed.get(current).range) * xSum;
            previous = current;
        }
        String areaText = Double.toString(PlaceUtils.roundDouble(Math.abs(area / 2), decimalDigits));

        // close the ring before measuring the perimeter; getDistance transforms the points itself
        ArrayList<FormattedCoordinate> ring = new ArrayList<>(points);
        // The first point is appended only when the ring is not already closed, so an already
        // closed list gets no zero-length edge.
        if (ring.get(0).latitude != ring.get(ring.size() - 1).latitude
                || ring.get(0).longitude != ring.get(ring.size() - 1).longitude) {
            ring.add(ring.get(0));
        }
        double perimeter = PlaceUtils.getDistance(ring, coordinateSystem);
        String perimeterText = Double.toString(PlaceUtils.roundDouble(perimeter, decimalDigits));

        String message = String.format(
                this.getResources().getString(R.string.area_perimeter),
                areaText, perimeterText);
        PlaceUtils.showShortToast(message, Gravity.CENTER);
    }

    public final void drawPolyline(ArrayList<FormattedCoordinate> points, int color, boolean isClosed) {

        // Fewer than two points cannot form a segment, so nothing is drawn.
        if (points.size() < 2) {
            return;
        }
        ArrayList<LatLng> latLngs = new ArrayList<>();
        for (FormattedCoordinate fc : points) {
            LatLng latLng = new LatLng(fc.getLatitude(), fc.getLongitude());
            latLngs.add(latLng);
        }
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.width = 10.0F;
        polylineOptions.color = color;
        polylineOptions.geodesic = true;
        polylineOptions.clickable = isClosed;
        polylineOptions.zIndex = 0;
        // The line is added empty and its points are set afterwards through its delegate.
        Polyline polyline = mMap.addPolyline(polylineOptions);
        Preconditions.checkNotNull(latLngs, "points must not be null");
        try {
            polyline.delegate.setPoints(latLngs);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        if (!keepPolygon) {
            // Unless keepPolygon is set, the line is removed after 10000 ms.
            new Handler().postDelayed(new PolylineRemover(polyline), 10000);
        }


        try {
            // The polyline click listener is set again on every draw, replacing the previous one.
            mMap.delegate.setOnPolylineClickListener(new OnPolylineClickListenerWrapper(new MapPolylineClickListener(this)));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

    }

    /**
     * Draws a track as a dark grey line, puts an orange marker on its first point and a green one
     * on its last, then centres on the start.
     */
    public final void drawTrack(String trackId) {
        Cursor cursor = this.database.getTrackPoints(trackId);
        // An empty track draws nothing; the cursor is closed before returning.
        if (cursor.getCount() == 0) {
            cursor.close();
            return;
        }

        Cursor c = this.database.db.query(true, "PLACE",
                new String[]{"_id", "track_description"},
                "track_id=?",
                new String[]{trackId}, "track_description",
                null, null, null);

        if (c != null) {
            c.moveToFirst();
        }
        c.moveToLast();
        c.close();

        ArrayList<LatLng> latLngs = new ArrayList<>();


        cursor.moveToFirst();
        // The do/while is entered only after the count check above, so moveToFirst has a row to
        // read.
        do {
            double lat = cursor.getDouble(cursor
                    .getColumnIndexOrThrow("latitude"));
            double lon = cursor.getDouble(cursor
                    .getColumnIndexOrThrow("longitude"));
            LatLng latLng = new LatLng(lat, lon);
            latLngs.add(latLng);
        } while (cursor.moveToNext());

        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.width = 10.0F;
        // Unlike drawPolyline, track lines are not clickable and are not removed after a delay.
        polylineOptions.color = Color.DKGRAY;
        polylineOptions.geodesic = true;
        polylineOptions.zIndex = 0;
        Polyline polyline = mMap.addPolyline(polylineOptions);
        Preconditions.checkNotNull(latLngs, "points must not be null");
        try {
            polyline.delegate.setPoints(latLngs);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        // Hue 30 marks the start and hue 120 the end; a single-point track gets both markers on
        // the same spot.
        cursor.moveToFirst();
        showCursorPoint(cursor, 30);

        cursor.moveToLast();
        showCursorPoint(cursor, 120);
        cursor.close();
        // Each showCursorPoint call moves the camera, so this last move brings the view back to
        // the track's start.
        moveCameraTo(latLngs.get(0));

    }

    /**
     * Reads the cursor's current row, so the caller must position it first; builds a titled marker
     * in the given hue and moves the camera to it.
     */
    public final void showCursorPoint(Cursor cursor, float color) {
        if (cursor.getCount() == 0) {
            return;
        }

        String trackId = cursor.getString(cursor.getColumnIndexOrThrow(
                "track_id"));
        // A track_id of "-1" marks a standalone place rather than a track point.
        boolean isTrackPoint = !trackId.equals("-1");
        double lat = cursor.getDouble(cursor.getColumnIndexOrThrow(
                "latitude"));
        double lon = cursor.getDouble(cursor.getColumnIndexOrThrow(
                "longitude"));
        double alt = cursor.getDouble(cursor.getColumnIndexOrThrow(
                "height"));

        FormattedCoordinate formattedCoordinate = new FormattedCoordinate(
                lat, lon, alt, 0, 0);
        FormattedCoordinate transformedCoordinate = PlaceUtils.transformPoint(
                coordinateSystem,
                true,
                formattedCoordinate);
        double x = PlaceUtils.roundDouble(
                transformedCoordinate.distance,
                decimalDigits);
        double y = PlaceUtils.roundDouble(
                transformedCoordinate.range,
                decimalDigits);
        String time = cursor.getString(cursor.getColumnIndexOrThrow(
                "time"));
        String description = "";
        // Track points take their text from track_description, places from description.
        if (isTrackPoint) {
            description = cursor.getString(cursor.getColumnIndexOrThrow(
                    "track_description"));

        } else {
            description = cursor.getString(cursor.getColumnIndexOrThrow(
                    "description"));

        }
        String title;
        // Track points are titled with track id and order, places with their _id; both titles
        // include the projected x and y.
        if (isTrackPoint) {
            int trackPosition = cursor.getInt(cursor.getColumnIndexOrThrow("track_order"));
            title = String.format(MyApp.instance.getResources().getString(R.string.track_label),
                    trackId, trackPosition, x, y);
        } else {
            int placeID = cursor.getInt(cursor.getColumnIndexOrThrow(
                    "_id"));
            title = String.format(MyApp.instance.getResources().getString(R.string.place_label),
                    placeID, x, y);
        }
        // The snippet shows latitude and longitude rounded to nine places, then the time and the
        // description on separate lines.
        String y1 = String.format(MyApp.instance.getResources().getString(R.string.place_line1),
                PlaceUtils.roundDouble(lat, 9), PlaceUtils.roundDouble(lon, 9));

        String y2 = String.format(MyApp.instance.getResources().getString(R.string.place_line2),
                time);
        String y3 = String.format(MyApp.instance.getResources().getString(R.string.place_line3),
                description);

        LatLng store = new LatLng(lat, lon);

        MarkerOptions options = new MarkerOptions();
        options.position(store);
        options.title = title;
        options.snippet = y1 + "\n" + y2 + "\n" + y3;
        options.icon = BitmapDescriptorFactory.defaultMarker(color);
        mMap.addMarker(options);
        // The camera moves on every marker, so in a batch draw it ends on the last one.
        moveCameraTo(store);

    }


    /**
     * Loads one place and marks it with hue 210 when PlaceUtils reports a manual point, otherwise
     * 330; the cursor is closed afterwards.
     */
    public final void showPlace(int id) {
        Cursor cursor = database.getPlace(id);
        showCursorPoint(cursor, PlaceUtils.isManualPoint(cursor) ? 210 : 330);
        cursor.close();
    }

    /**
     * Walks every place id and calls showPlace, which runs its own query per id; the camera ends
     * on the last place.
     */
    public final void drawAllPlaces() {
        Cursor c = database.getPlaces();

        if (c.getCount() == 0) {
            c.close();
            return;
        }

        c.moveToFirst();
        do {
            int id = c.getInt(c.getColumnIndexOrThrow("_id"));
            showPlace(id);
        } while (c.moveToNext());
        c.close();
    }

    /**
     * Walks every track id and draws each through drawTrack; the camera ends on the start of the
     * last track.
     */
    public final void drawAllTracks() {
        Cursor c = this.database.getTracks();

        if (c.getCount() == 0) {
            c.close();
            return;
        }

        c.moveToFirst();
        do {
            String trackId = c.getString(c.getColumnIndexOrThrow(
                    "track_id"));
            drawTrack(trackId);
        } while (c.moveToNext());
        c.close();
    }

    /**
     * Leaves both measuring modes, restores the ruler and polygon icons and discards the collected
     * points; lines already drawn stay on the map.
     */
    public final void resetOverlays() {
        this.pointsVisible = false;
        this.areaVisible = false;
        this.rulerButton.setImageResource(R.drawable.tailor_brown);
        this.polygonButton.setImageResource(R.drawable.polygon_blue);
        this.polygonPoints.clear();
    }

    /**
     * The null checks let this run before any start; exceptions from either removal are only
     * logged.
     */
    public final void stopLocationUpdates() {
        try {
            if (fusedLocationClient != null && locationCallback != null) {
                fusedLocationClient.removeLocationUpdates(locationCallback);
            }
            if (Build.VERSION.SDK_INT >= 24 && locationManager != null && gnssCallback != null) {
                locationManager.unregisterGnssStatusCallback(gnssCallback);
            }
        } catch (Exception e) {
            // At least we tried
            Log.e("MapsActivity", e.toString());
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses go through the ad helper, and the base back handling is not called here;
        // leaving depends on the helper running backPressCallback.
        InterstitialAdHelper.showAdOrRun(preferences, backPressCallback, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Updates that had been started are started again in onResume.
        resumeUpdates = locationCallback != null;
        // Location stops while paused; the flag recorded just above tells onResume whether to
        // restart it.
        stopLocationUpdates();

        // Unregistering both sensors stops bearing updates while the activity is in the
        // background.
        sensorManager.unregisterListener(this, accelerometer);
        sensorManager.unregisterListener(this, magnetometer);

    }

    @Override
    public void onResume() {
        super.onResume();

        // SENSOR_DELAY_GAME gives a faster rate than the normal UI delay, so the bearing stays
        // smooth.
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_GAME);
        // On the first resume after onCreate the flag is still false, so updates started in
        // onCreate are not started a second time.
        if (resumeUpdates) {
            startLocationUpdates();
        }
    }
}
