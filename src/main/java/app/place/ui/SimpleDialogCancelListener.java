/*
 * Dialog button handler that cancels the dialog it was pressed in; it keeps no state, so its
 * single INSTANCE can be shared by any number of dialogs.
 */
package app.place.ui;

import android.content.DialogInterface;

public final class SimpleDialogCancelListener
  implements DialogInterface.OnClickListener
{
  public static final SimpleDialogCancelListener INSTANCE = new SimpleDialogCancelListener();
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
  }
}
