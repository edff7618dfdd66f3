package app.place.ui;

import com.gardenia.place.MapsActivity;

/**
 * When run, refreshes the map through the activity's mapRefresher.
 */
public final class MapRefreshRunnable
  implements Runnable
{
  public final MapsActivity activity;

  public MapRefreshRunnable(MapsActivity paramMapsActivity)
  {
    this.activity = paramMapsActivity;
  }
  
  @Override
  public final void run()
  {
    this.activity.mapRefresher.refresh();
  }
}
