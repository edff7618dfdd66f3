/*
 * On each GNSS status update, counts how many reported satellites were used in the fix. It then
 * writes used and total into the activity's satellitesText through the
 * navigate_satellite_indication format.
 */
package app.place.ui;

import android.location.GnssStatus;

import com.gardenia.place.NavigateActivity;
import com.gardenia.place.R;

public class NavigateSatelliteStatusCallback extends GnssStatus.Callback {
    public final NavigateActivity activity;

    @Override
    public void onSatelliteStatusChanged(final GnssStatus gnssStatus) {
        super.onSatelliteStatusChanged(gnssStatus);
        final int satelliteCount = gnssStatus.getSatelliteCount();
        int usedCount = 0;
        // The increment sits inside the loop condition. ++usedCount is non-zero after incrementing
        // from zero or more, so the loop runs over every satellite and counts those used in the
        // fix; for example, 3 used of 10 gives 3 and 10.
        for (int n = 0; n < satelliteCount && (!gnssStatus.usedInFix(n) || ++usedCount != 0); ++n) {
        }
        this.activity.satellitesText
                .setText(String.format(this.activity.getResources().getString(R.string.navigate_satellite_indication), usedCount, satelliteCount));
    }

    public NavigateSatelliteStatusCallback(final NavigateActivity activity) {
        this.activity=activity;
    }
}
