// Stand-in for the Play Billing Library's buy-intent request with extra parameters. There is no
// store service to ask for a buy intent, so the request fails and the purchase flow reports the
// service as disconnected.
package d.a.a.a;

import android.os.Bundle;
import android.os.RemoteException;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public class y implements Callable<Bundle> {
    public y(d_2 client, int apiVersion, SkuDetails skuDetails, String skuType, f_2 params, Bundle extras) {
    }

    @Override
    public Bundle call() throws RemoteException {
        throw new RemoteException("No billing service");
    }
}
