/*
 * Wires touch handling for the add/edit bottom sheet of an outputs assignment. setContent inflates
 * a fresh sheet into viewAddEditSheet and registers this object on the name field, the five
 * output-name fields and the control-unit type field. getAddEditSheet returns the stored sheet,
 * which is the new one only after setContent has run. On release, onTouch opens the control-unit
 * type menu or clears text when the touch lands on the right-hand icon; on press it reports a
 * click and refocuses the field.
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

import java.util.ArrayList;
import java.util.List;

public class OutputsAssignmentSetContent extends AbstractSetContent implements View.OnTouchListener
{
    private View viewAddEditSheet;

    public OutputsAssignmentSetContent(Context context, View viewAddEditSheet, FragmentManager fragmentManager)
    {
        this.context = context;
        this.viewAddEditSheet = viewAddEditSheet;
        this.fragmentManager = fragmentManager;
    }

    public View getAddEditSheet()
    {
        return this.viewAddEditSheet;
    }

    @Override
    public boolean onTouch(View et, @NonNull MotionEvent event)
    {
        EditText editText = (EditText) et;

        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            // etWidth holds the view id, which selects the type-menu branch.
            int etWidth = editText.getId();

            if (etWidth == R.id.addEditOutputsAssignmentControlUnitType)
            {
                showControlUnitTypeMenu(editText);
                // Returning false keeps the field's default touch handling after the menu opens.
                return false;
            }

            // The clear zone is exactly the right drawable's width, with no extra margin: for
            // getRight 400 and a 48 px icon, rawX 352 or more clears.
            if (event.getRawX() >= (editText.getRight() -
                    editText.getCompoundDrawables()[2].getBounds().width()))
            {
                editText.getText().clear();
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            // Every press reports a click first, whichever field it is.
            et.performClick();

            if (event.getRawX() >= (editText.getRight() -
                    editText.getCompoundDrawables()[2].getBounds().width()))
            {
                editText.clearFocus();
                editText.requestFocus();

                int id = editText.getId();
                // Only the name and five output-name fields consume a press on their icon; the
                // type field falls through to false.
                if (id == R.id.addEditOutputsAssignmentName
                        || id == R.id.addEditOutputsAssignmentOut1Name
                        || id == R.id.addEditOutputsAssignmentOut2Name
                        || id == R.id.addEditOutputsAssignmentOut3Name
                        || id == R.id.addEditOutputsAssignmentOut4Name
                        || id == R.id.addEditOutputsAssignmentOut5Name)
                {
                    return true;
                }
            }
        }
        return false;
    }

    public void setContent()
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the sheet is only attached where the caller places it.
        viewAddEditSheet = inflater.inflate(R.layout.bottom_sheet_add_edit_outputs_assignment, null);

        List<Integer> listOfViews = new ArrayList<>();
        listOfViews.add(R.id.addEditOutputsAssignmentName);
        listOfViews.add(R.id.addEditOutputsAssignmentOut1Name);
        listOfViews.add(R.id.addEditOutputsAssignmentOut2Name);
        listOfViews.add(R.id.addEditOutputsAssignmentOut3Name);
        listOfViews.add(R.id.addEditOutputsAssignmentOut4Name);
        listOfViews.add(R.id.addEditOutputsAssignmentOut5Name);
        listOfViews.add(R.id.addEditOutputsAssignmentControlUnitType);

        for (final Integer view: listOfViews)
        {
            EditText editText = viewAddEditSheet.findViewById(view);
            // Ids not found in the sheet are skipped instead of failing.
            if (editText != null) editText.setOnTouchListener(this);
        }
    }
}
