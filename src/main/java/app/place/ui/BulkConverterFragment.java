/*
 * Converts a CSV file of coordinates in bulk with the transformation saved in preferences,
 * appending two computed cells to each row and optionally storing each point as a place.
 * onViewCreated binds the views, opens the place database, loads the transformation and attaches
 * the browse and convert listeners. onActivityResult receives the picked documents: it stores the
 * input uri and name, and for the output document calls writeOutput, which writes the outputCsv
 * text and then clears the job through resetInput. convertFile reads the input uri and returns the
 * converted text. onDestroy closes the database.
 */
package app.place.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.gardenia.place.MyApp;
import com.gardenia.place.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;

import app.place.util.PlaceUtils;
import app.place.ui.db.PlaceDatabase;
import geo.transform.FormattedCoordinate;
import geo.transform.Transformation;
import com.opencsv.CSVReader;
import com.opencsv.CSVWriter;
import com.opencsv.exceptions.CsvValidationException;

public class BulkConverterFragment extends Fragment {
	public Transformation transformation;
	public PlaceDatabase database = null;
	public TextView transformationText;
	public SharedPreferences prefs;
	public RadioGroup latLonGroup;
	public EditText inputFileEdit;
	public Switch headerSwitch;
	public Switch hasIndexSwitch;
	public Switch savePlacesSwitch;
	/**
	 * Converted CSV text waiting for an output document; resetInput empties it after each write
	 * attempt.
	 */
	public String outputCsv;
	public String inputPath;
	/**
	 * Holds the picked input document, then is overwritten with the output document's uri when
	 * that is picked.
	 */
	public Uri inputUri;
	public CardView bulkCard;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker returns here, leaving the stored input and output as they were.
		if (resultCode != Activity.RESULT_OK)
			return;

