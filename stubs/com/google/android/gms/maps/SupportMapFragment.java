// Stand-in for the Maps SDK's SupportMapFragment: its view is the stand-in renderer
// (MapRendererView), created with the fragment; callbacks that asked for the map before that are
// handed to it then. It also sets up the camera update factory, as MapsInitializer does.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.maps.internal.CameraUpdateFactoryProxy;

public class SupportMapFragment extends Fragment {
    public final MapFragmentLifecycleHelper lifecycleHelper = new MapFragmentLifecycleHelper();
    private MapRendererView map;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        map = new MapRendererView(requireContext());
        CameraUpdateFactory.delegate = new CameraUpdateFactoryProxy(MapRendererView.CAMERA_UPDATES);
        lifecycleHelper.delegate = new MapFragmentLifecycleDelegate(map);
        for (OnMapReadyCallback callback : lifecycleHelper.pendingCallbacks) {
            map.getMapAsync(new OnMapReadyCallbackWrapper(callback));
        }
        lifecycleHelper.pendingCallbacks.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return map;
    }
}
