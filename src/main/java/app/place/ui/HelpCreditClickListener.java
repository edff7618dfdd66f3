/*
 * Opens the help and credits screen from the dashboard: each click builds an explicit intent for
 * TabbedHelpCreditActivity on the application context and starts it through the dashboard
 * activity, passing no extras.
 */
package app.place.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.gardenia.place.DashboardActivity;
import com.gardenia.place.MyApp;
import com.gardenia.place.TabbedHelpCreditActivity;

public final class HelpCreditClickListener
  implements View.OnClickListener
{
  public final DashboardActivity activity;

  public HelpCreditClickListener(DashboardActivity paramDashboardActivity)
  {
    this.activity = paramDashboardActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    Activity localActivity = (Activity)this.activity;
    Intent intent = new Intent(MyApp.appContext, TabbedHelpCreditActivity.class);
    localActivity.startActivity(intent);
  }
}
