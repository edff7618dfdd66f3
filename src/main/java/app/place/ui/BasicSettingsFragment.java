/*
 * Edits the app's general settings (map type, CSV separator and three switches) in the default
 * shared preferences and offers three bulk-delete buttons. onViewCreated fills the widgets from
 * stored values and opens a PlaceDatabase. onDestroy writes every widget back and closes that
 * database. onDestroy therefore depends on onViewCreated having run first. Each delete button gets
 * a listener built with this fragment.
 */
package app.place.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import app.place.ui.db.PlaceDatabase;
import com.gardenia.place.R;

public class BasicSettingsFragment extends Fragment {

    public static final int DEFAULT_ID=0;

    public SharedPreferences preferences;

    /**
     * Opened in onViewCreated and kept open until onDestroy closes its db.
     */
    public PlaceDatabase storage = null;

    public Spinner mapTypeSpinner;
    public RadioGroup csvSeparatorGroup;
    public RadioButton commaButton;
    public RadioButton semicolonButton;
    public Button deletePlacesButton;
    public Button deleteAllButton;
    public Button deleteCustTransButton;
    public Switch longDescSwitch;
    public Switch hideHelpSwitch;
    public Switch keepPolygonSwitch;

    public String mapType;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the preferences and views set in onViewCreated. commit writes synchronously, so the
        // values are stored before the database is closed.
        SharedPreferences.Editor editor = preferences.edit();

        // The selected item's toString is saved. onViewCreated matches it against MapType.key
        // ignoring case, so the two must agree for the choice to be restored.
        editor.putString("MAP_TYPE", mapTypeSpinner.getSelectedItem().toString());
        // true means comma and false means semicolon; the loader defaults to true.
        boolean csvSeparator = csvSeparatorGroup.getCheckedRadioButtonId() == R.id.rbComma;
        editor.putBoolean("CSV_SEPARATOR", csvSeparator);
        boolean exportLongDesc = longDescSwitch.isChecked();
        editor.putBoolean("EXPORT_LONG_DESC", exportLongDesc);
        boolean hideHelp = hideHelpSwitch.isChecked();
        editor.putBoolean("HIDE_HELP_KEY", hideHelp);
        boolean mapKeepPolygon = keepPolygonSwitch.isChecked();
        editor.putBoolean("MAP_KEEP_POLYGON", mapKeepPolygon);

        editor.commit();
        storage.db.close();
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_basic_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        mapTypeSpinner = view.findViewById(R.id.spinnerMapViewType);
        // Items follow MapType.values() order, so spinner positions equal the enum order.
        ArrayAdapter<MapType> mapTypeAdapter = new ArrayAdapter<MapType>(getContext(), R.layout.custom_spinner_item, MapType.values());
        mapTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mapTypeSpinner.setAdapter(mapTypeAdapter);

        csvSeparatorGroup = view.findViewById(R.id.rbgCsvSep);
        commaButton = view.findViewById(R.id.rbComma);
        semicolonButton = view.findViewById(R.id.rbSemicolon);

        deletePlacesButton = view.findViewById(R.id.btnDeleteAllPlaces);
        deleteAllButton = view.findViewById(R.id.btnDeleteAll);
        deleteCustTransButton = view.findViewById(R.id.btnDeleteAllCustTrans);

        longDescSwitch = view.findViewById(R.id.swLongDesc);
        hideHelpSwitch = view.findViewById(R.id.swHideHelp);
        keepPolygonSwitch = view.findViewById(R.id.swShowPolygon);

        preferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        if(preferences!=null) {
            //Load settings
            mapType = preferences.getString("MAP_TYPE", MapColors.ROAD_STYLE);

            //Find the map type whose key matches the stored value
            MapType tempMapType=null;
            // If no key matches the stored string, tempMapType stays null and getPosition returns
            // -1.
            for (MapType type : MapType.values()) {
                if (type.key.equalsIgnoreCase(mapType)) {
                    tempMapType = type;
                    break;
                }
            }

            int position = mapTypeAdapter.getPosition(tempMapType);
            mapTypeSpinner.setSelection(position);

            boolean csvSeparator = preferences.getBoolean("CSV_SEPARATOR", true);
            RadioButton selectedSeparator = csvSeparator ? commaButton : semicolonButton;
            // RadioButton.toggle only ever checks a button, and the group then unchecks the other
            // one.
            selectedSeparator.toggle();

            boolean toggleLongdesc  = preferences.getBoolean("EXPORT_LONG_DESC", false);
            longDescSwitch.setChecked(toggleLongdesc);

            boolean toggleHideHelp  = preferences.getBoolean("HIDE_HELP_KEY", false);
            hideHelpSwitch.setChecked(toggleHideHelp);

            boolean toggleMapKeepPolygon = preferences.getBoolean("MAP_KEEP_POLYGON", false);
            keepPolygonSwitch.setChecked(toggleMapKeepPolygon);
        }

        // Opened after the settings load and closed in onDestroy, which the delete listeners rely
        // on running later.
        storage = new PlaceDatabase(this.getContext());
        storage.open();

        deletePlacesButton.setOnClickListener(new DeleteAllPlacesButtonListener(this));

        deleteAllButton.setOnClickListener(new DeleteAllTracksClickListener(this));

        deleteCustTransButton.setOnClickListener(new DeleteAllTransactionsListener(this));


    }
}
