/*
 * Carries an owner and a raw collection to a translation handler, casting both according to the
 * mode.
 */
package eu.torteto.aquavisor.gui.activity;

import android.view.View;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public final class EventTranslationsSetClickListener implements View.OnClickListener {

    public final Object owner;
    public final Collection collection;
    /**
     * Mode 0 needs a SimilarItemsCallback owner with a List, and any other mode needs an
     * EventTranslationsTabsActivity owner with a HashSet.
     */
    public final int mode;

    public EventTranslationsSetClickListener(Object owner, Collection collection, int mode) {
        this.owner = owner;
        this.collection = collection;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                // The static handler receives the callback object explicitly, and because the cast
                // is raw the element type is not checked here.
                EventTranslationsTabsActivity.SimilarItemsCallback.onSimilarItemClick((EventTranslationsTabsActivity.SimilarItemsCallback) owner, (List) collection, v);
                break;
            default:
                ((EventTranslationsTabsActivity) owner).onUntranslatedDescriptionsClick((HashSet) collection, v);
                break;
        }
    }
}
