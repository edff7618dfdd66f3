// Stand-in for SupportMapFragment's lifecycle delegate: holds the map view's delegate.
package com.google.android.gms.maps;

import com.google.android.gms.dynamic.LifecycleDelegate;

import app.maps.internal.MapViewDelegate;

public final class MapFragmentLifecycleDelegate implements LifecycleDelegate {
    public final MapViewDelegate mapView;

    public MapFragmentLifecycleDelegate(MapViewDelegate mapView) {
        this.mapView = mapView;
    }
}
