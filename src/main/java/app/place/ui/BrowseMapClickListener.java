package app.place.ui;

import android.content.Intent;
import android.view.View;

/**
 * Lets the user pick the map image; the result comes back to the fragment with request code 41.
 */
public final class BrowseMapClickListener implements View.OnClickListener {
    public final AdvancedSettingsFragment fragment;

    public BrowseMapClickListener(AdvancedSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, 41);
    }
}
