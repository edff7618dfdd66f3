// Stand-in for the Play Billing Library's ProxyBillingActivity, which would show the store's buy
// intent. No store is present to give one; the app only names the class.
package com.android.billingclient.api;

import android.app.Activity;

public class ProxyBillingActivity extends Activity {
}
