/*
 * Turns item clicks from either EventTranslationAdapter or StatusQueryDescriptionAdapter into
 * calls to static handlers on EventTranslationsBbcFragment. The clicked view and item position are
 * passed through unchanged. The index set in the constructor picks the handler, so one class
 * serves several lists.
 */
package eu.torteto.aquavisor.gui.fragment;

import android.view.View;

import eu.torteto.aquavisor.gui.support.customAdapter.EventTranslationAdapter;
import eu.torteto.aquavisor.gui.support.customAdapter.StatusQueryDescriptionAdapter;

public final class EventTranslationsBbcItemClickListener implements EventTranslationAdapter.OnItemClickListener, StatusQueryDescriptionAdapter.OnItemClickListener {
    public final int index;
    public final EventTranslationsBbcFragment fragment;

    public EventTranslationsBbcItemClickListener(EventTranslationsBbcFragment eventTranslationsBbcFragment, int i) {
        this.index = i;
        this.fragment = eventTranslationsBbcFragment;
    }

    @Override // eu.torteto.aquavisor.gui.support.customAdapter.StatusQueryDescriptionAdapter.OnItemClickListener, eu.torteto.aquavisor.gui.support.customAdapter.EventTranslationAdapter.OnItemClickListener
    public final void onItemClick(View view, int i) {
        // Index 0 maps to alarm items and 1 maps to command responses. Any other value maps to
        // status items, so index 2 with position 5 calls onStatusItemClick(fragment, view, 5).
        switch (this.index) {
            case 0:
                EventTranslationsBbcFragment.onAlarmItemClick(this.fragment, view, i);
                return;
            case 1:
                EventTranslationsBbcFragment.onCommandResponseItemClick(this.fragment, view, i);
                return;
            default:
                EventTranslationsBbcFragment.onStatusItemClick(this.fragment, view, i);
                return;
        }
    }
}
