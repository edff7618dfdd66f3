/*
 * Keeps the MapsActivity it is built for, and registers as a GoogleMap map-click listener.
 */
package app.place.ui;

import com.google.android.gms.maps.GoogleMap;
import com.gardenia.place.MapsActivity;

public final class MapEventListener implements GoogleMap.OnMapClickListener {
    public final MapsActivity activity;

    public MapEventListener(MapsActivity activity) {
        this.activity = activity;
    }
}
