/*
 * Starts a donation purchase from DonateActivity. It finds the SkuDetails matching the selected
 * sku, wraps it in a one-entry list, checks that list and fills a d.a.a.a.f_2 parameter object.
 * The activity's billingClient, used as a d.a.a.a.d_2, then produces a response within 5 seconds;
 * on a zero code the returned BUY_INTENT is launched through ProxyBillingActivity. Every branch
 * that reaches the client leaves a d.a.a.a.g_2 in result and, except the success branch, also
 * passes it to client.c. A result whose a field is 7 makes the activity save the selected
 * donation.
 */
package app.place.ui;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.gardenia.place.DonateActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public final class DonateBuyClickListener implements View.OnClickListener {
    /**
     * Source of skuDetailsList, the selected sku, billingClient, the launching intent, and
     * saveSelectedDonation.
     */
    public final DonateActivity activity;

    @Override
    public final void onClick(View view) {
        DonateActivity activity= this.activity;
        // Without a details list the click does nothing.
        if (this.activity.skuDetailsList != null) {
            String sku= activity.selectedDonationSku();
            SkuDetails skuDetails= null;
            // Linear search in which the first entry whose a() equals the selected sku wins. With
            // no match, or a null sku, the method returns before touching the client.
            Iterator<SkuDetails> it= activity.skuDetailsList.iterator();
            while (it.hasNext()) {
                SkuDetails next= it.next();
                if (next.a().equals(sku)) {
                    skuDetails= next;
                    break;
                }
            }
            SkuDetails selectedDetails= skuDetails;
            if (selectedDetails == null) {
                return;
            }

            ArrayList<SkuDetails> skuList= new ArrayList<>();
            skuList.add(selectedDetails);
            if (skuList.isEmpty()) {
                throw new IllegalArgumentException("SkuDetails must be provided.");
            }
            int size= skuList.size();
            for (int i= 0; i < size; i++) {
                if (skuList.get(i) == null) {
                    throw new IllegalArgumentException("SKU cannot be null.");
                }
            }
            // The type and package loops run only for more than one entry. Any pair involving a
            // play_pass_subs type is exempt from both matching rules.
            if (skuList.size() > 1) {
                String firstType= skuList.get(0).b();
                int typeCount= skuList.size();
                for (int i= 0; i < typeCount; i++) {
                    SkuDetails other= skuList.get(i);
                    if (!firstType.equals("play_pass_subs") && !other.b().equals("play_pass_subs") && !firstType.equals(other.b())) {
                        throw new IllegalArgumentException("SKUs should have the same type.");
                    }
                }
                String firstPackage= skuList.get(0).c();
                int packageCount= skuList.size();
                for (int i= 0; i < packageCount; i++) {
                    SkuDetails other= skuList.get(i);
                    if (!firstType.equals("play_pass_subs") && !other.b().equals("play_pass_subs") && !firstPackage.equals(other.c())) {
                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                    }
                }
            }
            d.a.a.a.f_2 flowParams= new d.a.a.a.f_2();
            // XOR with true negates, so flowParams.a is true exactly when the first entry's c() is
            // non-empty; for example, an empty c() gives false.
            flowParams.a= skuList.get(0).c().isEmpty() ^ true;
            // With b and d null, e zero and g false, flowParams.a is the only flag that can make
            // hasExtraParams true further down.
            flowParams.b= null;
            flowParams.d= null;
            flowParams.c= null;
            flowParams.e= 0;
            flowParams.f= skuList;
            flowParams.g= false;
            // billingClient must be a d.a.a.a.d_2, otherwise this cast throws ClassCastException
            // before any result is set.
            d.a.a.a.d_2 client= (d.a.a.a.d_2) activity.billingClient;
            d.a.a.a.g_2 result;
            // When client.a() is false, no request is built and n.l is reported through client.c.
            if (!client.a()) {
                result= d.a.a.a.n.l;
                client.c(result);
            } else {
                // firstDetails and itemType come from the first entry of this copy. They drive the
                // subscription check, the package-name key, the intent version and the callable.
                ArrayList<SkuDetails> purchaseList= new ArrayList<>();
                purchaseList.addAll(flowParams.f);
                SkuDetails firstDetails= (SkuDetails) purchaseList.get(0);
                String itemType= firstDetails.b();
                // An item type of "subs" needs client.h; otherwise the result is n.n.
                if (itemType.equals("subs") && !client.h) {
                    d.b.b.a.g.h.a.f("BillingClient", "Current client doesn't support subscriptions.");
                    result= d.a.a.a.n.n;
                    client.c(result);
                } else {
                    // Given the values set above, this equals flowParams.a. When it is true the
                    // client must have j set, or the result is n.g.
                    boolean hasExtraParams= flowParams.g || flowParams.b != null || flowParams.d != null || flowParams.e != 0 || flowParams.a;
                    if (!hasExtraParams || client.j) {
                        // More than one entry needs client.o; otherwise the result is n.o.
                        if (purchaseList.size() > 1 && !client.o) {
                            d.b.b.a.g.h.a.f("BillingClient", "Current client doesn't support multi-item purchases.");
                            result= d.a.a.a.n.o;
                            client.c(result);
                        } else {
                            // Left early when offer id tokens are present but not supported by the client.
                            launch: {
                                String skuString= "";
                                // Joins each entry's string form with ", ". Entries rendering as
                                // "A" and "B" give "A, B", and a single entry gets no separator.
                                for (int i= 0; i < purchaseList.size(); i++) {
                                    String previous= String.valueOf(skuString);
                                    String item= String.valueOf(purchaseList.get(i));
                                    StringBuilder sb= new StringBuilder(previous.length() + item.length());
                                    sb.append(previous);
                                    sb.append(item);
                                    skuString= sb.toString();
                                    if (i < purchaseList.size() - 1) {
                                        skuString= String.valueOf(skuString).concat(", ");
                                    }
                                }
                                int skuStringLength= String.valueOf(skuString).length();
                                int typeLength= itemType.length();
                                // 41 is the fixed text: 28 characters of "Constructing buy intent
                                // for " plus 13 of ", item type: ".
                                StringBuilder logBuilder= new StringBuilder((skuStringLength + 41) + typeLength);
                                logBuilder.append("Constructing buy intent for ");
                                logBuilder.append(skuString);
                                logBuilder.append(", item type: ");
                                logBuilder.append(itemType);
                                d.b.b.a.g.h.a.e("BillingClient", logBuilder.toString());
                                Handler handler;
                                Callable callable;
                                // client.j selects the bundle-based callable y; otherwise callable
                                // t gets only the details and item type.
                                if (client.j) {
                                    boolean supportsVersion9= client.k;
                                    boolean pendingPurchasesEnabled= client.p;
                                    String libraryVersion= client.b;
                                    // playBillingLibraryVersion from client.b is always present.
                                    // The optional keys below are added only when their value is
                                    // non-empty or non-zero.
                                    Bundle bundle= new Bundle();
                                    bundle.putString("playBillingLibraryVersion", libraryVersion);
                                    if (flowParams.e != 0) {
                                        bundle.putInt("prorationMode", flowParams.e);
                                    }
                                    if (!TextUtils.isEmpty(flowParams.b)) {
                                        bundle.putString("accountId", flowParams.b);
                                    }
                                    if (!TextUtils.isEmpty(flowParams.d)) {
                                        bundle.putString("obfuscatedProfileId", flowParams.d);
                                    }
                                    if (flowParams.g) {
                                        bundle.putBoolean("vr", true);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        ArrayList<String> skusToReplace= new ArrayList<>();
                                        skusToReplace.add(null);
                                        bundle.putStringArrayList("skusToReplace", skusToReplace);
                                    }
                                    if (!TextUtils.isEmpty(flowParams.c)) {
                                        bundle.putString("oldSkuPurchaseToken", flowParams.c);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("oldSkuPurchaseId", null);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("paymentsPurchaseParams", null);
                                    }
                                    // enablePendingPurchases is set only when both client.k and
                                    // client.p are true.
                                    if (supportsVersion9 && pendingPurchasesEnabled) {
                                        bundle.putBoolean("enablePendingPurchases", true);
                                    }
                                    ArrayList<String> skuDetailsTokens= new ArrayList<>();
                                    ArrayList<String> offerIdTokens= new ArrayList<>();
                                    ArrayList<String> offerIds= new ArrayList<>();
                                    ArrayList<Integer> offerTypes= new ArrayList<>();
                                    ArrayList<String> serializedDocids= new ArrayList<>();
                                    int count= purchaseList.size();
                                    boolean hasOfferIdToken= false;
                                    boolean hasOfferId= false;
                                    boolean hasOfferType= false;
                                    boolean hasSerializedDocid= false;
                                    // Each of the four offer lists gets one entry per item, even
                                    // when empty, so they stay index-aligned with purchaseList.
                                    // Each has-flag records whether any entry is non-empty or
                                    // non-zero, and only then is its list put in the bundle.
                                    // skuDetailsTokens, by contrast, keeps only non-empty tokens.
                                    for (int i= 0; i < count; i++) {
                                        SkuDetails details= (SkuDetails) purchaseList.get(i);
                                        if (!details.b.optString("skuDetailsToken").isEmpty()) {
                                            skuDetailsTokens.add(details.b.optString("skuDetailsToken"));
                                        }
                                        String offerIdToken= details.a;
                                        // details.a is parsed as JSON. Any parse failure yields
                                        // "", which counts as no token.
                                        try {
                                            offerIdToken= new JSONObject(offerIdToken).optString("offer_id_token");
                                        } catch (JSONException e) {
                                            offerIdToken= "";
                                        }
                                        String offerId= details.b.optString("offer_id");
                                        int offerType= details.b.optInt("offer_type");
                                        String serializedDocid= details.b.optString("serializedDocid");
                                        offerIdTokens.add(offerIdToken);
                                        hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                        offerIds.add(offerId);
                                        hasOfferId |= !TextUtils.isEmpty(offerId);
                                        offerTypes.add(Integer.valueOf(offerType));
                                        hasOfferType |= offerType != 0;
                                        hasSerializedDocid |= !TextUtils.isEmpty(serializedDocid);
                                        serializedDocids.add(serializedDocid);
                                    }
                                    if (!skuDetailsTokens.isEmpty()) {
                                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                    }
                                    // Any non-empty offer id token needs client.m. Without it, n.h
                                    // is reported and the labelled block is left before a request
                                    // is made.
                                    if (hasOfferIdToken) {
                                        if (!client.m) {
                                            result= d.a.a.a.n.h;
                                            client.c(result);
                                            break launch;
                                        }
                                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                    }
                                    if (hasOfferId) {
                                        bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                    }
                                    if (hasOfferType) {
                                        bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                    }
                                    if (hasSerializedDocid) {
                                        bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocids);
                                    }
                                    boolean hasPackageName= false;
                                    // hasPackageName is true only when the first entry's c() is
                                    // non-empty, and it feeds the version choice below.
                                    if (!TextUtils.isEmpty(firstDetails.c())) {
                                        bundle.putString("skuPackageName", firstDetails.c());
                                        hasPackageName= true;
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("accountName", null);
                                    }
                                    // Entries after the first are listed by their a() and b(); for
                                    // example, three entries give two-element lists. A single
                                    // entry adds neither key.
                                    if (purchaseList.size() > 1) {
                                        ArrayList<String> additionalSkus= new ArrayList<>(purchaseList.size() - 1);
                                        ArrayList<String> additionalSkuTypes= new ArrayList<>(purchaseList.size() - 1);
                                        for (int i= 1; i < purchaseList.size(); i++) {
                                            additionalSkus.add(((SkuDetails) purchaseList.get(i)).a());
                                            additionalSkuTypes.add(((SkuDetails) purchaseList.get(i)).b());
                                        }
                                        bundle.putStringArrayList("additionalSkus", additionalSkus);
                                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                    }
                                    // The proxy keys come from the PROXY_PACKAGE extra of the
                                    // intent that started the activity. An uninstalled package
                                    // records "package not found" as its version.
                                    if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                        String proxyPackage= activity.getIntent().getStringExtra("PROXY_PACKAGE");
                                        bundle.putString("proxyPackage", proxyPackage);
                                        try {
                                            bundle.putString("proxyPackageVersion", client.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                        } catch (PackageManager.NameNotFoundException e) {
                                            bundle.putString("proxyPackageVersion", "package not found");
                                        }
                                    }
                                    // With client.n_2 set and a package name present the version
                                    // is 15. Otherwise it is 9 when client.k is set, else 6, since
                                    // flowParams.g is false here.
                                    int intentVersion= (!client.n_2 || !hasPackageName) ? supportsVersion9 ? 9 : flowParams.g ? 7 : 6 : 15;
                                    callable= new d.a.a.a.y(client, intentVersion, firstDetails, itemType, flowParams, bundle);
                                    handler= client.c;
                                } else {
                                    callable= new d.a.a.a.t(client, firstDetails, itemType);
                                    handler= client.c;
                                }
                                // The same 5000 ms figure is given to client.e and used as the
                                // wait limit below.
                                Future future= client.e(callable, 5000L, null, handler);
                                try {
                                    // Waits at most 5000 ms. A timeout or cancellation goes to the
                                    // first catch.
                                    Bundle response= (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                    int responseCode= d.b.b.a.g.h.a.a(response, "BillingClient");
                                    d.b.b.a.g.h.a.d(response, "BillingClient");
                                    // A non-zero code becomes a new g_2 whose a field holds that
                                    // code, and it is reported through client.c.
                                    if (responseCode != 0) {
                                        // 52 is 41 characters of fixed text plus room for an int
                                        // of up to 11 characters, such as -2147483648.
                                        StringBuilder errorBuilder= new StringBuilder(52);
                                        errorBuilder.append("Unable to buy item, Error response code: ");
                                        errorBuilder.append(responseCode);
                                        d.b.b.a.g.h.a.f("BillingClient", errorBuilder.toString());
                                        d.a.a.a.g_2 errorResult= new d.a.a.a.g_2();
                                        errorResult.a= responseCode;
                                        client.c(errorResult);
                                        result= errorResult;
                                    } else {
                                        // On a zero code the response's BUY_INTENT is handed to
                                        // ProxyBillingActivity. The result n.k is not passed to
                                        // client.c.
                                        Intent intent= new Intent(activity, ProxyBillingActivity.class);
                                        intent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                                        activity.startActivity(intent);
                                        result= d.a.a.a.n.k;
                                    }
                                } catch (TimeoutException | CancellationException e) {
                                    int length= String.valueOf(skuString).length();
                                    // 68 is 50 characters of fixed text before the sku plus 18 for
                                    // "; try to reconnect".
                                    StringBuilder timeoutBuilder= new StringBuilder(length + 68);
                                    timeoutBuilder.append("Time out while launching billing flow: ; for sku: ");
                                    timeoutBuilder.append(skuString);
                                    timeoutBuilder.append("; try to reconnect");
                                    d.b.b.a.g.h.a.f("BillingClient", timeoutBuilder.toString());
                                    result= d.a.a.a.n.m;
                                    client.c(result);
                                } catch (Exception e) {
                                    int length= String.valueOf(skuString).length();
                                    // One more than the timeout message, because "Exception" is
                                    // one character longer than "Time out".
                                    StringBuilder exceptionBuilder= new StringBuilder(length + 69);
                                    exceptionBuilder.append("Exception while launching billing flow: ; for sku: ");
                                    exceptionBuilder.append(skuString);
                                    exceptionBuilder.append("; try to reconnect");
                                    d.b.b.a.g.h.a.f("BillingClient", exceptionBuilder.toString());
                                    result= d.a.a.a.n.l;
                                    client.c(result);
                                }
                            }
                        }
                    } else {
                        d.b.b.a.g.h.a.f("BillingClient", "Current client doesn't support extra params for buy intent.");
                        result= d.a.a.a.n.g;
                        client.c(result);
                    }
                }
            }
            // On the non-zero path result.a holds the response code, so a code of 7 from the
            // request leads here. Results taken from n fields match only when their own a is 7.
            if (result.a == 7) {
                activity.saveSelectedDonation();
            }
        }
    }

    public DonateBuyClickListener(DonateActivity activity) {
        this.activity= activity;
    }
}
