// Stand-in for SupportMapFragment's lifecycle delegate: holds the map view's delegate.
package com.google.android.gms.maps;

import app.maps.internal.MapViewDelegate;

public final class MapFragmentLifecycleDelegate implements d.b.b.a.e.c_2 {
    public final MapViewDelegate b;

    public MapFragmentLifecycleDelegate(MapViewDelegate mapView) {
        this.b = mapView;
    }
}
