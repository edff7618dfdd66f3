// Stand-in for the Maps SDK's wrapper that hands polygon clicks to the app's listener: the binder stub the
// stand-in renderer calls.
package com.google.android.gms.maps;

public final class OnPolygonClickListenerWrapper extends app.maps.internal.OnPolygonClickListenerStub {
    public final GoogleMap.OnPolygonClickListener listener;

    public OnPolygonClickListenerWrapper(GoogleMap.OnPolygonClickListener listener) {
        this.listener = listener;
    }
}
