/*
 * Empty binder interface that serves as the type of the optional callback given to animateCamera.
 */
package app.maps.internal;

import android.os.IInterface;

public interface MapCallback extends IInterface {
}
