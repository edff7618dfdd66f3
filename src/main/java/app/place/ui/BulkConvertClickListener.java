/*
 * Click handler that converts the fragment's chosen input file into CSV text and then opens a
 * system "create document" picker so the user can save it. The result is stored in the fragment's
 * outputCsv, and the picker's answer comes back to the fragment with request code 42.
 */
package app.place.ui;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.gardenia.place.R;

import app.place.util.PlaceUtils;

public final class BulkConvertClickListener implements View.OnClickListener {
    public final BulkConverterFragment fragment;

    public BulkConvertClickListener(BulkConverterFragment bulkConverterFragment) {
        this.fragment = bulkConverterFragment;
    }

    @Override
    public final void onClick(View view) {
        // Conversion runs only when an input file was chosen. Otherwise outputCsv keeps its
        // earlier value.
        try {
            if (fragment.inputUri != null) {
                fragment.outputCsv = fragment.convertFile(fragment.inputUri);
            }
        } catch (Exception e) {
            // Clearing outputCsv here keeps output from an earlier run from being offered for
            // saving after this run fails.
            fragment.outputCsv = null;
            e.printStackTrace();
            Log.e("Bulk Convert", e.toString());
            PlaceUtils.showLongToastResource(R.string.bulk_convert_not_success, Gravity.CENTER);
        }
        // The save picker opens only when some output exists. A failed conversion leaves none.
        CharSequence charSequence = fragment.outputCsv;
        if (!(charSequence == null || charSequence.equals(""))) {
            Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType("text/csv");
            if (fragment.transformation != null) {
                // The file name shown in the picker is built from the EPSG number, e.g. epsg 2056
                // gives "BULK_CONVERT_EPSG_2056.csv". Without a transformation, no name is
                // suggested.
                intent.putExtra("android.intent.extra.TITLE", "" + "BULK_CONVERT_EPSG_" + fragment.transformation.epsg + ".csv");
            }
            fragment.startActivityForResult(intent, 42);
        }
    }
}
