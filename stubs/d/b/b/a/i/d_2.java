// Stand-in for the Maps SDK's OnMapReadyCallback.
package d.b.b.a.i;

public interface d_2 {
    /** onMapReady */
    void h(b_2 map);
}
