// Stand-in for the Maps SDK's wrapper that hands map taps to the app's listener: the binder stub the
// stand-in renderer calls.
package com.google.android.gms.maps;

public final class OnMapClickListenerWrapper extends app.maps.internal.OnMapClickListenerStub {
    public final GoogleMap.OnMapClickListener listener;

    public OnMapClickListenerWrapper(GoogleMap.OnMapClickListener listener) {
        this.listener = listener;
    }
}
