package eu.torteto.aquavisor.business.setContent;

import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.PopupMenu;

/**
 * Sends a popup menu choice to the base handler for its menu kind, writing into editText.
 */
public final class MenuActionListener implements PopupMenu.OnMenuItemClickListener
{
    public final EditText editText;
    /**
     * Picks the handler; values 0 to 13 map one to one, and any other value, negatives included,
     * goes to kind 14.
     */
    public final int index;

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
            case 0: return AbstractSetContent.onMenuItemOfKind0(editText, item);
            case 1: return AbstractSetContent.onMenuItemOfKind1(editText, item);
            case 2: return AbstractSetContent.onMenuItemOfKind2(editText, item);
            case 3: return AbstractSetContent.onMenuItemOfKind3(editText, item);
            case 4: return AbstractSetContent.onMenuItemOfKind4(editText, item);
            case 5: return AbstractSetContent.onMenuItemOfKind5(editText, item);
            case 6: return AbstractSetContent.onMenuItemOfKind6(editText, item);
            case 7: return AbstractSetContent.onMenuItemOfKind7(editText, item);
            case 8: return AbstractSetContent.onMenuItemOfKind8(editText, item);
            case 9: return AbstractSetContent.onMenuItemOfKind9(editText, item);
            case 10: return AbstractSetContent.onMenuItemOfKind10(editText, item);
            case 11: return AbstractSetContent.onMenuItemOfKind11(editText, item);
            case 12: return AbstractSetContent.onMenuItemOfKind12(editText, item);
            case 13: return AbstractSetContent.onMenuItemOfKind13(editText, item);
            // Catches 14 and every value out of range.
            default: return AbstractSetContent.onMenuItemOfKind14(editText, item);
        }
    }
}
