package eu.torteto.aquavisor.gui.activity;

import android.view.View;

/**
 * Relays layout changes of a side index view to the owning activity. The mode decides which
 * subclass the activity is cast to, and all nine bounds are passed on unchanged.
 */
public final class BaseLayoutChangeListener implements View.OnLayoutChangeListener {

    public final BaseActivity activity;
    public final int mode;

    public BaseLayoutChangeListener(BaseActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (mode) {
            case 0:
                AddGroupMembersActivity.onSideIndexLayoutChange((AddGroupMembersActivity) activity, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                break;
            case 1:
                ControlUnitsActivity.onSideIndexLayoutChanged((ControlUnitsActivity) activity, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                break;
            case 2:
                GroupDetailActivity.onSideIndexLayoutChange((GroupDetailActivity) activity, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                break;
            case 3:
                MapsActivity.onSideIndexLayoutChange((MapsActivity) activity, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                break;
            // Modes outside 0 to 3 assume NewSmsGroupContactsActivity.
            default:
                NewSmsGroupContactsActivity.onSideIndexLayoutChanged((NewSmsGroupContactsActivity) activity, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                break;
        }
    }
}
