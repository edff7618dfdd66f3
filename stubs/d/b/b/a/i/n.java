// Stand-in for the Maps SDK's wrapper that hands info window clicks to the app's listener. The
// stand-in renderer's info windows take no taps, so no call arrives here.
package d.b.b.a.i;

public final class n extends d.b.b.a.g.f.f_2 implements d.b.b.a.i.g.x {
    public final b_2.b e;

    public n(b_2.b listener) {
        super("com.google.android.gms.maps.internal.IOnInfoWindowClickListener");
        this.e = listener;
    }
}
