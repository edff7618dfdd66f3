/*
 * Empty binder interface type implemented by the polyline click listener stub.
 */
package app.maps.internal;

import android.os.IInterface;

public interface OnPolylineClickListener extends IInterface {
}
