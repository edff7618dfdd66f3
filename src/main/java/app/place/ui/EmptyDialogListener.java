package app.place.ui;

import android.content.DialogInterface;

import com.gardenia.place.SinglePlaceActivity;

/**
 * Dialog button listener that does nothing.
 */
public class EmptyDialogListener implements DialogInterface.OnClickListener {
    /**
     * The activity argument is ignored; nothing is stored.
     */
    public EmptyDialogListener(SinglePlaceActivity singlePlaceActivity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
