/*
 * Shows a dialog asking which kind of new place to add, offering two radio options in one group.
 * Only a continue button is set, and its NewLocationDialogListener gets the activity and
 * radioSave3.
 */
package app.place.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.gardenia.place.MyApp;
import com.gardenia.place.PlaceListActivity;
import com.gardenia.place.R;

/**
 * Asks which kind of place to add, then hands the choice to NewLocationDialogListener when the
 * user continues.
 */
public final class AddLocationClickListener
  implements View.OnClickListener
{
  public final PlaceListActivity activity;

  public AddLocationClickListener(PlaceListActivity paramPlaceListActivity)
  {
    this.activity = paramPlaceListActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
	AlertDialog.Builder saveAlert = new AlertDialog.Builder(this.activity);

	saveAlert.setTitle(MyApp.appContext.getResources().getString(
			R.string.save_new_location));

	final LinearLayout l1 = new LinearLayout(this.activity);
	l1.setOrientation(LinearLayout.VERTICAL);

	saveAlert.setMessage(MyApp.appContext.getResources().getString(
			R.string.select_new_location_type));

	RadioGroup radioGroup = new RadioGroup(this.activity);

	final RadioButton radioSave4 = new RadioButton(this.activity);
	radioSave4.setText(R.string.save_lat_lon);

	final RadioButton radioSave3 = new RadioButton(this.activity);
	radioSave3.setText(R.string.save_xy);

	// radioSave3 is created second but added first, so it is the upper option in the dialog.
	radioGroup.addView(radioSave3);
	radioGroup.addView(radioSave4);

	// Pre-checking radioSave3 means the dialog opens with a choice made, and the user can only
	// move it to the other button of the group.
	radioSave3.setChecked(true);

	l1.addView(radioGroup);

	l1.setPadding(40, 0, 40, 0);

	saveAlert.setView(l1);

	// Only radioSave3 is handed on: the two buttons share one group, so its checked state alone
	// tells which of the two options is picked.
	saveAlert.setPositiveButton(MyApp.appContext.getResources().getText(
			R.string.wizard_continue),
			new NewLocationDialogListener(this.activity, radioSave3));

	saveAlert.create().show();
  }
}
