// Stand-in for the Maps SDK's IPolygonDelegate: the calls the project makes on a polygon.
package d.b.b.a.g.f;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public interface b_2 extends IInterface {
    /** getPoints */
    List<LatLng> e0() throws RemoteException;

    void remove() throws RemoteException;
}
