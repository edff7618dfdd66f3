package app.place.ui;

import android.view.View;

import com.gardenia.place.DashboardActivity;

import app.place.ui.export.ExportResultHandler;
import geo.transform.Transformation;

/**
 * Starts the export of every stored row from the dashboard; DashboardActivity.onActivityResult
 * writes the file.
 */
public final class ExportClick
  implements View.OnClickListener
{
  public final DashboardActivity activity;

  public ExportClick(DashboardActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    ExportResultHandler.startExport(this.activity, Transformation.findByEpsg(this.activity.transformationId));
  }
}
