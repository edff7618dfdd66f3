/*
 * Cursor adapter for the track list. newView inflates one single_track_row per visible row, and
 * bindView fills its label with track_id and its description with track_description from the
 * cursor's current row.
 */
package app.place.ui;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.gardenia.place.R;

public class TrackListAdapter extends CursorAdapter {
    public TrackListAdapter(Context context, Cursor cursor) {
        // Flags 0 means no automatic requery and no content observer, so the caller must swap or
        // refresh the cursor to show changes.
        super(context, cursor, 0);
    }

    @Override
    public View newView(Context ctx, Cursor cursor, ViewGroup viewGroup) {
        // attachToRoot is false because the list attaches the returned row itself.
        return LayoutInflater.from(ctx).inflate(R.layout.single_track_row, viewGroup, false);
    }

    @Override
    public void bindView(View view, Context ctx, Cursor cursor) {
        TextView txtTrackLabel = view.findViewById(R.id.txtTrackLabel);
        TextView textView2 = view.findViewById(R.id.txtTrackDescription);
        // Both columns must be in the cursor's query, or getColumnIndexOrThrow throws while the
        // row is bound.
        txtTrackLabel.setText(cursor.getString(cursor.getColumnIndexOrThrow("track_id")));
        textView2.setText(cursor.getString(cursor.getColumnIndexOrThrow("track_description")));
    }
}
