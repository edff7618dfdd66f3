/*
 * Robolectric tests of CSV export. setUp selects the EPSG 27700 transformation, fills a fresh
 * place database with three plain places and two points of track T1, and creates an empty
 * temporary file. Each test starts an export, either by clicking an export card and answering the
 * create-document request through pick, or by calling ExportResultHandler directly. It then reads
 * the file back with OpenCSV through written. The row counts show which records each export takes:
 * the header plus three places, the header plus two track points, or the header plus all five.
 */
package com.gardenia.place;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import androidx.preference.PreferenceManager;

import com.opencsv.CSVParserBuilder;
import com.opencsv.CSVReaderBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileReader;
import java.util.List;

import app.place.ui.db.PlaceDatabase;
import app.place.ui.export.ExportResultHandler;
import app.place.util.PlaceUtils;
import geo.transform.FormattedCoordinate;
import geo.transform.Transformation;

@RunWith(RobolectricTestRunner.class)
public class ExportTest {
    /**
     * Opened in setUp; the exporting screens are expected to see the rows added through it.
     */
    PlaceDatabase db;
    /**
     * The same grid is selected for the app through TRANSFORMATION_ID and is used by the test to
     * recompute expected X and Y.
     */
    Transformation osgb;
    File file;

    @Before
    public void setUp() throws Exception {
        // commit() writes synchronously, so the setting is in place before any activity starts and
        // the exports use the grid that osgb holds.
        PreferenceManager.getDefaultSharedPreferences(MyApp.instance).edit().putInt("TRANSFORMATION_ID", 27700).commit();
        Transformation.loadAll();
        osgb = Transformation.findByEpsg(27700);
        db = new PlaceDatabase(MyApp.instance);
        db.open();
        // Plain places have track id "-1" and order -1. For i = 0, 1, 2 they get latitudes 51, 52,
        // 53, longitudes -1, -2, -3, heights 0, 10, 20 and descriptions "place 0" to "place 2".
        for (int i = 0; i < 3; i++) {
            db.addPlace(51 + i, -1 - i, 10 * i, 5, 0, 8, "2024-05-01", "place " + i, "", "-1", -1, "");
        }
        // Two points of track T1 with orders 1 and 2 and track description "walk"; they get ids 4
        // and 5, after the three places.
        db.addPlace(52.5, -1.5, 0, 5, 1, 8, "2024-05-02", "", "", "T1", 1, "walk");
        db.addPlace(52.6, -1.6, 0, 5, 1, 8, "2024-05-02", "", "", "T1", 2, "walk");
        // createTempFile leaves the file empty, so a length of 0 later means nothing was written.
        file = File.createTempFile("export", ".csv");
    }

    /**
     * Parses the whole export with the given separator; row 0 is the header.
     */
    List<String[]> written(char separator) throws Exception {
        return new CSVReaderBuilder(new FileReader(file))
                .withCSVParser(new CSVParserBuilder().withSeparator(separator).build()).build().readAll();
    }

