/*
 * Opens the coordinate converter screen (TabbedConverterActivity) when a dashboard button is
 * clicked.
 */
package app.place.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.gardenia.place.DashboardActivity;
import com.gardenia.place.MyApp;
import com.gardenia.place.TabbedConverterActivity;

public final class OpenConverterListener implements View.OnClickListener {
    public final DashboardActivity dashboard;

    public OpenConverterListener(DashboardActivity dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public final void onClick(View it) {
        Activity activity = this.dashboard;

        // The intent's context only names the target class; starting it from the dashboard
        // activity puts the new screen on the dashboard's task.
        activity.startActivity(new Intent(MyApp.instance, TabbedConverterActivity.class));
    }
}
