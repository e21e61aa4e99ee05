/*
 * Delivers launcher results to SettingsActivity by mode: 0 for location, 1 for language, 2 for
 * choosing a backup file, and every other value for choosing a restore file.
 */
package eu.torteto.aquavisor.gui.activity;

import androidx.activity.result.ActivityResult;

import eu.torteto.aquavisor.gui.support.CustomActivityResult;

public final class SettingsActivityResultHandler implements CustomActivityResult.OnActivityResult {

    public final SettingsActivity activity;
    public final int mode;

    public SettingsActivityResultHandler(SettingsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        // Each mode must match the launcher it was registered with, because the handlers expect
        // different kinds of result.
        switch (mode) {
            case 0:
                activity.locationResultReceived(activityResult);
                break;
            case 1:
                activity.languageResultReceived(activityResult);
                break;
            case 2:
                activity.backupFileSelected(activityResult);
                break;
            // Mode 3 and any unknown value are treated as a restore file selection, so a new mode
            // added without a case would call restoreFileSelected.
            default:
                activity.restoreFileSelected(activityResult);
                break;
        }
    }
}
