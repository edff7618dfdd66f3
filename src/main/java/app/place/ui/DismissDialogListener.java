package app.place.ui;

import android.content.DialogInterface;

/**
 * Stateless and shared through INSTANCE; it cancels, so the cancel listener fires.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
  public static final DismissDialogListener INSTANCE = new DismissDialogListener();

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
