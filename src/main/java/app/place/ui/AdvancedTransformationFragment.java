/*
 * Shows the proj4 definition of the transformation whose id is stored under TRANSFORMATION_ID, and
 * lets the user save an edited definition as a custom copy or delete a custom one.
 * refreshProj4Display reads the preference, trims the definition, fills the text field and sets
 * the Delete button; it runs once the view exists and again on every resume. Save registers the
 * copy's EPSG key in the CUSTOM_TR_KEYS set and stores its definition under that key. Delete
 * stages the key's removal in an editor and leaves committing it to the confirm dialog's OK
 * listener.
 */
package app.place.ui;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import geo.transform.Transformation;
import geo.transform.TransformationParser;
import app.place.util.PlaceUtils;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import com.gardenia.place.R;

import java.util.HashSet;
import java.util.Set;

public class AdvancedTransformationFragment extends Fragment {

    /**
     * Fallback id passed to Transformation.findByEpsg when no TRANSFORMATION_ID has been stored.
     */
    public static final int DEFAULT_ID=0;

    /**
     * Stays null until onViewCreated, and refreshProj4Display returns early while it is null.
     */
    public SharedPreferences preferences;

    public TextView projDefText;
    public Button saveButton;
    public Button deleteButton;

    public Transformation transformation;
    public Boolean isCustom = false;

    /**
     * Last text written into projDefText. A resume that finds the same definition therefore skips
     * setText and keeps the user's unsaved edits in the field.
     */
    public String lastProj4="";

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-reads TRANSFORMATION_ID, so a selection changed while the fragment was paused is
        // shown.
        refreshProj4Display();
    }

    public final void refreshProj4Display() {
        if (preferences==null) {
            return; //Preferences are only available once the view has been created.
        }
        transformation = Transformation.findByEpsg(preferences.getInt("TRANSFORMATION_ID", DEFAULT_ID));
        String definition = transformation.definition;
        // Keep only the part of the definition starting at "+proj="
        String proj = definition == null ? "" : definition.substring(definition.indexOf("+proj="));

        if (proj==null) {
            proj="";
        }

        if (!lastProj4.equals(proj)) {
            projDefText.setText(proj);
        }

        lastProj4 = proj;
        updateDeleteButton();
    }

    /**
     * A transformation counts as custom only when its name ends with " - Custom". The
     * transformation field must already be set, by refreshProj4Display or by Save.
     */
    public final void updateDeleteButton() {
        isCustom = transformation.name.endsWith(" - Custom");
        deleteButton.setEnabled(isCustom);
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_advanced_transformation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        projDefText = view.findViewById(R.id.txtProj4Def);
        deleteButton = view.findViewById(R.id.btnDelete);
        saveButton = view.findViewById(R.id.btnSave);

        preferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());

        refreshProj4Display();

        updateDeleteButton();


        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (preferences!=null) {
                        // EPSG of the custom copy now shown; the same value goes to the OK
                        // listener to drop its stored definition.
                        int epsg = transformation.epsg;
                        SharedPreferences.Editor editor = preferences.edit();
                        // Copies the set, because Android forbids changing the instance that
                        // getStringSet returns.
                        Set<String> customKeys = new HashSet<>(preferences.getStringSet("CUSTOM_TR_KEYS",
                                new HashSet<String>()));
                        customKeys.remove(String.valueOf(epsg));
                        // Stays in the uncommitted editor. Only the OK listener commits it, so
                        // Cancel leaves the stored set as it was.
                        editor.putStringSet("CUSTOM_TR_KEYS", customKeys);

                        AlertDialog.Builder builder;
                        AlertDialog alert;
                        String msg = getContext().getResources().getText(R.string.transformation_custom_delete_warning).toString();

                        builder = new AlertDialog.Builder(getContext());
                        builder.setMessage(msg)
                                .setCancelable(true)
                                .setNegativeButton(getContext().getResources().getText(R.string.cancel), new DeleteCustomTransformCancelListener(AdvancedTransformationFragment.this))
                                .setPositiveButton(getContext().getResources().getText(R.string.ok),
                                        new DeleteCustomTransformListener(AdvancedTransformationFragment.this, editor, epsg));
                        alert = builder.create();
                        alert.setTitle(getContext().getResources().getText(R.string.transformation_custom_delete_title).toString());
                        alert.show();
                    }
                } catch (Exception ex) {
                    // Any failure while building or showing the dialog is reported as a centered
                    // short toast.
                    PlaceUtils.showShortToast(new StringBuilder("Error: ").append(ex.toString()).toString(), Gravity.CENTER);
                }
            }
        });

        //Create custom
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (preferences!=null) {

                        String proj4Def = projDefText.getText().toString();

                        int epsg = transformation.epsg;
                        // A non-custom transformation gets a negated EPSG for its copy: EPSG 32633
                        // becomes -32633. Saving while the copy is shown keeps -32633, so that
                        // entry is overwritten, and delete recovers 32633 by negating it again.
                        if(!transformation.name.endsWith(" - Custom")) {
                            epsg = -epsg;
                        }

                        String name = transformation.name.endsWith(" - Custom") ? transformation.name : transformation.name + " - Custom";
                        // Runs before any preference write, so if create throws, the catch below
                        // reports the error and nothing has been stored.
                        Transformation custTrans = TransformationParser.create(epsg, transformation.country, name, transformation.area, proj4Def);

                        Set<String> customKeys = new HashSet<>(preferences.getStringSet("CUSTOM_TR_KEYS",
                                new HashSet<String>()));
                        customKeys.add(String.valueOf(epsg));

                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putStringSet("CUSTOM_TR_KEYS", customKeys);
                        // Definition is stored under the EPSG as a string key, e.g. "-32633",
                        // alongside its entry in CUSTOM_TR_KEYS.
                        editor.putString(String.valueOf(epsg), proj4Def);
                        editor.apply();

                        PlaceUtils.showMessageDialog(getContext(), R.string.transformation_custom_set_title, R.string.transformation_custom_set_msg);

                        // With the " - Custom" name in place, updateDeleteButton now enables
                        // Delete.
                        transformation = custTrans;
                        updateDeleteButton();
                    }

                } catch (Exception ex) {
                    PlaceUtils.showShortToast(new StringBuilder("Error parsing parameters :( Error: ").append(ex.toString()).toString(), Gravity.CENTER);
                }
            }
        });
    }
}
