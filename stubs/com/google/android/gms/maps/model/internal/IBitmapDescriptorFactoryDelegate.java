// Stand-in for the Maps SDK's IBitmapDescriptorFactoryDelegate, which the project only names as a type.
package com.google.android.gms.maps.model.internal;

import android.os.IInterface;

public interface IBitmapDescriptorFactoryDelegate extends IInterface {
}
