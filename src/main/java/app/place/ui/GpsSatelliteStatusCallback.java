package app.place.ui;

import android.location.GnssStatus;
import android.util.Log;
import android.util.TypedValue;

import com.gardenia.place.GPSActivity;
import com.gardenia.place.R;

import geo.transform.TransformationParams;

/**
 * Shows how many satellites contribute to the fix and keeps a running total for the average.
 */
public class GpsSatelliteStatusCallback extends GnssStatus.Callback {

	public final GPSActivity gpsActivity;

	public GpsSatelliteStatusCallback(GPSActivity gpsActivity) {

		super();
		this.gpsActivity = gpsActivity;
	}

	@Override
	public void onSatelliteStatusChanged(GnssStatus status){

		super.onSatelliteStatusChanged(status);

		final GPSActivity __this = gpsActivity;

		int satelliteCount = status.getSatelliteCount();
		int usedInFix = 0;

		for (int i = 0; i < satelliteCount; i++) {

			if (status.usedInFix(i)) {

				usedInFix++;
			}
		}

		// Accent-coloured grid text signals that at least one satellite is used in the fix.
		if (usedInFix > 0) {

			TypedValue accentX = new TypedValue();
			__this.getTheme().resolveAttribute(R.attr.colorAccent, accentX, true);
			__this.gridXText.setTextColor(accentX.data);

			TypedValue accentY = new TypedValue();
			__this.getTheme().resolveAttribute(R.attr.colorAccent, accentY, true);
			__this.gridYText.setTextColor(accentY.data);

			// satellitesUsedSum is a running sum of used satellites across callbacks.
			TransformationParams.satellitesUsedSum += usedInFix;
		}
		else{

			__this.gridXText.setTextColor(__this.defaultTextColor);

			__this.gridYText.setTextColor(__this.defaultTextColor);
		}

		int average = usedInFix;

		// Before averaging the current count is shown. During it, the mean is satellitesUsedSum
		// divided by count. Example: 30 and 4 give 7, because the division is on ints.
		if(TransformationParams.averaging) {

			try{

				if(TransformationParams.count != 0) {

					average = (int)TransformationParams.satellitesUsedSum / TransformationParams.count;
				}
				else {

					// With no samples counted, the sum is cleared so old totals do not inflate a
					// later average.
					TransformationParams.satellitesUsedSum = 0;
					average = 0;
				}
			}
			catch(Exception ex){

				Log.e ("Avrage Helper", ex.toString());
				average = 0;
			}
		}

		__this.satellitesText.setText(String.format(__this.getResources().getString(R.string.satellite_use), average, satelliteCount));

		// The activity's own satellites field receives the shown value.
		__this.satellites = average;
	}
}
