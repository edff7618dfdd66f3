/*
 * Opens NavigateActivity for the list row the user tapped, passing that row's database id.
 */
package app.place.ui;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.gardenia.place.MyApp;
import com.gardenia.place.NavigateActivity;
import com.gardenia.place.NavigateAllPointListActivity;

import java.util.Objects;

public final class NavigateListItemClickListener implements AdapterView.OnItemClickListener {
	public NavigateListItemClickListener(final NavigateAllPointListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long rowId) {
		NavigateAllPointListActivity a = NavigateListItemClickListener.this.activity;
		Objects.requireNonNull(a);
		// The cast requires the list adapter to return a Cursor positioned on the tapped row. Any
		// other item type throws ClassCastException.
		final Cursor cursor = (Cursor) parent.getAdapter().getItem(position);
		Intent i = new Intent(MyApp.context, NavigateActivity.class);
		// The id comes from the cursor's "_id" column, not from the rowId parameter.
		// getColumnIndexOrThrow fails if that column is absent.
		i.putExtra("_id", cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
		a.startActivity(i);
	}

	public final NavigateAllPointListActivity activity;
}
