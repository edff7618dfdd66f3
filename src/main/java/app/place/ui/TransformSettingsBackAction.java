/*
 * Runnable that, when run, triggers a back press through the transform settings activity's back
 * dispatcher, as if back were pressed.
 */
package app.place.ui;

import com.gardenia.place.TransformSettingsActivity;

public final class TransformSettingsBackAction implements Runnable {
    public final TransformSettingsActivity activity;

    public TransformSettingsBackAction(TransformSettingsActivity transformSettingsActivity) {
        this.activity = transformSettingsActivity;
    }

    @Override
    public final void run() {
        this.activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
