/*
 * Listener that a switch calls with its new state; the handler flips one layout of the fragment it
 * was built with between VISIBLE and GONE.
 */
package app.place.ui;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Shows the custom map settings while the switch is on.
 */
public final class CustomMapToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final AdvancedSettingsFragment fragment;

    public CustomMapToggleListener(AdvancedSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // GONE rather than INVISIBLE, so the hidden settings take no room in the layout.
        fragment.customMapLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
