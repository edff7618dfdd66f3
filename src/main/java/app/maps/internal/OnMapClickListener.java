/*
 * Empty binder interface type implemented by the map click listener stub.
 */
package app.maps.internal;

import android.os.IInterface;

public interface OnMapClickListener extends IInterface {
}
