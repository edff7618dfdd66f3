// Stand-in for the Play Billing Library's Purchase: the purchase JSON the store would send. No
// store is present; only a test builds one and hands it to DonateActivity.z(..) itself.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final JSONObject c;

    public Purchase(String json) throws JSONException {
        this.c = new JSONObject(json);
    }
}
