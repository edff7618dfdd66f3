// Stand-in for the Play Billing Library's BillingClientImpl: the client state and async plumbing
// that DonateActivity and DonateBuyClickListener run. No store is present: setup finds no billing
// service, so the client never becomes ready (a() stays false) and every feature flag stays false.
package d.a.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public class d_2 extends c_2 {
    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a_4;
    public final String b;
    public final Handler c = new Handler(Looper.getMainLooper());
    public final q d_4;
    public final Context e;
    public m g;
    public boolean h;
    public boolean j;
    public boolean k;
    public boolean m;
    public boolean n_2;
    public boolean o;
    public final boolean p;
    private final h listener;

    public d_2(String version, boolean enablePendingPurchases, Context context, h listener) {
        this.b = version;
        this.p = enablePendingPurchases;
        this.e = context.getApplicationContext();
        this.d_4 = new q(this.e);
        this.listener = listener;
    }

    public boolean a() {
        return a_4 == 2;
    }

    public Handler b() {
        return c;
    }

    public void c(g_2 result) {
        listener.z(result, null);
    }

    public g_2 d() {
        return (a_4 == 0 || a_4 == 3) ? n.l : n.j;
    }

    /** No store to call: nothing is scheduled, so each caller reports d(). */
    public Future e(Callable callable, long timeoutMillis, Runnable onTimeout, Handler handler) {
        return null;
    }
}
