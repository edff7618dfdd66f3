package app.place.ui;

/**
 * Listener for the interstitial ad; all callbacks are left empty.
 */
public class AdListener extends com.google.android.gms.ads.AdListener {
    /**
     * Attached to each newly created ad in InterstitialAdHelper, so ad events change no app state.
     */
    @Override
    public void w() {

    }

    @Override
    public void g() {

    }

    @Override
    public void x() {

    }

    @Override
    public void A() {

    }

    @Override
    public void m() {

    }
}
