package app.place.ui;

import com.android.billingclient.api.SkuDetails;
import com.gardenia.place.DonateActivity;

import java.util.List;

/**
 * Receives the store's details of the two donation items. The list it stores is what the donate
 * card buys from; on an error the store sends no list, so the card keeps doing nothing.
 */
public final class PurchaseQueryCallback implements d.a.a.a.j {
    public final DonateActivity activity;

    public PurchaseQueryCallback(DonateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(d.a.a.a.g_2 result, List<SkuDetails> skuDetails) {
        activity.skuDetailsList = skuDetails;
    }
}
