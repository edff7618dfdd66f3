// Stand-in for the Maps SDK's wrapper that hands the ready map to the app's listener: the binder stub the
// stand-in renderer calls.
package d.b.b.a.i;

public final class k extends app.maps.internal.OnMapReadyCallbackStub {
    public final d_2 e;

    public k(d_2 listener) {
        this.e = listener;
    }
}
