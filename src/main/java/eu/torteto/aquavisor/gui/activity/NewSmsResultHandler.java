/*
 * Forwards activity results to the static handlers of NewSmsActivity. Kind 0 goes to
 * handleUnitListResult and any other kind to handleCommandResult. The result is cast to
 * ActivityResult first, so another type throws ClassCastException.
 */
package eu.torteto.aquavisor.gui.activity;

import androidx.activity.result.ActivityResult;

import eu.torteto.aquavisor.gui.support.CustomActivityResult;

public final class NewSmsResultHandler implements CustomActivityResult.OnActivityResult {
    public final int kind;
    public final NewSmsActivity activity;

    public NewSmsResultHandler(NewSmsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        int kind = this.kind;
        NewSmsActivity activity = this.activity;
        ActivityResult result2 = (ActivityResult) result;
        switch (kind) {
            case 0:
                NewSmsActivity.handleUnitListResult(activity, result2);
                return;
            default:
                NewSmsActivity.handleCommandResult(activity, result2);
                return;
        }
    }
}
