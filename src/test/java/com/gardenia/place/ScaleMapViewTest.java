/*
 * Robolectric tests of the custom map screen, which draws a stored image, pins stored places on it
 * and reports tapped points. openWithPlaceAt writes a blank PNG, stores the map and its corner
 * grid values in the default preferences, inserts one place converted from grid to lat/lon, starts
 * ScaleMapViewActivity and pumps draws until the PinView is ready. The tests then read pin pixel
 * positions, the toast after a tap, and the current position after simulated GPS fixes.
 */
package com.gardenia.place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import app.place.ui.db.PlaceDatabase;
import app.place.util.PlaceUtils;
import com.gardenia.place.mapimage.PinView;
import geo.transform.FormattedCoordinate;
import geo.transform.Transformation;

@RunWith(RobolectricTestRunner.class)
public class ScaleMapViewTest {

    Transformation utm;
    ActivityController<ScaleMapViewActivity> screen;

    /**
     * Opens the custom map on a 200 x 100 px image covering 2000 x 1000 m of UTM zone 32N (10 m a
     * pixel) with a place stored at the grid point, once the view has drawn its image.
     */
    PinView openWithPlaceAt(double easting, double northing) throws Exception {
        Transformation.loadAll();
        utm = Transformation.findByEpsg(32632);
        File image = new File(MyApp.instance.getCacheDir(), "map.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Corners run from 500000 to 502000 east and from 5200000 to 5201000 north, so each of the
        // 200 and 100 pixels spans 10 m.
        PreferenceManager.getDefaultSharedPreferences(MyApp.instance).edit()
                .putInt("TRANSFORMATION_ID", 32632).putBoolean("CUSTOM_MAP_IN_USE", true)
                .putString("MAP_IMAGE_PATH", Uri.fromFile(image).toString())
                .putFloat("BLX", 500000).putFloat("BLY", 5200000).putFloat("TRX", 502000).putFloat("TRY", 5201000).commit();
        PlaceDatabase db = new PlaceDatabase(MyApp.instance);
        db.open();
        // The false flag converts grid to lat/lon, the form in which the database stores places.
        FormattedCoordinate place = PlaceUtils.transformPoint(utm, false, new FormattedCoordinate(0, 0, 0, easting, northing));
        db.addPlace(place.latitude, place.longitude, 0, 5, 0, 7, "t", "p", "", "-1", -1, "");

        screen = Robolectric.buildActivity(ScaleMapViewActivity.class).setup();
        PinView view = screen.get().mapView;
        // the view loads its image in the background and is ready once drawn with it
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        // Up to 200 rounds of 10 ms, each idling the main looper so the background load can
        // deliver, then drawing.
        for (int i = 0; i < 200 && !view.isReady(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            view.draw(canvas);
        }
        assertTrue(view.isReady());
        return view;
    }

    @Test
    public void customMapPinsAStoredPlaceAndATapShowsItsCoordinates() throws Exception {
        PinView view = openWithPlaceAt(501000, 5200500);
        view.refreshPins();
        // x is (501000 - 500000) / 10 = 100; y counts down from the top edge, (5201000 - 5200500)
        // / 10 = 50.
        assertEquals(100, view.pins.get(0).point.x, 0.01);
        assertEquals(50, view.pins.get(0).point.y, 0.01);

        // a tap at source pixel (50, 20) is grid (500500, 5200800)
        PointF tap = view.sourceToViewCoord(50, 20);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a tap; idling a second lets any
        // delayed tap handling and the toast run.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, tap.x, tap.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, tap.x, tap.y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        FormattedCoordinate wgs = PlaceUtils.transformPoint(utm, false, new FormattedCoordinate(0, 0, 0, 500500, 5200800));
        // The toast gives lat/lon and then the grid point printed as doubles.
        assertEquals("Lat: " + wgs.formatLatitude() + ", Lon: " + wgs.formatLongitude() + "\nE: 500500.0, N: 5200800.0",
                ShadowToast.getTextOfLatestToast());
    }

    /** The latitude of the current position that the map holds after a GPS fix at this one. */
    double currentLatitudeAfterFixAt(PinView view, double latitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(9);
        fix.setTime(System.currentTimeMillis());
        // The shadow LocationManager hands this fix to registered listeners; the map keeps the
        // current position as the last entry of places.
        shadowOf((LocationManager) MyApp.instance.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        return view.places.get(view.places.size() - 1).latitude;
    }

    @Test
    public void approximateLocationGrantedAtThePromptAndAReturnToTheMapKeepThePositionComing() throws Exception {
        PinView view = openWithPlaceAt(501000, 5200500);
        shadowOf(MyApp.instance).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Request code 1000 with fine denied and coarse granted checks that approximate location
        // alone starts updates.
        screen.get().onRequestPermissionsResult(1000,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals(47.0, currentLatitudeAfterFixAt(view, 47.0), 1e-9);
        // Pausing and resuming must register for updates again, or the 47.5 fix would not arrive.
        screen.pause().resume();
        assertEquals(47.5, currentLatitudeAfterFixAt(view, 47.5), 1e-9);
    }

    @Test
    public void aPlaceBeyondTheImageOnOneAxisOnlyIsNotShown() throws Exception {
        PinView view = openWithPlaceAt(501000, 5201500);
        view.refreshPins();
        assertEquals(100, view.pins.get(0).point.x, 0.01);
        // (5201000 - 5201500) / 10 = -50 puts the pin above the image while x = 100 lies inside;
        // one axis out is enough to hide it.
        assertEquals(-50, view.pins.get(0).point.y, 0.01);
        assertFalse(view.pins.get(0).visible);
    }
}
