/*
 * Deletes all user-defined transformations. For each key listed in the CUSTOM_TR_KEYS string set
 * of the fragment's preferences, it removes that preference entry and unregisters the
 * transformation with that EPSG number. It then drops the key list itself, commits, and shows a
 * centered confirmation toast.
 */
package app.place.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.gardenia.place.R;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import app.place.util.PlaceUtils;
import geo.transform.Transformation;

public final class ClearCustomTransactionsClickListener implements DialogInterface.OnClickListener {
    public final BasicSettingsFragment fragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        BasicSettingsFragment fragment= this.fragment;
        SharedPreferences.Editor editor= fragment.preferences.edit();
        // Iterates over a private copy, so the set handed back by preferences is never changed by
        // this loop.
        Set<String> transformation= new HashSet<>(fragment.preferences.getStringSet("CUSTOM_TR_KEYS", new HashSet<String>()));
        Iterator<String> it= transformation.iterator();
        while (it.hasNext()) {
            String key= it.next();
            editor.remove(key);
            // Keys must be integer EPSG codes. A non-numeric key throws before commit, so none of
            // the preference removals are saved, although transformations already unregistered
            // stay removed.
            Transformation.removeByEpsg(Integer.parseInt(key));
        }
        editor.remove("CUSTOM_TR_KEYS");
        // commit writes synchronously, so the toast appears only after the preferences are stored.
        editor.commit();
        PlaceUtils.showLongToastCentered(fragment.getContext().getResources().getString(R.string.delete_all_trans_complete));
    }

    public ClearCustomTransactionsClickListener(BasicSettingsFragment fragment) {
        this.fragment= fragment;
    }
}
