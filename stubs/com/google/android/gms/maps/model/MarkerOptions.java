// Stand-in for the Maps SDK's MarkerOptions, fields under the names the project sets.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.model.LatLng;

public final class MarkerOptions {
    public LatLng e;
    /** title */
    public String f;
    /** snippet */
    public String g;
    /** icon */
    public BitmapDescriptor h;
    /** draggable */
    public boolean k;

    /** position */
    public MarkerOptions c(LatLng position) {
        this.e = position;
        return this;
    }
}
