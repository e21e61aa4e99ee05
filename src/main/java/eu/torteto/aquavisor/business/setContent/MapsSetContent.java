/*
 * Wires touch handling for the control-unit filter bottom sheet and caps the height of the
 * selected-control-units list on the map screen. setContent inflates a fresh sheet into
 * viewFilterSheet, replacing whatever the constructor stored, and registers this object as touch
 * listener on four of its fields. getFilterSheet therefore returns the new sheet only after
 * setContent has run. onTouch opens a popup menu for three fields on release, and on both press
 * and release treats a touch on the right-hand compound drawable as a clear-or-refocus action.
 */
package eu.torteto.aquavisor.business.setContent;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.gui.support.ScrollViewWithMaxHeight;

import java.util.ArrayList;
import java.util.List;

public class MapsSetContent extends AbstractSetContent implements View.OnTouchListener
{
    private View viewFilterSheet;

    public MapsSetContent(Context context, View viewFilterSheet, FragmentManager fragmentManager)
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
        EditText editText = (EditText) et;

        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            // etWidth holds the touched field's view id, which picks the branch below.
            int etWidth = editText.getId();

            if (etWidth == R.id.filterControlUnitsControlUnitType)
            {
                showControlUnitTypeMenu(editText);
                // Returning false leaves the EditText's own touch handling running after the menu
                // is shown.
                return false;
            }

            if (etWidth == R.id.filterControlUnitsPlacement)
            {
                showPlacementMenu(editText);
                return false;
            }

            if (etWidth == R.id.filterControlUnitsActive)
            {
                showActiveMenu(editText);
                return false;
            }

            // Index 2 of getCompoundDrawables is the right drawable, so the clear zone starts one
            // drawable width left of getRight. For example, with getRight 500 and a 48 px icon,
            // any rawX of 452 or more clears the text and consumes the event.
            if (event.getRawX() >= (editText.getRight() -
                    editText.getCompoundDrawables()[2].getBounds().width()))
            {
                editText.getText().clear();
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            // Every press reports a click before the icon test, whichever field was touched.
            et.performClick();

            if (event.getRawX() >= (editText.getRight() -
                    editText.getCompoundDrawables()[2].getBounds().width()))
            {
                editText.clearFocus();
                editText.requestFocus();

                // Only the contact-person field consumes a press on its icon; the other fields
                // return false and keep default handling.
                if (editText.getId() == R.id.filterControlUnitsContactPerson)
                {
                    return true;
                }
            }
        }
        return false;
    }

    public void setContent()
    {
        final LinearLayout cuList = (LinearLayout) ((Activity) context).findViewById(R.id.mapControlUnitListLayout);

        // Because we need the correct measured height only later
        cuList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override public void onGlobalLayout()
            {
                // The listener removes itself on the first layout pass, so the height is set only
                // once.
                cuList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final ScrollViewWithMaxHeight svSelectedControlUnits =
                        (ScrollViewWithMaxHeight) ((Activity) context).findViewById(R.id.mapContactsSelectedScrollView);
                // The selected list is capped at a third of the control-unit list's measured
                // height, for example 900 px gives 300 px.
                svSelectedControlUnits.setMaxHeight(cuList.getMeasuredHeight() / 3);
            }
        });

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        viewFilterSheet = inflater.inflate(R.layout.bottom_sheet_filter_control_unit, null);

        List<Integer> listOfViews = new ArrayList<>();
        listOfViews.add(R.id.filterControlUnitsContactPerson);
        listOfViews.add(R.id.filterControlUnitsControlUnitType);
        listOfViews.add(R.id.filterControlUnitsPlacement);
        listOfViews.add(R.id.filterControlUnitsActive);

        for (final Integer view: listOfViews)
        {
            // Every id must exist in the inflated sheet, because the lookup result is used without
            // a null check.
            viewFilterSheet.findViewById(view).setOnTouchListener(this);
        }
    }
}
