/*
 * Starts an export from the place list, using the transformation found for the list activity's
 * current transformationId.
 */
package app.place.ui;

import android.view.View;

import app.place.ui.export.ExportResultHandler;
import geo.transform.Transformation;
import com.gardenia.place.PlaceListActivity;

public final class ShowTransformationListener implements View.OnClickListener {
    public final PlaceListActivity activity;

    public ShowTransformationListener(PlaceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        PlaceListActivity activity = this.activity;

        // The lookup happens at each click, so it picks up any change to transformationId made
        // since the listener was created.
        ExportResultHandler.startExport(activity, Transformation.findByEpsg(activity.transformationId));
    }
}
