/*
 * Opens DonateActivity when the dashboard button is clicked.
 */
package app.place.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.gardenia.place.DashboardActivity;
import com.gardenia.place.DonateActivity;
import com.gardenia.place.MyApp;

public final class OpenDonateListener implements View.OnClickListener {
    public final DashboardActivity dashboard;

    public OpenDonateListener(DashboardActivity dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public final void onClick(View it) {
        Activity activity = this.dashboard;

        // The application instance names the target, while the dashboard activity launches it, so
        // the new screen stacks above the dashboard.
        activity.startActivity(new Intent(MyApp.instance, DonateActivity.class));
    }
}
