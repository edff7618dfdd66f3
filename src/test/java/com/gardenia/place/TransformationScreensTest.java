/*
 * Robolectric tests of the transformation screens: the chooser page stores COUNTRY and
 * TRANSFORMATION_ID as its spinners change, and the advanced page edits the PROJ definition of the
 * stored transformation, saving it as a custom copy under the negated EPSG code or refusing it.
 * Transformation.all is a static list shared across tests, so load() reloads it and removes custom
 * copies before each test.
 */
package com.gardenia.place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Spinner;

import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import app.place.ui.AdvancedTransformationFragment;
import app.place.ui.TransformationFragment;
import app.place.util.PlaceUtils;
import geo.transform.FormattedCoordinate;
import geo.transform.Transformation;

@RunWith(RobolectricTestRunner.class)
public class TransformationScreensTest {
    private SharedPreferences prefs;

    @Before
    public void load() {
        // DashboardActivity loads the list once per process; drop copies left by other tests.
        Transformation.loadAll();
        // Custom copies carry a negative code, as -27700 below shows.
        Transformation.all.removeIf(t -> t.epsg < 0);
        prefs = PreferenceManager.getDefaultSharedPreferences(MyApp.instance);
    }

    private static void idle() {
        // Gives posted work and spinner callbacks 100 ms of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void select(Spinner spinner, String label) {
        for (int i = 0; i < spinner.getCount(); i++)
            if (spinner.getItemAtPosition(i).toString().equals(label)) spinner.setSelection(i);
        idle();
    }

    private TabbedTransformationActivity open(int page) {
        TabbedTransformationActivity activity =
                Robolectric.buildActivity(TabbedTransformationActivity.class).setup().get();
        ((ViewPager2) activity.findViewById(R.id.view_pager_settings)).setCurrentItem(page, false);
        idle();
        return activity;
    }

    @Test
    public void choosingCountryThenTransformationStoresBothAndDescribesIt() {
        TransformationFragment page = (TransformationFragment)
                open(0).getSupportFragmentManager().findFragmentByTag("f0");
        select(page.countrySpinner, "Germany");
        select(page.transformationSpinner, "DHDN / Soldner Berlin");
        // The chosen transformation's EPSG code and its country are both stored on selection.
        assertEquals(3068, prefs.getInt("TRANSFORMATION_ID", 0));
        assertEquals("Germany", prefs.getString("COUNTRY", null));
        String details = page.detailsText.getText().toString();
        // The details text lists the EPSG code and the false easting.
        assertTrue(details, details.contains("EPSG code: 3068") && details.contains("False easting: 40000 m"));
        // The other chooser opens on the stored choice.
        TransformSettingsActivity settings = Robolectric.buildActivity(TransformSettingsActivity.class).setup().get();
        assertEquals("Germany", settings.countrySpinner.getSelectedItem().toString());
        assertEquals(3068, ((Transformation) settings.transformationSpinner.getSelectedItem()).epsg);
    }

    @Test
    public void reopeningKeepsTheStoredChoiceAndAnotherCountryStoresItsFirstTransformation() {
        prefs.edit().putInt("TRANSFORMATION_ID", 3068).putString("COUNTRY", "Germany").commit();
        TransformationFragment page = (TransformationFragment)
                open(0).getSupportFragmentManager().findFragmentByTag("f0");
        assertEquals(3068, prefs.getInt("TRANSFORMATION_ID", 0));
        assertEquals(3068, ((Transformation) page.transformationSpinner.getSelectedItem()).epsg);
        select(page.countrySpinner, "United Kingdom");
        // Changing country stores the first transformation findByArea lists for it.
        assertEquals(Transformation.findByArea("United Kingdom").get(0).epsg, prefs.getInt("TRANSFORMATION_ID", 0));
    }

    private AdvancedTransformationFragment editBritishGrid() {
        prefs.edit().putInt("TRANSFORMATION_ID", 27700).putString("COUNTRY", "United Kingdom").commit();
        return (AdvancedTransformationFragment)
                open(1).getSupportFragmentManager().findFragmentByTag("f1");
    }

    private static double easting(Transformation t) {
        // Forward conversion of one fixed point; distance is its easting.
        return PlaceUtils.transformPoint(t, true, new FormattedCoordinate(52.5, -1.5, 0, 0, 0)).distance;
    }

    @Test
    public void editedFalseEastingIsSavedAsCustomCopyAndDeletedOnlyOnOk() {
        AdvancedTransformationFragment page = editBritishGrid();
        String text = page.projDefText.getText().toString();
        assertTrue(text, text.startsWith("+proj=tmerc") && text.contains("+x_0=400000 "));
        // The trailing space makes the replace match the whole value, not a longer number starting
        // with it.
        page.projDefText.setText(text.replace("+x_0=400000 ", "+x_0=500000 "));
        page.saveButton.performClick();

        // The copy gets the negated code and " - Custom" after the name.
        Transformation custom = Transformation.findByEpsg(-27700);
        assertEquals("OSGB 1936 / British National Grid - Custom", custom.name);
        assertEquals(Collections.singleton("-27700"), prefs.getStringSet("CUSTOM_TR_KEYS", null));
        // Its definition is stored under its code, and the code is listed in CUSTOM_TR_KEYS.
        assertTrue(prefs.getString("-27700", "").contains("+x_0=500000 "));
        // Raising the false easting by 100000 m shifts the easting by exactly that much.
        assertEquals(100000, easting(custom) - easting(Transformation.findByEpsg(27700)), 1e-6);

        // Delete asks first: Cancel keeps the copy, OK removes it and its keys.
        ShadowAlertDialog.reset();
        // With the dialog record cleared just above, the latest dialog is this delete prompt.
        page.deleteButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(-27700, Transformation.findByEpsg(-27700).epsg);
        page.deleteButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // With the copy gone, looking up -27700 gives an entry with code 27700.
        assertEquals(27700, Transformation.findByEpsg(-27700).epsg);
        assertTrue(prefs.getStringSet("CUSTOM_TR_KEYS", null).isEmpty());
        assertFalse(prefs.contains("-27700"));
        // With no custom copy left, delete is disabled.
        assertFalse(page.deleteButton.isEnabled());
    }

    @Test
    public void invalidDefinitionIsRefused() {
        AdvancedTransformationFragment page = editBritishGrid();
        page.projDefText.setText("+proj=tmerc +lat_0=49 +lon_0=-2");
        page.saveButton.performClick();
        // The parser's error goes into the toast, and nothing is saved.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error parsing parameters :( Error: "));
        assertFalse(prefs.contains("CUSTOM_TR_KEYS"));
        assertEquals(27700, Transformation.findByEpsg(-27700).epsg);
    }
}
