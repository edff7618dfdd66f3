/*
 * Moves the map camera to the activity's last known position; lastLatLng is read at click time,
 * and while it is null the click does nothing.
 */
package app.place.ui;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.gardenia.place.MapsActivity;

public final class MapLocationClickListener
  implements View.OnClickListener
{
  public final MapsActivity activity;

  public MapLocationClickListener(MapsActivity paramMapsActivity)
  {
    this.activity = paramMapsActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    LatLng lastLatLng = this.activity.lastLatLng;
    if (lastLatLng != null) {
      this.activity.moveCameraTo(lastLatLng);
    }
  }
}
