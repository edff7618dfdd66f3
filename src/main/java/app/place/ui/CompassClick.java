package app.place.ui;

import android.content.Intent;
import android.view.View;

import com.gardenia.place.CompassActivity;
import com.gardenia.place.DashboardActivity;
import com.gardenia.place.MyApp;

/**
 * Opens the compass screen from the dashboard, building the intent on the application context and
 * starting it from the activity.
 */
public final class CompassClick
  implements View.OnClickListener
{
  public final DashboardActivity activity;

  public CompassClick(DashboardActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent(MyApp.appContext, CompassActivity.class);
    this.activity.startActivity(intent);
  }
}