		try {
			// input file picked
			if (requestCode == 41) {
				inputUri = data.getData();
				// A null display name leaves the field text unchanged, though inputUri has already
				// been replaced.
				inputPath = PlaceUtils.getFileName(inputUri, getActivity());

				if (inputPath != null)
					inputFileEdit.setText(inputPath);
			// output file picked
			} else if (requestCode == 42 && data != null) {
				inputUri = data.getData();
				writeOutput(inputUri, outputCsv);
			}
		} catch (Exception ex) {
			ex.printStackTrace();

			Log.e("Bulk Convert", ex.toString());

			PlaceUtils.showLongToastResource(R.string.bulk_convert_not_success,
					Gravity.CENTER);
		}
	}

	/**
	 * Writes outCSV to the document at uri. A null or empty outputCsv counts as failure. The
	 * input fields are reset afterwards whether or not the write succeeded.
	 */
	public final void writeOutput(Uri uri, String outCSV) {
		try {
			if (outputCsv == null || outputCsv == "") {
				PlaceUtils.showLongToastResource(R.string.bulk_convert_not_success,
						Gravity.CENTER);

				return;
			}

			// Mode "w" opens the picked document for writing through the content resolver.
			ParcelFileDescriptor pfd = requireActivity().getContentResolver()
					.openFileDescriptor(uri, "w");

			if (pfd == null) {
				PlaceUtils.showLongToastResource(R.string.bulk_convert_not_success,
						Gravity.CENTER);

				return;
			}

			FileOutputStream fileOutputStream = new FileOutputStream(
					pfd.getFileDescriptor());
			// getBytes encodes the text with the platform default charset.
			fileOutputStream.write(outCSV.getBytes());

			fileOutputStream.close();
			pfd.close();

			PlaceUtils.showLongToastResource(R.string.bulk_convert_success,
					Gravity.CENTER);

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Bulk Convert", e.toString());

			PlaceUtils.showLongToastResource(R.string.bulk_convert_not_success,
					Gravity.CENTER);
		} finally {
			resetInput();
		}
	}
	
	/**
	 * Clears the field and the three values describing the current job, so no old input or output
	 * is left after a write attempt.
	 */
	public final void resetInput()
	{
		this.inputFileEdit.setText("");

		this.inputPath = "";
		this.outputCsv = "";
		this.inputUri = null;
	}

	/**
	 * Reads every row of the document at inputUri and returns the converted CSV text. Each row is
	 * copied and given two more cells computed from the values at offset and offset+1, where
	 * offset is 1 when the index switch is on. The separator is a comma when CSV_SEPARATOR is true
	 * or unset, else a semicolon; every cell is quoted and lines end in CRLF.
	 */
	public final String convertFile(Uri inputUri) throws IOException, CsvValidationException {
		StringWriter outputWriter = new StringWriter();

		InputStream inputStream = requireActivity().getContentResolver().openInputStream(inputUri);

		InputStreamReader outputReader = new InputStreamReader(inputStream);

		CSVReader reader = new CSVReader(outputReader);

		char separator = ';';

		if (this.prefs.getBoolean("CSV_SEPARATOR", true))
			separator = ',';

		CSVWriter writer = new CSVWriter(outputWriter, separator, '"', '\\',
				"\r\n");

		// only the first line can be a header
		boolean first = true;
		double latitude = 0;
		double longitude = 0;

		// sized from the first line, and again for each line of another width
		String[] outLine = null;

		String[] next = null;

		while ((next = reader.readNext()) != null) {
			// For a 3-column row, outLine has 5 slots: columns go to 0–2 and the two results to 3
			// and 4.
			if (outLine == null || outLine.length != next.length + 2)
				outLine = new String[next.length + 2];

			int latlon = this.latLonGroup.getCheckedRadioButtonId();

			int offset = 0;

			if (this.hasIndexSwitch.isChecked())
				offset = 1;

			boolean headerMode = this.headerSwitch.isChecked();

			// The header row is copied as it is and gets two title cells, x and y titles for
			// lat/lon input or latitude and longitude titles for xy input; no number is parsed
			// from it.
			if (headerMode && first) {
				for (int i = 0; i < next.length; ++i)
					outLine[i] = next[i];

				if (latlon == R.id.rbLatLon) {
					outLine[next.length] = MyApp.appContext.getResources().getString(
							R.string.x_exact);

					outLine[next.length + 1] = MyApp.appContext.getResources()
							.getString(R.string.y_exact);
				} else if (latlon == R.id.rbXY) {
					outLine[next.length] = MyApp.appContext.getResources().getString(
							R.string.latitude_exact);

					outLine[next.length + 1] = MyApp.appContext.getResources()
							.getString(R.string.longitude_exact);
				}

				writer.writeNext(outLine, true);

				first = false;

				continue;
			}

			// A missing or non-numeric value throws, which closes the input, leaves this method and
			// ends the whole conversion.
			double x, y;
			try {
				x = Double.parseDouble(next[offset + 0]);
				y = Double.parseDouble(next[offset + 1]);
			} catch (RuntimeException e) {
				reader.close();
				throw e;
			}

			// Lat/lon input: x is latitude and y longitude, kept for the database, and the
			// projected point's distance and range, rounded to 2 places, become the outputs.
			// Example: row "7,46.5,15.2" with the index switch on reads 46.5 and 15.2.
			if (latlon == R.id.rbLatLon) {
				FormattedCoordinate result = PlaceUtils.transformPoint(
						this.transformation, true, new FormattedCoordinate(x,
								y, 0.0, 0.0, 0.0));

				latitude = x;
				longitude = y;

				x = PlaceUtils.roundDouble(result.distance, 2);
				y = PlaceUtils.roundDouble(result.range, 2);
			} else if (latlon == R.id.rbXY) {
				FormattedCoordinate result = PlaceUtils.transformPoint(
						this.transformation, false, new FormattedCoordinate(0.0,
								0.0, 0.0, x, y));

				x = PlaceUtils.roundDouble(result.getLatitude(), 9);
				y = PlaceUtils.roundDouble(result.getLongitude(), 9);

				latitude = x;
				longitude = y;
			}

			// With neither option checked, x and y are written back unchanged and latitude and
			// longitude keep the previous row's values, 0 at first.
			for (int i = 0; i < next.length; ++i)
				outLine[i] = next[i];

			// Double.toString switches to E notation from 10^7 up, e.g. 1.0E7.
			outLine[next.length] = Double.toString(x);
			outLine[next.length + 1] = Double.toString(y);

			writer.writeNext(outLine, true);

			// A place is stored for each data row only when the switch is on, the database exists
			// and an input path is known.
			if (this.savePlacesSwitch.isChecked() && this.database != null) {
				if (this.inputPath == null)
					continue;

				// With no slash, lastIndexOf gives -1, so the whole path is used as the name.
				String filename = this.inputPath.substring(this.inputPath
						.lastIndexOf("/") + 1);

				String place = String.format(MyApp.appContext.getResources().getString(
						R.string.import_point),
						new Object[] { filename });

				this.database.addPlace(latitude, longitude, 0.0, -1.0D, 0.0, -1,
						PlaceUtils.getCurrentDateString(),
						place + " " + MyApp.appContext.getResources().getString(R.string.manual), "", "-1", -1, "");
			}
		}

		reader.close();

		writer.flush();
		writer.close();

		return outputWriter.toString();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Closes the database opened in onViewCreated through its db handle.
		if (this.database != null)
			this.database.db.close();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_bulk_converter, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		this.inputFileEdit = (EditText) view
				.findViewById(R.id.etInputFile);
		Button browseButton = (Button) view
				.findViewById(R.id.btnBrowse);

		RadioButton latLonRadio = (RadioButton) view
				.findViewById(R.id.rbLatLon);
		this.latLonGroup = (RadioGroup) view
				.findViewById(R.id.rbgLatLonXYSelector);

		this.headerSwitch = (Switch) view
				.findViewById(R.id.swHaveHeader);
		this.hasIndexSwitch = (Switch) view
				.findViewById(R.id.swIHaveIndex);
		this.savePlacesSwitch = (Switch) view
				.findViewById(R.id.swSavePlaces);
		
		this.bulkCard = (CardView) view
				.findViewById(R.id.card_bulk_convert);

		this.transformationText = (TextView) view
				.findViewById(R.id.textViewTransformation);

		// A null key listener makes the field read-only, so only code sets its text.
		this.inputFileEdit.setKeyListener(null);

		PlaceUtils.checkStoragePermission(getActivity());

		this.database = new PlaceDatabase(getContext());

		this.database.open();
		
		this.prefs = PreferenceManager.getDefaultSharedPreferences(MyApp.appContext);
		
		// An unset TRANSFORMATION_ID reads as 0, which shows a hint toast; findByEpsg is still
		// called with 0.
		int epsg = this.prefs.getInt("TRANSFORMATION_ID", 0);

		if (epsg == 0)
			PlaceUtils.showShortToast(getResources().getString(
					R.string.dash_sub_title),
					Gravity.CENTER);

		this.transformation = Transformation.findByEpsg(epsg);

		this.transformationText.setText(this.transformation.name);

		browseButton.setOnClickListener(new BrowseClickListener(this));

		this.bulkCard.setOnClickListener(new BulkConvertClickListener(this));

		// RadioButton.toggle only checks, never unchecks, so lat/lon ends selected; the header
		// switch is flipped from whatever state the layout gives it.
		latLonRadio.toggle();

		this.headerSwitch.toggle();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Only this request code is handled; a denial or an empty result just shows a toast.
		if (requestCode == 2000) {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length <= 0
					|| grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(this.getContext(), R.string.permission_denied,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
