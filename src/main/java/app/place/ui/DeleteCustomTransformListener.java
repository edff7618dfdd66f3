/*
 * Completes deletion of a custom transformation once the user confirms. It removes the
 * transformation in memory and its stored definition, commits the editor prepared by the fragment,
 * and redraws the fragment's display.
 */
package app.place.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.Gravity;

import geo.transform.Transformation;
import app.place.util.PlaceUtils;
import com.gardenia.place.R;

public class DeleteCustomTransformListener implements DialogInterface.OnClickListener {
    public final AdvancedTransformationFragment fragment;
    public final SharedPreferences.Editor editor;
    public final int transformId;

    public DeleteCustomTransformListener(AdvancedTransformationFragment fragment, SharedPreferences.Editor editor, int transformId) {
        this.fragment = fragment;
        this.editor = editor;
        this.transformId = transformId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only confirmed deletions leave the list, so Cancel keeps the copy in memory too.
        Transformation.removeByEpsg(transformId);
        // The editor already holds the key's removal from CUSTOM_TR_KEYS, so commit writes both
        // changes together.
        editor.remove(String.valueOf(transformId));
        editor.commit();
        // Negates the id back to the source transformation, e.g. -32633 leads to 32633.
        fragment.transformation = Transformation.findByEpsg(-transformId);
        PlaceUtils.showShortToastResource(R.string.transformation_custom_delete_msg, Gravity.CENTER);
        //Enforce refresh
        fragment.lastProj4="";
        // refreshProj4Display reassigns fragment.transformation from TRANSFORMATION_ID, so what is
        // shown follows the stored selection.
        fragment.refreshProj4Display();
        dialog.cancel();
    }
}
