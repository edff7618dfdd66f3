/*
 * Robolectric tests of the map screen under EPSG 27700. The tests drive its renderer view with
 * touch events, GPS fixes and card clicks, and read the view's markers, lines, areas, camera and
 * map type directly. setUp stores the transformation id and HIDE_HELP_KEY, grants both location
 * permissions, and adds three places and a three-point track "7" to the database; open starts the
 * screen with a MAP_FILL_TYPE extra. Expected grid labels, area and perimeter are recomputed in
 * the test with PlaceUtils.transformPoint.
 */
package com.gardenia.place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PointF;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SearchView;

import androidx.preference.PreferenceManager;

import com.google.android.gms.maps.MapRendererView;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.place.ui.db.PlaceDatabase;
import app.place.util.PlaceUtils;
import geo.transform.FormattedCoordinate;
import geo.transform.Transformation;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {
    private static final int BRITISH_NATIONAL_GRID = 27700;
    /**
     * The second corner is 0.003° north of the first and the third 0.005° east of it, so the three
     * points form a small triangle. They serve both as stored places and as tap targets in area
     * mode.
     */
    private static final double[][] PLACES = {{51.500, -0.120}, {51.503, -0.120}, {51.500, -0.115}};

    private Context app;
    private PlaceDatabase db;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Transformation.loadAll();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("TRANSFORMATION_ID", BRITISH_NATIONAL_GRID).putBoolean("HIDE_HELP_KEY", true).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        db = new PlaceDatabase(app);
        db.open();
        // Each place has height 10, description "place", track id "-1" and order -1.
        for (double[] p : PLACES) {
            db.addPlace(p[0], p[1], 10, 4, 0, 7, "2024-01-01 10:00:00", "place", "", "-1", -1, "");
        }
        // Track "7" with orders 1 to 3 at latitudes 51.511, 51.512 and 51.513, all at longitude
        // -0.13, with track description "walk".
        for (int n = 1; n <= 3; n++) {
            db.addPlace(51.51 + n * 0.001, -0.13, 10, 4, 0, 7, "2024-01-01 11:00:00", "", "", "7", n, "walk");
        }
    }

    /**
     * The intent carries the fill type as the MAP_FILL_TYPE extra, and setup() runs create, start
     * and resume.
     */
    private static MapsActivity open(int fillType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapsActivity.class).putExtra("MAP_FILL_TYPE", fillType);
        return Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
    }

    private static MapRendererView renderer(MapsActivity activity) {
        // The map fragment's view is cast to the renderer, so the tests can read what the screen
        // drew.
        return (MapRendererView) activity.getSupportFragmentManager().findFragmentById(R.id.map).getView();
    }

    /** Presses the renderer at the point for holdMs, then lets the gesture settle. */
    private static void press(MapRendererView map, PointF at, long holdMs) {
        // Down and up share the same down time, so they form one gesture. idleFor advances the
        // main-looper clock by holdMs between them, and the following 500 ms lets the gesture's
        // callbacks run.
        long down = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        map.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at.x, at.y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * The tests use distance as x and range as y of the grid point.
     */
    private FormattedCoordinate grid(double latitude, double longitude) {
        return PlaceUtils.transformPoint(Transformation.findByEpsg(BRITISH_NATIONAL_GRID), true,
                new FormattedCoordinate(latitude, longitude, 0, 0, 0));
    }

    /** A GPS fix at 51.52, -0.1 with the given altitude, delivered to the running screen. */
    private void simulateFix(double altitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.52);
        fix.setLongitude(-0.1);
        fix.setAltitude(altitude);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The looper is idled after the shadow delivers the fix, so the screen's listener has
        // handled it before any assertion.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsPlacesAndTracksAndFollowsThePosition() {
        // Five markers: the three places plus the track's start and end markers.
        MapRendererView map = renderer(open(0));
        // three places, the track's start and end markers, the track line through its three points
        assertEquals(5, map.markers.size());
        assertEquals(1, map.lines.size());
        assertEquals(3, map.lines.get(0).points.size());

        simulateFix(128.5);

        // The fix adds a sixth marker whose snippet ends with the you_are_here text, and the
        // camera moves to the fix's latitude.
        assertEquals(6, map.markers.size());
        assertTrue(map.markers.get(5).options.snippet.endsWith(app.getString(R.string.you_are_here)));
        assertEquals(51.52, map.camera.target.latitude, 1e-9);
    }

    @Test
    public void savingTheCurrentPositionStoresTheFixsOwnAltitude() {
        MapsActivity activity = open(0);
        simulateFix(128.5);
        // The card opens a confirmation dialog, and its positive button saves the current
        // position.
        activity.findViewById(R.id.card_waypont).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the newest PLACE row straight from SQLite.
        Cursor saved = db.db.rawQuery("SELECT height FROM PLACE ORDER BY _id DESC LIMIT 1", null);
        saved.moveToFirst();
        // Exact match: the stored height is the fix's altitude, 128.5.
        assertEquals(128.5, saved.getDouble(0), 0);
    }

    @Test
    public void approximateLocationAloneAndAReturnToTheMapKeepThePositionComing() {
        // Fine location is denied, while coarse stays granted from setUp.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<MapsActivity> screen = Robolectric.buildActivity(MapsActivity.class,
                new Intent(app, MapsActivity.class).putExtra("MAP_FILL_TYPE", 0)).setup();
        simulateFix(128.5);
        // lastHeight follows the latest fix: 128.5 at first, then 140 after pause and resume.
        assertEquals(128.5, screen.get().lastHeight, 0);
        screen.pause().resume();
        simulateFix(140);
        assertEquals(140, screen.get().lastHeight, 0);

        // A prompt result that grants only coarse location must leave the screen open.
        screen.get().onRequestPermissionsResult(1000,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertFalse(screen.get().isFinishing());
    }

    @Test
    public void longPressDropsAGridLabelledMarkerThatSavesAPlace() {
        MapsActivity activity = open(3);
        MapRendererView map = renderer(activity);
        // 40 px right of and 30 px above the centre, so the pressed point differs from the camera
        // target.
        PointF at = new PointF(map.getWidth() / 2f + 40, map.getHeight() / 2f - 30);
        // fromScreen gives the position under that pixel; the long press must store exactly this
        // position.
        LatLng pressed = map.fromScreen(at.x, at.y);

        // A 1000 ms hold makes the press a long press; the area test uses 50 ms taps instead.
        press(map, at, 1000);

        FormattedCoordinate expected = grid(pressed.latitude, pressed.longitude);
        String title = String.format(app.getString(R.string.place_label2),
                PlaceUtils.roundDouble(expected.distance, 2), PlaceUtils.roundDouble(expected.range, 2));
        // The newest marker's title is the place_label2 text with both grid values rounded to two
        // decimals.
        assertEquals(title, map.markers.get(map.markers.size() - 1).options.title);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Cursor saved = db.db.rawQuery("SELECT latitude, longitude, description, accuracy FROM PLACE ORDER BY _id DESC LIMIT 1", null);
        saved.moveToFirst();
        assertEquals(pressed.latitude, saved.getDouble(0), 1e-12);
        assertEquals(pressed.longitude, saved.getDouble(1), 1e-12);
        // The manual place is stored with this description and an accuracy of -1.
        assertEquals("My place (manual)", saved.getString(2));
        assertEquals(-1, saved.getDouble(3), 0);
    }

    @Test
    public void threeTappedMarkersInAreaModeReportTheTrianglesAreaAndPerimeter() {
        MapsActivity activity = open(3);
        MapRendererView map = renderer(activity);
        // The first click starts area mode, each 50 ms press taps one place, and the second click
        // ends the mode and shows the result toast.
        activity.findViewById(R.id.card_area).performClick();
        for (double[] p : PLACES) {
            // toScreen maps each place to its pixel, so the tap lands on that place's marker.
            press(map, map.toScreen(new LatLng(p[0], p[1])), 50);
        }
        activity.findViewById(R.id.card_area).performClick();

        // shoelace and side lengths over the grid coordinates, worked by hand
        FormattedCoordinate a = grid(PLACES[0][0], PLACES[0][1]), b = grid(PLACES[1][0], PLACES[1][1]),
                c = grid(PLACES[2][0], PLACES[2][1]);
        // Half the absolute cross product of the edge vectors AB and AC, the shoelace formula for
        // three points.
        double area = Math.abs((b.distance - a.distance) * (c.range - a.range) - (c.distance - a.distance) * (b.range - a.range)) / 2;
        double perimeter = Math.hypot(b.distance - a.distance, b.range - a.range)
                + Math.hypot(c.distance - b.distance, c.range - b.range) + Math.hypot(a.distance - c.distance, a.range - c.range);
        assertEquals(String.format(app.getString(R.string.area_perimeter),
                Double.toString(PlaceUtils.roundDouble(area, 2)), Double.toString(PlaceUtils.roundDouble(perimeter, 2))),
                ShadowToast.getTextOfLatestToast());
        // One drawn area with the three tapped corners.
        assertEquals(1, map.areas.size());
        assertEquals(3, map.areas.get(0).points.size());
    }

    @Test
    public void mapTypeStartsFromTheStoredSettingAndTheToggleCyclesIt() {
        // The stored MAP_TYPE setting is read at start, and the map-type card then changes the
        // renderer's value from 2 to 4.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("MAP_TYPE", "Satellite").commit();
        MapsActivity activity = open(3);
        MapRendererView map = renderer(activity);
        assertEquals(2, map.mapType);
        activity.findViewById(R.id.card_map_type).performClick();
        assertEquals(4, map.mapType);
    }

    /** A geocoder that finds nothing. */
    @Implements(Geocoder.class)
    public static class EmptyGeocoder {
        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            return new ArrayList<>();
        }
    }

    @Test
    @Config(shadows = EmptyGeocoder.class)
    public void searchWithoutGeocoderResultShowsTheSearchError() {
        MapsActivity activity = open(3);
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("Atlantis", true);
        assertEquals(app.getString(R.string.search_error), ShadowToast.getTextOfLatestToast());
    }
}
