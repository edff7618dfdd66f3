// Stand-in for the Maps SDK's IOnInfoWindowClickListener.
package d.b.b.a.i.g;

import android.os.IInterface;

public interface x extends IInterface {
}
