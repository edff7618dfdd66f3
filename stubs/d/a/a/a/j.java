// Stand-in for the Play Billing Library's SkuDetailsResponseListener: told the SKU details found.
package d.a.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface j {
    void a(g_2 result, List<SkuDetails> skuDetails);
}
