/*
 * Sends filter button clicks to OverviewEventsFragment by the index fixed at construction; the
 * clicked view is not used.
 */
package eu.torteto.aquavisor.gui.fragment;

import android.view.View;

public final class OverviewEventsClickListener implements View.OnClickListener {
    public final int index;
    public final OverviewEventsFragment fragment;

    public OverviewEventsClickListener(OverviewEventsFragment overviewEventsFragment, int i) {
        this.index = i;
        this.fragment = overviewEventsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Index 0 calls filterCancel and 1 calls filterConfirm. Any other value, for example 2,
        // calls filterDelete.
        switch (this.index) {
            case 0:
                this.fragment.filterCancel();
                return;
            case 1:
                this.fragment.filterConfirm();
                return;
            default:
                this.fragment.filterDelete();
                return;
        }
    }
}
