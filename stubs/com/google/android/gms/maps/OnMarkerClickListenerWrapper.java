// Stand-in for the Maps SDK's wrapper that hands marker clicks to the app's listener: the binder stub the
// stand-in renderer calls.
package com.google.android.gms.maps;

public final class OnMarkerClickListenerWrapper extends app.maps.internal.OnMarkerClickListenerStub {
    public final GoogleMap.OnMarkerClickListener listener;

    public OnMarkerClickListenerWrapper(GoogleMap.OnMarkerClickListener listener) {
        this.listener = listener;
    }
}
