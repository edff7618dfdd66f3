// Stand-in for Google Play services' shared static helpers, under the name the project calls.
package d.b.b.a.c;

import android.util.Log;

public class a {

    /** The ad SDK's error log. */
    public static void r2(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
