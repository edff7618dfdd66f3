/*
 * Lets the user pick a small or large donation and handles in-app purchase results. onCreate
 * builds the billing client, binds to the billing service from the com.android.vending package,
 * and once setup reports code 0, queries details for the two donation SKUs. Purchase results come
 * back through z: it stores a preference flag for each donated SKU and sends an acknowledge
 * request per purchase. Both flags are the same keys DashboardActivity reads to show the donor
 * icon.
 */
package com.gardenia.place;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import d.a.a.a.d_2;
import d.a.a.a.h;
import d.a.a.a.i;
import d.a.a.a.m;
import d.a.a.a.n;
import d.a.a.a.o;
import d.a.a.a.p;
import d.a.a.a.q;
import d.a.a.a.r;
import d.a.a.a.s;
import d.a.a.a.u;
import d.a.a.a.w;
import app.place.ui.DonateBuyClickListener;
import app.place.ui.PurchaseQueryCallback;
import app.place.ui.PurchaseAcknowledgedListener;
import app.place.util.PlaceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class DonateActivity extends AppCompatActivity implements h {

    public static final int DEFAULT_FLAGS = 0;

    // ───────────────────────────────────────────────────────────────────────────
    // Fields
    // ───────────────────────────────────────────────────────────────────────────
    public SharedPreferences prefs;
    public CardView  donateCard;
    public RadioButton bigRadio;
    public RadioButton smallRadio;
    public RadioGroup  radioGroup;

    public String purchaseToken = "";
    public String productId     = "";

    public List<SkuDetails> skuDetailsList;
    public d.a.a.a.c_2 billingClient;       // BillingClient instance
    /**
     * Set by z to the acknowledge parameters of the purchase it handled most recently.
     */
    public d.a.a.a.a pendingPurchase;       // last acknowledge request

    // ─── onCreate ──────────────────────────────────────────────────────────────

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_donate);

            donateCard  = findViewById(R.id.card_donate);
            bigRadio    = findViewById(R.id.rbDonateBig);
            smallRadio  = findViewById(R.id.rbDonateSmall);
            radioGroup  = findViewById(R.id.rbgDonate);

            // The small option starts selected; both labels are formatted with an empty string as
            // their argument.
            smallRadio.toggle();
            smallRadio.setText(String.format(
                    MyApp.instance.getResources().getString(R.string.donate_rd_small), ""));
            bigRadio.setText(String.format(
                    MyApp.instance.getResources().getString(R.string.donate_rd_big),   ""));

            prefs = PreferenceManager.getDefaultSharedPreferences(MyApp.instance);
            donateCard.setOnClickListener(new DonateBuyClickListener(this));

            // Instantiate BillingClient before we query SKUs
            d_2 clientImpl = new d_2(null, true, this, this);
            billingClient = clientImpl;

            // Called with the setup result. Only code 0 leads to the SKU query; any other code
            // does nothing further.
            d.a.a.a.e_2 startListener = new d.a.a.a.e_2() {
                @Override
                public void a(d.a.a.a.g_2 billingResult) {
                    if (billingResult.a == 0) {
                        List<String> item_skus = new ArrayList<>();
                        item_skus.add("item.donate.small");
                        item_skus.add("item.donate.big");
                        ArrayList<String> skuList = new ArrayList<>(item_skus);

                        // Build params
                        i params = new i();
                        params.a = "inapp";
                        params.b = skuList;
                        d.a.a.a.c_2 client = DonateActivity.this.billingClient;
                        i queryParams = new i();
                        queryParams.a = "inapp";
                        queryParams.b = skuList;
                        PurchaseQueryCallback callback = new PurchaseQueryCallback(DonateActivity.this);
                        d_2 queryClient = (d_2) client;
                        d.a.a.a.g_2 queryResult;
                        // When a() reports false, the query is not attempted and n.l is handed to
                        // the callback.
                        if (!queryClient.a()) {
                            queryResult = n.l;
                        } else {
                            String skuType = queryParams.a;
                            List<String> skus = queryParams.b;
                            // An empty SKU type yields n.f and a null SKU list yields n.e. An
                            // empty SKU string inside the list throws instead.
                            if (TextUtils.isEmpty(skuType)) {
                                d.b.b.a.g.h.a.f("BillingClient",
                                        "Please fix the input params. SKU type can't be empty.");
                                queryResult = n.f;
                            } else if (skus != null) {
                                List<o> skuEntries = new ArrayList<>();
                                for (String sku : skus) {
                                    if (TextUtils.isEmpty(sku)) {
                                        throw new IllegalArgumentException("SKU must be set.");
                                    }
                                    skuEntries.add(new o(sku));
                                }
                                // A running query reports through the callback itself
                                if (queryClient.e(new u(queryClient, skuType, skuEntries, callback), 30000L,
                                        new w(callback), queryClient.b()) != null) {
                                    return;
                                }
                                queryResult = queryClient.d();
                            } else {
                                d.b.b.a.g.h.a.f("BillingClient",
                                        "Please fix the input params. The list of SKUs can't be empty - set SKU list or SkuWithOffer list.");
                                queryResult = n.e;
                            }
                        }
                        // On every path that did not return above, the callback gets the result
                        // with a null list.
                        callback.a(queryResult, null);
                    }
                }
            };

            d.a.a.a.g_2 setupResult;
            // Setup branches on the client state. a_4 equal to 1 is logged as already connecting
            // and 3 as closed; only the last branch binds.
            if (clientImpl.a()) {
                d.b.b.a.g.h.a.e("BillingClient", "Service connection is valid. No need to re-initialize.");
                setupResult = n.k;
            } else if (clientImpl.a_4 == 1) {
                d.b.b.a.g.h.a.f("BillingClient", "Client is already in the process of connecting to billing service.");
                setupResult = n.d;
            } else if (clientImpl.a_4 == 3) {
                d.b.b.a.g.h.a.f("BillingClient",
                        "Client was already closed and can't be reused. Please create another instance.");
                setupResult = n.l;
            } else {
                // Marked as connecting before binding, so a second setup during this one takes the
                // a_4 == 1 branch.
                clientImpl.a_4 = 1;
                q receiverHolder = clientImpl.d_4;
                p receiver = receiverHolder.b;
                Context context = receiverHolder.a;
                IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                // receiver.b records registration, so the purchases-updated receiver is registered
                // at most once.
                if (!receiver.b) {
                    context.registerReceiver(receiver.c.b, filter);
                    receiver.b = true;
                }
                d.b.b.a.g.h.a.e("BillingClient", "Starting in-app billing setup.");
                // Stored in g and passed to bindService as the connection, so startListener
                // travels with it when binding succeeds.
                clientImpl.g = new m(clientImpl, startListener);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                // Only the first resolved service is tried, and only if it belongs to
                // com.android.vending and names a class.
                List<ResolveInfo> services = clientImpl.e.getPackageManager().queryIntentServices(intent, 0);
                if (services != null && !services.isEmpty()) {
                    ServiceInfo serviceInfo = services.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String className = serviceInfo.name;
                        String message;
                        if ("com.android.vending".equals(packageName) && className != null) {
                            ComponentName component = new ComponentName(packageName, className);
                            Intent bindIntent = new Intent(intent);
                            bindIntent.setComponent(component);
                            bindIntent.putExtra("playBillingLibraryVersion", clientImpl.b);
                            // On a successful bind, onCreate returns here and startListener is not
                            // called synchronously.
                            if (clientImpl.e.bindService(bindIntent, clientImpl.g, 1)) {
                                d.b.b.a.g.h.a.e("BillingClient", "Service was bonded successfully.");
                                return;
                            }
                            message = "Connection to Billing service is blocked.";
                        } else {
                            message = "The device doesn't have valid Play Store.";
                        }
                        d.b.b.a.g.h.a.f("BillingClient", message);
                    }
                }
                // Reset to 0 when binding fails, so a later setup is not blocked by the connecting
                // check.
                clientImpl.a_4 = 0;
                d.b.b.a.g.h.a.e("BillingClient", "Billing service unavailable on device.");
                setupResult = n.c;
            }
            // Reached on every path except a successful bind, with that path's result.
            startListener.a(setupResult);

        } catch (Throwable t) {
            throw t;
        }
    }

    // Stores bought donations and acknowledges each purchase
    @Override
    public void z(d.a.a.a.g_2 result, List<Purchase> purchases) {
        // Code 0 with purchases is processed. Code 1 is logged as cancelled, 7 is treated as
        // already donated, and any other code is only logged.
        int responseCode = result.a;

        if (responseCode == 0 && purchases != null) {
            for ( Purchase purchase : purchases) {
                Objects.requireNonNull(purchase);
                List<String> skus = new ArrayList<>();
                // A "productIds" array takes precedence; a single "productId" is used only when
                // the array key is absent.
                if (purchase.c.has("productIds")) {
                    JSONArray ids = purchase.c.optJSONArray("productIds");
                    if (ids != null) {
                        for (int index = 0; index < ids.length(); index++) {
                            skus.add(ids.optString(index));
                        }
                    }
                } else if (purchase.c.has("productId")) {
                    skus.add(purchase.c.optString("productId"));
                }
                // SKUs other than the two donation items are ignored; commit() writes each flag
                // synchronously.
                for (String sku : skus) {
                    switch (sku) {
                        case "item.donate.big":
                            prefs.edit().putBoolean("item.donate.big", true).commit();
                            break;
                        case "item.donate.small":
                            prefs.edit().putBoolean("item.donate.small", true).commit();
                            break;
                    }
                }

                JSONObject json = purchase.c;
                // "token" is preferred, falling back to "purchaseToken". With neither present
                // optString yields an empty string, which the isEmpty check below turns into n.i.
                String token = json.optString("token", json.optString("purchaseToken"));
                if (token == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }

                d.a.a.a.a acknowledgeParams = new d.a.a.a.a();
                acknowledgeParams.a = token;
                pendingPurchase = acknowledgeParams;
                d.a.a.a.c_2 client = this.billingClient;
                PurchaseAcknowledgedListener listener = PurchaseAcknowledgedListener.instance;
                d_2 clientImpl = (d_2) client;
                d.a.a.a.g_2 ackResult;
                // Acknowledging is attempted only when a() is true, the token is non-empty and k
                // is set. Each failing check produces its own fixed result for the listener.
                if (!clientImpl.a()) {
                    ackResult = n.l;
                } else if (TextUtils.isEmpty(acknowledgeParams.a)) {
                    d.b.b.a.g.h.a.f("BillingClient", "Please provide a valid purchase token.");
                    ackResult = n.i;
                } else if (!clientImpl.k) {
                    ackResult = n.b;
                } else {
                    // A running request reports through the listener itself
                    if (clientImpl.e(new s(clientImpl, acknowledgeParams, listener), 30000L,
                            new r(listener), clientImpl.b()) != null) {
                        // Moves on to the next purchase; the running request reports to the
                        // listener itself.
                        continue;
                    }
                    ackResult = clientImpl.d();
                }
                listener.a(ackResult);
            }
        } else if (responseCode == 1) {
            Log.d("Donate error!", "User Canceled" + responseCode);
        } else if (responseCode == 7) {
            // Code 7 stores the SKU of the currently selected radio button, not one read from the
            // purchase data.
            PlaceUtils.showLongToastResource(R.string.you_have_donated, Gravity.CENTER);
            saveSelectedDonation();
        } else {
            Log.d("Donate error!", "Other code" + responseCode);
        }
    }

    /**
     * The flag set here is the one updateDonationState on the dashboard reads.
     */
    public final void saveSelectedDonation() {
        String productId = selectedDonationSku();
        switch (productId) {
            case "item.donate.big":
                prefs.edit().putBoolean("item.donate.big", true).commit();
                break;
            case "item.donate.small":
                prefs.edit().putBoolean("item.donate.small", true).commit();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    // ─── Utility ───────────────────────────────────────────────────────────────

    public final String selectedDonationSku() {
        // When neither button is checked, the small SKU is returned.
        int selectedId = radioGroup.getCheckedRadioButtonId();
        if (selectedId == R.id.rbDonateSmall) {
            return "item.donate.small";
        } else if (selectedId == R.id.rbDonateBig) {
            return "item.donate.big";
        } else {
            return "item.donate.small";
        }
    }
}
