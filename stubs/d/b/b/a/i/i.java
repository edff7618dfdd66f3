// Stand-in for the Maps SDK's wrapper that hands marker clicks to the app's listener: the binder stub the
// stand-in renderer calls.
package d.b.b.a.i;

public final class i extends app.maps.internal.OnMarkerClickListenerStub {
    public final b_2.e_2 e;

    public i(b_2.e_2 listener) {
        this.e = listener;
    }
}
