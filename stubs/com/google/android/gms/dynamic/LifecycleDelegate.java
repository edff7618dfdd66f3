// Stand-in for Google Play services' LifecycleDelegate (dynamic): what a map fragment creates.
package com.google.android.gms.dynamic;

public interface LifecycleDelegate {
}
