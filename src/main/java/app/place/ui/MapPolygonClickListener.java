package app.place.ui;

import com.gardenia.place.MapsActivity;

/**
 * Holds the map activity for use as a d.b.b.a.i.b_2.f_2 callback.
 */
public final class MapPolygonClickListener implements d.b.b.a.i.b_2.f_2 {
    public final MapsActivity mapsActivity;

    public MapPolygonClickListener(MapsActivity mapsActivity) {
        this.mapsActivity = mapsActivity;
    }
}
