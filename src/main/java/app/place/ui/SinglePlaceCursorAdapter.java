/*
 * Turns a cursor of stored points into single_place_row rows. Each row's latitude, longitude and
 * height are transformed with the adapter's transformation and shown as rounded E and N values.
 * Rows for which PlaceUtils.hasTrack is true use track_order, track_id and track_description with
 * a track icon. Other rows use _id and description, with an icon chosen by
 * PlaceUtils.isManualPoint. newView only inflates the layout and bindView fills every field, so
 * recycled rows never keep values from an earlier row.
 */
package app.place.ui;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.gardenia.place.MyApp;
import com.gardenia.place.R;

import app.place.util.PlaceUtils;
import geo.transform.FormattedCoordinate;
import geo.transform.Transformation;

/**
 * Binds single_place_row views. Each row shows coordinates passed through transformation, an id or
 * track label, the time and the description.
 */
public class SinglePlaceCursorAdapter extends CursorAdapter {
    /**
     * Read on each bind, so assigning a new transformation affects rows bound afterwards but not
     * rows already on screen until they are rebound.
     */
    public Transformation transformation;

    @Override
    public void bindView(View locationView, Context context, Cursor cursor) {
        TextView txtLabel= (TextView) locationView.findViewById(R.id.txtLabel);
        TextView txtTrackId= (TextView) locationView.findViewById(R.id.txtTrackId);
        TextView txtTime= (TextView) locationView.findViewById(R.id.txtTime);
        TextView txtDescription= (TextView) locationView.findViewById(R.id.txtDescription);
        ImageView imgView= (ImageView) locationView.findViewById(R.id.point_icon);
        double latitude= cursor.getDouble(cursor.getColumnIndexOrThrow("latitude"));
        double longitude= cursor.getDouble(cursor.getColumnIndexOrThrow("longitude"));
        double height= cursor.getDouble(cursor.getColumnIndexOrThrow("height"));
        String time;
        // Only the position values come from the row; the last two constructor values are always
        // 0.0.
        FormattedCoordinate coord= new FormattedCoordinate(latitude, longitude, height, 0.0, 0.0);
        FormattedCoordinate transformed= PlaceUtils.transformPoint(this.transformation, true, coord);
        // The E value is the transformed point's distance field and the N value its range field,
        // each passed through roundDouble with 2.
        double easting= PlaceUtils.roundDouble(transformed.distance, 2);
        double northing= PlaceUtils.roundDouble(transformed.range, 2);
        cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        String id_str;
        // Track points are labelled by their order within the track; other points are labelled by
        // their database _id.
        if (PlaceUtils.hasTrack(cursor)) {
            id_str= cursor.getString(cursor.getColumnIndexOrThrow("track_order"));
            txtLabel.setText(MyApp.appContext.getResources().getString(R.string.point) + " " + id_str + ", E: " + easting + ", N: " + northing);
        } else {
            id_str= cursor.getString(cursor.getColumnIndexOrThrow("_id"));
            txtLabel.setText(MyApp.appContext.getResources().getString(R.string.id) + " " + id_str + ", E: " + easting + ", N: " + northing);
        }
        // Track points show the track-id line and the track icon. Other rows hide that line with
        // GONE, so it takes no space, and pick the blue waypoint icon for manual points or the GPS
        // waypoint icon otherwise.
        if (PlaceUtils.hasTrack(cursor)) {
            txtTrackId.setVisibility(View.VISIBLE);
            String trackId= null;
            if (PlaceUtils.hasTrack(cursor)) {
                trackId= cursor.getString(cursor.getColumnIndexOrThrow("track_id"));
            }
            txtTrackId.setText(MyApp.appContext.getResources().getString(R.string.track_id) + " " + trackId);
            imgView.setImageResource(R.drawable.track_point);
        } else if (PlaceUtils.isManualPoint(cursor)) {
            txtTrackId.setVisibility(View.GONE);
            imgView.setImageResource(R.drawable.waypoint_blue);
        } else {
            txtTrackId.setVisibility(View.GONE);
            imgView.setImageResource(R.drawable.gps_mode_waypoint);
        }
        // The time column is shown as stored, without reformatting.
        time= cursor.getString(cursor.getColumnIndexOrThrow("time"));
        txtTime.setText(MyApp.appContext.getResources().getString(R.string.acquired_time) + " " + time);
        // The description column follows the same hasTrack test as the label, so track points show
        // their track's description.
        String description= cursor.getString(cursor.getColumnIndexOrThrow(PlaceUtils.hasTrack(cursor) ? "track_description" : "description"));
        txtDescription.setText(MyApp.appContext.getResources().getString(R.string.description) + " " + description);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout parameters and the list attaches
        // the row itself.
        return LayoutInflater.from(context).inflate(R.layout.single_place_row, parent, false);
    }

    public SinglePlaceCursorAdapter(Context context, Cursor cursor, Transformation transformation) {
        // Flags of 0 register no content observer, so the list changes only when a new cursor is
        // supplied.
        super(context, cursor, 0);
        this.transformation= transformation;
    }
}
