/*
 * Routes an ActivityResult delivered through CustomActivityResult back to AddEditJobActivity, and
 * the mode fixed at construction chooses which of its two handlers receives it.
 */
package eu.torteto.aquavisor.gui.activity;

import androidx.activity.result.ActivityResult;

import eu.torteto.aquavisor.gui.support.CustomActivityResult;

public final class AddEditJobActivityResultHandler implements CustomActivityResult.OnActivityResult {

    public final AddEditJobActivity activity;
    public final int mode;

    public AddEditJobActivityResultHandler(AddEditJobActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onActivityResult(Object result) {
        // The incoming Object is cast without a check, so anything other than an ActivityResult
        // throws ClassCastException here.
        ActivityResult activityResult = (ActivityResult) result;
        switch (mode) {
            case 0:
                activity.onCommandResult(activityResult);
                break;
            // Mode 0 means a command result; every other mode value, not only 1, is treated as a
            // contacts result.
            default:
                activity.onContactsResult(activityResult);
                break;
        }
    }
}
