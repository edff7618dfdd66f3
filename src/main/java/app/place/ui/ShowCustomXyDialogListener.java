/*
 * On tap, this builds and shows a dialog for entering a grid point by X and Y. The dialog has a
 * name field prefilled with a default name, empty X and Y fields restricted to signed decimal
 * input, and a "save place" checkbox. Its positive button hands the activity and these live views
 * to AddPointDialogClickListener. No input is read or checked in this class.
 */
package app.place.ui;

import android.app.AlertDialog;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenia.place.MyApp;
import com.gardenia.place.NavigateAllPointListActivity;
import com.gardenia.place.R;

import java.util.Objects;

public final class ShowCustomXyDialogListener implements View.OnClickListener {
	public ShowCustomXyDialogListener(final NavigateAllPointListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		NavigateAllPointListActivity a = ShowCustomXyDialogListener.this.activity;
		Objects.requireNonNull(a);
		AlertDialog.Builder alert = new AlertDialog.Builder(a);
		alert.setTitle(MyApp.context.getResources().getString(R.string.navigate_custom_xy_dlg_title));
		LinearLayout layout = new LinearLayout(a.getApplicationContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView nameLabel = new TextView(a.getApplicationContext());
		nameLabel.setText(MyApp.context.getResources().getString(R.string.id));
		EditText nameValue = new EditText(a.getApplicationContext());
		nameValue.setText(MyApp.context.getResources().getString(R.string.my_place));
		TextView xLabel = new TextView(a.getApplicationContext());
		xLabel.setText(MyApp.context.getResources().getString(R.string.navigate_custom_xy_dlg_x));
		EditText xValue = new EditText(a.getApplicationContext());
		// The signed decimal input type lets users type negative and fractional grid values.
		xValue.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL
				| InputType.TYPE_NUMBER_FLAG_SIGNED);
		TextView yLabel = new TextView(a.getApplicationContext());
		yLabel.setText(MyApp.context.getResources().getString(R.string.navigate_custom_xy_dlg_y));
		EditText yValue = new EditText(a.getApplicationContext());
		yValue.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL
				| InputType.TYPE_NUMBER_FLAG_SIGNED);
		CheckBox cb = new CheckBox(a.getApplicationContext());
		// The box starts ticked by default.
		cb.setChecked(true);
		cb.setText(MyApp.context.getResources().getString(R.string.save_place));
		nameValue.setTextColor(Color.BLACK);
		xValue.setTextColor(Color.BLACK);
		yValue.setTextColor(Color.BLACK);
		// The padding matches the latitude/longitude dialog: 60 px on the sides and 40 px on top.
		layout.setPadding(60, 40, 60, 0);
		layout.addView(nameLabel);
		layout.addView(nameValue);
		layout.addView(xLabel);
		layout.addView(xValue);
		layout.addView(yLabel);
		layout.addView(yValue);
		layout.addView(cb);
		alert.setView(layout);
		// The listener receives the views rather than their text, so it sees whatever is typed
		// when the button is pressed.
		alert.setPositiveButton(
				MyApp.context.getResources().getText(R.string.offline_navigation),
				new AddPointDialogClickListener(a, nameValue, xValue, yValue, cb));

		alert.create().show();
	}

	public final NavigateAllPointListActivity activity;
}
