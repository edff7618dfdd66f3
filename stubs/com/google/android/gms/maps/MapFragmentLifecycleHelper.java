// Stand-in for SupportMapFragment's deferred lifecycle helper: the created delegate (null until the
// fragment is created) and the callbacks waiting for it.
package com.google.android.gms.maps;

import com.google.android.gms.dynamic.LifecycleDelegate;

import java.util.ArrayList;
import java.util.List;

public final class MapFragmentLifecycleHelper {
    public LifecycleDelegate delegate;
    public final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();
}
