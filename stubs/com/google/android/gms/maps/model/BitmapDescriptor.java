// Stand-in for the Maps SDK's BitmapDescriptor: the stand-in renderer draws default markers, so a
// descriptor is the marker's hue.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    public final float hue;

    public BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
