// Stand-in for the Maps SDK's IBitmapDescriptorFactoryDelegate, which the project only names as a type.
package d.b.b.a.g.f;

import android.os.IInterface;

public interface j extends IInterface {
}
