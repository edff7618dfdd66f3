// Stand-in for the ad network's internal interstitial delegate: it never gets an ad manager.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.internal.client.IAdManager;

public class InterstitialAdDelegate {
    public IAdManager adManager;
}
