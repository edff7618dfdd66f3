package app.place.ui;

import com.google.android.gms.maps.model.Polyline;

/**
 * Removes a measured line from the map when run.
 */
public final class PolylineRemover implements Runnable {
    public final Polyline polyline;

    public PolylineRemover(Polyline polyline) {
        this.polyline = polyline;
    }

    @Override
    public final void run() {
        this.polyline.remove();
    }
}
