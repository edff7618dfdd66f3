// Stand-in for the Maps SDK's wrapper that hands polyline clicks to the app's listener: the binder stub the
// stand-in renderer calls.
package d.b.b.a.i;

public final class p extends app.maps.internal.OnPolylineClickListenerStub {
    public final b_2.g_2 e;

    public p(b_2.g_2 listener) {
        this.e = listener;
    }
}
