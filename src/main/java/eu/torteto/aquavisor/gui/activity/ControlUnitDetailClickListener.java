/*
 * Calls a static handler on ControlUnitDetailActivity with the activity and the clicked view: mode
 * 0 goes to the last-event handler, and every other mode to the last-action handler.
 */
package eu.torteto.aquavisor.gui.activity;

import android.view.View;

public final class ControlUnitDetailClickListener implements View.OnClickListener {

    public final ControlUnitDetailActivity activity;
    public final int mode;

    public ControlUnitDetailClickListener(ControlUnitDetailActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                ControlUnitDetailActivity.onLastEventClick(activity, v);
                break;
            default:
                ControlUnitDetailActivity.onLastActionClick(activity, v);
                break;
        }
    }
}
