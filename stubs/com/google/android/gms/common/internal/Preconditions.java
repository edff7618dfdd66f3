// Stand-in for Google Play services' Preconditions: the argument and thread checks the project calls.
package com.google.android.gms.common.internal;

import android.os.Looper;

public final class Preconditions {

    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    public static void checkMainThread(String message) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
