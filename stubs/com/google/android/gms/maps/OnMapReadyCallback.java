// Stand-in for the Maps SDK's OnMapReadyCallback.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    /** onMapReady */
    void h(GoogleMap map);
}
