/*
 * Starts NavigateActivity for the place the activity currently displays. The id is taken from the
 * activity's place cursor.
 */
package app.place.ui;

import android.content.Intent;
import android.view.View;

import com.gardenia.place.MyApp;
import com.gardenia.place.NavigateActivity;
import com.gardenia.place.SinglePlaceActivity;

import java.util.Objects;

public final class SinglePlaceNavigateClickListener implements View.OnClickListener {
	public SinglePlaceNavigateClickListener(final SinglePlaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SinglePlaceActivity a = SinglePlaceNavigateClickListener.this.activity;
		Objects.requireNonNull(a);
		Intent i = new Intent(MyApp.context, NavigateActivity.class);
		i.putExtra(
				"_id", a.placeCursor.getInt(a.placeCursor.getColumnIndexOrThrow("_id")));
		a.startActivity(i);
	}

	public final SinglePlaceActivity activity;
}
