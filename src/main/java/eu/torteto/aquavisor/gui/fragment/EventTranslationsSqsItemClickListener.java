/*
 * Turns item clicks from either StatusQueryDescriptionAdapter or EventTranslationAdapter into
 * calls to static handlers on EventTranslationsSqsFragment. The clicked view and item position are
 * passed through unchanged. The index set in the constructor picks the handler, so one class
 * serves several lists.
 */
package eu.torteto.aquavisor.gui.fragment;

import android.view.View;

import eu.torteto.aquavisor.gui.support.customAdapter.EventTranslationAdapter;
import eu.torteto.aquavisor.gui.support.customAdapter.StatusQueryDescriptionAdapter;

public final class EventTranslationsSqsItemClickListener implements StatusQueryDescriptionAdapter.OnItemClickListener, EventTranslationAdapter.OnItemClickListener {
    public final int index;
    public final EventTranslationsSqsFragment fragment;

    public EventTranslationsSqsItemClickListener(EventTranslationsSqsFragment eventTranslationsSqsFragment, int i) {
        this.index = i;
        this.fragment = eventTranslationsSqsFragment;
    }

    @Override // eu.torteto.aquavisor.gui.support.customAdapter.EventTranslationAdapter.OnItemClickListener, eu.torteto.aquavisor.gui.support.customAdapter.StatusQueryDescriptionAdapter.OnItemClickListener
    public final void onItemClick(View view, int i) {
        // This order differs from the BBC listener: 0 is status, 1 is command response, and any
        // other value is alarm. So index 2 with position 3 calls forwardAlarmClick(fragment, view,
        // 3).
        switch (this.index) {
            case 0:
                EventTranslationsSqsFragment.forwardStatusClick(this.fragment, view, i);
                return;
            case 1:
                EventTranslationsSqsFragment.forwardCommandResponseClick(this.fragment, view, i);
                return;
            default:
                EventTranslationsSqsFragment.forwardAlarmClick(this.fragment, view, i);
                return;
        }
    }
}
