/*
 * Adapts the launcher result callback to BaseActivityCallbackDispatcher: the constructor builds
 * one dispatcher from the given activity and kind, and each result is handed to it unchanged.
 */
package eu.torteto.aquavisor.gui.activity;

import androidx.activity.result.ActivityResult;

import eu.torteto.aquavisor.gui.support.CustomActivityResult;

/**
 * Launcher result callback whose kind selects the receiving activity, as in
 * BaseActivityCallbackDispatcher (3 EventDetailActivity, 4 EventsExportActivity).
 */
public final class CustomActivityResultCallback implements CustomActivityResult.OnActivityResult<ActivityResult> {
    private final BaseActivityCallbackDispatcher dispatcher;

    public CustomActivityResultCallback(BaseActivity activity, int kind) {
        // The dispatcher is created once, so a callback's kind stays fixed for its whole lifetime.
        dispatcher = new BaseActivityCallbackDispatcher(activity, kind);
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        dispatcher.onActivityResult(result);
    }
}
