// Stand-in for SupportMapFragment's lifecycle delegate: holds the map view's delegate.
package d.b.b.a.i;

import app.maps.internal.MapViewDelegate;

public final class l implements d.b.b.a.e.c_2 {
    public final MapViewDelegate b;

    public l(MapViewDelegate mapView) {
        this.b = mapView;
    }
}
