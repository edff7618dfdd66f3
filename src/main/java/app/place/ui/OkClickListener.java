package app.place.ui;

import android.content.DialogInterface;

/**
 * Shared stateless listener that cancels the dialog whose OK button was pressed.
 */
public final class OkClickListener
  implements DialogInterface.OnClickListener
{
  public static final OkClickListener INSTANCE = new OkClickListener();
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
  }
}
