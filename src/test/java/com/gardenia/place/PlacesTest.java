/*
 * Robolectric tests that drive the place list, single place and track list screens against the
 * PLACE table and check what they show and delete. setUp stores transformation 27700 in the
 * default preferences and opens a PlaceDatabase whose rows the screens then list. place() inserts
 * fixture rows and count() reads the table back directly. Dialog steps go through dialog() and
 * confirm(), which click the newest AlertDialog's positive button and drain the main looper, so
 * its handler has run before any assertion.
 */
package com.gardenia.place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.place.ui.db.PlaceDatabase;
import app.place.util.PlaceUtils;
import geo.transform.FormattedCoordinate;
import geo.transform.Transformation;

@RunWith(RobolectricTestRunner.class)
public class PlacesTest {
    PlaceDatabase db;
    Transformation osgb;

    @Before
    public void setUp() {
        // The screens read TRANSFORMATION_ID from these preferences, so their eastings and
        // northings match osgb; commit() writes synchronously, before any activity starts.
        PreferenceManager.getDefaultSharedPreferences(MyApp.instance).edit().putInt("TRANSFORMATION_ID", 27700).commit();
        Transformation.loadAll();
        osgb = Transformation.findByEpsg(27700);
        // Rows inserted through this handle are the ones the activities in these tests list or
        // delete.
        db = new PlaceDatabase(MyApp.instance);
        db.open();
    }

    long place(String description, String trackId, int order) {
        // Latitude is 51.5 + order / 1000, so order -1 gives 51.499 and order 2 gives 51.502;
        // satellites are 7 and the track description is "walk " plus the track id, both checked on
        // screen.
        return db.addPlace(51.5 + order / 1000.0, -0.1, 12.3, 4.0, 0.5, 7, "2024-05-01 10:00:00", description, "", trackId, order, "walk " + trackId);
    }

