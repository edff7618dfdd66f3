// Stand-in for Google Play services' ObjectWrapper (dynamic): the wrapper itself, an IObjectWrapper.Stub.
package com.google.android.gms.dynamic;

public final class ObjectWrapper extends IObjectWrapper.Stub {
    public final Object wrapped;

    public ObjectWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }
}
