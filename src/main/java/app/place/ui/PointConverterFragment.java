/*
 * Screen fragment that converts a point between two transformations chosen in source and target
 * spinners. Its setup reads the stored default transformation and country, fills both spinners,
 * selects WORLD as the source and the configured transformation as the target, then attaches
 * listeners. The spinner listeners write back fromCrs and toCrs, clear converted and call
 * updateLabels. updateLabels switches the axis labels and reapplies the strike-through from
 * converted. The database opened during view setup is closed in onDestroyView.
 */
package app.place.ui;

import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import app.place.ui.db.PlaceDatabase;
import geo.transform.Transformation;
import app.place.util.PlaceUtils;

import com.gardenia.place.R;

import java.util.List;
import java.util.Objects;

/**
 * Converts a point between two transformations chosen in spinners. converted decides whether Save
 * and Navigate are struck through: false strikes them through, true shows them normally.
 */
public class PointConverterFragment extends Fragment {
	/**
	 * Both spinner listeners set this back to false on every selection.
	 */
	public boolean converted = false;
	public EditText fromXInput;
	public EditText fromYInput;
	public EditText fromHeightInput;
	public EditText toXInput;
	public EditText toYInput;
	public EditText toHeightInput;
	public Spinner fromCrsSpinner;
	public Spinner toCrsSpinner;
	public TextView fromXLabel;
	public TextView fromYLabel;
	public TextView toXLabel;
	public TextView toYLabel;
	public TextView saveButton;
	public TextView navigateButton;

	public double fromXValue;
	public double fromYValue;
	public double toXValue;
	public double toYValue;
	public SharedPreferences preferences;

	/**
	 * Created and opened in onViewCreated and closed in onDestroyView. It stays null if the view
	 * was never created.
	 */
	public PlaceDatabase dbHelper = null;

	/**
	 * These mirror the spinners' selections. They are set once in onViewCreated and then updated
	 * by the spinner listeners.
	 */
	public Transformation fromCrs;
	public Transformation toCrs;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_point_converter, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		fromXLabel = view.findViewById(R.id.txtFromXLatLabel);
		fromXInput = view.findViewById(R.id.etFromXLat);
		fromYLabel = view.findViewById(R.id.txtFromYLonLabel);
		fromYInput = view.findViewById(R.id.etFromYLon);

		toXLabel = view.findViewById(R.id.txtToXLatLabel);
		toXInput = view.findViewById(R.id.etToXLat);
		toYLabel = view.findViewById(R.id.txtToYLonLabel);
		toYInput = view.findViewById(R.id.etToYLon);
		fromCrsSpinner = view.findViewById(R.id.spinnerFromCRS);
		toCrsSpinner = view.findViewById(R.id.spinnerToCRS);

		CardView cardConvert = view.findViewById(R.id.card_convert);
		CardView cardSave = view.findViewById(R.id.card_save);
		CardView cardNavigate = view.findViewById(R.id.card_navigate);
		saveButton = view.findViewById(R.id.txtSaveBtn);
		navigateButton = view.findViewById(R.id.txtNavigateBtn);

		fromHeightInput = view.findViewById(R.id.etFromHeight);
		toHeightInput = view.findViewById(R.id.etToHeight);
		dbHelper = new PlaceDatabase(this.getContext());
		// open connection to db
		dbHelper.open();

		preferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
		
		// Find default settings
		int defaultTransformation = preferences.getInt("TRANSFORMATION_ID", 0);
		// 0 is the default returned when no transformation was ever stored, so the user gets a
		// hint toast.
		if (defaultTransformation == 0) {
			PlaceUtils.showShortToast(this.getResources().getString(R.string.dash_sub_title), Gravity.CENTER);
		}
		Transformation transformation = Transformation.findByEpsg(defaultTransformation);
		String defaultCountry = "";
		if (transformation != null) {
			defaultCountry = transformation.country;
		}
		// A stored COUNTRY preference overrides the country taken from the transformation.
		defaultCountry = preferences.getString("COUNTRY", defaultCountry);

