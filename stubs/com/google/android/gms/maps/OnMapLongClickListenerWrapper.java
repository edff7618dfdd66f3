// Stand-in for the Maps SDK's wrapper that hands long presses to the app's listener: the binder stub the
// stand-in renderer calls.
package com.google.android.gms.maps;

public final class OnMapLongClickListenerWrapper extends app.maps.internal.OnMapLongClickListenerStub {
    public final GoogleMap.OnMapLongClickListener listener;

    public OnMapLongClickListenerWrapper(GoogleMap.OnMapLongClickListener listener) {
        this.listener = listener;
    }
}
