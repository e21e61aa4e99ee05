/*
 * Queued work for ControlUnitAllSmsActivity: mode 0 makes the recycler visible and any other mode
 * refreshes the list. It holds no state beyond the activity reference and the mode.
 */
package eu.torteto.aquavisor.gui.activity;

public final class ControlUnitAllSmsRunnable implements Runnable {

    public final ControlUnitAllSmsActivity activity;
    public final int mode;

    public ControlUnitAllSmsRunnable(ControlUnitAllSmsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                activity.makeRecyclerVisible();
                break;
            default:
                activity.refreshList();
                break;
        }
    }
}
