/*
 * Builds the job-list filter bottom sheet and handles touches on its date-range, executed-state
 * and order fields. setContent inflates the sheet, replacing the constructor's view, registers
 * this listener on the four fields and links the two dates through the inherited linkDateFields.
 * getFilterSheet returns the inflated view, so it is valid only after setContent. On release, each
 * field opens its inherited picker.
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

public class JobsSetContent extends AbstractSetContent implements View.OnTouchListener {
    private View viewFilterSheet;

    public JobsSetContent(Context context, View viewFilterSheet, FragmentManager fragmentManager) {
        this.context = context;
        this.viewFilterSheet = viewFilterSheet;
        this.fragmentManager = fragmentManager;
    }

    public View getFilterSheet() {
        return viewFilterSheet;
    }

    @Override
    public boolean onTouch(View view, @NonNull MotionEvent motionEvent) {
        EditText editText = (EditText) view;

        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            switch (editText.getId()) {
                case R.id.filterJobsDateTo:
                case R.id.filterJobsDateFrom:
                    showDatePicker(editText);
                    // break leads to the final return false, so the EditText still handles the
                    // release normally.
                    break;
                case R.id.filterJobsExecuted:
                    showJobExecutedPicker(editText);
                    break;
                case R.id.filterJobsOrder:
                    showJobOrderPicker(editText);
                    break;
                default:
                    // Reached only for other ids. A release over the right drawable (index 2),
                    // e.g. x >= 452 for a right edge of 500 and a 48 px icon, empties the text and
                    // consumes the event.
                    if (motionEvent.getRawX() >= (editText.getRight() - editText.getCompoundDrawables()[2].getBounds().width())) {
                        editText.getText().clear();
                        return true;
                    }
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            view.performClick();

            // A press over the icon clears focus and requests it again, but the press is not
            // consumed.
            if (motionEvent.getRawX() >= (editText.getRight() - editText.getCompoundDrawables()[2].getBounds().width())) {
                editText.clearFocus();
                editText.requestFocus();
            }
        }

        return false;
    }

    public void setContent() {
        viewFilterSheet = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottom_sheet_filter_job, null);

        ArrayList<Integer> integers = new ArrayList<>();
        integers.add(R.id.filterJobsDateFrom);
        integers.add(R.id.filterJobsDateTo);
        integers.add(R.id.filterJobsExecuted);
        integers.add(R.id.filterJobsOrder);

        for (Integer integer : integers) {
            View view = viewFilterSheet.findViewById(integer);
            // There is no null check, so every listed id must exist in the job filter layout.
            view.setOnTouchListener(this);
        }

        // The dates are linked after the listeners are set, using the same views looked up from
        // the inflated sheet.
        linkDateFields(viewFilterSheet.findViewById(R.id.filterJobsDateFrom), viewFilterSheet.findViewById(R.id.filterJobsDateTo));
    }
}
