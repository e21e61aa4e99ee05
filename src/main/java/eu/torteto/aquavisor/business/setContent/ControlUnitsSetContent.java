/*
 * Handles touches on the control-unit list's filter and search fields. setContent must run before
 * any touch: it inflates the filter bottom sheet, replacing the sheet passed to the constructor,
 * and registers this object as touch listener on five EditTexts, each found in the sheet or else
 * in the Activity. On release, onTouch opens a selection for three filter fields or clears the
 * text when the touch lands on the right-hand drawable. On press it performs a click and refocuses
 * the field. context and fragmentManager are inherited fields.
 */
package eu.torteto.aquavisor.business.setContent;

import android.app.Activity;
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

public class ControlUnitsSetContent extends AbstractSetContent implements View.OnTouchListener {

    private View viewFilterSheet;

    public ControlUnitsSetContent(Context context, View viewFilterSheet, FragmentManager fragmentManager) {
        this.context = context;
        this.viewFilterSheet = viewFilterSheet;
        this.fragmentManager = fragmentManager;
    }

    public View getFilterSheet() {
        return viewFilterSheet;
    }

    @Override
    public boolean onTouch(View v, @NonNull MotionEvent event) {
        // extra touch area around the right drawable
        int padding = SmallLogic.convertDpToPixelsRoundedUp(10.0F, context);
        EditText editText = ((EditText) v);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // open the matching selection for filter fields
            int id = editText.getId();
            // For the three selection fields, release opens the picker and returns false, so the
            // event is not consumed and no clearing is tried.
            if (id == R.id.filterControlUnitsControlUnitType) {
                showControlUnitTypeFilter(editText);
                return false;
            }
            if (id == R.id.filterControlUnitsPlacement) {
                showPlacementFilter(editText);
                return false;
            }
            if (id == R.id.filterControlUnitsActive) {
                showActiveFilter(editText);
                return false;
            }
            if (id == R.id.controlUnitListSearch) {
                // touch on the right drawable ("cross") clears the text
                if (event.getRawX() >= (editText.getRight() - editText.getCompoundDrawables()[2].getBounds().width() - padding)) {
                    editText.getText().clear();
                    return true;
                }
            } else {
                // Among the registered fields only the contact person field reaches here; its hit
                // area has no padding. The field is expected to have a right drawable, index 2 of
                // getCompoundDrawables.
                if (event.getRawX() >= (editText.getRight() - editText.getCompoundDrawables()[2].getBounds().width())) {
                    editText.getText().clear();
                    return true;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Calls performClick on every press, so click handling and accessibility still see the
            // touch.
            v.performClick();
            // touch on the right drawable
            if (event.getRawX() >= (editText.getRight() - editText.getCompoundDrawables()[2].getBounds().width() - padding)) {
                // Focus is dropped and requested again on the same field; the event is consumed
                // only for the search and contact person fields.
                editText.clearFocus();
                editText.requestFocus();
                if (editText.getId() == R.id.controlUnitListSearch || editText.getId() == R.id.filterControlUnitsContactPerson)
                    return true;
            }
        }
        return false;
    }

    public void setContent() {
        // get bottom sheet view
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the result replaces viewFilterSheet, which getFilterSheet
        // then returns.
        this.viewFilterSheet = inflater.inflate(R.layout.bottom_sheet_filter_control_unit, null);

        // set View.OnTouchListener for every Drawable RIGHT on EditText component
        ArrayList<Integer> listVariables = new ArrayList<Integer>();
        // define all EditText components
        listVariables.add(R.id.filterControlUnitsContactPerson);
        listVariables.add(R.id.filterControlUnitsControlUnitType);
        listVariables.add(R.id.filterControlUnitsPlacement);
        listVariables.add(R.id.filterControlUnitsActive);
        listVariables.add(R.id.controlUnitListSearch);
        // cycle all IDs and add OnTouchListener
        for (Integer id : listVariables) {
            // all EditText components will be searched in Filter Bottom Sheet
            EditText ed = viewFilterSheet.findViewById(id);
            // Search EditText component is located at normal page, not in bottom sheet
            if (ed == null) {
                // Ids missing from the sheet are looked up in the Activity's layout, which
                // requires the context to be an Activity.
                ed = ((Activity) context).findViewById(id);
            }
            ed.setOnTouchListener(this);
        }
    }
}
