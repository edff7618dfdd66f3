// Stand-in for the Maps SDK's IOnInfoWindowClickListener.
package com.google.android.gms.maps.internal;

import android.os.IInterface;

public interface IOnInfoWindowClickListener extends IInterface {
}
