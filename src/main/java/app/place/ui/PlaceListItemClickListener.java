/*
 * Item click listener for the place list. It reads the _id of the tapped row and opens
 * SinglePlaceActivity for that place.
 */
package app.place.ui;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.gardenia.place.MyApp;
import com.gardenia.place.PlaceListActivity;
import com.gardenia.place.SinglePlaceActivity;

public final class PlaceListItemClickListener implements AdapterView.OnItemClickListener {
    public final PlaceListActivity activity;

    public PlaceListItemClickListener(PlaceListActivity placeListActivity) {
        this.activity = placeListActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int postion, long id) {
        Adapter adapter = adapterView.getAdapter();
        // The cast holds only when the list uses a cursor-backed adapter, whose getItem returns
        // the cursor moved to the tapped position.
        Cursor cursor = (Cursor) adapter.getItem(postion);
        Intent intent = new Intent(MyApp.appContext, SinglePlaceActivity.class);
        // getColumnIndexOrThrow throws if the query has no _id column. The int read from the
        // current row is passed under the "_id" extra.
        intent.putExtra("_id", cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
        this.activity.startActivity(intent);
    }
}
