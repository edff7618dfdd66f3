/*
 * Empty binder interface type implemented by the map-ready callback stub.
 */
package app.maps.internal;

import android.os.IInterface;

public interface OnMapReadyCallback extends IInterface {
}
