/*
 * Turns a click on a menu's custom action view into a menu action. Modes 0, 1 and 3 invoke the
 * item through Menu.performIdentifierAction, which runs it as if the menu item itself had been
 * selected. The other modes call static helpers on specific activities with the menu, the item and
 * the view.
 */
package eu.torteto.aquavisor.gui.activity;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public final class MenuClickListener implements View.OnClickListener {

    public final int mode;
    public final Menu menu;
    public final MenuItem item;

    public MenuClickListener(Menu menu, MenuItem item, int mode) {
        this.mode = mode;
        this.menu = menu;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                // A flags value of 0 requests none of the optional behaviours, such as keeping the
                // menu open after the action.
                menu.performIdentifierAction(item.getItemId(), 0);
                break;
            case 1:
                menu.performIdentifierAction(item.getItemId(), 0);
                break;
            case 2:
                JobsActivity.performMenuAction(menu, item, v);
                break;
            case 3:
                menu.performIdentifierAction(item.getItemId(), 0);
                break;
            case 4:
                NewSmsTabsActivity.performCreateAction(menu, item, v);
                break;
            case 5:
                NewSmsTabsActivity.performChooseAction(menu, item, v);
                break;
            case 6:
                OverviewTabsActivity.runDeleteConfirmAction(menu, item, v);
                break;
            case 7:
                OverviewTabsActivity.runReadConfirmAction(menu, item, v);
                break;
            case 8:
                OverviewTabsActivity.runMakeCallAction(menu, item, v);
                break;
            // Mode 9 and any value not listed above go to SmsImportActivity.
            default:
                SmsImportActivity.performMenuItemAction(menu, item, v);
                break;
        }
    }
}
