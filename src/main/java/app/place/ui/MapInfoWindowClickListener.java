package app.place.ui;

import com.google.android.gms.maps.GoogleMap;
import com.gardenia.place.MapsActivity;

/**
 * Keeps a reference to the map activity for info window clicks and adds no methods of its own.
 */
public final class MapInfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener {
    public final MapsActivity activity;

    public MapInfoWindowClickListener(MapsActivity activity) {
        this.activity = activity;
    }
}
