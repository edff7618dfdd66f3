// Stand-in for the ad network's remote ad manager interface.
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

public interface IAdManager {
    boolean isReady() throws RemoteException;
}
