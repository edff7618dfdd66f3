/*
 * Empty binder interface type implemented by the marker click listener stub.
 */
package app.maps.internal;

import android.os.IInterface;

public interface OnMarkerClickListener extends IInterface {
}
