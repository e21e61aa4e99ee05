/*
 * Reacts to layout changes on screens that show a side index. Modes 0, 2 and 3 post a
 * BaseViewRunnable with the same mode number, which selects AddGroupMembersActivity, the group
 * detail index or the map index in that class. Mode 1 and the default hand all nine coordinates
 * straight to the activity.
 */
package eu.torteto.aquavisor.gui.activity;

import android.view.View;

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
            // Only a change of the bottom edge triggers work, so purely horizontal moves are
            // ignored. Posting defers the work until the current layout pass has finished and the
            // new height can be read.
            case 0:
                if (bottom != oldBottom) v.post(new BaseViewRunnable(activity, v, mode));
                break;
            case 1:
                ((ControlUnitsActivity) activity).onSideIndexLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                break;
            case 2:
                // This uses the same deferral as mode 0; the runnable's mode 2 reads this view's
                // height for the group detail index.
                if (bottom != oldBottom) v.post(new BaseViewRunnable(activity, v, mode));
                break;
            case 3:
                if (bottom != oldBottom) v.post(new BaseViewRunnable(activity, v, mode));
                break;
            // Every mode above 3 expects a NewSmsGroupContactsActivity.
            default:
                ((NewSmsGroupContactsActivity) activity).onSideIndexLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                break;
        }
    }
}
