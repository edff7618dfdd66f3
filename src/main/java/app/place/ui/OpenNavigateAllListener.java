/*
 * Opens the screen that lists all navigation points, NavigateAllPointListActivity, when the
 * dashboard button is clicked.
 */
package app.place.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.gardenia.place.DashboardActivity;
import com.gardenia.place.MyApp;
import com.gardenia.place.NavigateAllPointListActivity;

public final class OpenNavigateAllListener implements View.OnClickListener {
    public final DashboardActivity dashboard;

    public OpenNavigateAllListener(DashboardActivity dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public final void onClick(View it) {
        Activity activity = this.dashboard;

        // Launching from the dashboard activity puts the list on its task, so Back returns to the
        // dashboard.
        activity.startActivity(new Intent(MyApp.instance, NavigateAllPointListActivity.class));
    }
}
