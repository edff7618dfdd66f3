/*
 * Dialog button handler that cancels its dialog; it holds no state, so the single INSTANCE can
 * serve any dialog.
 */
package app.place.ui;

import android.content.DialogInterface;

public final class DialogCancelListener
  implements DialogInterface.OnClickListener
{
  public static final DialogCancelListener INSTANCE = new DialogCancelListener();
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
  }
}
