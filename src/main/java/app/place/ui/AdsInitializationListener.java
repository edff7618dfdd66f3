package app.place.ui;

import com.gardenia.place.DashboardActivity;
import d.b.b.a.a.w.b_2;
import d.b.b.a.a.w.c_2;

/**
 * A single shared instance. The callback reads a flag and discards it, so events have no effect.
 */
public final class AdsInitializationListener implements c_2 {
    public static final AdsInitializationListener INSTANCE = new AdsInitializationListener();

    @Override
    public final void a(b_2 event) {
        // Only reads the dashboard flag; nothing else is done here.
        boolean firstRun = DashboardActivity.firstRun;
    }
}
