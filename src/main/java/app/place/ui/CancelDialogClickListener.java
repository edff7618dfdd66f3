/*
 * Stateless dialog button listener that cancels the dialog it is attached to; dialogs can share
 * the one static instance.
 */
package app.place.ui;

import android.content.DialogInterface;

public final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    public final static CancelDialogClickListener instance= new CancelDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
