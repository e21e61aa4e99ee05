/*
 * Passes results from launched screens back to ControlUnitDetailActivity through its static
 * handlers, which take the activity as an explicit first argument; the mode picks the handler.
 */
package eu.torteto.aquavisor.gui.activity;

import androidx.activity.result.ActivityResult;

import eu.torteto.aquavisor.gui.support.CustomActivityResult;

public final class ControlUnitDetailActivityResultHandler implements CustomActivityResult.OnActivityResult {

    public final ControlUnitDetailActivity activity;
    public final int mode;

    public ControlUnitDetailActivityResultHandler(ControlUnitDetailActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onActivityResult(Object result) {
        // The cast assumes the delivered object is an ActivityResult and throws ClassCastException
        // otherwise.
        ActivityResult activityResult = (ActivityResult) result;
        switch (mode) {
            case 0:
                ControlUnitDetailActivity.onPlantIdResult(activity, activityResult);
                break;
            case 1:
                ControlUnitDetailActivity.onSmsReceiveResult(activity, activityResult);
                break;
            // Any mode besides 0 and 1 runs the edit refresh, so an unrecognised mode still
            // triggers a refresh instead of being ignored.
            default:
                ControlUnitDetailActivity.onEditResultRefresh(activity, activityResult);
                break;
        }
    }
}
