// Stand-in for the Maps SDK's PolygonOptions: the fields the project sets.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions {
    public final List<LatLng> points = new ArrayList<>();
    public int strokeColor = 0xff000000;
    public int fillColor;
    public boolean clickable;
}
