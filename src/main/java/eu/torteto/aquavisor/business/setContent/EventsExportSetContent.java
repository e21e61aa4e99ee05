/*
 * Sets up the events-export screen of an Activity. The date, control-unit type and event type
 * fields open inherited pickers, and the contacts scroll area is capped in height and is shown or
 * hidden as children are added to or removed from the contacts flow layout. The constructor looks
 * up views in the Activity, so it must be created after the layout is set; setContent then
 * registers all listeners and links the two date fields. Adding a contact child also empties any
 * chosen control-unit type.
 */
package eu.torteto.aquavisor.business.setContent;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.gui.support.ScrollViewWithMaxHeight;
import eu.torteto.aquavisor.gui.support.customView.FlowLayout;

import java.util.ArrayList;

public class EventsExportSetContent extends AbstractSetContent implements View.OnTouchListener {
    private final ScrollViewWithMaxHeight svContacts;
    private final EditText etControlUnitType;

    public EventsExportSetContent(Context context, FragmentManager fragmentManager) {
        this.context = context;
        // context must be an Activity whose content already holds these views. Both are looked up
        // once and reused later by the hierarchy listener.
        svContacts = ((Activity) context).findViewById(R.id.eventExportContactsScrollView);
        etControlUnitType = ((Activity) context).findViewById(R.id.eventExportControlUnitType);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public boolean onTouch(View view, @NonNull MotionEvent motionEvent) {
        EditText editText = (EditText) view;

        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            switch (editText.getId()) {
                case R.id.eventExportDateFrom:
                case R.id.eventExportDateTo:
                    // Both date fields share one inherited picker; returning false keeps the
                    // EditText's normal release handling.
                    showDatePicker(editText);
                    return false;
                case R.id.eventExportControlUnitType:
                    showControlUnitTypePicker(editText);
                    return false;
                case R.id.eventExportEventType:
                    showEventTypePicker(editText);
                    return false;
                default:
                    // For any id outside the cases, a release at or right of the right edge minus
                    // the right drawable's width (e.g. 500 - 48 = 452) empties the field and
                    // consumes the event.
                    if (motionEvent.getRawX() >= (editText.getRight() - editText.getCompoundDrawables()[2].getBounds().width())) {
                        editText.getText().clear();
                        return true;
                    }
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            view.performClick();

            // Runs on every press of a registered field, before the icon check, with the same
            // arguments that showContactsShortcut uses.
            showContactsPicker(R.id.eventExportContactsScrollView, R.id.eventExportContactChooser, R.id.eventExportChosenContactsShortcut, 3);

            if (motionEvent.getRawX() >= (editText.getRight() - editText.getCompoundDrawables()[2].getBounds().width())) {
                editText.clearFocus();
                editText.requestFocus();

                // Only the contacts autocomplete field consumes a press over its icon; every other
                // field returns false.
                if (editText.getId() == R.id.eventExportContactsAutoCompleteText) {
                    return true;
                }
            }
        }

        return false;
    }

    public void setContent() {
        ArrayList<Integer> integers = new ArrayList<>();
        integers.add(R.id.eventExportEventType);
        integers.add(R.id.eventExportDateFrom);
        integers.add(R.id.eventExportDateTo);
        integers.add(R.id.eventExportControlUnitType);

        for (Integer integer : integers) {
            ((Activity) context).findViewById(integer).setOnTouchListener(this);
        }

        RelativeLayout layout = ((Activity) context).findViewById(R.id.eventExportLayout);
        // Waits for a layout pass so that getMeasuredHeight returns the real height.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the cap is applied once rather than on
                // every later layout.
                layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The cap is a quarter of the screen layout's height, so 1600 px gives a 400 px
                // maximum.
                svContacts.setMaxHeight(layout.getMeasuredHeight() / 4);
            }
        });

        FlowLayout flowLayout = ((Activity) context).findViewById(R.id.eventExportContacts);
        flowLayout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View view, View view1) {
                if (svContacts.getVisibility() != View.VISIBLE) {
                    svContacts.setVisibility(View.VISIBLE);
                }

                // Each added child resets the control-unit type tag to NONE and empties its text.
                etControlUnitType.setTag(ControlUnitTypeEnum.NONE);
                etControlUnitType.getText().clear();
            }

            @Override
            public void onChildViewRemoved(View view, View view1) {
                // view is the parent FlowLayout. The area is set to GONE only once the last child
                // has been removed, so it takes no space.
                if (((FlowLayout) view).getChildCount() == 0) {
                    svContacts.setVisibility(View.GONE);
                }
            }
        });

        linkDateFields(((Activity) context).findViewById(R.id.eventExportDateFrom), ((Activity) context).findViewById(R.id.eventExportDateTo));
    }

    /**
     * Public entry point that opens the same contacts picker that a press in onTouch opens.
     */
    public void showContactsShortcut() {
        showContactsPicker(R.id.eventExportContactsScrollView, R.id.eventExportContactChooser, R.id.eventExportChosenContactsShortcut, 3);
    }
}
