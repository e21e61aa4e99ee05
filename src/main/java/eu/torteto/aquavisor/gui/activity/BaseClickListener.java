/*
 * Dispatches a click on a remove control to one of six activities by mode, each removing a contact
 * or a filter. Modes 0 and 1 read the item key from the clicked view's parent tag. The other modes
 * pass the view itself and leave the lookup to the activity.
 */
package eu.torteto.aquavisor.gui.activity;

import android.view.View;
import android.view.ViewGroup;

public final class BaseClickListener implements View.OnClickListener {

    public final BaseActivity activity;
    public final int mode;

    public BaseClickListener(BaseActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            // The parent must be a ViewGroup whose tag is an Integer, because a missing tag fails
            // when it is unboxed to int.
            case 0:
                ((AddEditJobActivity) activity).removeContactFromBuffer((int) ((ViewGroup) v.getParent()).getTag());
                break;
            case 1:
                // The tag is read once, so removal and unchecking use the same key, and the buffer
                // entry is removed before the checkbox is cleared.
                int tag = (int) ((ViewGroup) v.getParent()).getTag();
                ((AddGroupMembersActivity) activity).removeContactFromBuffer(tag);
                ((AddGroupMembersActivity) activity).unCheckContact(tag);
                break;
            case 2:
                EventsExportActivity.handleContactRemoveClick((EventsExportActivity) activity, v);
                break;
            case 3:
                JobsActivity.onDeleteFilterClick((JobsActivity) activity, v);
                break;
            case 4:
                ((MapsActivity) activity).removeContactOnClick(v);
                break;
            // Mode 5, any higher value and any negative value all go to NewSmsActivity.
            default:
                NewSmsActivity.handleContactRemoveClick((NewSmsActivity) activity, v);
                break;
        }
    }
}
