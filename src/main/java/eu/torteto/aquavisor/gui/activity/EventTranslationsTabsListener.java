/*
 * Serves as popup menu click listener, popup dismiss listener and tab configuration strategy for
 * EventTranslationsTabsActivity. Both popup callbacks read the same mode. One instance therefore
 * pairs the untranslated-descriptions menu (mode 0) or the similar-translation menu (other values)
 * with its matching dismiss handler.
 */
package eu.torteto.aquavisor.gui.activity;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class EventTranslationsTabsListener
        implements PopupMenu.OnMenuItemClickListener, PopupMenu.OnDismissListener, TabLayoutMediator.TabConfigurationStrategy {

    public final EventTranslationsTabsActivity activity;
    public final int mode;

    public EventTranslationsTabsListener(EventTranslationsTabsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /**
     * PopupMenu uses the returned boolean to decide whether the click was consumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (mode) {
            case 0:
                return activity.onUntranslatedItemSelected(item);
            default:
                return activity.onSimilarTranslationSelected(item);
        }
    }

    @Override
    public void onDismiss(PopupMenu menu) {
        switch (mode) {
            case 0:
                activity.onUntranslatedMenuDismiss(menu);
                break;
            default:
                activity.onSimilarMenuDismiss(menu);
                break;
        }
    }

    /**
     * This ignores the mode, so any instance can configure tabs; TabLayoutMediator calls it for
     * each tab position.
     */
    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        activity.onTabConfigure(tab, position);
    }
}
