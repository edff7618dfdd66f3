package app.place.ui;

import com.gardenia.place.MapsActivity;
import d.b.b.a.i.b_2;

/**
 * Keeps a reference to the map activity and adds no methods of its own.
 */
public final class MapEventListener implements b_2.c_2 {
    public final MapsActivity activity;

    public MapEventListener(MapsActivity activity) {
        this.activity = activity;
    }
}
