/*
 * Lets the user pick a country and then a transformation from those listed for that country, shows
 * the chosen transformation's description and stores its EPSG code and the country in shared
 * preferences. onCreate fills the country spinner from the datum names, selects the saved country
 * or one based on the device locale, fills the transformation spinner for it, then restores the
 * saved transformation or saves the first one. Both listeners share the spinnersReady flag, which
 * stays false until the transformation spinner's first selection event, so the events fired while
 * the adapters are set up do not overwrite the stored choice.
 */
package com.gardenia.place;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import app.place.ui.TransformSettingsBackAction;
import app.place.ui.InterstitialAdHelper;
import app.place.util.PlaceUtils;
import geo.transform.Transformation;

import androidx.appcompat.app.AppCompatActivity;

/** Select the country and default transformation used to view points */
public class TransformSettingsActivity extends AppCompatActivity {
	public TextView detailsText;
	public Spinner countrySpinner;
	public Spinner transformationSpinner;
	public SharedPreferences preferences;
	public Transformation selectedTransformation;
	/**
	 * Set true by the transformation spinner's first onItemSelected call; until then the country
	 * listener ignores events and the transformation listener saves nothing.
	 */
	public boolean spinnersReady = false;
	public Runnable exitAction = new TransformSettingsBackAction(this);

	/** @see android.app.Activity#onCreate(Bundle) */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transform_settings);
		preferences = PreferenceManager.getDefaultSharedPreferences(MyApp.app);
		countrySpinner = findViewById(R.id.spinner_country);
		transformationSpinner = findViewById(R.id.spinner_transformation);
		detailsText = findViewById(R.id.txtTransformationDetails);

		/** Set up the spinners only before the first selection event */
		if (!spinnersReady) {
			ArrayAdapter<String> countryAdapter =
					new ArrayAdapter<String>(this, R.layout.custom_spinner_item, PlaceUtils.getDatumNames());
			countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			countrySpinner.setAdapter(countryAdapter);
			int transformationId = preferences.getInt("TRANSFORMATION_ID", 0);
			// The locale's country display name is kept only if it is one of the datum names; a
			// locale whose country is missing from that list starts on World instead.
			String defaultCountry = MyApp.app.getResources().getConfiguration().locale.getDisplayCountry();
			if (!PlaceUtils.getDatumNames().contains(defaultCountry))
				defaultCountry = "World";
			// A stored COUNTRY takes precedence over the locale default.
			String preferredCountry = preferences.getString("COUNTRY", defaultCountry);
			int countryIndex = ((ArrayAdapter) countrySpinner.getAdapter()).getPosition(preferredCountry);
			countrySpinner.setSelection(countryIndex);
			ArrayAdapter<Transformation> transformationAdapter =
					new ArrayAdapter<Transformation>(this, R.layout.custom_spinner_item, Transformation.findByArea(preferredCountry));
			transformationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			transformationSpinner.setAdapter(transformationAdapter);

			// 0 means nothing has been saved yet, so the adapter's first item is stored at once
			// and other screens reading TRANSFORMATION_ID find a real EPSG code.
			if (transformationId == 0) {
				// Save default selection
				selectedTransformation = (Transformation) transformationSpinner.getSelectedItem();
				detailsText.setText(selectedTransformation.describe());
				saveSelection();
			} else {

				// Select (saved) transformation
				selectedTransformation = Transformation.findByEpsg(transformationId);
				int position = ((ArrayAdapter) transformationSpinner.getAdapter()).getPosition(selectedTransformation);
				// If the saved transformation is not listed for the preferred country, getPosition
				// gives -1 and the first entry is selected, so the details then describe that
				// entry rather than the saved one.
				transformationSpinner.setSelection(position == -1 ? 0 : position);
				selectedTransformation = (Transformation) transformationSpinner.getSelectedItem();
				detailsText.setText(selectedTransformation.describe());
			}
		}

		/** Add a listener for country scrolling */
		countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				/** Ignore selections until the spinners are ready */
				if (!spinnersReady) return;
				String country = countrySpinner.getSelectedItem().toString();
				ArrayAdapter<Transformation> transformationAdapter =
						new ArrayAdapter<Transformation>(
								TransformSettingsActivity.this, R.layout.custom_spinner_item, Transformation.findByArea(country));
				transformationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// This listener saves nothing itself; the stored choice changes only through the
				// transformation listener or onDestroy.
				transformationSpinner.setAdapter(transformationAdapter);
			}

			@Override public void onNothingSelected(AdapterView<?> parent) {
				PlaceUtils.showShortToastResource(R.string.no_transformation_selected, Gravity.CENTER);
			}
		});

		/** Add a listener to display a transformation's details */
		transformationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (!spinnersReady) {
					// onItemSelected is initially called before spinnersReady is initially true
					spinnersReady = true;
					// Returning here also means this first event does not save anything.
					return;
				}
				selectedTransformation = (Transformation) transformationSpinner.getSelectedItem();
				detailsText.setText(selectedTransformation.describe());
				saveSelection();
			}

			@Override public void onNothingSelected(AdapterView<?> parent) {
				Toast.makeText(MyApp.app, R.string.no_transformation_selected, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Save the selected transformation
	 */
	public final void saveSelection() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("TRANSFORMATION_ID", selectedTransformation.epsg);
		editor.putString("COUNTRY", countrySpinner.getSelectedItem().toString());
		// commit() writes synchronously, so the values are stored before this method returns,
		// including when it is called from onDestroy.
		editor.commit();
	}

	@Override
	public void onBackPressed() {
		InterstitialAdHelper.showAdOrRun(preferences, exitAction, this);
	}

	@Override public void onDestroy() {
		// Saving before super.onDestroy stores the current spinner state even if no selection
		// event saved it.
		saveSelection();
		super.onDestroy();
	}
}
