package app.place.ui;

import android.content.DialogInterface;

/**
 * Only cancels the dialog. The fragment argument is not kept.
 */
public class CancelDialogListener2 implements DialogInterface.OnClickListener {
    public CancelDialogListener2(AdvancedTransformationFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
