package app.place.ui;

import com.gardenia.place.MapsActivity;

/**
 * When run, goes back through the activity's back dispatcher.
 */
public final class MapBackAction
  implements Runnable
{
  public final MapsActivity activity;

  public MapBackAction(MapsActivity paramMapsActivity)
  {
    this.activity = paramMapsActivity;
  }
  
  @Override
  public final void run()
  {
    this.activity.getOnBackPressedDispatcher().onBackPressed();
  }
}
