package app.place.ui.navigation;

/**
 * A navigation destination in projected grid coordinates (metres).
 */
public class TargetPoint {
    public double x;
    public double y;

    public TargetPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * The straight-line grid distance from the given x/y to this point.
     */
    public double distanceTo(double x, double y) {
        return Math.hypot(this.x - x, this.y - y);
    }
}