		populateCrsSpinner(defaultCountry, fromCrsSpinner);
		// Select WORLD as the default source
		int worldPos = ((ArrayAdapter<Transformation>) fromCrsSpinner.getAdapter()).getPosition(Transformation.WORLD);
		fromCrsSpinner.setSelection(worldPos);
		populateCrsSpinner(defaultCountry, toCrsSpinner);
		// Select the configured transformation as the default target
		int toPos = ((ArrayAdapter<Transformation>) toCrsSpinner.getAdapter()).getPosition(transformation);
		toCrsSpinner.setSelection(toPos);
		// Reading the selections back keeps fromCrs and toCrs equal to what the spinners show
		// before any listener runs.
		fromCrs = (Transformation) fromCrsSpinner.getSelectedItem();
		toCrs = (Transformation) toCrsSpinner.getSelectedItem();

		// The listeners are attached after the initial selections are made. From then on, each
		// selection updates the matching field and resets converted.
		fromCrsSpinner.setOnItemSelectedListener(new FromCrsSelectedListener(this));
		toCrsSpinner.setOnItemSelectedListener(new ToCrsSelectedListener(this));

		// converted is still false here, so Save and Navigate start struck through.
		updateStrikeThrough();

		// Each card listener and focus listener receives this fragment, so they share its fields
		// and state.
		cardConvert.setOnClickListener(new CoordinateConvertClickListener(this));

		cardSave.setOnClickListener(new SaveCardClickListener(this));

		cardNavigate.setOnClickListener(new NavigateClickListener(this));

		fromXInput.setOnFocusChangeListener(new FieldFocusChangeListener(this));

		fromYInput.setOnFocusChangeListener(new FieldFocusChangeListener(this));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The null check covers a view torn down before onViewCreated assigned dbHelper.
		if(dbHelper != null) {
			dbHelper.db.close();
		}
	}

	/**
	 * Builds the spinner from the transformations for the given country, with WORLD added last so
	 * it is always selectable. The list returned by findByArea must accept add.
	 */
	public void populateCrsSpinner(String country, Spinner spinner) {
		List<Transformation> crsList = Transformation.findByArea(country);
		crsList.add(Transformation.WORLD);
		ArrayAdapter<Transformation> dataAdapter = new ArrayAdapter<>(this.getContext(), R.layout.custom_spinner_item, crsList);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
	}

	/**
	 * Only the strike-through bit is touched, and every other paint flag is preserved. With
	 * STRIKE_THRU_TEXT_FLAG = 0x10, flags 0x81 become 0x91 when set and return to 0x81 when
	 * cleared. Repeated calls leave the flags unchanged.
	 */
	public final void updateStrikeThrough() {
		if (converted) {
			saveButton.setPaintFlags(saveButton.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
			navigateButton.setPaintFlags(navigateButton.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			saveButton.setPaintFlags(saveButton.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			navigateButton.setPaintFlags(navigateButton.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}
	}

	/**
	 * Sets each side's axis labels from its transformation. WORLD shows latitude and longitude,
	 * and any other transformation shows grid X and Y. It finishes by reapplying the
	 * strike-through for the current converted value.
	 */
	public static void updateLabels(final PointConverterFragment fragment, final Transformation fromCrs, final Transformation toCrs) {
		Objects.requireNonNull(fragment);
		Transformation W = Transformation.WORLD;
		// The identity comparison works because the same WORLD object is the one placed into both
		// spinner lists.
		if (fromCrs == W) {
			fragment.fromXLabel.setText(R.string.latitude);
			fragment.fromYLabel.setText(R.string.longitude);
		} else {
			fragment.fromXLabel.setText(R.string.grid_x);
			fragment.fromYLabel.setText(R.string.grid_y);
		}
		if (toCrs == W) {
			fragment.toXLabel.setText(R.string.latitude);
			fragment.toYLabel.setText(R.string.longitude);
		} else {
			fragment.toXLabel.setText(R.string.grid_x);
			fragment.toYLabel.setText(R.string.grid_y);
		}
		fragment.updateStrikeThrough();
	}
}
