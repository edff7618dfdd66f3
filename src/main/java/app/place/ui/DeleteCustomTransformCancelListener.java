/*
 * Cancel handler for the custom-transformation delete dialog. It only cancels the dialog, so the
 * staged editor change is never committed.
 */
package app.place.ui;

import android.content.DialogInterface;

public class DeleteCustomTransformCancelListener implements DialogInterface.OnClickListener {
    public DeleteCustomTransformCancelListener(AdvancedTransformationFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
