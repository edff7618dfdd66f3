// Stand-in for the Maps SDK's PolygonOptions, fields under the names the project sets.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions {
    public final List<LatLng> e = new ArrayList<>();
    /** strokeColor */
    public int h = 0xff000000;
    /** fillColor */
    public int i;
    /** clickable */
    public boolean m;
}
