// Stand-in for the Maps SDK's MarkerOptions, fields under the names the project sets.
package d.b.b.a.i.h;

import com.google.android.gms.maps.model.LatLng;

public final class e_2 {
    public LatLng e;
    /** title */
    public String f;
    /** snippet */
    public String g;
    /** icon */
    public a h;
    /** draggable */
    public boolean k;

    /** position */
    public e_2 c(LatLng position) {
        this.e = position;
        return this;
    }
}
