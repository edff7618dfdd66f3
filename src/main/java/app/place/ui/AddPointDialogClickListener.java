/*
 * Handles the confirm button of an add-point dialog. It reads a name, two coordinates and a
 * checkbox state from the views it was given and passes them to the activity's openNavigation. If
 * either coordinate fails to parse, it shows an input-error dialog instead.
 */
package app.place.ui;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import com.gardenia.place.NavigateAllPointListActivity;
import com.gardenia.place.R;

import java.util.Objects;

import app.place.util.PlaceUtils;

public final class AddPointDialogClickListener implements DialogInterface.OnClickListener {
    public final NavigateAllPointListActivity activity;
    public final EditText nameInput;
    public final EditText xInput;
    public final EditText yInput;
    public final CheckBox checkBox;

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        NavigateAllPointListActivity activity= this.activity;
        EditText nameInput= this.nameInput;
        EditText xInput= this.xInput;
        EditText yInput= this.yInput;
        CheckBox checkBox= this.checkBox;
        // This check runs before the try block, so a listener built with a null activity throws
        // NullPointerException rather than showing the error dialog.
        Objects.requireNonNull(activity);
        try {
            String name= nameInput.getText().toString();
            // Empty or non-numeric text throws NumberFormatException here. For example "12,5"
            // fails while "12.5" parses.
            double x= Double.parseDouble(xInput.getText().toString());
            double y= Double.parseDouble(yInput.getText().toString());
            activity.openNavigation(name, x, y, checkBox.isChecked());
        } catch (Exception e) {
            // This catch also traps anything thrown inside openNavigation, so such failures show
            // the same input-error message.
            PlaceUtils.showMessageDialog(activity, R.string.general_error, R.string.input_error);
        }
    }

    public AddPointDialogClickListener(NavigateAllPointListActivity activity, EditText nameInput, EditText xInput, EditText yInput, CheckBox checkBox) {
        this.activity= activity;
        this.nameInput= nameInput;
        this.xInput= xInput;
        this.yInput= yInput;
        this.checkBox= checkBox;
    }
}
