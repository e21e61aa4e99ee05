/*
 * One listener class serves four buttons of EventTranslationsTabsActivity: modes 0 and 1 cancel or
 * confirm an add, 2 cancels an edit, and every other value confirms an edit. The clicked view is
 * passed on unchanged.
 */
package eu.torteto.aquavisor.gui.activity;

import android.view.View;

public final class EventTranslationsClickListener implements View.OnClickListener {

    public final EventTranslationsTabsActivity activity;
    public final int mode;

    public EventTranslationsClickListener(EventTranslationsTabsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                activity.onAddCancelClick(v);
                break;
            case 1:
                activity.onAddConfirmClick(v);
                break;
            case 2:
                activity.onEditCancelClick(v);
                break;
            // Mode 3 and any out-of-range value confirm the edit.
            default:
                activity.onEditConfirmClick(v);
                break;
        }
    }
}
