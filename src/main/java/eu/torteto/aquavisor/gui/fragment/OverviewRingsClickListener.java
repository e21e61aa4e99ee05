/*
 * Forwards filter button clicks, with the clicked view, to static methods on
 * OverviewRingsFragment, picked by the index given at construction.
 */
package eu.torteto.aquavisor.gui.fragment;

import android.view.View;

public final class OverviewRingsClickListener implements View.OnClickListener {
    public final int index;
    public final OverviewRingsFragment fragment;

    public OverviewRingsClickListener(OverviewRingsFragment overviewRingsFragment, int i) {
        this.index = i;
        this.fragment = overviewRingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // This mapping differs from the events listener: 0 calls invokeFilterDelete and 1 calls
        // invokeFilterCancel. Any other index calls invokeFilterConfirm, so index 2 confirms.
        switch (this.index) {
            case 0:
                OverviewRingsFragment.invokeFilterDelete(this.fragment, view);
                return;
            case 1:
                OverviewRingsFragment.invokeFilterCancel(this.fragment, view);
                return;
            default:
                OverviewRingsFragment.invokeFilterConfirm(this.fragment, view);
                return;
        }
    }
}
