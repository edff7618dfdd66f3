// Stand-in for the Maps SDK's wrapper that hands long presses to the app's listener: the binder stub the
// stand-in renderer calls.
package d.b.b.a.i;

public final class r extends app.maps.internal.OnMapLongClickListenerStub {
    public final b_2.d_2 e;

    public r(b_2.d_2 listener) {
        this.e = listener;
    }
}
