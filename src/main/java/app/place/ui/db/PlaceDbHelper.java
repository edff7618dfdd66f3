package app.place.ui.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the PLACE table. A place is a row with track_id "-1"; a track is the set of rows
 * sharing a track_id, ordered by track_order.
 */
public class PlaceDbHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "places.db";
    public static final int DATABASE_VERSION = 1;

    public PlaceDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps the numbering in sqlite_sequence, so deleting that row resets it.
        db.execSQL("CREATE TABLE PLACE (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "latitude REAL, longitude REAL, height REAL, accuracy REAL, speed REAL, "
                + "satellites INTEGER, time TEXT, description TEXT, type TEXT, "
                + "track_id TEXT, track_order INTEGER, track_description TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
