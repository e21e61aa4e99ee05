/*
 * Wires the add/edit job screen: the time, date and repeating fields open their pickers on
 * release, other fields clear their text when the right-hand icon is tapped, and every press shows
 * the contacts shortcut. The constructor looks up the contacts scroll view at once, so the
 * activity's layout must already be set. setContent registers the touch listener, caps the
 * contacts scroll view's height after the first layout, and shows or hides that scroll view as
 * contacts are added to or removed from the flow layout.
 */
package eu.torteto.aquavisor.business.setContent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.gui.support.ScrollViewWithMaxHeight;
import eu.torteto.aquavisor.gui.support.customView.FlowLayout;

import java.util.ArrayList;

public class AddEditJobSetContent extends AbstractSetContent implements View.OnTouchListener {

    /**
     * Contacts scroll view, given its maximum height once in a layout callback and switched
     * between visible and gone by the hierarchy listener.
     */
    private final ScrollViewWithMaxHeight svContacts;

    public AddEditJobSetContent(Context context, FragmentManager fragmentManager) {
        this.context = context;
        svContacts = ((Activity) context).findViewById(R.id.addJobContactsScrollView);
        this.fragmentManager = fragmentManager;
    }

    @SuppressLint({"ClickableViewAccessibility", "RestrictedApi"})
    @Override
    public boolean onTouch(View view, @NonNull MotionEvent event) {
        final EditText thisEditText = (EditText) view;

        if (event.getAction() == MotionEvent.ACTION_UP) {
            int viewId = thisEditText.getId();
            if (viewId == R.id.addJobTime) {
                showTimePicker(thisEditText);
                return false;
            } else if (viewId == R.id.addJobDate) {
                showDatePicker(thisEditText);
                return false;
            } else if (viewId == R.id.addJobRepeating) {
                showRepeatingChooser(thisEditText);
                return false;
            } else {
                // Index 2 is read without a null check, so every field reaching this branch needs
                // a right-hand icon; with a right edge of 1000 px and a 60 px icon, a raw X of 940
                // or more clears the text.
                if (event.getRawX() >= thisEditText.getRight() - thisEditText.getCompoundDrawables()[2].getBounds().width()) {
                    thisEditText.getText().clear();
                    return true;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Any press on any registered field shows the contacts shortcut first, before the icon
            // check.
            showContactsShortcut();
            if (event.getRawX() >= thisEditText.getRight() - thisEditText.getCompoundDrawables()[2].getBounds().width()) {
                thisEditText.clearFocus();
                thisEditText.requestFocus();

                // Only the text and description fields consume a press on their icon.
                if (thisEditText.getId() == R.id.addJobText || thisEditText.getId() == R.id.addJobDescription) {
                    return true;
                }
            }
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setContent() {
        ArrayList<Integer> touchEditTextsIds = new ArrayList<>();
        touchEditTextsIds.add(R.id.addJobDescription);
        touchEditTextsIds.add(R.id.addJobTime);
        touchEditTextsIds.add(R.id.addJobDate);
        touchEditTextsIds.add(R.id.addJobRepeating);
        touchEditTextsIds.add(R.id.addJobText);

        for (Integer id : touchEditTextsIds) {
            EditText editText = ((Activity) context).findViewById(id);
            editText.setOnTouchListener(this);
        }

        // listening to LayoutChanges to set correct height (max height on start)
        LinearLayout wholeLayout = ((Activity) context).findViewById(R.id.addEditJobWholeLayout);
        // The listener removes itself on its first call, so the cap is set once, from the first
        // complete layout.
        wholeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                View thisView = wholeLayout;
                thisView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The cap comes from the layout's measured width; the division runs first, so 1080
                // px gives 1080 / 5 = 216, times 2 = 432 px, and 1083 px gives 432 as well.
                int height = thisView.getMeasuredWidth();
                svContacts.setMaxHeight(height / 5 * 2);
            }
        });

        // listening to adding views for ScrollView
        FlowLayout addJobContacts = ((Activity) context).findViewById(R.id.addJobContacts);
        addJobContacts.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // The first contact added makes the scroll view visible.
                if (svContacts.getVisibility() != View.VISIBLE) {
                    svContacts.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onChildViewRemoved(View parent, View child) {
                FlowLayout thisView = (FlowLayout) parent;
                // Removing the last contact hides the scroll view with GONE, so it takes up no
                // space.
                if (thisView.getChildCount() == 0) {
                    svContacts.setVisibility(View.GONE);
                }
            }
        });
    }

    public void showContactsShortcut() {
        // Delegates to the shared showShortcut with this screen's contacts scroll view, contact
        // chooser and chosen-contacts shortcut ids, plus the value 1.
        showShortcut(R.id.addJobContactsScrollView, R.id.addJobContactChooser, R.id.addJobChosenContactsShortcut, 1);
    }
}
