// Stand-in for the ad network's InitializationStatus.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
