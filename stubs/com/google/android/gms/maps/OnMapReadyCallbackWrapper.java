// Stand-in for the Maps SDK's wrapper that hands the ready map to the app's listener: the binder stub the
// stand-in renderer calls.
package com.google.android.gms.maps;

public final class OnMapReadyCallbackWrapper extends app.maps.internal.OnMapReadyCallbackStub {
    public final OnMapReadyCallback callback;

    public OnMapReadyCallbackWrapper(OnMapReadyCallback callback) {
        this.callback = callback;
    }
}
