// Stand-in for Google Play services' IObjectWrapper (dynamic): an object handed across the binder
// interfaces, such as a camera update.
package com.google.android.gms.dynamic;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.maps.BaseStub;

public interface IObjectWrapper extends IInterface {

    /** The base of a wrapper living in this process (ObjectWrapper). */
    abstract class Stub extends BaseStub implements IObjectWrapper {
        public static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

        public Stub() {
            super(DESCRIPTOR);
        }

        /** Wrappers are made in this process, so the binder holds the wrapper itself. */
        public static IObjectWrapper asInterface(IBinder binder) {
            return binder == null ? null : (IObjectWrapper) binder.queryLocalInterface(DESCRIPTOR);
        }
    }
}
