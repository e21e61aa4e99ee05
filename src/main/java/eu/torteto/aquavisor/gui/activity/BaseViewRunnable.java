package eu.torteto.aquavisor.gui.activity;

import android.view.View;
import android.widget.TextView;

/**
 * Deferred view action. Modes 0 to 4 pass the plain View, but the default branch also casts it to
 * TextView.
 */
public final class BaseViewRunnable implements Runnable {

    public final BaseActivity activity;
    public final View view;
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
                AddGroupMembersActivity.showSideIndex((AddGroupMembersActivity) activity, view);
                break;
            case 1:
                ControlUnitsActivity.showSideIndex((ControlUnitsActivity) activity, view);
                break;
            case 2:
                GroupDetailActivity.onSideIndexDisplay((GroupDetailActivity) activity, view);
                break;
            case 3:
                MapsActivity.showSideIndex((MapsActivity) activity, view);
                break;
            case 4:
                NewSmsGroupContactsActivity.onSideIndexClicked((NewSmsGroupContactsActivity) activity, view);
                break;
            // Modes 5 and above need a TextView in the view field, or this throws
            // ClassCastException.
            default:
                SmsSearchActivity.scrollToMessageView((SmsSearchActivity) activity, (TextView) view);
                break;
        }
    }
}
