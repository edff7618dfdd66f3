// Stand-in for the Maps SDK's BitmapDescriptorFactory: the stand-in renderer draws default markers,
// so a descriptor is the marker's hue.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
