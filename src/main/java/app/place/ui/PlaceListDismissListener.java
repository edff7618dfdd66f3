/*
 * Dialog button listener with no action, so pressing the button just closes the dialog.
 */
package app.place.ui;

import android.content.DialogInterface;

public final class PlaceListDismissListener implements DialogInterface.OnClickListener {
    /**
     * A single shared instance, since the listener holds no state.
     */
    public static final PlaceListDismissListener instance = new PlaceListDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // no action
    }
}
