// Stand-in for the ad network's interstitial ad (the ad SDK has no service on these machines):
// nothing is ever loaded, so the ad never becomes ready and the app runs the pending action at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.InterstitialAdDelegate;


public class InterstitialAd {

    /** The ad's internal delegate; its ad manager stays null, so the ad is never ready. */
    public InterstitialAdDelegate a_4 = new InterstitialAdDelegate();

    public InterstitialAd(Context context) {
    }

    /** setAdUnitId */
    public void c(String adUnitId) {
    }

    /** setAdListener */
    public void b(AdListener listener) {
    }

    /** loadAd: no ad network here, nothing loads. */
    public void a(AdRequest request) {
    }

    /** show: never reached, the ad is never ready. */
    public void e() {
    }
}
