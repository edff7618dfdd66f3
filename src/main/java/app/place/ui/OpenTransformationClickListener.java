/*
 * Click listener on the dashboard that opens TabbedTransformationActivity.
 */
package app.place.ui;

import android.content.Intent;
import android.view.View;

import com.gardenia.place.DashboardActivity;
import com.gardenia.place.MyApp;
import com.gardenia.place.TabbedTransformationActivity;

public final class OpenTransformationClickListener implements View.OnClickListener {

    public final DashboardActivity activity;

    public OpenTransformationClickListener(DashboardActivity dashboardActivity) {
        this.activity = dashboardActivity;
    }

    @Override
    public final void onClick(View view) {

        Intent intent = new Intent(MyApp.appContext, TabbedTransformationActivity.class);
        // The intent is built with the application context but started from the dashboard
        // activity, so it needs no new-task flag.
        this.activity.startActivity(intent);
    }
}
