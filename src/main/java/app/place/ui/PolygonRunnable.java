package app.place.ui;

import com.google.android.gms.maps.model.Polygon;

/**
 * Removes a measured area from the map when run.
 */
public final class PolygonRunnable implements Runnable {
    public final Polygon polygon;

    public PolygonRunnable(Polygon polygon) {
        this.polygon = polygon;
    }

    @Override
    public final void run() {
        this.polygon.remove();
    }
}
