/*
 * Click listener that steps the map in the maps activity through its display types. It reads the
 * current type from the map's delegate and sets the next one.
 */
package app.place.ui;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.gardenia.place.MapsActivity;

public final class MapModeToggleListener implements View.OnClickListener {
    public final MapsActivity activity;

    public MapModeToggleListener(MapsActivity mapsActivity) {
        this.activity = mapsActivity;
    }

    @Override
    public final void onClick(View view) {
        GoogleMap map = this.activity.mMap;
        int mapType;
        try {
            mapType = map.delegate.getMapType();
        } catch (RemoteException e) {
            // The remote failure is rethrown as an unchecked exception, so a failed read ends the
            // click instead of changing the map.
            throw new RuntimeRemoteException(e);
        }
        // The cycle runs 1 to 3, 3 to 2, 2 to 4, and any other value, 4 included, back to 1. For
        // example, starting at 1, four clicks give 3, 2, 4, 1.
        if (mapType == 1) {
            this.activity.mMap.setMapType(3);
        } else if (mapType == 2) {
            this.activity.mMap.setMapType(4);
        } else if (mapType == 3) {
            this.activity.mMap.setMapType(2);
        } else {
            activity.mMap.setMapType(1);
        }
    }
}
