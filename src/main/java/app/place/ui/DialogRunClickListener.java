/*
 * Dialog button listener that lowers InterstitialAdHelper.adCounter by 8 and then runs
 * InterstitialAdHelper.onAdClosed; the shared instance holds no state.
 */
package app.place.ui;

import android.content.DialogInterface;

public final class DialogRunClickListener implements DialogInterface.OnClickListener {
    public static final DialogRunClickListener instance= new DialogRunClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        InterstitialAdHelper.adCounter= InterstitialAdHelper.adCounter - 8;
        InterstitialAdHelper.onAdClosed.run();
    }
}
