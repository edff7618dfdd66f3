/*
 * Shared callback implementing d.a.a.a.b_2. Its a method ignores the result it receives and shows
 * a short purchase-acknowledged toast.
 */
package app.place.ui;

import com.gardenia.place.DonateActivity;
import com.gardenia.place.MyApp;
import com.gardenia.place.R;

import app.place.util.PlaceUtils;

public final class PurchaseAcknowledgedListener implements d.a.a.a.b_2 {
    public static final PurchaseAcknowledgedListener instance= new PurchaseAcknowledgedListener();

    @Override
    public final void a(d.a.a.a.g_2 result) {
        int flags= DonateActivity.DEFAULT_FLAGS;
        PlaceUtils.showShortToast(MyApp.appContext.getResources().getString(R.string.purchase_acknowledged), 17);
    }
}
