package app.place.ui;

/**
 * Removes a measured line from the map when run.
 */
public final class PolylineRemover implements Runnable {
    public final d.b.b.a.i.h.i polyline;

    public PolylineRemover(d.b.b.a.i.h.i polyline) {
        this.polyline = polyline;
    }

    @Override
    public final void run() {
        this.polyline.remove();
    }
}
