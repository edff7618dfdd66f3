// Stand-in for the Play Billing Library's buy-intent request. There is no store service to ask for
// a buy intent, so the request fails and the purchase flow reports the service as disconnected.
package d.a.a.a;

import android.os.Bundle;
import android.os.RemoteException;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public class t implements Callable<Bundle> {
    public t(d_2 client, SkuDetails skuDetails, String skuType) {
    }

    @Override
    public Bundle call() throws RemoteException {
        throw new RemoteException("No billing service");
    }
}
