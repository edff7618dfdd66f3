package app.place.ui;

import com.gardenia.place.MapsActivity;
import d.b.b.a.i.b_2;

/**
 * Keeps a reference to the map activity for info window clicks and adds no methods of its own.
 */
public final class MapInfoWindowClickListener implements b_2.b {
    public final MapsActivity activity;

    public MapInfoWindowClickListener(MapsActivity activity) {
        this.activity = activity;
    }
}
