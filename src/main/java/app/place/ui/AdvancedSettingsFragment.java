package app.place.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.gardenia.place.R;

import app.place.util.PlaceUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdvancedSettingsFragment extends Fragment {

    /*
    declaration of UI variables
     */
    public EditText interval, mapImageLocation, blX, blY, trX, trY, compassError;
    public Switch useCustomMap, showCurrentPlaceOnly;
    public LinearLayout customMapLayout;
    public Button browseButton;
    public Spinner decimalSpinner;

    /*
    Attributes:
     */
    public int locationRequestInterval;
    public Uri mapImageUri;
    public SharedPreferences prefs;
    public String mapImagePath;

    /**
     * Inflates Layout.
     *
     * @param inflater           the LayoutInflater.
     * @param container          the ViewGroup.
     * @param savedInstanceState the Bundle.
     * @return the inflated View.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_advanced_settings, container, false);
    }

    /**
     * assigns:
     * interval
     * useCustomMap
     * customMapLayout
     * compassError
     * showCurrentPlaceOnly
     * mapImageLocation
     * blX
     * blY
     * trX
     * trY
     * browseButton
     * decimalSpinner
     *
     * @param view               the view.
     * @param savedInstanceState the savedInstanceState.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        //UI element assignments
        interval = view.findViewById(R.id.etLocationRequestInterval);
        useCustomMap = view.findViewById(R.id.switch_use_custom_map);
        customMapLayout = view.findViewById(R.id.layoutCustomMapSettings);
        customMapLayout.setVisibility(View.GONE);   //hide by default
        compassError = view.findViewById(R.id.etCompassError);
        showCurrentPlaceOnly = view.findViewById(R.id.switch_show_current_place_only);

        mapImageLocation = view.findViewById(R.id.etMapImageLoc);
        blX = view.findViewById(R.id.etBottomLX);
        blY = view.findViewById(R.id.etBottomLY);
        trX = view.findViewById(R.id.etTopRX);
        trY = view.findViewById(R.id.etTopRY);
        browseButton = view.findViewById(R.id.btnBrowse);

        decimalSpinner = view.findViewById(R.id.spinnerDecimal);

        // Item values equal their positions, so the selected position is stored directly as
        // DECIMAL_DIGITS and a stored value must lie in 0..4.
        Integer[] items = new Integer[]{0, 1, 2, 3, 4};
        ArrayAdapter<Integer> adapter = new ArrayAdapter<>(getContext(), R.layout.custom_spinner_item, items);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        decimalSpinner.setAdapter(adapter);

        // When prefs is null the fields keep their layout defaults and the listeners are still
        // attached.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        if (prefs != null) {
            locationRequestInterval = prefs.getInt("LOCATION_REQUEST_INTERVAL", 2);
            interval.setText(Integer.toString(locationRequestInterval));

            int decimalVal = prefs.getInt("DECIMAL_DIGITS", 2);
            decimalSpinner.setSelection(decimalVal);

            boolean customMapInUse = prefs.getBoolean("CUSTOM_MAP_IN_USE", false);
            useCustomMap.setChecked(customMapInUse);
            customMapLayout.setVisibility(View.VISIBLE);

            if (customMapInUse) {
                customMapLayout.setVisibility(View.VISIBLE);
            } else {
                customMapLayout.setVisibility(View.GONE);
            }

            compassError.setText(Float.toString(prefs.getFloat("COMPASS_ERROR", 0)));

            // With no stored path this parses "", and the name and corner fields are filled only
            // if canOpenUri accepts the URI.
            mapImageUri = Uri.parse(prefs.getString("MAP_IMAGE_PATH", ""));
            if (PlaceUtils.canOpenUri(mapImageUri, getActivity())) {
                mapImageLocation.setText(PlaceUtils.getFileName(mapImageUri, getActivity()));

                blX.setText(Float.toString(prefs.getFloat("BLX", 0)));
                blY.setText(Float.toString(prefs.getFloat("BLY", 0)));
                trX.setText(Float.toString(prefs.getFloat("TRX", 0)));
                trY.setText(Float.toString(prefs.getFloat("TRY", 0)));
            }

            showCurrentPlaceOnly.setChecked(prefs.getBoolean("MAP_CURRENT_LOC_ONLY", false));
        }

        /*
         * Listener implementations:
         */

        useCustomMap.setOnCheckedChangeListener(new CustomMapToggleListener(this));

        browseButton.setOnClickListener(new BrowseMapClickListener(this));
    }

    /**
     * Saves the SharedPreferences.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // prefs and mapImageUri come from c0 or the image picker. A numeric field whose text is
        // not a number keeps its stored value, and every other setting is still written.
        final SharedPreferences.Editor editor = prefs.edit();

        try {
            editor.putInt("LOCATION_REQUEST_INTERVAL", Integer.parseInt(interval.getText().toString()));
        } catch (NumberFormatException e) {
            // empty or non-integer interval text
        }
        editor.putInt("DECIMAL_DIGITS", decimalSpinner.getSelectedItemPosition());

        editor.putBoolean("CUSTOM_MAP_IN_USE", useCustomMap.isChecked());
        // Image path, corners and current-place-only are written only while the custom map is on;
        // otherwise their stored values stay as they were.
        if (useCustomMap.isChecked()) {
            editor.putString("MAP_IMAGE_PATH", mapImageUri.toString());

            editor.putBoolean("CUSTOM_MAP_IN_USE", useCustomMap.isChecked());

            // Corner fields accept anything Float.parseFloat does, e.g. "11866506" becomes
            // 1.1866506E7. From the first corner that is not a number on, the stored corners stay.
            try {
                editor.putFloat("BLX", Float.parseFloat(blX.getText().toString()));
                editor.putFloat("BLY", Float.parseFloat(blY.getText().toString()));
                editor.putFloat("TRX", Float.parseFloat(trX.getText().toString()));
                editor.putFloat("TRY", Float.parseFloat(trY.getText().toString()));
            } catch (NumberFormatException e) {
                // an empty or non-numeric corner field
            }

            editor.putBoolean("MAP_CURRENT_LOC_ONLY", showCurrentPlaceOnly.isChecked());
        }

        String errorText = compassError.getText().toString();
        // Empty text or a lone "." count as 0; "2.5" is stored as 2.5f.
        editor.putFloat("COMPASS_ERROR", errorText.equals("") || errorText.equals(".") ? 0 : Float.parseFloat(errorText));

        // commit writes synchronously, so the values are on disk when this returns.
        editor.commit();
    }

    /**
     * Handles the selected map image: shows its file name and fills the corner values from it.
     *
     * @param requestCode the requestCode.
     * @param resultCode  the resultCode.
     * @param resultData  the resultData.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // Any result other than RESULT_OK leaves the fields untouched.
        if (resultCode != Activity.RESULT_OK) { // user intent was aborted or canceled
            return;
        }

        // Results for any request code other than 41 are ignored.
        if (requestCode == 41) {
            Uri uri;
            // The result data contains a URI for the document or directory that
            // the user selected.
            try {
                uri = resultData.getData();
                mapImageUri = uri;
                mapImagePath = PlaceUtils.getFileName(uri, getActivity());

                if (mapImagePath != null) {
                    mapImageLocation.setText(mapImagePath);
                    //auto fill corner coordinates from filename like "Greifensee-BLX11866506BLY2743774TRX11869247TRY2753634.png"
                    applyCornersFromFileName(mapImagePath);
                }


            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Settings", e.toString());
            }
        }
    }

    /**
     * Fills the corner fields from the text between the first "-" and the last ".". For example,
     * "Greifensee-BLX11866506BLY2743774TRX11869247TRY2753634.png" sets blX "11866506", blY
     * "2743774", trX "11869247", trY "2753634". Keys not in the name leave their field unchanged.
     * A repeated key keeps its last value. Values are digits only, with no sign or decimal point.
     */
    public final void applyCornersFromFileName (String filename) {
        try {
            // A name without "-" changes nothing.
            if (filename == null || filename.isEmpty() || !(filename.contains("-"))) {
                return;
            }


            // With no "." after the first "-", substring throws, and the catch below resets all
            // four corners.
            String coords = filename.substring(filename.indexOf("-") + 1, filename.lastIndexOf("."));

            Pattern p = Pattern.compile("((BLX|BLY|TRX|TRY)\\d+)");
            Matcher m = p.matcher(coords);


            while(m.find()){
                EditText field;
                switch(m.group().substring(0,3))
                {
                    case "BLX": field = blX;
                        break;
                    case "BLY": field = blY;
                        break;
                    case "TRX": field = trX;
                        break;
                    case "TRY": field = trY;
                        break;
                    // Unreachable in practice, since the pattern only matches these four prefixes.
                    default: //pattern doesn't match
                        continue;
                }

                field.setText(m.group().substring(3));
            }
        } catch (Exception e) {
            //if any error occurs, reset the textFields
            String zero = Float.toString(0);
            blX.setText(zero);
            blY.setText(zero);
            trX.setText(zero);
            trY.setText(zero);
        }
    }
}
