/*
 * Wires touch handling for the rings filter bottom sheet and the rings search field, and links the
 * sheet's from and to date fields. setContent inflates a fresh sheet into viewFilterSheet,
 * registers this object on five fields, falling back to a caller-supplied view for any field
 * missing from the sheet, then calls linkDatePickers. On release, onTouch opens a date picker, the
 * control-unit type menu or the response menu, or clears text via the right-hand icon. On press it
 * reports a click and refocuses the field when the icon is hit.
 */
package eu.torteto.aquavisor.business.setContent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;

import java.util.ArrayList;
import java.util.List;

public class RingsSetContent extends AbstractSetContent implements View.OnTouchListener
{
    private View viewFilterSheet;

    public RingsSetContent(Context context, View viewFilterSheet, FragmentManager fragmentManager)
    {
        this.context = context;
        this.viewFilterSheet = viewFilterSheet;
        this.fragmentManager = fragmentManager;
    }

    public View getFilterSheet()
    {
        return this.viewFilterSheet;
    }

    @Override
    public boolean onTouch(View et, @NonNull MotionEvent event)
    {
        // A 10 dp margin widens the clear zone; at density 3.0 this adds 30 px to the left of the
        // icon.
        int iconWidth = SmallLogic.convertDpToPixelsRoundedUp(10, context);
        EditText editText = (EditText) et;

        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            int etResult = editText.getId();

            // Both date fields open the same date picker on release.
            if (etResult == R.id.filterRingsDateTo || etResult == R.id.filterRingsDateFrom)
            {
                showDatePicker(editText);
                return false;
            }

            if (etResult == R.id.filterRingsControlUnitType)
            {
                showControlUnitTypeMenu(editText);
                return false;
            }

            if (etResult == R.id.filterRingsResponse)
            {
                showResponseMenu(editText);
                return false;
            }

            // For getRight 700, a 48 px icon and 30 px margin, any rawX of 622 or more clears the
            // text and consumes the event.
            if (event.getRawX() >= editText.getRight() -
                    editText.getCompoundDrawables()[2].getBounds().width() - iconWidth)
            {
                editText.getText().clear();
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            // Every press reports a click before the icon test.
            et.performClick();

            if (event.getRawX() >= (editText.getRight() -
                    editText.getCompoundDrawables()[2].getBounds().width() - iconWidth))
            {
                editText.clearFocus();
                editText.requestFocus();

                int id = editText.getId();
                // Only the search field consumes a press on its icon; filter fields return false.
                if (id == R.id.ringsSearch)
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * viewToErrorSet supplies fields that are not in the filter sheet; each listed id must be
     * found in one of the two views.
     */
    public void setContent(View viewToErrorSet)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewFilterSheet = inflater.inflate(R.layout.bottom_sheet_filter_ring, null);

        List<Integer> listOfViews = new ArrayList<>();
        listOfViews.add(R.id.filterRingsDateFrom);
        listOfViews.add(R.id.filterRingsDateTo);
        listOfViews.add(R.id.filterRingsResponse);
        listOfViews.add(R.id.filterRingsControlUnitType);

        // The search field is listed with the filter fields so that it shares the same clear and
        // refocus handling.
        listOfViews.add(R.id.ringsSearch);

        for (final Integer view: listOfViews)
        {
            EditText editText = viewFilterSheet.findViewById(view);

            // Not part of the filter sheet, so look it up in the given view
            if (editText == null)
            {
                editText = viewToErrorSet.findViewById(view);
            }

            editText.setOnTouchListener(this);
        }

        // Both date fields are taken from the sheet, so they must be part of its layout.
        EditText datePickFrom = viewFilterSheet.findViewById(R.id.filterRingsDateFrom);
        EditText datePickTo = viewFilterSheet.findViewById(R.id.filterRingsDateTo);
        linkDatePickers(datePickFrom, datePickTo);
    }
}
