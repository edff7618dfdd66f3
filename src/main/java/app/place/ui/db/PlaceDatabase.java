package app.place.ui.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The place store: every screen reads and writes the PLACE table through it.
 */
public class PlaceDatabase {

    public SQLiteDatabase db;
    public PlaceDbHelper helper;

    public PlaceDatabase(Context context) {
        helper = new PlaceDbHelper(context);
    }

    public SQLiteDatabase open() {
        db = helper.getWritableDatabase();
        return db;
    }

    /**
     * Returns the new row id.
     */
    public long addPlace(double latitude, double longitude, double height, double accuracy, double speed,
                         int satellites, String time, String description, String type, String trackId,
                         int trackOrder, String trackDescription) {
        ContentValues values = new ContentValues();
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("height", height);
        values.put("accuracy", accuracy);
        values.put("speed", speed);
        values.put("satellites", satellites);
        values.put("time", time);
        values.put("description", description);
        values.put("type", type);
        values.put("track_id", trackId);
        values.put("track_order", trackOrder);
        values.put("track_description", trackDescription);
        return db.insert("PLACE", null, values);
    }

    /**
     * The row with this id, already moved to its first row.
     */
    public Cursor getPlace(int id) {
        Cursor cursor = db.query("PLACE", null, "_id=?", new String[]{String.valueOf(id)}, null, null, null);
        cursor.moveToFirst();
        return cursor;
    }

    /**
     * The places, that is the rows outside any track.
     */
    public Cursor getPlaces() {
        return db.query("PLACE", null, "track_id=?", new String[]{"-1"}, null, null, "_id");
    }

    /**
     * Every row, places and track points, ordered by id.
     */
    public Cursor getAllPoints() {
        return db.query("PLACE", null, null, null, null, null, "_id");
    }

    /**
     * One row per track: its first id, track_id and track_description.
     */
    public Cursor getTracks() {
        return db.rawQuery("SELECT MIN(_id) AS _id, track_id, track_description FROM PLACE"
                + " WHERE track_id<>? GROUP BY track_id ORDER BY MIN(_id)", new String[]{"-1"});
    }

    /**
     * The points of one track in their order.
     */
    public Cursor getTrackPoints(String trackId) {
        return db.query("PLACE", null, "track_id=?", new String[]{trackId}, null, null, "track_order");
    }
}
