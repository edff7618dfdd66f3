/*
 * Click handler that reads the map's current camera and animates to a copy whose only change is
 * the bearing the activity holds.
 */
package app.place.ui;

import android.view.View;

import com.gardenia.place.MapsActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;

/**
 * Turns the map to the compass bearing, keeping its target, zoom and tilt.
 */
public final class RotateClickListener implements View.OnClickListener {
    public final MapsActivity activity;

    public RotateClickListener(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CameraPosition camera = this.activity.mMap.getCameraPosition();
        // The constructor's arguments are target, zoom, tilt and bearing, in that order.
        CameraPosition rotated = new CameraPosition(camera.target, camera.zoom, camera.tilt, this.activity.bearing);
        // 1000 is the animation length in milliseconds; with a null callback nothing runs when the
        // animation ends or is cancelled.
        this.activity.mMap.animateCamera(CameraUpdateFactory.newCameraPosition(rotated), 1000, null);
    }
}
