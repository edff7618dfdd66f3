package app.place.ui;

import com.google.android.gms.maps.GoogleMap;
import com.gardenia.place.MapsActivity;

/**
 * Holds the map activity for use as a GoogleMap.OnMapLongClickListener callback.
 */
public final class MapLongClickListener implements GoogleMap.OnMapLongClickListener {
    public final MapsActivity mapsActivity;

    public MapLongClickListener(MapsActivity mapsActivity) {
        this.mapsActivity = mapsActivity;
    }
}
