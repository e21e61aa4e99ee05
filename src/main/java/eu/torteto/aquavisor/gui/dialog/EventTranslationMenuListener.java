/*
 * Adapts a PopupMenu's item-click and dismiss callbacks to the NewEventTranslationDialog and
 * passes each event straight through.
 */
package eu.torteto.aquavisor.gui.dialog;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

public final class EventTranslationMenuListener implements PopupMenu.OnMenuItemClickListener, PopupMenu.OnDismissListener {

    public final NewEventTranslationDialog dialog;

    public EventTranslationMenuListener(NewEventTranslationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(PopupMenu menu) {
        dialog.handleMenuDismissed(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The dialog's boolean tells PopupMenu whether the click was consumed.
        return dialog.handleMenuItemClick(item);
    }
}
