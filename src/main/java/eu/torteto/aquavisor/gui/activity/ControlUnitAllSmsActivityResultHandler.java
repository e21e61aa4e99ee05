package eu.torteto.aquavisor.gui.activity;

import androidx.activity.result.ActivityResult;

import eu.torteto.aquavisor.gui.support.CustomActivityResult;

/**
 * Mode 0 handles command results and mode 1 a delayed refresh. Every other value falls to the
 * plain refresh handler.
 */
public final class ControlUnitAllSmsActivityResultHandler implements CustomActivityResult.OnActivityResult {

    public final ControlUnitAllSmsActivity activity;
    public final int mode;

    public ControlUnitAllSmsActivityResultHandler(ControlUnitAllSmsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        switch (mode) {
            case 0:
                ControlUnitAllSmsActivity.handleCommandResult(activity, activityResult);
                break;
            case 1:
                ControlUnitAllSmsActivity.handleDelayedRefresh(activity, activityResult);
                break;
            default:
                ControlUnitAllSmsActivity.handleRefreshResult(activity, activityResult);
                break;
        }
    }
}
