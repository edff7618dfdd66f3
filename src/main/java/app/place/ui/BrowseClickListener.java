package app.place.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the document picker for the CSV file to convert.
 */
public final class BrowseClickListener implements View.OnClickListener {
    public final BulkConverterFragment fragment;

    public BrowseClickListener(BulkConverterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
        intent.addCategory("android.intent.category.OPENABLE");
        // CSV files come with several MIME types depending on the provider.
        intent.setType("*/*");
        // The picker's result returns to the fragment with request code 41.
        fragment.startActivityForResult(intent, 41);
    }
}
