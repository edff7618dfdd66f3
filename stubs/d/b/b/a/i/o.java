// Stand-in for the Maps SDK's wrapper that hands polygon clicks to the app's listener: the binder stub the
// stand-in renderer calls.
package d.b.b.a.i;

public final class o extends app.maps.internal.OnPolygonClickListenerStub {
    public final b_2.f_2 e;

    public o(b_2.f_2 listener) {
        this.e = listener;
    }
}
