/*
 * Shared, stateless button listener that cancels the dialog it is attached to. Because it holds no
 * state, one INSTANCE serves every dialog.
 */
package app.place.ui;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
  public static final CancelDialogListener INSTANCE = new CancelDialogListener();

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