    /** Picks the file in the create-document request the card started and hands the result back. */
    void pick(Activity activity, int cardId, int resultCode) {
        // The click must start a create-document request for text/csv, which the next two
        // assertions check.
        activity.findViewById(cardId).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.getAction());
        assertEquals("text/csv", request.intent.getType());
        // Returns the temp file's URI as the chosen document, with the given result code, as a
        // document picker would.
        shadowOf(activity).receiveResult(request.intent, resultCode, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void placeListExportWritesHeaderAndListedPlacesWithGridColumns() throws Exception {
        PlaceListActivity activity = Robolectric.buildActivity(PlaceListActivity.class).setup().get();
        // A cancelled pick must leave the file untouched.
        pick(activity, R.id.card_export_list, Activity.RESULT_CANCELED);
        assertEquals(0, file.length());

        pick(activity, R.id.card_export_list, Activity.RESULT_OK);
        List<String[]> rows = written(',');
        // Header plus three places: the list export leaves out the two track points.
        assertEquals(4, rows.size());
        assertEquals("_id", rows.get(0)[0]);
        // Columns 13 and 14 hold the grid X and Y computed during export.
        assertEquals("X", rows.get(0)[13]);
        assertEquals("Y", rows.get(0)[14]);
        for (int i = 1; i < 4; i++) {
            String[] row = rows.get(i);
            assertEquals("place " + (i - 1), row[8]);
            // Recomputes the grid point from the row's own latitude, longitude and height in
            // columns 1 to 3. Its distance is compared with X and its range with Y, each rounded
            // to two decimals.
            FormattedCoordinate grid = PlaceUtils.transformPoint(osgb, true, new FormattedCoordinate(
                    Double.parseDouble(row[1]), Double.parseDouble(row[2]), Double.parseDouble(row[3]), 0, 0));
            assertEquals(PlaceUtils.roundDouble(grid.distance, 2), Double.parseDouble(row[13]), 0);
            assertEquals(PlaceUtils.roundDouble(grid.range, 2), Double.parseDouble(row[14]), 0);
        }
    }

    @Test
    public void realColumnsAreWrittenWithTheirFullStoredValue() throws Exception {
        // This extra place gets id 6, after the five rows from setUp.
        db.addPlace(50.1076543, 8.6741234, 128.5, 5, 0, 8, "2024-05-03", "precise", "", "-1", -1, "");
        PlaceListActivity activity = Robolectric.buildActivity(PlaceListActivity.class).setup().get();
        pick(activity, R.id.card_export_list, Activity.RESULT_OK);
        // Index 4 is the fourth listed place: the header, ids 1 to 3, then id 6, since ids 4 and 5
        // are track points and are not listed.
        String[] row = written(',').get(4);
        assertEquals("6", row[0]);
        // Latitude and longitude keep every stored digit, unlike the grid columns, which are
        // rounded to two decimals.
        assertEquals("50.1076543", row[1]);
        assertEquals("8.6741234", row[2]);
    }

    @Test
    public void trackListExportsOnlyTrackPoints() throws Exception {
        TrackListActivity activity = Robolectric.buildActivity(TrackListActivity.class).setup().get();
        pick(activity, R.id.card_export_tracks, Activity.RESULT_OK);
        List<String[]> rows = written(',');
        // Header plus the two T1 points; column 10 holds the track id.
        assertEquals(3, rows.size());
        assertEquals("T1", rows.get(1)[10]);
        assertEquals("T1", rows.get(2)[10]);
    }

    @Test
    public void dashboardResultTakesSeparatorAndLongDescriptionFromSettingsAndIgnoresOtherRequests() throws Exception {
        // With CSV_SEPARATOR false the file is read back with ';', and EXPORT_LONG_DESC adds the
        // Description column at index 15.
        PreferenceManager.getDefaultSharedPreferences(MyApp.instance).edit()
                .putBoolean("CSV_SEPARATOR", false).putBoolean("EXPORT_LONG_DESC", true).commit();
        // A plain Activity is enough, because the handler receives the context, cursor and
        // transformation as arguments.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Cursor all = db.getAllPoints();
        Intent data = new Intent().setData(Uri.fromFile(file));
        // Request code 41 is not EXPORT_REQUEST_CODE, so the handler must leave the file empty.
        ExportResultHandler.handleResult(activity, 41, Activity.RESULT_OK, data, all, osgb);
        assertEquals(0, file.length());

        ExportResultHandler.handleResult(activity, ExportResultHandler.EXPORT_REQUEST_CODE, Activity.RESULT_OK, data, all, osgb);
        List<String[]> rows = written(';');
        // Header plus all five points, places and track points alike.
        assertEquals(6, rows.size());
        assertEquals("Description", rows.get(0)[15]);
        String[] first = rows.get(1), track = rows.get(5);
        // A plain place's description starts with "ID" and its id. The track row at index 5, order
        // 2, starts with "Point" and the order instead and ends with the track description.
        assertEquals("ID 1, E: " + first[13] + ", N: " + first[14] + ", Acquired 2024-05-01, Description place 0", first[15]);
        assertEquals("Point 2, E: " + track[13] + ", N: " + track[14] + ", Acquired 2024-05-02, Description walk", track[15]);
    }
}
