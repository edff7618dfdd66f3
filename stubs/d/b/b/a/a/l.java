// Stand-in for the ad network's interstitial ad (the ad SDK has no service on these machines):
// nothing is ever loaded, so the ad never becomes ready and the app runs the pending action at once.
package d.b.b.a.a;

import android.content.Context;

import d.b.b.a.g.a.cm2;

public class l {

    /** The ad's internal delegate; its ad manager stays null, so the ad is never ready. */
    public cm2 a_4 = new cm2();

    public l(Context context) {
    }

    /** setAdUnitId */
    public void c(String adUnitId) {
    }

    /** setAdListener */
    public void b(c_2 listener) {
    }

    /** loadAd: no ad network here, nothing loads. */
    public void a(e_2 request) {
    }

    /** show: never reached, the ad is never ready. */
    public void e() {
    }
}
