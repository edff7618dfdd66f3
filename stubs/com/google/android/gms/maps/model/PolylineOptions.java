// Stand-in for the Maps SDK's PolylineOptions, fields under the names the project sets.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    public final List<LatLng> e = new ArrayList<>();
    /** width */
    public float f = 10;
    /** color */
    public int g = 0xff000000;
    /** zIndex */
    public float h;
    /** geodesic */
    public boolean j;
    /** clickable */
    public boolean k;
}
