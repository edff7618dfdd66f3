package app.place.ui;

import android.location.GnssStatus;

import com.gardenia.place.MapsActivity;
import com.gardenia.place.R;

/**
 * Shows the satellites used in the fix and in view on the map screen. The used count is what a
 * place saved at the current position records as its satellites.
 */
public class MapSatelliteStatusCallback extends GnssStatus.Callback {
    public final MapsActivity activity;

    public MapSatelliteStatusCallback(final MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSatelliteStatusChanged(final GnssStatus gnssStatus) {
        super.onSatelliteStatusChanged(gnssStatus);
        final int satelliteCount = gnssStatus.getSatelliteCount();
        int usedCount = 0;
        for (int n = 0; n < satelliteCount; n++) {
            if (gnssStatus.usedInFix(n)) usedCount++;
        }
        this.activity.satText.setText(String.format(this.activity.getResources().getString(R.string.navigate_satellite_indication), usedCount, satelliteCount));
        this.activity.zoomLevel = usedCount;
    }
}
