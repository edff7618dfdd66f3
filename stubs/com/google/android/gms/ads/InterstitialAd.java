// Stand-in for the ad network's interstitial ad (the ad SDK has no service on these machines):
// nothing is ever loaded, so the ad never becomes ready and the app runs the pending action at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.InterstitialAdDelegate;


public class InterstitialAd {

    /** The ad's internal delegate; its ad manager stays null, so the ad is never ready. */
    public InterstitialAdDelegate delegate = new InterstitialAdDelegate();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    /** No ad network here, nothing loads. */
    public void loadAd(AdRequest request) {
    }

    /** Never reached, the ad is never ready. */
    public void show() {
    }
}
