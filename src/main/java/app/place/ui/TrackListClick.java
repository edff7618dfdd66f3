package app.place.ui;

import android.content.Intent;
import android.view.View;

import com.gardenia.place.DashboardActivity;
import com.gardenia.place.MyApp;
import com.gardenia.place.TrackListActivity;

/**
 * Opens the recorded track list from the dashboard, building the intent on the application
 * context and starting it from the activity.
 */
public final class TrackListClick
  implements View.OnClickListener
{
  public final DashboardActivity activity;

  public TrackListClick(DashboardActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent(MyApp.appContext, TrackListActivity.class);
    this.activity.startActivity(intent);
  }
}
