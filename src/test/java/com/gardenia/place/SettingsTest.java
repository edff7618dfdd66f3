/*
 * Robolectric tests of the two-page settings screen: widgets set on the basic and advanced pages
 * are written to the default preferences when the activity is torn down and shown again on
 * reopening. They also cover filling map corners from a picked image's file name, empty number
 * fields, and the delete buttons, which change nothing until their dialog is confirmed. page()
 * switches the ViewPager2 and finds the fragment it created; confirm() clicks one dialog button
 * and idles.
 */
package com.gardenia.place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import app.place.ui.AdvancedSettingsFragment;
import app.place.ui.BasicSettingsFragment;
import app.place.ui.MapType;
import app.place.ui.db.PlaceDatabase;
import geo.transform.Transformation;
import geo.transform.TransformationParser;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = PreferenceManager.getDefaultSharedPreferences(MyApp.instance);
    }

    static <T extends Fragment> T page(ActivityController<TabbedSettingsActivity> c, int position) {
        ((ViewPager2) c.get().findViewById(R.id.view_pager_settings)).setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        // ViewPager2's fragment adapter tags each page "f" plus its position.
        return (T) c.get().getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    @Test
    public void basicAndAdvancedSettingsAreStoredOnLeavingAndShownOnReopening() {
        ActivityController<TabbedSettingsActivity> c = Robolectric.buildActivity(TabbedSettingsActivity.class).setup();
        BasicSettingsFragment basic = page(c, 0);
        // The spinner lists MapType values in ordinal order; the stored text is "Hybrid".
        basic.mapTypeSpinner.setSelection(MapType.HYBRID.ordinal());
        // The semicolon choice stores CSV_SEPARATOR as false.
        basic.semicolonButton.setChecked(true);
        basic.longDescSwitch.setChecked(true);
        basic.hideHelpSwitch.setChecked(true);
        basic.keepPolygonSwitch.setChecked(true);
        AdvancedSettingsFragment advanced = page(c, 1);
        advanced.interval.setText("7");
        advanced.decimalSpinner.setSelection(4);
        advanced.compassError.setText("2.5");
        advanced.useCustomMap.setChecked(true);
        // Set directly, without going through the image picker.
        advanced.mapImageUri = Uri.parse("file:///sdcard/map.png");
        advanced.blX.setText("1000");
        advanced.blY.setText("5000");
        advanced.trX.setText("2000");
        advanced.trY.setText("6000");
        advanced.showCurrentPlaceOnly.setChecked(true);
        // The values reach the preferences as the activity goes through pause, stop and destroy.
        c.pause().stop().destroy();

        assertEquals("Hybrid", prefs.getString("MAP_TYPE", null));
        // The default of true means false can only come from a stored value.
        assertFalse(prefs.getBoolean("CSV_SEPARATOR", true));
        assertTrue(prefs.getBoolean("EXPORT_LONG_DESC", false) && prefs.getBoolean("HIDE_HELP_KEY", false)
                && prefs.getBoolean("MAP_KEEP_POLYGON", false));
        assertEquals(7, prefs.getInt("LOCATION_REQUEST_INTERVAL", 0));
        assertEquals(4, prefs.getInt("DECIMAL_DIGITS", 0));
        assertEquals(2.5f, prefs.getFloat("COMPASS_ERROR", 0), 0);
        assertTrue(prefs.getBoolean("CUSTOM_MAP_IN_USE", false) && prefs.getBoolean("MAP_CURRENT_LOC_ONLY", false));
        assertEquals("file:///sdcard/map.png", prefs.getString("MAP_IMAGE_PATH", null));
        assertEquals(6000f, prefs.getFloat("TRY", 0), 0);

        // A new activity reads the stored values back into both pages.
        c = Robolectric.buildActivity(TabbedSettingsActivity.class).setup();
        basic = page(c, 0);
        assertEquals(MapType.HYBRID, basic.mapTypeSpinner.getSelectedItem());
        assertTrue(basic.semicolonButton.isChecked() && basic.keepPolygonSwitch.isChecked());
        advanced = page(c, 1);
        assertEquals("7", advanced.interval.getText().toString());
        assertEquals(4, advanced.decimalSpinner.getSelectedItemPosition());
        assertTrue(advanced.useCustomMap.isChecked() && advanced.showCurrentPlaceOnly.isChecked());
    }

    @Test
    public void pickedImageNameFillsCornersAndEmptyNumberFieldsKeepTheirStoredValues() {
        ActivityController<TabbedSettingsActivity> c = Robolectric.buildActivity(TabbedSettingsActivity.class).setup();
        AdvancedSettingsFragment advanced = page(c, 1);
        // Request code 41 is the image pick; the digits after BLX, BLY, TRX and TRY in the file
        // name fill the four corner fields.
        advanced.onActivityResult(41, Activity.RESULT_OK, new Intent().setData(
                Uri.parse("file:///sdcard/Greifensee-BLX11866506BLY2743774TRX11869247TRY2753634.png")));
        assertEquals("Greifensee-BLX11866506BLY2743774TRX11869247TRY2753634.png", advanced.mapImageLocation.getText().toString());
        assertEquals("11866506", advanced.blX.getText().toString());
        assertEquals("2743774", advanced.blY.getText().toString());
        assertEquals("11869247", advanced.trX.getText().toString());
        assertEquals("2753634", advanced.trY.getText().toString());
        // A name without those markers leaves the corner fields as they were.
        advanced.onActivityResult(41, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/plain-map.png")));
        assertEquals("11866506", advanced.blX.getText().toString());

        // Written straight to the preferences; the last assertion expects it to be still there
        // after leaving.
        prefs.edit().putFloat("TRX", 3).commit();
        // The interval key was never set in this test, so with the field empty it stays absent.
        advanced.interval.setText("");
        advanced.useCustomMap.setChecked(true);
        advanced.blY.setText("");
        advanced.compassError.setText("1.5");
        c.pause().stop().destroy();
        assertFalse(prefs.contains("LOCATION_REQUEST_INTERVAL"));
        assertTrue(prefs.getBoolean("CUSTOM_MAP_IN_USE", false));
        assertEquals(1.5f, prefs.getFloat("COMPASS_ERROR", 0), 0);
        // BLX keeps the value read from the file name.
        assertEquals(11866506f, prefs.getFloat("BLX", 0), 0);
        assertEquals(3f, prefs.getFloat("TRX", 0), 0);
    }

    static int count(PlaceDatabase db) {
        // try-with-resources closes the cursor once it is counted.
        try (Cursor cursor = db.getAllPoints()) {
            return cursor.getCount();
        }
    }

    static void confirm(boolean positive) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(positive ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachDeleteRemovesWhatItNamesOnlyAfterConfirmation() {
        Transformation.loadAll();
        // A custom transformation with EPSG 99999, listed in CUSTOM_TR_KEYS with its definition
        // stored under its own key, gives the custom-transformation delete something to remove.
        TransformationParser.create(99999, "World", "Custom", "World",
                "+proj=tmerc +lat_0=0 +lon_0=9 +k=0.9996 +x_0=400000 +y_0=0 +ellps=WGS84 +towgs84=0,0,0,0,0,0,0");
        prefs.edit().putStringSet("CUSTOM_TR_KEYS", Collections.singleton("99999")).putString("99999", "x").commit();
        ActivityController<TabbedSettingsActivity> c = Robolectric.buildActivity(TabbedSettingsActivity.class).setup();
        BasicSettingsFragment basic = page(c, 0);
        // The page's own database handle, so rows added here are the ones its buttons delete.
        PlaceDatabase db = basic.storage;
        db.addPlace(47, 8, 400, 5, 0, 7, "t", "a", "", "-1", -1, "");
        db.addPlace(47, 8, 400, 5, 0, 7, "t", "b", "", "-1", -1, "");
        db.addPlace(47, 8, 400, 5, 0, 7, "t", "c", "", "T1", 1, "track");

        basic.deletePlacesButton.performClick();
        // Clicking only opens the dialog; the rows stay until it is answered.
        assertEquals(3, count(db));
        confirm(false);
        assertEquals(3, count(db));
        basic.deletePlacesButton.performClick();
        confirm(true);
        // Deleting places keeps track points: only the T1 row, id 3, is left, and column 10 holds
        // its track id.
        assertEquals(1, count(db));
        assertEquals("T1", db.getPlace(3).getString(10));

        basic.deleteAllButton.performClick();
        assertEquals(1, count(db));
        confirm(true);
        assertEquals(0, count(db));
        // After everything is deleted, the next place gets id 1 again.
        assertEquals(1, db.addPlace(47, 8, 400, 5, 0, 7, "t", "d", "", "-1", -1, ""));

        basic.deleteCustTransButton.performClick();
        assertTrue(prefs.contains("CUSTOM_TR_KEYS"));
        confirm(true);
        // Deleting custom transformations removes their keys and the transformation itself but
        // leaves the places.
        assertFalse(prefs.contains("CUSTOM_TR_KEYS") || prefs.contains("99999"));
        assertNull(Transformation.findByEpsg(99999));
        assertEquals(1, count(db));
    }
}