    long count(String where, String... args) {
        // A null where clause counts every row in PLACE.
        return DatabaseUtils.queryNumEntries(db.db, "PLACE", where, args);
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted, so the next dialog or database change exists when
        // the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list's "+" card: choose lat/lon or grid x/y, type the fields, Save. */
    static void addByHand(PlaceListActivity activity, boolean xy, String name, String first, String second) {
        // Goes through two dialogs: the first picks the coordinate type, its confirm opens the
        // form, and the form's confirm saves or shows an error dialog.
        activity.findViewById(R.id.card_new_item).performClick();
        RadioGroup type = (RadioGroup) ((LinearLayout) shadowOf(dialog()).getView()).getChildAt(0);
        // Child 0 of the radio group selects grid x/y and child 1 selects lat/lon.
        type.getChildAt(xy ? 0 : 1).performClick();
        confirm(dialog());
        // The form's fields sit at children 1, 3 and 5: the name, then the first and second
        // coordinate.
        LinearLayout form = (LinearLayout) shadowOf(dialog()).getView();
        ((EditText) form.getChildAt(1)).setText(name);
        ((EditText) form.getChildAt(3)).setText(first);
        ((EditText) form.getChildAt(5)).setText(second);
        confirm(dialog());
    }

    static View row(Object activity, int listId, int position) {
        ListView list = ((android.app.Activity) activity).findViewById(listId);
        // A null convertView makes the adapter build a fresh row holding the current data.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void addsPlacesByLatLonAndByGridAndListsBothWithEastingNorthing() {
        PlaceListActivity activity = Robolectric.buildActivity(PlaceListActivity.class).setup().get();
        addByHand(activity, false, "Tower", "51.5081", "-0.0759");
        // The true flag converts lat/lon to grid; distance is the easting and range the northing,
        // as the label checked below shows.
        FormattedCoordinate grid = PlaceUtils.transformPoint(osgb, true, new FormattedCoordinate(51.5081, -0.0759, 0, 0, 0));
        addByHand(activity, true, "Grid", Double.toString(grid.distance), Double.toString(grid.range));

        assertEquals(2, ((ListView) activity.findViewById(R.id.ListViewPlaces)).getAdapter().getCount());
        // Row 0 is the place typed in lat/lon, ID 1, with its grid values rounded to 2 decimals.
        assertEquals("ID 1, E: " + PlaceUtils.roundDouble(grid.distance, 2) + ", N: " + PlaceUtils.roundDouble(grid.range, 2),
                text(row(activity, R.id.ListViewPlaces, 0), R.id.txtLabel));
        // A place typed on the grid is described with its name plus " (manual)".
        assertEquals("Description Grid (manual)", text(row(activity, R.id.ListViewPlaces, 1), R.id.txtDescription));
        // the place typed in grid coordinates lands where the lat/lon one is
        Cursor second = db.getPlace(2);
        assertEquals(51.5081, second.getDouble(second.getColumnIndexOrThrow("latitude")), 1e-7);
        assertEquals(-0.0759, second.getDouble(second.getColumnIndexOrThrow("longitude")), 1e-7);
        // Hand-entered places store an accuracy of -1.
        assertEquals(-1.0, second.getDouble(second.getColumnIndexOrThrow("accuracy")), 0);
    }

    @Test
    public void wrongInputShowsAnErrorAndSavesNothing() {
        PlaceListActivity activity = Robolectric.buildActivity(PlaceListActivity.class).setup().get();
        String inputError = MyApp.instance.getString(R.string.input_error);
        // An empty first field, and below it a non-number in grid mode, both give the generic
        // input error.
        addByHand(activity, false, "Empty", "", "1");
        assertEquals(inputError, shadowOf(dialog()).getMessage());
        addByHand(activity, true, "Text", "abc", "1");
        assertEquals(inputError, shadowOf(dialog()).getMessage());
        // Latitude 95 parses but lies outside -90 to 90, which gets its own message.
        addByHand(activity, false, "Far", "95", "1");
        assertEquals(MyApp.instance.getString(R.string.check_lat_lon), shadowOf(dialog()).getMessage());
        // None of the three attempts reached the database.
        assertEquals(0, count(null));
    }

    @Test
    public void opensAPlaceFromTheListWithAllItsValues() {
        place("Home", "-1", -1);
        PlaceListActivity list = Robolectric.buildActivity(PlaceListActivity.class).setup().get();
        ListView listView = list.findViewById(R.id.ListViewPlaces);
        // Position 0 with row id 1 opens the stored place.
        listView.performItemClick(row(list, R.id.ListViewPlaces, 0), 0, 1);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(SinglePlaceActivity.class.getName(), open.getComponent().getClassName());

        SinglePlaceActivity single = Robolectric.buildActivity(SinglePlaceActivity.class, open).setup().get();
        // The same conversion the screen runs: order -1 gives latitude 51.499, with height 12.3.
        FormattedCoordinate grid = PlaceUtils.transformPoint(osgb, true, new FormattedCoordinate(51.499, -0.1, 12.3, 0, 0));
        assertEquals(osgb.getDisplayName(), single.transformationText.getText().toString());
        assertEquals("51.499", single.latitudeText.getText().toString());
        assertEquals("12.3", single.heightText.getText().toString());
        assertEquals("7", single.satellitesText.getText().toString());
        // The place has 7 satellites, so that row is shown.
        assertEquals(View.VISIBLE, single.satelliteLayout.getVisibility());
        assertEquals(String.valueOf(PlaceUtils.roundDouble(grid.distance, 2)), single.gridXText.getText().toString());
        assertEquals(String.valueOf(PlaceUtils.roundDouble(grid.range, 2)), single.gridYText.getText().toString());
        assertEquals("Home", single.descriptionText.getText().toString());
        // Track id "-1" marks a place that belongs to no track, so the track id row is hidden.
        assertEquals(View.GONE, single.trackIdLayout.getVisibility());
    }

    @Test
    public void listsTracksAndATracksPointsUnderItsTrackId() {
        place("Home", "-1", -1);
        place("", "T1", 1);
        place("", "T1", 2);
        place("", "T2", 1);
        // The "-1" place is no track; T1 and T2 make two rows, with T2 second.
        TrackListActivity tracks = Robolectric.buildActivity(TrackListActivity.class).setup().get();
        ListView trackList = tracks.findViewById(R.id.ListViewTracks);
        assertEquals(2, trackList.getAdapter().getCount());
        assertEquals("walk T2", text(row(tracks, R.id.ListViewTracks, 1), R.id.txtTrackDescription));

        // Opening row 0 passes its track id as the "track_id" extra.
        trackList.performItemClick(row(tracks, R.id.ListViewTracks, 0), 0, 2);
        Intent open = shadowOf(tracks).getNextStartedActivity();
        assertEquals("T1", open.getStringExtra("track_id"));
        // Built with that intent, the list holds only T1's two points.
        PlaceListActivity points = Robolectric.buildActivity(PlaceListActivity.class, open).setup().get();
        assertEquals(2, ((ListView) points.findViewById(R.id.ListViewPlaces)).getAdapter().getCount());
        View second = row(points, R.id.ListViewPlaces, 1);
        // Track points are labelled by their order, so the second row reads "Point 2".
        assertTrue(text(second, R.id.txtLabel).startsWith("Point 2, E: "));
        assertEquals("Track T1", text(second, R.id.txtTrackId));
        // In track mode the screen offers delete and hides the "+" card.
        assertEquals(View.VISIBLE, points.deleteCard.getVisibility());
        assertEquals(View.GONE, points.newItemCard.getVisibility());

        // Back goes through the ad helper, which runs the screen's back action at once
        tracks.onBackPressed();
        assertTrue(tracks.isFinishing());
    }

    @Test
    public void eachDeleteRemovesExactlyItsRows() {
        long home = place("Home", "-1", -1);
        place("Work", "-1", -1);
        place("", "T1", 1);
        place("", "T1", 2);
        place("", "T2", 1);

        // The _id extra is read as an int, hence the cast from the long the insert returned.
        SinglePlaceActivity single = Robolectric.buildActivity(SinglePlaceActivity.class,
                new Intent(MyApp.instance, SinglePlaceActivity.class).putExtra("_id", (int) home)).setup().get();
        // From a single place, the delete card removes that one row only.
        single.deleteTracksCard.performClick();
        confirm(dialog());
        assertEquals(0, count("_id=?", String.valueOf(home)));
        assertEquals(4, count(null));

        PlaceListActivity track = Robolectric.buildActivity(PlaceListActivity.class,
                new Intent(MyApp.instance, PlaceListActivity.class).putExtra("track_id", "T1")).setup().get();
        // With a track_id extra, the delete card removes that track's two rows.
        track.deleteCard.performClick();
        confirm(dialog());
        assertEquals(0, count("track_id=?", "T1"));
        assertEquals(2, count(null));

        TrackListActivity tracks = Robolectric.buildActivity(TrackListActivity.class).setup().get();
        // On the track list, delete removes the remaining track points, leaving only Work, and the
        // list empties.
        tracks.deleteCard.performClick();
        confirm(dialog());
        assertEquals(1, count(null));
        assertEquals(1, count("description=?", "Work"));
        assertEquals(0, ((ListView) tracks.findViewById(R.id.ListViewTracks)).getAdapter().getCount());
    }
}
