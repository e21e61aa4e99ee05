/*
 * Routes a popup menu item click to one of AbstractSetContent's static pick handlers, chosen by
 * the index fixed at construction. The handler gets the stored EditText and the clicked item, and
 * its boolean becomes the click result.
 */
package eu.torteto.aquavisor.business.setContent;

import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.PopupMenu;

public final class MenuActionListener implements PopupMenu.OnMenuItemClickListener
{
    /**
     * Field the chosen handler receives together with the picked item.
     */
    public final EditText editText;
    /**
     * Picks the handler; values 0 to 13 map one to one, and any other value, negatives included,
     * goes to onTextPicked.
     */
    public final int index;

    /**
     * Both values are final, so one listener always serves one field and one popup kind.
     */
    public MenuActionListener(EditText editText, int index)
    {
        this.index = index;
        this.editText = editText;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item)
    {
        // Dispatches to the handler of the popup kind given by index
        switch (index)
        {
            case 0: return AbstractSetContent.onControlUnitTypePicked(editText, item);
            case 1: return AbstractSetContent.onOutputsAssignmentPicked(editText, item);
            case 2: return AbstractSetContent.onActivePicked(editText, item);
            case 3: return AbstractSetContent.onPlacementPicked(editText, item);
            case 4: return AbstractSetContent.onAccessRightsPicked(editText, item);
            case 5: return AbstractSetContent.onEventTypePicked(editText, item);
            case 6: return AbstractSetContent.onEventStatePicked(editText, item);
            case 7: return AbstractSetContent.onJobExecutedPicked(editText, item);
            case 8: return AbstractSetContent.onManualTypePicked(editText, item);
            case 9: return AbstractSetContent.onJobRepeatingPicked(editText, item);
            case 10: return AbstractSetContent.onYesNoPicked(editText, item);
            case 11: return AbstractSetContent.onMessageTypePicked(editText, item);
            case 12: return AbstractSetContent.onMessageOrderByPicked(editText, item);
            case 13: return AbstractSetContent.onJobOrderPicked(editText, item);
            // For example, index 14 or -1 falls through to onTextPicked.
            default: return AbstractSetContent.onTextPicked(editText, item);
        }
    }
}
