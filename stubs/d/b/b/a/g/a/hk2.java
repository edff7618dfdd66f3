// Stand-in for the ad network's remote ad manager interface.
package d.b.b.a.g.a;

import android.os.RemoteException;

public interface hk2 {
    boolean isReady() throws RemoteException;
}
