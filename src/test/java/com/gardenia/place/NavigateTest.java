/*
 * Robolectric tests of the navigation screens under UTM zone 32N: the list of saved points,
 * navigation to one point, and the compass. setUp selects EPSG 32632, grants both location
 * permissions and opens the place database; place adds a point and returns its id. Tests open
 * NavigateActivity in one of two ways: from the intent the list started after a row click or a
 * dialog, or directly with latitude, longitude or _id extras. They then feed GPS fixes or sensor
 * events and read text views and alert messages.
 */
package com.gardenia.place;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.location.LocationManager.GPS_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

import app.place.ui.db.PlaceDatabase;
import geo.transform.Transformation;

/**
 * Navigation in WGS 84 / UTM zone 32N (EPSG 32632). Expected grid values come from the Krüger
 * series (Karney 2011) worked out independently: 45°N 9°E is E 500000.00, N 4982950.40.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigateTest {
    private Application app;
    private PlaceDatabase db;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("TRANSFORMATION_ID", 32632).commit();
        Transformation.loadAll();
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        db = new PlaceDatabase(app);
        db.open();
    }

    /**
     * Every place has height 0, description "Place", track id "-1" and order -1. The step test
     * relies on the returned ids counting 1, 2, 3, 4.
     */
    private long place(double latitude, double longitude) {
        return db.addPlace(latitude, longitude, 0, 5, 0, 7, "2024-01-01 10:00:00", "Place", "", "-1", -1, "");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the message of the latest alert dialog, which the click is expected to have opened.
     */
    private String clickAndGetMessage(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Clicks the card, writes into the dialog's fourth and sixth children, which the test treats
     * as the two input fields, and confirms.
     */
    private void typeIntoDialog(NavigateAllPointListActivity list, int card, String first, String second) {
        list.findViewById(card).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout form = (LinearLayout) shadowOf(dialog).getView();
        ((EditText) form.getChildAt(3)).setText(first);
        ((EditText) form.getChildAt(5)).setText(second);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listedPlaceShowsItsGridPositionThenDistanceAndBearingFromAFix() {
        place(45, 9);
        NavigateAllPointListActivity list = Robolectric.buildActivity(NavigateAllPointListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.ListViewAllPoints);
        // The row click starts NavigateActivity. Its intent is taken from the shadow and used to
        // build that screen.
        rows.performItemClick(null, 0, rows.getItemIdAtPosition(0));
        NavigateActivity nav = Robolectric.buildActivity(NavigateActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        // 45°N 9°E lies on the central meridian of zone 32, so the easting is 500000.0.
        assertEquals("500000.0 m", text(nav, R.id.txtDesX));
        assertEquals("4982950.4 m", text(nav, R.id.txtDesY));

        // 100 m grid-west of the place: E 499900.00, N 4982950.40 (inverse Krüger series)
        Location fix = new Location(GPS_PROVIDER);
        fix.setLatitude(44.999999992952);
        fix.setLongitude(8.998731210760);
        fix.setTime(System.currentTimeMillis());
        // The fix lies 100 m grid-west of the place, so the distance reads 100.0 m and the bearing
        // from the fix to the place points due east, 90.0°.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("100.0 m", text(nav, R.id.txtDistance));
        assertEquals("90.0°", text(nav, R.id.txtAbsBearing));
    }

    /**
     * Fix on the 9°E meridian; idling lets the screen handle it before its latitude text is read.
     */
    private void fixAt(double latitude) {
        Location fix = new Location(GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(9);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void approximateLocationGrantedAtThePromptAndAReturnToTheScreenKeepFixesComing() {
        // Both permissions are denied at first, so the screen cannot get fixes until the prompt
        // result arrives.
        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        ActivityController<NavigateActivity> screen = Robolectric.buildActivity(NavigateActivity.class,
                new Intent(app, NavigateActivity.class).putExtra("latitude", 45.0).putExtra("longitude", 9.0)).setup();
        // Coarse is granted before the callback reports it, matching what the prompt would leave
        // behind.
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION);
        screen.get().onRequestPermissionsResult(1000, new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        fixAt(45.5);
        assertEquals("45.5°", text(screen.get(), R.id.txtLatitude));
        // After pause and resume, updates must resume, as the new latitude 45.25 shows.
        screen.pause().resume();
        fixAt(45.25);
        assertEquals("45.25°", text(screen.get(), R.id.txtLatitude));
    }

    @Test
    public void nextPreviousAndOriginalStepThroughIdsSkippingGapsAndStopAtTheEnds() {
        // Ids 1 to 4 are spaced 0.001° apart in longitude; deleting id 3 leaves a gap.
        for (int i = 0; i < 4; i++) place(45, 9 + i * 0.001);
        db.db.delete("PLACE", "_id=?", new String[]{"3"});
        NavigateActivity nav = Robolectric.buildActivity(NavigateActivity.class,
                new Intent(app, NavigateActivity.class).putExtra("_id", 2)).setup().get();

        // From id 2, next skips the missing 3 and lands on 4. At 4, next only shows the last-point
        // message and keeps 4; original returns to 2; previous goes to 1 and then stays there.
        assertEquals("Next point", clickAndGetMessage(nav, R.id.card_next));
        assertEquals(4, nav.placeId);
        assertEquals("Place 4", text(nav, R.id.txtToPlace));
        assertEquals("This is the last point", clickAndGetMessage(nav, R.id.card_next));
        assertEquals(4, nav.placeId);
        assertEquals("Back to the original point", clickAndGetMessage(nav, R.id.card_original));
        assertEquals(2, nav.placeId);
        assertEquals("Previous point", clickAndGetMessage(nav, R.id.card_previous));
        assertEquals(1, nav.placeId);
        assertEquals("This is the first point", clickAndGetMessage(nav, R.id.card_previous));
        assertEquals(1, nav.placeId);
    }

    @Test
    public void typedLatLonOutOfRangeShowsTheCheckMessageAndSavesNothing() {
        NavigateAllPointListActivity list = Robolectric.buildActivity(NavigateAllPointListActivity.class).setup().get();
        // Latitude 95 is beyond 90, so the check message appears, no point is saved and no screen
        // is started.
        typeIntoDialog(list, R.id.card_custom_point_latlon, "95", "9");

        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.check_lat_lon), shadowOf(message).getMessage().toString());
        assertEquals(0, db.getAllPoints().getCount());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void typedGridXyIsSavedAndOpensNavigationToItsLatitudeLongitude() {
        NavigateAllPointListActivity list = Robolectric.buildActivity(NavigateAllPointListActivity.class).setup().get();
        // These are the grid values of 45°N 9°E, so the inverse transform should return latitude
        // 45 and longitude 9 within 1e-7.
        typeIntoDialog(list, R.id.card_custom_point_xy, "500000", "4982950.4");

        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(45.0, started.getDoubleExtra("latitude", 0), 1e-7);
        assertEquals(9.0, started.getDoubleExtra("longitude", 0), 1e-7);
        Cursor saved = db.getAllPoints();
        saved.moveToFirst();
        assertEquals(1, saved.getCount());
        assertEquals(45.0, saved.getDouble(saved.getColumnIndexOrThrow("latitude")), 1e-7);

        NavigateActivity nav = Robolectric.buildActivity(NavigateActivity.class, started).setup().get();
        assertEquals("500000.0 m", text(nav, R.id.txtDesX));
        // For this screen, opened from typed grid values, button_grid is expected to be gone.
        assertEquals(View.GONE, nav.findViewById(R.id.button_grid).getVisibility());
    }

    @Test
    public void compassShowsTheHeadingFromAccelerometerAndMagnetometer() {
        // The compass feature and both sensors are registered before the activity is built, so
        // they exist when it starts listening.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, true);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(magnetometer);
        CompassActivity compass = Robolectric.buildActivity(CompassActivity.class).setup().get();

        // Lying flat with magnetic north along the device's -x axis, so its top (+y) faces east.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, 0f, 9.81f}).build());
        // With gravity on +z the device lies flat, so only the horizontal field part (-30, 0) sets
        // the direction. North lies along -x, which puts the device's top, +y, 90° clockwise from
        // north.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(magnetometer, new float[]{-30f, 0f, -40f}).build());

        assertEquals("Heading: 90.0°", text(compass, R.id.tvHeading));
    }
}
