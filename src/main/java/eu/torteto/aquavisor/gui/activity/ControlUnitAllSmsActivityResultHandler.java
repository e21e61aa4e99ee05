/*
 * Sends an ActivityResult to ControlUnitAllSmsActivity, and the mode given at construction picks
 * the handler: command for 0, ring for 1 and refresh for every other value.
 */
package eu.torteto.aquavisor.gui.activity;

import androidx.activity.result.ActivityResult;

import eu.torteto.aquavisor.gui.support.CustomActivityResult;

public final class ControlUnitAllSmsActivityResultHandler implements CustomActivityResult.OnActivityResult {

    public final ControlUnitAllSmsActivity activity;
    public final int mode;

    public ControlUnitAllSmsActivityResultHandler(ControlUnitAllSmsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onActivityResult(Object result) {
        // This is an unchecked cast, so the launcher must deliver an ActivityResult.
        ActivityResult activityResult = (ActivityResult) result;
        switch (mode) {
            case 0:
                activity.handleCommandResult(activityResult);
                break;
            case 1:
                activity.handleRingResult(activityResult);
                break;
            // Negative and larger mode values also refresh, so a new mode needs its own case above
            // this one.
            default:
                activity.handleRefreshResult(activityResult);
                break;
        }
    }
}
