// Stand-in for the Maps SDK's wrapper that hands info window clicks to the app's listener. The
// stand-in renderer's info windows take no taps, so no call arrives here.
package com.google.android.gms.maps;

import com.google.android.gms.internal.maps.BaseStub;
import com.google.android.gms.maps.internal.IOnInfoWindowClickListener;

public final class OnInfoWindowClickListenerWrapper extends BaseStub implements IOnInfoWindowClickListener {
    public final GoogleMap.OnInfoWindowClickListener listener;

    public OnInfoWindowClickListenerWrapper(GoogleMap.OnInfoWindowClickListener listener) {
        super("com.google.android.gms.maps.internal.IOnInfoWindowClickListener");
        this.listener = listener;
    }
}
