/*
 * Copies the map's last known position into the coordinates used for saving, then opens the save
 * dialog with false as its argument.
 */
package app.place.ui;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.gardenia.place.MapsActivity;

public final class UseCurrentLocationListener implements View.OnClickListener {
    public final MapsActivity mapActivity;

    public UseCurrentLocationListener(MapsActivity mapActivity) {
        this.mapActivity = mapActivity;
    }

    @Override
    public final void onClick(View it) {
        MapsActivity activity = this.mapActivity;
        // lastLatLng must already be set, because its fields are read directly.
        LatLng location = activity.lastLatLng;

        activity.lastLatitude = location.latitude;
        activity.lastLongitude = location.longitude;

        // The latitude and longitude above are assigned first, so the dialog works with this
        // position.
        activity.showSaveDialog(false);
    }
}
