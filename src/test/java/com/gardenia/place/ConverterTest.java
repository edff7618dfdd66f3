/*
 * Drives the converter activity under Robolectric. The point page turns a geodetic point into
 * British National Grid (EPSG 27700) and back, then saves and navigates to it. The bulk page reads
 * a CSV through the document pickers and writes a grid CSV. Every expected value is recomputed
 * with PlaceUtils.transformPoint on the same Transformation, so the tests check the screens'
 * wiring and formatting rather than the projection. The helpers switch pages, pick spinner entries
 * and click cards, and each idles the main looper so that posted work has run before the next
 * assertion.
 */
package com.gardenia.place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.place.ui.BulkConverterFragment;
import app.place.ui.PointConverterFragment;
import app.place.util.PlaceUtils;
import geo.transform.FormattedCoordinate;
import geo.transform.Transformation;

@RunWith(RobolectricTestRunner.class)
public class ConverterTest {
    private TabbedConverterActivity activity;
    private Transformation grid;

    @Before
    public void setUp() {
        // Definitions must be loaded before findByEpsg can return the grid. The preferences are
        // committed synchronously before the activity is built, so its pages start with 27700 as
        // the target and with the separator choice under which the CSV test expects semicolons.
        Transformation.loadAll();
        grid = Transformation.findByEpsg(27700);
        PreferenceManager.getDefaultSharedPreferences(MyApp.instance).edit()
                .putInt("TRANSFORMATION_ID", 27700).putBoolean("CSV_SEPARATOR", false).commit();
        activity = Robolectric.buildActivity(TabbedConverterActivity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    private <T> T page(int position) {
        ((ViewPager2) activity.findViewById(R.id.view_pager_converter)).setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Pages are looked up by the tag "f" + position, under which ViewPager2's fragment adapter
        // adds them; idling first lets the page be created.
        return (T) activity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    private void select(Spinner spinner, Transformation t) {
        // Selects by the Transformation object itself, so the spinner must hold the same instances
        // that findByEpsg and WORLD return.
        spinner.setSelection(((ArrayAdapter<Transformation>) spinner.getAdapter()).getPosition(t));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void convert(PointConverterFragment f, String x, String y, String height) {
        f.fromXInput.setText(x);
        f.fromYInput.setText(y);
        f.fromHeightInput.setText(height);
        f.getView().findViewById(R.id.card_convert).performClick();
    }

    @Test
    public void pointGoesToTheGridAndBackThenIsSavedAndNavigated() {
        PointConverterFragment f = page(0);
        // With nothing chosen yet, the page converts from WORLD into the stored transformation.
        assertSame(Transformation.WORLD, f.fromCrs);
        assertSame(grid, f.toCrs);
        convert(f, "52.5", "-1.5", "100");
        // The arguments are latitude, longitude and height, then the grid fields distance and
        // range, which the page shows in its X and Y outputs.
        FormattedCoordinate there = PlaceUtils.transformPoint(grid, true, new FormattedCoordinate(52.5, -1.5, 100, 0, 0));
        assertEquals(there.formatDistance(), f.toXInput.getText().toString());
        assertEquals(there.formatRange(), f.toYInput.getText().toString());
        assertEquals(there.formatHeight(), f.toHeightInput.getText().toString());
        // A successful conversion leaves the save button without strike-through.
        assertEquals(0, f.saveButton.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);

        select(f.fromCrsSpinner, grid);
        select(f.toCrsSpinner, Transformation.WORLD);
        convert(f, "" + there.distance, "" + there.range, "" + there.height);
        FormattedCoordinate back = PlaceUtils.transformPoint(grid, false, new FormattedCoordinate(0, 0, there.height, there.distance, there.range));
        assertEquals(back.formatLatitude(), f.toXInput.getText().toString());
        assertEquals(back.formatLongitude(), f.toYInput.getText().toString());
        // Even when the input is grid, fromXValue and fromYValue hold the geodetic latitude and
        // longitude, within 1e-6 of the original point after the round trip; saving and navigating
        // use these values.
        assertEquals(52.5, f.fromXValue, 1e-6);
        assertEquals(-1.5, f.fromYValue, 1e-6);

        f.getView().findViewById(R.id.card_save).performClick();
        Cursor place = f.dbHelper.db.rawQuery("SELECT latitude, longitude, height, accuracy FROM PLACE", null);
        assertEquals(1, place.getCount());
        place.moveToFirst();
        assertEquals(f.fromXValue, place.getDouble(0), 0);
        assertEquals(f.fromYValue, place.getDouble(1), 0);
        assertEquals(back.getHeight(), place.getDouble(2), 0);
        // A converted point is stored with accuracy -1.
        assertEquals(-1, place.getDouble(3), 0);
        place.close();

        f.getView().findViewById(R.id.card_navigate).performClick();
        Intent navigate = shadowOf(activity).getNextStartedActivity();
        assertEquals(NavigateActivity.class.getName(), navigate.getComponent().getClassName());
        assertEquals(f.fromXValue, navigate.getDoubleExtra("latitude", 0), 0);
        assertEquals(f.fromYValue, navigate.getDoubleExtra("longitude", 0), 0);
    }

    @Test
    public void sameSystemCopiesTheInputsAndBadInputLeavesTheOutputs() {
        PointConverterFragment f = page(0);
        select(f.toCrsSpinner, Transformation.WORLD);
        convert(f, "52.5", "-1.5", "");
        assertEquals("52.5", f.toXInput.getText().toString());
        assertEquals("-1.5", f.toYInput.getText().toString());
        // Between identical systems the inputs are copied unchanged, and an empty height becomes
        // 0.0.
        assertEquals("0.0", f.toHeightInput.getText().toString());

        convert(f, "52.5", "east", "");
        assertEquals(activity.getString(R.string.check_for_errors), ShadowToast.getTextOfLatestToast());
        // An unparsable longitude shows the error toast and leaves the previous output in place.
        assertEquals("52.5", f.toXInput.getText().toString());
    }

    /** Picks the file in the open-document request that Browse started. */
    private void browse(BulkConverterFragment f, File in) {
        f.getView().findViewById(R.id.btnBrowse).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        // Answers the started open-document intent with the file URI, as if the user had picked
        // that file.
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(in)));
    }

    @Test
    public void csvWithHeaderAndIndexGetsGridColumnsAndEachRowIsSaved() throws Exception {
        BulkConverterFragment f = page(1);
        File in = new File(activity.getCacheDir(), "points.csv");
        Files.write(in.toPath(), "id,lat,lon\n1,52.5,-1.5\n2,51.5,-0.1\n3,55.9,-3.2\n".getBytes());
        // With the index switch on, the first column is an id that passes through unchanged; the
        // save switch stores each converted row as a place.
        f.hasIndexSwitch.setChecked(true);
        f.savePlacesSwitch.setChecked(true);

        browse(f, in);
        assertEquals("points.csv", f.inputFileEdit.getText().toString());

        f.getView().findViewById(R.id.card_bulk_convert).performClick();
        Intent create = shadowOf(activity).getNextStartedActivity();
        // The suggested output name carries the target's EPSG code.
        assertEquals("BULK_CONVERT_EPSG_27700.csv", create.getStringExtra(Intent.EXTRA_TITLE));
        File out = new File(activity.getCacheDir(), "out.csv");
        shadowOf(activity).receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(out)));
        assertEquals(activity.getString(R.string.bulk_convert_success), ShadowToast.getTextOfLatestToast());

        // Every field is quoted and fields are separated by semicolons, each row ends in CRLF, and
        // X and Y come after the input columns as distance and range rounded to two decimals.
        StringBuilder expected = new StringBuilder("\"id\";\"lat\";\"lon\";\"X\";\"Y\"\r\n");
        String[][] rows = {{"1", "52.5", "-1.5"}, {"2", "51.5", "-0.1"}, {"3", "55.9", "-3.2"}};
        for (String[] row : rows) {
            FormattedCoordinate c = PlaceUtils.transformPoint(grid, true,
                    new FormattedCoordinate(Double.parseDouble(row[1]), Double.parseDouble(row[2]), 0, 0, 0));
            expected.append(String.format("\"%s\";\"%s\";\"%s\";\"%s\";\"%s\"\r\n", row[0], row[1], row[2],
                    PlaceUtils.roundDouble(c.distance, 2), PlaceUtils.roundDouble(c.range, 2)));
        }
        assertEquals(expected.toString(), new String(Files.readAllBytes(out.toPath())));

        Cursor places = f.database.db.rawQuery("SELECT latitude, description FROM PLACE ORDER BY _id", null);
        assertEquals(3, places.getCount());
        places.moveToLast();
        assertEquals(55.9, places.getDouble(0), 0);
        // Saved rows are described with the input file name.
        assertEquals("Imported from points.csv (manual)", places.getString(1));
        places.close();
    }

    @Test
    public void aFailedConversionAfterAGoodOneOpensNoSavePicker() throws Exception {
        // granted, so the page asks for nothing and the only activities started are the pickers
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BulkConverterFragment f = page(1);
        File good = new File(activity.getCacheDir(), "good.csv"), bad = new File(activity.getCacheDir(), "bad.csv");
        Files.write(good.toPath(), "lat,lon\n52.5,-1.5\n".getBytes());
        Files.write(bad.toPath(), "lat,lon\n53.6,minus nine\n".getBytes());
        browse(f, good);
        f.getView().findViewById(R.id.card_bulk_convert).performClick();
        // Cancelling the good run's save picker also takes its intent off the queue, so the null
        // check below sees only what the bad run started.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);

        browse(f, bad);
        f.getView().findViewById(R.id.card_bulk_convert).performClick();
        assertEquals(activity.getString(R.string.bulk_convert_not_success), ShadowToast.getTextOfLatestToast());
        // When a row's longitude is not a number, the run reports failure and opens no save
        // picker.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
