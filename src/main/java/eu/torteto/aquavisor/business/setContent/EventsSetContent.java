/*
 * Builds the event-list filter bottom sheet and handles touches on its four fields. setContent
 * inflates the sheet, registers this listener on the date-range, event-type and read-state fields,
 * and links the two dates through the inherited linkDateFields. getFilterSheet returns that
 * inflated view, which replaces the one passed to the constructor. On release, each field opens
 * its inherited picker.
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

public class EventsSetContent extends AbstractSetContent implements View.OnTouchListener {
    private View viewFilterSheet;

    public EventsSetContent(Context context, View viewFilterSheet, FragmentManager fragmentManager) {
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
                case R.id.filterEventsDateTo:
                case R.id.filterEventsDateFrom:
                    showDatePicker(editText);
                    // break leads to the final return false, so the EditText still processes the
                    // release.
                    break;
                case R.id.filterEventsRead:
                    showFilterReadPicker(editText);
                    break;
                case R.id.filterEventsEventType:
                    showFilterEventTypePicker(editText);
                    break;
                default:
                    // Reached only for ids outside the cases. A release over the right drawable,
                    // e.g. x >= 452 for a right edge of 500 and a 48 px icon, empties the text and
                    // is consumed.
                    if (motionEvent.getRawX() >= (editText.getRight() - editText.getCompoundDrawables()[2].getBounds().width())) {
                        editText.getText().clear();
                        return true;
                    }
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            view.performClick();

            // A press over the icon clears focus and then requests it again, but the press is
            // never consumed; the method still returns false.
            if (motionEvent.getRawX() >= (editText.getRight() - editText.getCompoundDrawables()[2].getBounds().width())) {
                editText.clearFocus();
                editText.requestFocus();
            }
        }

        return false;
    }

    public void setContent() {
        viewFilterSheet = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottom_sheet_filter_event, null);

        ArrayList<Integer> integers = new ArrayList<>();
        integers.add(R.id.filterEventsDateFrom);
        integers.add(R.id.filterEventsDateTo);
        integers.add(R.id.filterEventsEventType);
        integers.add(R.id.filterEventsRead);

        for (Integer integer : integers) {
            View view = viewFilterSheet.findViewById(integer);
            // There is no null check, so every listed id must exist in the filter layout or this
            // line throws.
            view.setOnTouchListener(this);
        }

        linkDateFields(viewFilterSheet.findViewById(R.id.filterEventsDateFrom), viewFilterSheet.findViewById(R.id.filterEventsDateTo));
    }
}
