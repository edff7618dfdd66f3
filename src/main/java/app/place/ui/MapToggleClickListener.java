/*
 * Runs the two-step distance measurement on the map. The first click turns on point mode, shows an
 * intro unless help is hidden, swaps the ruler icon and clears old points; later clicks with at
 * least one point draw the polyline, show the distance and reset the overlays.
 */
package app.place.ui;

import android.view.View;

import com.gardenia.place.MapsActivity;
import com.gardenia.place.R;

import app.place.util.PlaceUtils;

public final class MapToggleClickListener
  implements View.OnClickListener
{
  public final MapsActivity activity;

  public MapToggleClickListener(MapsActivity paramMapsActivity)
  {
    this.activity = paramMapsActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
	 if (!this.activity.pointsVisible) {
		this.activity.pointsVisible = true;

		if (!this.activity.hideHelp) {

			PlaceUtils.showMessageDialog(this.activity, R.string.distance_intro_title,
					R.string.distance_intro);
		}

		this.activity.rulerButton
				.setImageResource(R.drawable.tailor);

		this.activity.polygonPoints.clear();

	} 
	 else if (this.activity.polygonPoints.size() >= 1) 
	 {
		this.activity.drawPolyline(activity.polygonPoints, -65536, true);
		this.activity.showDistance(activity.polygonPoints);

		this.activity.resetOverlays();
	}
  }
}
