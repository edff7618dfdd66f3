/*
 * Empty binder interface type implemented by the map long-click listener stub.
 */
package app.maps.internal;

import android.os.IInterface;

public interface OnMapLongClickListener extends IInterface {
}
