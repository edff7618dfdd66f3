/*
 * Lets the user pick a coordinate transformation in two steps, a country and then one of that
 * area's transformations, and stores both under COUNTRY and TRANSFORMATION_ID. updateSpinners
 * fills both spinners from saved values or the device locale, and the initialized flag keeps the
 * listeners from treating the spinners' own setup callbacks as user choices. A country pick
 * refills the transformation list; a transformation pick updates the details text and saves.
 * Preferences are saved again when the fragment is destroyed.
 */
package app.place.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.gardenia.place.MyApp;
import com.gardenia.place.R;

import app.place.util.PlaceUtils;
import geo.transform.Transformation;

public class TransformationFragment extends Fragment {
	public SharedPreferences prefs;
	public TextView detailsText;
	public Transformation selectedTransformation;
	public Spinner countrySpinner;
	public Spinner transformationSpinner;
	/**
	 * False while the spinners are being filled; set by the first transformation callback and
	 * cleared on each resume.
	 */
	public boolean initialized = false;
	/** The country whose transformations the transformation spinner lists. */
	public String listedCountry;

	@Override
	public void onDestroy() {
		super.onDestroy();

		savePreferences();
	}

	@Override
	public void onResume() {
		super.onResume();
		initialized = false;
		updateSpinners();
	}

	public final void updateSpinners() {
		// Once setup is done a repeat call returns here and keeps the current selection.
		if (initialized) {
			return;
		}

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(),
				R.layout.custom_spinner_item, PlaceUtils.getDatumNames());
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		countrySpinner.setAdapter(dataAdapter);

		int savedEpsg = prefs.getInt("TRANSFORMATION_ID", 0);

		// The default country is the locale's display country when it is one of the datum names,
		// else World; a saved COUNTRY overrides both.
		String country = MyApp.appContext.getResources().getConfiguration().locale
				.getDisplayCountry();
		if (!PlaceUtils.getDatumNames().contains(country)) {
			country = "World";
		}

		country = prefs.getString("COUNTRY", country);

		int countryPosition = ((ArrayAdapter<String>) countrySpinner
				.getAdapter()).getPosition(country);

		countrySpinner.setSelection(countryPosition);

		updateTransformations(country);

		// With no saved transformation the spinner's current entry is taken and saved at once.
		if (savedEpsg == 0) {
			selectedTransformation = (Transformation) transformationSpinner
					.getSelectedItem();

			detailsText.setText(selectedTransformation.describe());

			savePreferences();

			return;
		}

		selectedTransformation = Transformation.findByEpsg(savedEpsg);

		int position = ((ArrayAdapter<Transformation>) transformationSpinner
				.getAdapter()).getPosition(selectedTransformation);

		// A saved transformation not listed for this country falls back to the first entry, which
		// is then read back as the selection.
		if (position == -1)
			position = 0;

		transformationSpinner.setSelection(position);

		selectedTransformation = (Transformation) transformationSpinner
				.getSelectedItem();

		detailsText.setText(selectedTransformation.describe());
	}

	/**
	 * Needs selectedTransformation set, as updateSpinners does; commit writes synchronously, so
	 * both values are stored when it returns.
	 */
	public final void savePreferences() {
		SharedPreferences.Editor editor = prefs.edit();

		editor.putInt("TRANSFORMATION_ID", selectedTransformation.epsg);

		editor.putString("COUNTRY", countrySpinner.getSelectedItem().toString());

		editor.commit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_transformation, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

		countrySpinner = (Spinner) view
				.findViewById(R.id.spinner_country);

		transformationSpinner = (Spinner) view
				.findViewById(R.id.spinner_transformation);

		detailsText = (TextView) view
				.findViewById(R.id.txtTransformationDetails);

		updateSpinners();

		countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Callbacks before setup finishes are ignored, so the initial selection does not
				// rebuild the list just filled.
				if (!initialized)
					return;

				String country = countrySpinner.getSelectedItem().toString();

				// A late setup event for the country already listed keeps the list and its choice.
				if (country.equals(listedCountry))
					return;

				// Only the list changes here; selectedTransformation keeps its old value until the
				// transformation spinner reports a pick.
				updateTransformations(country);

				return;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				PlaceUtils.showShortToastResource(R.string.no_transformation_selected,
						Gravity.CENTER);
				return;
			}
		});

		transformationSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// the first callback comes from setting up the spinner
						if (!initialized) {
							// This callback only ends setup and saves nothing, so the selection
							// from updateSpinners stays as loaded.
							initialized = true;
							return;
						}

						selectedTransformation = (Transformation) transformationSpinner
								.getSelectedItem();

						detailsText.setText(selectedTransformation.describe());

						savePreferences();

						return;
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
						Toast.makeText(
								MyApp.appContext,
								R.string.no_transformation_selected,
								Toast.LENGTH_SHORT).show();
						return;
					}
				});
	}

	/**
	 * Fills the transformation spinner from Transformation.findByArea(country) and records the
	 * country, so the country listener can skip a repeat of it.
	 */
	public void updateTransformations(String country) {
		ArrayAdapter<Transformation> dataAdapter = new ArrayAdapter<Transformation>(
				getContext(), R.layout.custom_spinner_item,
				Transformation.findByArea(country));
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		transformationSpinner.setAdapter(dataAdapter);
		listedCountry = country;
	}
}
