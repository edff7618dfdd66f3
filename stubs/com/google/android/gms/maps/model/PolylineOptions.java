// Stand-in for the Maps SDK's PolylineOptions: the fields the project sets.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    public final List<LatLng> points = new ArrayList<>();
    public float width = 10;
    public int color = 0xff000000;
    public float zIndex;
    public boolean geodesic;
    public boolean clickable;
}
