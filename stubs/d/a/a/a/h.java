// Stand-in for the Play Billing Library's PurchasesUpdatedListener: told the result of a purchase.
package d.a.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface h {
    void z(g_2 result, List<Purchase> purchases);
}
