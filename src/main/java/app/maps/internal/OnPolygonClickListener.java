/*
 * Empty binder interface type implemented by the polygon click listener stub.
 */
package app.maps.internal;

import android.os.IInterface;

public interface OnPolygonClickListener extends IInterface {
}
