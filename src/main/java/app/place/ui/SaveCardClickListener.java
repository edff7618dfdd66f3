package app.place.ui;

import android.view.Gravity;
import android.view.View;

import com.gardenia.place.MyApp;
import com.gardenia.place.R;

import app.place.util.PlaceUtils;

/**
 * Saves the converted point as a manual place. After a conversion fromXValue and fromYValue hold
 * its WGS84 latitude and longitude and toYValue its height.
 */
public final class SaveCardClickListener implements View.OnClickListener {
    public final PointConverterFragment fragment;

    public SaveCardClickListener(PointConverterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Clicks while Save is struck through are ignored.
        if (fragment.converted) {
            long id = PlaceUtils.saveManualPlace(fragment.dbHelper, MyApp.instance.getResources().getString(R.string.my_place),
                    fragment.fromXValue, fragment.fromYValue, fragment.toYValue);
            PlaceUtils.showShortToast(String.format(MyApp.instance.getResources().getString(R.string.place_created), id), Gravity.CENTER);
        }
    }
}
