package app.place.ui.export;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;
import android.view.Gravity;

import androidx.preference.PreferenceManager;

import com.gardenia.place.MyApp;
import com.gardenia.place.R;
import com.opencsv.CSVWriter;

import java.io.OutputStreamWriter;

import app.place.util.PlaceUtils;
import geo.transform.FormattedCoordinate;
import geo.transform.Transformation;

/**
 * Exports rows of the PLACE table to a CSV document: startExport lets the user pick the file, and
 * the screen's onActivityResult hands the picked file to handleResult with the rows to write.
 */
public class ExportResultHandler {

    /** Request code of the create-document picker, as the bulk converter uses it. */
    public static final int EXPORT_REQUEST_CODE = 42;

    /**
     * Opens the system's create-document picker; its result comes back to the activity's
     * onActivityResult.
     */
    public static void startExport(Activity activity, Transformation transformation) {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("text/csv");
        if (transformation != null) {
            intent.putExtra(Intent.EXTRA_TITLE, "EXPORT_EPSG_" + transformation.epsg + ".csv");
        }
        activity.startActivityForResult(intent, EXPORT_REQUEST_CODE);
    }

    /**
     * Writes every column of the rows plus the grid X and Y in the transformation to the picked
     * document. Other request codes and a cancelled picker are ignored.
     */
    public static void handleResult(Activity activity, int requestCode, int resultCode, Intent data,
                                    Cursor rows, Transformation transformation) {
        if (requestCode != EXPORT_REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApp.instance);
        // true or unset gives a comma, false a semicolon
        char separator = prefs.getBoolean("CSV_SEPARATOR", true) ? ',' : ';';
        boolean longDescription = prefs.getBoolean("EXPORT_LONG_DESC", false);
        try {
            CSVWriter writer = new CSVWriter(new OutputStreamWriter(
                    activity.getContentResolver().openOutputStream(data.getData())), separator, '"', '\\', "\r\n");
            String[] columns = rows.getColumnNames();
            String[] line = new String[columns.length + (longDescription ? 3 : 2)];
            System.arraycopy(columns, 0, line, 0, columns.length);
            line[columns.length] = MyApp.instance.getResources().getString(R.string.x_exact);
            line[columns.length + 1] = MyApp.instance.getResources().getString(R.string.y_exact);
            if (longDescription) {
                line[columns.length + 2] = MyApp.instance.getResources().getString(R.string.description);
            }
            writer.writeNext(line);

            rows.moveToPosition(-1);
            while (rows.moveToNext()) {
                for (int i = 0; i < columns.length; i++) {
                    // a REAL column keeps its full stored value (getString would cut it to %g)
                    line[i] = rows.getType(i) == Cursor.FIELD_TYPE_FLOAT ? Double.toString(rows.getDouble(i)) : rows.getString(i);
                }
                FormattedCoordinate grid = PlaceUtils.transformPoint(transformation, true, new FormattedCoordinate(
                        rows.getDouble(rows.getColumnIndexOrThrow("latitude")),
                        rows.getDouble(rows.getColumnIndexOrThrow("longitude")),
                        rows.getDouble(rows.getColumnIndexOrThrow("height")), 0.0, 0.0));
                double x = PlaceUtils.roundDouble(grid.distance, 2);
                double y = PlaceUtils.roundDouble(grid.range, 2);
                line[columns.length] = Double.toString(x);
                line[columns.length + 1] = Double.toString(y);
                if (longDescription) {
                    // The text the places list shows for the row: its id or track point, E and N,
                    // time and description.
                    boolean track = PlaceUtils.hasTrack(rows);
                    line[columns.length + 2] = MyApp.instance.getResources().getString(track ? R.string.point : R.string.id)
                            + " " + rows.getString(rows.getColumnIndexOrThrow(track ? "track_order" : "_id"))
                            + ", E: " + x + ", N: " + y + ", "
                            + MyApp.instance.getResources().getString(R.string.acquired_time) + " "
                            + rows.getString(rows.getColumnIndexOrThrow("time")) + ", "
                            + MyApp.instance.getResources().getString(R.string.description) + " "
                            + rows.getString(rows.getColumnIndexOrThrow(track ? "track_description" : "description"));
                }
                writer.writeNext(line);
            }
            writer.close();
            PlaceUtils.showLongToastResource(R.string.export_success, Gravity.CENTER);
        } catch (Exception e) {
            Log.e("Export", e.toString());
            PlaceUtils.showLongToastResource(R.string.export_not_success, Gravity.CENTER);
        }
    }
}
