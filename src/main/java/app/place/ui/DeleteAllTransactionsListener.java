/*
 * Click listener that asks for confirmation before custom transformations are cleared. It builds
 * an alert dialog whose title, warning and button texts come from the fragment's resources. Delete
 * hands the fragment to ClearCustomTransactionsClickListener, and Cancel uses the shared
 * DismissDialogListener.
 */
package app.place.ui;

import android.app.AlertDialog;
import android.view.View;

import com.gardenia.place.R;

public final class DeleteAllTransactionsListener implements View.OnClickListener {
    public final BasicSettingsFragment owner;

    public DeleteAllTransactionsListener(BasicSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        BasicSettingsFragment transformationsFragment = owner;
        // If the fragment has no preferences loaded, the click does nothing and no dialog appears.
        if (transformationsFragment.preferences != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(transformationsFragment.getContext());
            builder.setTitle(transformationsFragment.getContext().getResources().getString(R.string.delete_all_trans_dialog_title));
            builder.setMessage(transformationsFragment.getContext().getResources().getString(R.string.delete_all_trans_warning));
            builder.setPositiveButton(transformationsFragment.getContext().getResources().getText(R.string.delete), new ClearCustomTransactionsClickListener(transformationsFragment));
            builder.setNegativeButton(transformationsFragment.getContext().getResources().getText(R.string.cancel), DismissDialogListener.INSTANCE);
            builder.create().show();
        }
    }
}
