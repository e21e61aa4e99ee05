/*
 * Intercepts the back press on the jobs screen: in mode 1 (checkbox selection) it clears the
 * checkboxes, returns to mode 0 and shows the add button again; otherwise it finishes the
 * activity.
 */
package eu.torteto.aquavisor.gui.activity;

import androidx.activity.OnBackPressedCallback;

class JobsBackPressedCallback extends OnBackPressedCallback {
    public final JobsActivity activity;

    public JobsBackPressedCallback(JobsActivity jobsActivity) {
        super(true);
        activity = jobsActivity;
    }

    @Override
    public void handleOnBackPressed() {
        final int currentMode = JobsActivity.getCurrentMode(activity);

        if (currentMode == 1) {
            activity.hideCheckBoxLayout();
            JobsActivity.resetCurrentMode(activity);
            // Rebuilds the menu so onCreateOptionsMenu runs with mode 0 and skips its mode-1
            // visibility changes.
            activity.invalidateOptionsMenu();
            JobsActivity.getFabAddJob(activity).show();
        } else {
            activity.finish();
        }
    }
}
