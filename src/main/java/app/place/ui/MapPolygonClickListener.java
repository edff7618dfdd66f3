package app.place.ui;

import com.google.android.gms.maps.GoogleMap;
import com.gardenia.place.MapsActivity;

/**
 * Holds the map activity for use as a GoogleMap.OnPolygonClickListener callback.
 */
public final class MapPolygonClickListener implements GoogleMap.OnPolygonClickListener {
    public final MapsActivity mapsActivity;

    public MapPolygonClickListener(MapsActivity mapsActivity) {
        this.mapsActivity = mapsActivity;
    }
}
