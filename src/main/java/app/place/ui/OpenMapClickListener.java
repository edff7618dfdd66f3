/*
 * Click listener on the place list that opens MapsActivity. It passes a fill type, and when the
 * list is filtered by track, also the track id.
 */
package app.place.ui;

import android.content.Intent;
import android.view.View;

import com.gardenia.place.MapsActivity;
import com.gardenia.place.MyApp;
import com.gardenia.place.PlaceListActivity;

public final class OpenMapClickListener implements View.OnClickListener {
    public final PlaceListActivity activity;

    public OpenMapClickListener(PlaceListActivity placeListActivity) {
        this.activity = placeListActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(MyApp.appContext, MapsActivity.class);
        // With a track filter the map gets fill type 2 and the activity's trackId. Without one it
        // gets fill type 3 and no track extra.
        if (this.activity.hasTrackFilter) {
            intent.putExtra("MAP_FILL_TYPE", 2);
            intent.putExtra("track_id", this.activity.trackId);
        } else {
            intent.putExtra("MAP_FILL_TYPE", 3);
        }
        this.activity.startActivity(intent);
    }
}
