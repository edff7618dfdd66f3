/*
 * Starts the navigation activity from the point converter once the fragment's converted flag is
 * set, passing its x and y values as latitude and longitude extras.
 */
package app.place.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.gardenia.place.MyApp;
import com.gardenia.place.NavigateActivity;

public final class NavigateClickListener implements View.OnClickListener {

    public final PointConverterFragment fragment;

    public NavigateClickListener(PointConverterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        // Taps before a conversion do nothing.
        if (fragment.converted) {
            Intent i = new Intent(MyApp.appContext, NavigateActivity.class);
            i.putExtra("latitude", fragment.fromXValue);
            i.putExtra("longitude", fragment.fromYValue);
            // Start the activity through the fragment's host
            Object host = fragment.getHost();
            // A fragment that is not attached has no host; the check throws here instead of going
            // on with a null context.
            if (host == null) {
                throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
            }
            Context context = fragment.getContext();
            ContextCompat.startActivity(context, i, null);
        }
    }
}
