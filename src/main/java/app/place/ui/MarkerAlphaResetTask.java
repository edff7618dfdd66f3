/*
 * A Runnable that makes the held marker fully opaque through its delegate, so the change can be
 * posted and run later.
 */
package app.place.ui;

import android.os.RemoteException;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.RuntimeRemoteException;

public final class MarkerAlphaResetTask implements Runnable {
    public final Marker mapTarget;

    public MarkerAlphaResetTask(Marker marker) {
        this.mapTarget = marker;
    }

    @Override
    public final void run() {
        Marker marker = this.mapTarget;
        try {
            // Passes 1.0F on; a RemoteException is rethrown wrapped in RuntimeRemoteException.
            marker.delegate.setAlpha(1.0F);
        } catch (RemoteException e) {
            // run() cannot declare checked exceptions, so the remote failure reaches the caller
            // unchecked.
            throw new RuntimeRemoteException(e);
        }
    }
}
