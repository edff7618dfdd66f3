// Stand-in for the Maps SDK's wrapper that hands polyline clicks to the app's listener: the binder stub the
// stand-in renderer calls.
package com.google.android.gms.maps;

public final class OnPolylineClickListenerWrapper extends app.maps.internal.OnPolylineClickListenerStub {
    public final GoogleMap.OnPolylineClickListener listener;

    public OnPolylineClickListenerWrapper(GoogleMap.OnPolylineClickListener listener) {
        this.listener = listener;
    }
}
