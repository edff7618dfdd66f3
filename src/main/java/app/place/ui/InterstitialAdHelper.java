/*
 * Decides, through state shared in static fields, whether to offer an interstitial ad before a
 * piece of work continues. Callers use showAdOrRun, which stores the continuation and the dialog
 * context before tryShowInterstitial reads them. The work then runs exactly once on each path
 * except the "View" button. If no ad is ready, a new one is loaded for a later call.
 */
package app.place.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.internal.client.IAdManager;
import com.google.android.gms.internal.ads.AdsLog;
import com.google.android.gms.internal.ads.InterstitialAdDelegate;
import com.gardenia.place.MyApp;
import com.gardenia.place.R;


public class InterstitialAdHelper {

    public static InterstitialAd interstitialAd;
    public static SharedPreferences prefs;
    /**
     * Counts the calls that got past the random roll. It is reset only by the Skip button.
     */
    public static int adCounter = 0;
    /**
     * The continuation for the current call, run directly or from the Skip button.
     */
    public static Runnable onAdClosed;
    public static Context context;

    public static boolean tryShowInterstitial(SharedPreferences pref) {
        if (pref == null) {
            return false;
        }
        prefs = pref;
        boolean isFullVersion = prefs.getBoolean("item.donate.small", false) || prefs.getBoolean("item.donate.big", false);
        if (isFullVersion) {
            return false;
        }

        if (prefs.getBoolean("AD_DISPLAYED", false)) {
            return false;
        }

        // The value is in 0 to 9, so 8 or 9 (about one call in five) returns early without
        // counting.
        int rand = (int) (10 * Math.random());

        if (rand > 7) { //roll a dice
            return false;
        }

        // The counter grows only for calls that passed every earlier check, so it counts eligible
        // calls, not all calls.
        adCounter++;

        if (adCounter < 8) { //show ad from the eighth call on
            return false;
        }

        boolean showAdSuccess = false;
        // On the first eligible call no ad exists yet, so the else branch below creates and loads
        // one.
        if (interstitialAd != null) {
            InterstitialAdDelegate adDelegate = interstitialAd.delegate;
            try {
                IAdManager adManager = adDelegate.adManager;
                if (adManager != null) {
                    showAdSuccess = adManager.isReady();
                }
            } catch (RemoteException e) {
                AdsLog.error("#007 Could not call remote method.", e);
            }
        }
        if (showAdSuccess) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

            alertDialogBuilder.setTitle(R.string.ad_title).setMessage(R.string.ad_message).setPositiveButton(R.string.view, (dialog, which) -> {
                        dialog.dismiss();
                        interstitialAd.show();
                    }
            ).setNegativeButton(R.string.skip, (dialog, which) -> {
                        adCounter = 0;
                        onAdClosed.run();
                        dialog.dismiss();
                    }
            ).show();

            // Returning true tells showAdOrRun not to run the continuation itself, because the
            // dialog buttons now own that step.
            return true;
        } else {
            // The continuation runs here, and returning true afterwards keeps showAdOrRun from
            // running it a second time.
            onAdClosed.run();

            //pre-cache new ad
            interstitialAd = new InterstitialAd(MyApp.appContext);
            interstitialAd.setAdUnitId(MyApp.appContext.getResources().getString(R.string.interstitial_ad_unit_id));
            interstitialAd.setAdListener(new AdListener());

            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            adRequestBuilder.params.requestAgent = "android_studio:ad_template";
            AdRequest adRequestInterstitial = new AdRequest(adRequestBuilder);
            interstitialAd.loadAd(adRequestInterstitial);

            return true;

        }

    }

    public static void showAdOrRun(SharedPreferences prefs, Runnable onAdClosed, Context context) {
        try {
            // Both statics must be set before tryShowInterstitial, which reads them for the dialog
            // and the continuation.
            InterstitialAdHelper.onAdClosed = onAdClosed;
            InterstitialAdHelper.context = context;
            if (!InterstitialAdHelper.tryShowInterstitial(prefs)) {
                onAdClosed.run();
            }
        } catch (Exception e) {
            // An exception is only logged, so if it happens before the continuation runs, that
            // work is skipped.
            Log.e("ADD-ERROR", e.toString());
        }
    }


}
