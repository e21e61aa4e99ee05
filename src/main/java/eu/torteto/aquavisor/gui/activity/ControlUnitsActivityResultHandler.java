/*
 * Returns launcher results to ControlUnitsActivity. Mode 0 goes to the refresh handler, and every
 * other mode goes to the new-plant handler.
 */
package eu.torteto.aquavisor.gui.activity;

import androidx.activity.result.ActivityResult;

import eu.torteto.aquavisor.gui.support.CustomActivityResult;

public final class ControlUnitsActivityResultHandler implements CustomActivityResult.OnActivityResult {

    public final ControlUnitsActivity activity;
    public final int mode;

    public ControlUnitsActivityResultHandler(ControlUnitsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onActivityResult(Object result) {
        // The cast throws ClassCastException if the delivered object is not an ActivityResult.
        ActivityResult activityResult = (ActivityResult) result;
        switch (mode) {
            case 0:
                activity.onRefreshResult(activityResult);
                break;
            default:
                activity.onNewPlantResult(activityResult);
                break;
        }
    }
}
