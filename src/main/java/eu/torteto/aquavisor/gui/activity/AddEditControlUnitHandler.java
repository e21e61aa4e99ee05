/*
 * Adapts the generic activity-result callback to AddEditControlUnitActivity. The kind fixed at
 * construction picks one of three result handlers.
 */
package eu.torteto.aquavisor.gui.activity;

import androidx.activity.result.ActivityResult;

import eu.torteto.aquavisor.gui.support.CustomActivityResult;

public final class AddEditControlUnitHandler implements CustomActivityResult.OnActivityResult {
    public final int kind;
    public final AddEditControlUnitActivity activity;

    public AddEditControlUnitHandler(AddEditControlUnitActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        int kind = this.kind;
        AddEditControlUnitActivity activity = this.activity;
        // The cast happens before the switch, so a non-ActivityResult throws ClassCastException
        // whatever the kind.
        ActivityResult result2 = (ActivityResult) result;
        // Kind 0 goes to the group-selection handler and kind 1 to the photo-capture handler.
        // Every other value, not only 2, falls through to the picked-photo handler.
        switch (kind) {
            case 0:
                activity.onGroupsSelectedResult(result2);
                return;
            case 1:
                activity.onPhotoCaptureResult(result2);
                return;
            default:
                activity.onPhotoPickedResult(result2);
                return;
        }
    }
}
