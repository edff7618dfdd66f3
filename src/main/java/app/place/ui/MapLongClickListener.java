package app.place.ui;

import com.gardenia.place.MapsActivity;

/**
 * Holds the map activity for use as a d.b.b.a.i.b_2.d_2 callback.
 */
public final class MapLongClickListener implements d.b.b.a.i.b_2.d_2 {
    public final MapsActivity mapsActivity;

    public MapLongClickListener(MapsActivity mapsActivity) {
        this.mapsActivity = mapsActivity;
    }
}
