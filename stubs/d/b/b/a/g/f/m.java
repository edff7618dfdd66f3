// Stand-in for the Maps SDK's IMarkerDelegate: the calls the project makes on a marker.
package d.b.b.a.g.f;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public interface m extends IInterface {
    /** showInfoWindow */
    void e0() throws RemoteException;

    /** getPosition */
    LatLng h0() throws RemoteException;

    /** setAlpha */
    void i4(float alpha) throws RemoteException;

    void remove() throws RemoteException;
}
