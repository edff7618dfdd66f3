package app.place.ui;

import android.view.Gravity;
import android.view.View;

import com.gardenia.place.DashboardActivity;
import com.gardenia.place.R;

import app.place.util.PlaceUtils;

/**
 * The donor badge, shown only after a donation: a tap thanks the donor.
 */
public final class DonorClick implements View.OnClickListener {
    public final DashboardActivity dashboard;

    public DonorClick(DashboardActivity dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public final void onClick(View v) {
        PlaceUtils.showShortToastResource(R.string.you_have_donated, Gravity.CENTER);
    }
}
