/*
 * Robolectric tests of the GPS screen under UTM zone 32N. Fixes and satellite status are pushed
 * through the shadow location manager, and the test reads the screen's text views, dialogs and
 * database. setUp selects EPSG 32632 and turns off TransformationParams.averaging. start grants
 * permissions when asked and builds the activity, while fix, click and confirm each idle the main
 * looper so the screen has handled the event before the next assertion. The tests cover single
 * fixes, averaging, saving a place, recording a track and the permission prompt.
 */
package com.gardenia.place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import geo.transform.Transformation;
import geo.transform.TransformationParams;

/**
 * GPS mode on WGS 84 / UTM zone 32N (EPSG:32632). Expected grid metres come from the Krüger series
 * (and, on the central meridian, from 0.9996 times the integrated meridian arc).
 */
@RunWith(RobolectricTestRunner.class)
public class GPSActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can pause, resume or destroy the screen and then start a new one within the
     * same test.
     */
    private ActivityController<GPSActivity> screen;
    private GPSActivity activity;
    /**
     * Millisecond clock for fixes, starting at 0 in each test instance: the first fix is stamped 5
     * s and the second 10 s, in elapsed-realtime nanoseconds.
     */
    private long time;

    @Before
    public void setUp() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("TRANSFORMATION_ID", 32632).commit();
        Transformation.loadAll();
        // A static field keeps its value across tests in the same JVM, so it is reset here before
        // every test.
        TransformationParams.averaging = false;
    }

    private void start(boolean granted) {
        if (granted) {
            // With false nothing is granted here, so the caller grants only the permissions it
            // needs, or none.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        // setup() runs create, start and resume, so the screen has requested updates before the
        // first fix.
        screen = Robolectric.buildActivity(GPSActivity.class).setup();
        activity = screen.get();
    }

    private void fix(double latitude, double longitude, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        location.setElapsedRealtimeNanos((time += 5000) * 1000000L); // past the 2 s update interval
        // The shadow hands the location to the listeners registered with the location manager.
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the latest dialog's text fields, in order, and presses its positive button. */
    private void confirm(String... inputs) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout fields = (LinearLayout) shadowOf(dialog).getView();
        // i walks the dialog's children and k the inputs. Children that are not EditText are
        // skipped, and fields beyond the last input keep their text.
        for (int i = 0, k = 0; i < fields.getChildCount() && k < inputs.length; i++) {
            if (fields.getChildAt(i) instanceof EditText) ((EditText) fields.getChildAt(i)).setText(inputs[k++]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachFixIsShownInDegreesAndGridMetres() {
        start(true);
        fix(48.0, 9.0, 5f);
        // 9°E is the central meridian of UTM zone 32, so the easting is exactly the 500000 m false
        // easting.
        assertEquals("EPSG: 32632 - WGS 84 / UTM zone 32N", text(R.id.textViewTransformation));
        assertEquals("500000.0 m", text(R.id.textViewGridX));
        assertEquals("5316300.22 m", text(R.id.textViewGridY));
        // One degree east at 48°N moves the easting by 574595.11 - 500000 = 74595.11 m. The
        // northing rises only slightly, from 5316300.22 to 5316784.01.
        fix(48.0, 10.0, 5f);
        assertEquals("48.0°", text(R.id.textViewLatitude));
        assertEquals("10.0°", text(R.id.textViewLongitude));
        assertEquals("574595.11 m", text(R.id.textViewGridX));
        assertEquals("5316784.01 m", text(R.id.textViewGridY));
    }

    @Test
    public void averagingShowsTheMeanUntouchedBySatelliteCounts() {
        start(true);
        // Averaging is switched on by the card before the first fix arrives.
        click(R.id.card_average);
        fix(10.0, 9.0, 4f);
        // Three GPS satellites all flagged as used in the fix, so the line reads 3 of 3.
        GnssStatus.Builder satellites = new GnssStatus.Builder();
        for (int svid = 1; svid <= 3; svid++) {
            satellites.addSatellite(GnssStatus.CONSTELLATION_GPS, svid, 40f, 45f, 90f, true, true, true, false, 0f, false, 0f);
        }
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).simulateGnssStatus(satellites.build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Satellites: 3 of 3", text(R.id.textViewSatellites));
        fix(10.2, 9.0, 6f);
        // Mean of the two fixes: (10.0 + 10.2) / 2 = 10.1°, and accuracy (4 + 6) / 2 = 5.0 m. The
        // satellite update in between does not count as a fix.
        assertEquals("10.1°", text(R.id.textViewLatitude));
        assertEquals("5.0 m", text(R.id.textViewAccuracy));
        assertEquals("Average of 2 fixes", text(R.id.averagePoints));

        // leaving without Back ends averaging too, so the next screen shows each fix as it comes
        screen.pause().stop().destroy();
        start(true);
        fix(10.0, 9.0, 4f);
        fix(10.2, 9.0, 6f);
        // Without averaging, the latest fix, 10.2°, is shown as it came.
        assertEquals("10.2°", text(R.id.textViewLatitude));
    }

    @Test
    public void approximateLocationAloneGivesFixesAndAReturnToTheScreenKeepsThemComing() {
        // Only coarse is granted, and start(false) adds nothing, so the screen runs on approximate
        // location alone.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        start(false);
        fix(48.0, 9.0, 5f);
        assertEquals("500000.0 m", text(R.id.textViewGridX));
        // After pause and resume the screen must receive updates again, as the second fix's
        // easting at 10°E shows.
        screen.pause().resume();
        fix(48.0, 10.0, 5f);
        assertEquals("574595.11 m", text(R.id.textViewGridX));
    }

    @Test
    public void savingStoresOnePlaceWithTheTypedDescription() {
        start(true);
        fix(48.0, 9.0, 5f);
        // Saving opens a dialog whose first text field takes the description.
        click(R.id.card_save_place);
        confirm("Old oak");
        // Reads through the activity's own database object, so the check sees exactly what the
        // screen saved.
        Cursor places = activity.database.getPlaces();
        assertEquals(1, places.getCount());
        places.moveToFirst();
        assertEquals("Old oak", places.getString(places.getColumnIndexOrThrow("description")));
        assertEquals(48.0, places.getDouble(places.getColumnIndexOrThrow("latitude")), 1e-9);
    }

    @Test
    public void trackStoresEveryFixWithItsOrder() {
        start(true);
        click(R.id.card_start_tracking);
        // The track id and track description are typed into the start dialog, in that order.
        confirm("T7", "Ridge walk");
        fix(48.0, 9.0, 5f);
        fix(48.1, 9.0, 5f);
        fix(48.2, 9.0, 5f);
        // The second click stops recording, so the fix after it is not stored: 3 points, not 4.
        click(R.id.card_start_tracking);
        fix(48.3, 9.0, 5f);
        Cursor points = activity.database.getTrackPoints("T7");
        assertEquals(3, points.getCount());
        // order starts at 1 and must match track_order row by row, in the order getTrackPoints
        // returns the rows.
        for (int order = 1; points.moveToNext(); order++) {
            assertEquals(order, points.getInt(points.getColumnIndexOrThrow("track_order")));
            assertEquals("Ridge walk", points.getString(points.getColumnIndexOrThrow("track_description")));
        }
    }

    @Test
    public void promptDenialClosesTheScreenAndApproximateLocationThereStartsUpdates() {
        String[] asked = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        start(false);
        // Calls the callback directly, as if the prompt returned with both permissions denied.
        activity.onRequestPermissionsResult(1000, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // A second screen in the same test. Coarse is granted before the callback reports it, so
        // the screen stays open and fixes arrive.
        start(false);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        activity.onRequestPermissionsResult(1000, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertFalse(activity.isFinishing());
        fix(48.0, 9.0, 5f);
        assertEquals("500000.0 m", text(R.id.textViewGridX));
    }
}
