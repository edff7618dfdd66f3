/*
 * Keeps the fragment's toCrs in step with the target spinner. On each selection it clears
 * converted, so an earlier result no longer counts, and then refreshes the labels and
 * strike-through via updateLabels.
 */
package app.place.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import geo.transform.Transformation;
import app.place.util.PlaceUtils;

import com.gardenia.place.R;

public class ToCrsSelectedListener implements AdapterView.OnItemSelectedListener {
	public ToCrsSelectedListener(final PointConverterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		// Reads the spinner's current item rather than using pos, so toCrs always matches what the
		// spinner shows.
		this.fragment.toCrs = (Transformation) this.fragment.toCrsSpinner.getSelectedItem();
		// Clearing converted makes updateLabels strike through Save and Navigate for this new
		// selection.
		this.fragment.converted = false;
		PointConverterFragment.updateLabels(this.fragment, this.fragment.fromCrs, this.fragment.toCrs);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Only a toast is shown here, so toCrs keeps its previous value.
		PlaceUtils.showShortToastResource(R.string.no_transformation_selected, Gravity.CENTER);
	}

	public final PointConverterFragment fragment;
}
