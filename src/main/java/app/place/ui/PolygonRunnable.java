package app.place.ui;

/**
 * Removes a measured area from the map when run.
 */
public final class PolygonRunnable implements Runnable {
    public final d.b.b.a.i.h.g_2 polygon;

    public PolygonRunnable(d.b.b.a.i.h.g_2 polygon) {
        this.polygon = polygon;
    }

    @Override
    public final void run() {
        this.polygon.remove();
    }
}
