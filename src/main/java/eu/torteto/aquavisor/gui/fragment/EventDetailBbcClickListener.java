/*
 * Routes a click to one of two static handlers on EventDetailBbcFragment, passing the fragment and
 * the clicked view. The index fixed at construction picks the handler, so one class can serve two
 * buttons.
 */
package eu.torteto.aquavisor.gui.fragment;

import android.view.View;

public final class EventDetailBbcClickListener implements View.OnClickListener {
    public final int index;
    public final EventDetailBbcFragment fragment;

    public EventDetailBbcClickListener(EventDetailBbcFragment eventDetailBbcFragment, int i) {
        this.index = i;
        this.fragment = eventDetailBbcFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Index 0 goes to handleControlUnitDetailClick. Every other value, negative ones included,
        // falls through to handleSwapFormatClick.
        switch (this.index) {
            case 0:
                EventDetailBbcFragment.handleControlUnitDetailClick(this.fragment, view);
                return;
            default:
                EventDetailBbcFragment.handleSwapFormatClick(this.fragment, view);
                return;
        }
    }
}
