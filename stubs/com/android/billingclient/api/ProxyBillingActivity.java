// Stand-in for the Play Billing Library's ProxyBillingActivity, which would show the store's buy
// intent. No store is present to give one, so it closes at once and nothing is bought.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
