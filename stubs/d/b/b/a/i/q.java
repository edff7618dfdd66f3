// Stand-in for the Maps SDK's wrapper that hands map taps to the app's listener: the binder stub the
// stand-in renderer calls.
package d.b.b.a.i;

public final class q extends app.maps.internal.OnMapClickListenerStub {
    public final b_2.c_2 e;

    public q(b_2.c_2 listener) {
        this.e = listener;
    }
}
