// Stand-in for the Maps SDK's IPolylineDelegate: the calls the project makes on a polyline.
package d.b.b.a.g.f;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public interface e_2 extends IInterface {
    /** getPoints */
    List<LatLng> j0() throws RemoteException;

    /** setPoints */
    void R4(List<LatLng> points) throws RemoteException;

    void remove() throws RemoteException;
}
