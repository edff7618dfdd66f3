// Stand-in for the Play Billing Library's receiver of the store's purchase broadcasts. No store is
// present to send one, so nothing is taken from a broadcast: no purchase comes in this way.
package d.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class p extends BroadcastReceiver {
    public boolean b;
    public final q c;

    public p(q c) {
        this.c = c;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
