/*
 * Opens a second dialog for entering a new location by hand when the first dialog is confirmed. It
 * builds a name field and two signed decimal fields, labelled X and Y when the XY radio button is
 * checked and latitude and longitude otherwise. Save passes the three fields and that mode to
 * AddPlaceDialogListener.
 */
package app.place.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gardenia.place.MyApp;
import com.gardenia.place.PlaceListActivity;
import com.gardenia.place.R;

public final class NewLocationDialogListener implements DialogInterface.OnClickListener {
    public final PlaceListActivity activity;
    public final RadioButton xyRadio;

    public NewLocationDialogListener(PlaceListActivity activity, RadioButton xyRadio) {
        this.activity = activity;
        this.xyRadio = xyRadio;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PlaceListActivity activity = this.activity;
        // Read at click time, so it reflects the radio choice made in the first dialog.
        boolean useXy = this.xyRadio.isChecked();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(MyApp.instance.getResources().getString(R.string.save_new_location));

        // Views are built with the application context rather than the activity, so their text
        // colour is set explicitly below.
        LinearLayout layout = new LinearLayout(activity.getApplicationContext());
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView idLabel = new TextView(activity.getApplicationContext());
        idLabel.setText(MyApp.instance.getResources().getString(R.string.id));

        EditText name = new EditText(activity.getApplicationContext());
        name.setText(MyApp.instance.getResources().getString(R.string.my_place));

        TextView xLabel = new TextView(activity.getApplicationContext());
        // The same useXy flag chooses both labels and is also passed on to AddPlaceDialogListener.
        int xLabelId = useXy ? R.string.navigate_custom_xy_dlg_x : R.string.navigate_custom_xy_dlg_lat;
        xLabel.setText(MyApp.instance.getResources().getString(xLabelId));

        EditText x = new EditText(activity.getApplicationContext());
        // Signed decimal number input
        x.setInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_NUMBER_FLAG_SIGNED);

        TextView yLabel = new TextView(activity.getApplicationContext());
        int yLabelId = useXy ? R.string.navigate_custom_xy_dlg_y : R.string.navigate_custom_xy_dlg_lon;
        yLabel.setText(MyApp.instance.getResources().getString(yLabelId));

        // Same signed decimal input as x, so negative coordinates such as -33.5 can be typed.
        EditText y = new EditText(activity.getApplicationContext());
        y.setInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_NUMBER_FLAG_SIGNED);

        // Black text
        name.setTextColor(Color.BLACK);
        x.setTextColor(Color.BLACK);
        y.setTextColor(Color.BLACK);

        // setPadding takes pixels: 60 on each side, 40 on top, none at the bottom.
        layout.setPadding(60, 40, 60, 0);
        layout.addView(idLabel);
        layout.addView(name);
        layout.addView(xLabel);
        layout.addView(x);
        layout.addView(yLabel);
        layout.addView(y);

        builder.setView(layout);

        // The listener gets the EditText references and reads their contents only when Save is
        // pressed.
        builder.setPositiveButton(MyApp.instance.getResources().getText(R.string.save), new AddPlaceDialogListener(activity, useXy, x, y, name));
        builder.create().show();
    }
}
