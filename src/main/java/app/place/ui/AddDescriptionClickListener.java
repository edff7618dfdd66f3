/*
 * When tapped while the activity is not tracking, this marks the activity as holding no track and
 * opens a dialog where the user names the place before saving it. The dialog holds a label and a
 * text field prefilled with a default place name. Its positive button hands the activity and that
 * field to GpsNameSaveListener. While tracking is on, the tap is ignored and no dialog appears.
 */
package app.place.ui;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenia.place.GPSActivity;
import com.gardenia.place.MyApp;
import com.gardenia.place.R;

/** Opens a dialog for saving the current place with a description. */
public final class AddDescriptionClickListener implements View.OnClickListener {
	public AddDescriptionClickListener(final GPSActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		GPSActivity a = AddDescriptionClickListener.this.activity;
		if (a.tracking) {
			// Not possible to add place to ongoing track.
			return;
		}
		// The value "-1" means the place belongs to no track. DeleteUntrackedPlacesClickListener
		// deletes exactly the rows matching track_id=-1.
		a.trackId = "-1";
		AlertDialog.Builder alert = new AlertDialog.Builder(a);
		// Set a title dialog.
		alert.setTitle(MyApp.context.getResources().getString(R.string.saving_place_current));
		LinearLayout layout = new LinearLayout(a.getApplicationContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		// Add a message
		alert.setMessage(MyApp.context.getResources().getString(R.string.provide_description));
		// Set the description label
		TextView commentText = new TextView(a.getApplicationContext());
		commentText.setText(MyApp.context.getResources().getString(R.string.description));
		// Add first text input.
		final EditText commentInput = new EditText(a.getApplicationContext());
		// The field starts with a default name, so pressing save without typing still gives a
		// non-empty description.
		commentInput.setText(MyApp.context.getResources().getString(R.string.my_place));
		commentInput.setTextColor(Color.BLACK);
		// Adds 40 px of padding left and right only, so the label and field do not touch the
		// dialog edges.
		layout.setPadding(40, 0, 40, 0);
		layout.addView(commentText);
		layout.addView(commentInput);
		alert.setView(layout);
		// The save listener receives the EditText itself rather than its text, so it reads
		// whatever the user typed at the moment of the click.
		alert.setPositiveButton(
				MyApp.context.getResources().getText(R.string.saving_place_dialog),
				new GpsNameSaveListener(a, commentInput));

		AlertDialog dialog = alert.create();

		dialog.show();
	}

	public final GPSActivity activity;
}
