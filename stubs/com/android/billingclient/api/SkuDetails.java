// Stand-in for the Play Billing Library's SkuDetails: one store item as the store describes it in
// JSON. No store is present, so none is ever made here.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    public final String a;
    public final JSONObject b;

    public SkuDetails(String json) throws JSONException {
        this.a = json;
        this.b = new JSONObject(json);
    }

    /** The SKU. */
    public String a() {
        return b.optString("productId");
    }

    /** The SKU type ("inapp", "subs"). */
    public String b() {
        return b.optString("type");
    }

    /** The SKU's package name, empty when none is given. */
    public String c() {
        return b.optString("packageName");
    }
}
