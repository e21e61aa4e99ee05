/*
 * Deferred UI work for side indexes and message scrolling; BaseLayoutChangeListener posts it with
 * modes 0, 2 and 3. Modes 0 and 1 delegate to an activity. Modes 2 and 3 draw the index directly
 * through SmallLogic using the posted view's current height. Mode 4 and the default hand the view
 * to an activity.
 */
package eu.torteto.aquavisor.gui.activity;

import android.view.View;
import android.widget.TextView;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;

public final class BaseViewRunnable implements Runnable {

    public final BaseActivity activity;
    public final View view;
    /**
     * Each branch casts the activity or the view, so this value must match their runtime types.
     */
    public final int mode;

    public BaseViewRunnable(BaseActivity activity, View view, int mode) {
        this.activity = activity;
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                ((AddGroupMembersActivity) activity).showSideIndex(view);
                break;
            case 1:
                ((ControlUnitsActivity) activity).showSideIndex(view);
                break;
            case 2:
                // The index container is looked up by id when the runnable runs, so it must
                // already be inflated. The height comes from the view whose layout changed, not
                // from the index itself.
                SmallLogic.displaySideIndex(activity.findViewById(R.id.groupDetailControlUnitListSideIndex), view.getHeight(), activity, null);
                break;
            case 3:
                SmallLogic.displaySideIndex(activity.findViewById(R.id.mapControlUnitListSideIndex), view.getHeight(), activity, null);
                break;
            case 4:
                ((NewSmsGroupContactsActivity) activity).onSideIndexClicked(view);
                break;
            // Mode 5 and any other value cast the view to TextView, so it must be one.
            default:
                ((SmsSearchActivity) activity).scrollToMessageView((TextView) view);
                break;
        }
    }
}
