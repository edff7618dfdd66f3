// Stand-in for the ad SDK's internal error log.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class AdsLog {

    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
