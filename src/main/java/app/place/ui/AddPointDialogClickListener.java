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
    public final EditText latitudeInput;
    public final EditText longitudeInput;
    public final CheckBox checkBox;

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        NavigateAllPointListActivity activity= this.activity;
        EditText nameInput= this.nameInput;
        EditText latitudeInput= this.latitudeInput;
        EditText longitudeInput= this.longitudeInput;
        CheckBox checkBox= this.checkBox;
        Objects.requireNonNull(activity);
        // parseDouble throws on empty or non-numeric text and trims surrounding whitespace. Any
        // exception, including one from openNavigation, shows the input error dialog instead. The
        // name is passed as typed, even when empty.
        try {
            String name= nameInput.getText().toString();
            double latitude= Double.parseDouble(latitudeInput.getText().toString());
            double longitude= Double.parseDouble(longitudeInput.getText().toString());
            activity.openNavigation(name, latitude, longitude, checkBox.isChecked());
        } catch (Exception e) {
            PlaceUtils.showMessageDialog(activity, R.string.general_error, R.string.input_error);
        }
    }

    public AddPointDialogClickListener(NavigateAllPointListActivity activity, EditText nameInput, EditText latitudeInput, EditText longitudeInput, CheckBox checkBox) {
        this.activity= activity;
        this.nameInput= nameInput;
        this.latitudeInput= latitudeInput;
        this.longitudeInput= longitudeInput;
        this.checkBox= checkBox;
    }
}
