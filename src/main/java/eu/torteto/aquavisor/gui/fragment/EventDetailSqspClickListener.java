/*
 * Routes a click to one of two static handlers on EventDetailSqspFragment, passing the fragment
 * and the clicked view. The index fixed at construction picks the handler, so one class can serve
 * two buttons.
 */
package eu.torteto.aquavisor.gui.fragment;

import android.view.View;

public final class EventDetailSqspClickListener implements View.OnClickListener {
    public final int index;
    public final EventDetailSqspFragment fragment;

    public EventDetailSqspClickListener(EventDetailSqspFragment eventDetailSqspFragment, int i) {
        this.index = i;
        this.fragment = eventDetailSqspFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Index 0 goes to onControlUnitDetailClick. Every other value, negative ones included,
        // falls through to onSwapOpHoursClick.
        switch (this.index) {
            case 0:
                EventDetailSqspFragment.onControlUnitDetailClick(this.fragment, view);
                return;
            default:
                EventDetailSqspFragment.onSwapOpHoursClick(this.fragment, view);
                return;
        }
    }
}
