// Stand-in for the ad network's AdListener: the ad events, none of which ever fires here.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void w() {
    }

    public void g() {
    }

    public void x() {
    }

    public void A() {
    }

    public void m() {
    }
}
