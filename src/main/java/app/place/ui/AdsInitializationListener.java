/*
 * Gives Google Mobile Ads one shared callback, INSTANCE, for when its initialization finishes. The
 * callback takes no action with the InitializationStatus it is handed.
 */
package app.place.ui;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.gardenia.place.DashboardActivity;

public final class AdsInitializationListener implements OnInitializationCompleteListener {
    /**
     * Holds no state, so this single instance can be passed to every initialization call.
     */
    public static final AdsInitializationListener INSTANCE = new AdsInitializationListener();

    @Override
    public final void onInitializationComplete(InitializationStatus event) {
        // Only reads the dashboard flag; nothing else is done here.
        boolean firstRun = DashboardActivity.firstRun;
    }
}
