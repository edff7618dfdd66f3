/*
 * Checks the launch path and the dashboard under Robolectric. The splash hands over to the
 * dashboard, and each card starts its own screen. Stored preferences decide the subtitle, the EPSG
 * line, the donor badge, the map screen and the exported rows. Preferences go through the shared
 * prefs field and are committed before the activity is built, because the dashboard reads them
 * during setup. Started activities are popped one by one from the shadow's queue, so each
 * assertion sees the intent its own click produced.
 */
package com.gardenia.place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import app.place.ui.db.PlaceDatabase;
import app.place.util.PlaceUtils;
import geo.transform.FormattedCoordinate;
import geo.transform.Transformation;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApp.instance);

    @Test
    public void splashOpensTheDashboard() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash starts the dashboard and finishes itself.
        assertEquals(DashboardActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutTransformationShowsWorldAndEveryCardOpensItsScreen() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // This test stores no transformation, so the subtitle shows the world default.
        assertEquals(Transformation.WORLD.getDisplayName(), dashboard.subTitleText.getText().toString());
        assertEquals("Version 1.56", dashboard.versionText.getText().toString());
        int[] cards = {R.id.my_transformation, R.id.gps_mode, R.id.my_places, R.id.my_tracks, R.id.map_view,
                R.id.navigate, R.id.compass, R.id.point_converter, R.id.help_about, R.id.donate, R.id.settings};
        Class<?>[] screens = {TabbedTransformationActivity.class, GPSActivity.class, PlaceListActivity.class,
                TrackListActivity.class, MapsActivity.class, NavigateAllPointListActivity.class, CompassActivity.class,
                TabbedConverterActivity.class, TabbedHelpCreditActivity.class, DonateActivity.class, TabbedSettingsActivity.class};
        // Cards and screens are paired by index, and each click is checked against the single
        // intent it starts before the next click.
        for (int i = 0; i < cards.length; i++) {
            dashboard.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
        dashboard.findViewById(R.id.export).performClick();
        // Export asks for a file to create instead of opening a screen.
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, shadowOf(dashboard).getNextStartedActivity().getAction());
    }

    @Test
    public void storedChoicesShowTheTransformationTheDonorBadgeAndTheCustomMap() throws Exception {
        Transformation.loadAll();
        // A real temporary file gives the stored map path something to point at.
        File image = File.createTempFile("map", ".png");
        // Stores a custom copy under key -27700, listed in CUSTOM_TR_KEYS, with its false easting
        // raised from 400000 to 500000. CUSTOM_MAP_IN_USE together with the image path sends the
        // map card to ScaleMapViewActivity instead of MapsActivity.
        prefs.edit().putInt("TRANSFORMATION_ID", 27700).putBoolean("item.donate.small", true)
                .putBoolean("CUSTOM_MAP_IN_USE", true).putString("MAP_IMAGE_PATH", Uri.fromFile(image).toString())
                .putStringSet("CUSTOM_TR_KEYS", Collections.singleton("-27700"))
                .putString("-27700", Transformation.findByEpsg(27700).definition.replace("+x_0=400000", "+x_0=500000")).commit();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        assertEquals("United Kingdom - OSGB 1936 / British National Grid", dashboard.subTitleText.getText().toString());
        assertEquals("EPSG: 27700", dashboard.epsgCodeText.getText().toString());
        assertEquals(android.view.View.VISIBLE, dashboard.donnerIcon.getVisibility());
        dashboard.findViewById(R.id.map_view).performClick();
        assertEquals(ScaleMapViewActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        // the custom copy stored in preferences is loaded again, with its own false easting
        FormattedCoordinate point = new FormattedCoordinate(52, -1, 0, 0, 0);
        // At the same point the two grids differ only by false easting, so the distances differ by
        // 500000 − 400000 = 100000 metres.
        assertEquals(100000, PlaceUtils.transformPoint(Transformation.findByEpsg(-27700), true, point).distance
                - PlaceUtils.transformPoint(Transformation.findByEpsg(27700), true, point).distance, 1e-6);
    }

    @Test
    public void exportCardWritesEveryStoredRowToThePickedFile() throws Exception {
        Transformation.loadAll();
        prefs.edit().putInt("TRANSFORMATION_ID", 27700).commit();
        PlaceDatabase db = new PlaceDatabase(MyApp.instance);
        db.open();
        // Adds three rows at latitudes 51, 52 and 53, longitude −1 and height 10.
        for (int i = 0; i < 3; i++) db.addPlace(51 + i, -1, 10, 5, 0, 7, "t", "p" + i, "", "-1", -1, "");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.export).performClick();
        Intent pick = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        File out = File.createTempFile("export", ".csv");
        shadowOf(dashboard).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(out)));
        List<String> lines = Files.readAllLines(out.toPath());
        // Three rows give four lines, and the last is the row at latitude 53, whose easting
        // rounded to two decimals must appear in it.
        assertEquals(4, lines.size());
        FormattedCoordinate grid = PlaceUtils.transformPoint(Transformation.findByEpsg(27700), true, new FormattedCoordinate(53, -1, 10, 0, 0));
        assertTrue(lines.get(3), lines.get(3).contains(String.valueOf(PlaceUtils.roundDouble(grid.distance, 2))));
    }
}
