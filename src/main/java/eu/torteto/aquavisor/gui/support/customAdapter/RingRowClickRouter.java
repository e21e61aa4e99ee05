/*
 * Handles taps inside a call row for RingRowAdapter and keeps the row it was built for: selector 0
 * opens that row's conversation and any other value opens its control unit detail. A new router is
 * created on each bind, so it refers to the entry the holder currently shows.
 */
package eu.torteto.aquavisor.gui.support.customAdapter;

import android.view.View;

// Leitet Klicks einer Anrufzeile je nach selector an RingRowAdapter weiter
public final class RingRowClickRouter implements View.OnClickListener {
    public final int selector;
    public final RingRowAdapter adapter;
    public final RingRow row;

    public RingRowClickRouter(RingRowAdapter adapter, RingRow row, int selector) {
        this.selector = selector;
        this.adapter = adapter;
        this.row = row;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0: {
                RingRowAdapter.onConversationClick(this.adapter, this.row, view);
                break;
            }
            default: {
                RingRowAdapter.onControlUnitDetailClick(this.adapter, this.row, view);
            }
        }
    }
}
