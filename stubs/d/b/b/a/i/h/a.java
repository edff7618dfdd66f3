// Stand-in for the Maps SDK's BitmapDescriptor: the stand-in renderer draws default markers, so a
// descriptor is the marker's hue.
package d.b.b.a.i.h;

public final class a {
    public final float hue;

    public a(float hue) {
        this.hue = hue;
    }
}
