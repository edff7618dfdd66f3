package app.place.ui;

import com.gardenia.place.MapsActivity;
import d.b.b.a.i.b_2;

/**
 * Keeps a reference to the map activity and adds no methods of its own.
 */
public final class MapPolylineClickListener implements b_2.g_2 {
    public final MapsActivity activity;

    public MapPolylineClickListener(MapsActivity activity) {
        this.activity = activity;
    }
}
