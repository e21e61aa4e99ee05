/*
 * Wires touch handling for the add and edit bottom sheets used to create or change an event
 * translation. setContent inflates both sheets, replacing any views passed to the constructor, and
 * registers this object as the touch listener on three EditTexts in each sheet. Callers should
 * fetch the sheets through the getters only after setContent. onTouch opens the inherited
 * event-type pickers on release, and for the text fields it treats the right-hand drawable as a
 * clear button.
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

public class EventTranslationSetContent extends AbstractSetContent implements View.OnTouchListener {
    private View viewAddSheet;
    private View viewEditSheet;

    public EventTranslationSetContent(Context context, View viewAddSheet, View viewEditSheet,  FragmentManager fragmentManager) {
        this.context = context;
        this.viewAddSheet = viewAddSheet;
        this.viewEditSheet = viewEditSheet;
        this.fragmentManager = fragmentManager;
    }

    public View getAddSheet() {
        return viewAddSheet;
    }

    public View getEditSheet() {
        return viewEditSheet;
    }

    @Override
    public boolean onTouch(View view, @NonNull MotionEvent motionEvent) {
        // Only EditTexts are registered in setContent, so the cast holds for every view this
        // listener receives.
        EditText editText = (EditText) view;

        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            switch (editText.getId()) {
                case R.id.addEventTranslationEventType:
                    showEventTypePicker(editText);
                    // Returning false lets the EditText go on with its own handling of the release
                    // after the picker is shown.
                    return false;
                case R.id.editEventTranslationEventType:
                    showEditEventTypePicker(editText);
                    return false;
                default:
                    // Index 2 of getCompoundDrawables is the right drawable. With a right edge of
                    // 500 and a 48 px icon, a release at x >= 452 clears the text and consumes the
                    // event.
                    if (motionEvent.getRawX() >= (editText.getRight() - editText.getCompoundDrawables()[2].getBounds().width())) {
                        editText.getText().clear();
                        return true;
                    }
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            view.performClick();

            // A press over the icon is consumed for the four text fields, so the matching release
            // reaches the clearing branch above. The event-type fields are not listed and fall
            // through to false.
            if (motionEvent.getRawX() >= (editText.getRight() - editText.getCompoundDrawables()[2].getBounds().width())) {
                editText.clearFocus();
                editText.requestFocus();

                switch (editText.getId()) {
                    case R.id.addEventTranslationOriginalText:
                    case R.id.addEventTranslationTranslationText:
                    case R.id.editEventTranslationOriginalText:
                    case R.id.editEventTranslationTranslationText:
                        return true;
                }
            }
        }

        return false;
    }

    public void setContent() {
        // Both sheets are inflated with no parent, so they are not attached to any hierarchy here;
        // the caller shows them.
        viewAddSheet = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottom_sheet_add_event_translation, null);
        viewEditSheet = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottom_sheet_edit_event_translation, null);

        ArrayList<Integer> integers = new ArrayList<>();
        integers.add(R.id.addEventTranslationOriginalText);
        integers.add(R.id.addEventTranslationTranslationText);
        integers.add(R.id.addEventTranslationEventType);

        for (Integer integer : integers) {
            EditText editText = viewAddSheet.findViewById(integer);
            // The null check skips an id missing from the inflated layout instead of failing.
            if (editText != null) {
                editText.setOnTouchListener(this);
            }
        }

        // The same list is reused for the edit-sheet ids, so it must be cleared first or the
        // add-sheet ids would be looked up in the wrong view.
        integers.clear();
        integers.add(R.id.editEventTranslationOriginalText);
        integers.add(R.id.editEventTranslationTranslationText);
        integers.add(R.id.editEventTranslationEventType);

        for (Integer integer : integers) {
            EditText editText = viewEditSheet.findViewById(integer);
            if (editText != null) {
                editText.setOnTouchListener(this);
            }
        }
    }
}
