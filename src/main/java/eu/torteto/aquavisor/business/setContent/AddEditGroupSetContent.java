/*
 * Wires touch handling and a text watcher onto the add/edit group screen's fields. setContent
 * looks views up by id on the context cast to an Activity, so it must run after the activity's
 * layout is set. It makes this object the touch listener for the control unit type and name
 * fields. Releasing a touch on the type field opens a chooser, and tapping near a field's
 * right-hand icon clears its text. Replacing a non-empty control unit type empties the member
 * layout and resets the activity's current list.
 */
package eu.torteto.aquavisor.business.setContent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.gui.activity.AddEditGroupActivity;

import java.util.ArrayList;

public class AddEditGroupSetContent extends AbstractSetContent implements View.OnTouchListener {

    public AddEditGroupSetContent(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    @SuppressLint({"ClickableViewAccessibility", "RestrictedApi"})
    @Override
    public boolean onTouch(View view, @NonNull MotionEvent event) {
        final EditText thisEditText = (EditText) view;
        // The 10 dp margin widens the tap zone to the left of the end icon, converted to pixels
        // and rounded up for the device density.
        int drawableTapMargin = SmallLogic.convertDpToPixelsRoundedUp(10.0F, context);

        if (event.getAction() == MotionEvent.ACTION_UP) {
            int viewId = thisEditText.getId();
            if (viewId == R.id.addGroupControlUnitType) {
                showControlUnitTypeChooser(thisEditText);
                // Returning false lets the EditText also run its default handling for the release.
                return false;
            } else {
                // Index 2 of getCompoundDrawables is the right-hand drawable; without this check a
                // field with no end icon would throw on getBounds.
                if (thisEditText.getCompoundDrawables()[2] != null) {
                    // Example: a right edge of 500 px, a 48 px icon and a 30 px margin make any X
                    // of 422 or more count as a tap on the icon.
                    if (event.getX() >= thisEditText.getRight()
                            - thisEditText.getCompoundDrawables()[2].getBounds().width()
                            - drawableTapMargin) {
                        // Clearing and returning true consumes the release, so the tap does not
                        // also place the cursor.
                        thisEditText.getText().clear();
                        return true;
                    }
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The press is reported as a click, as the suppressed ClickableViewAccessibility lint
            // check expects from a custom touch listener.
            view.performClick();
            if (thisEditText.getCompoundDrawables()[2] != null) {
                if (event.getX() >= thisEditText.getRight()
                        - thisEditText.getCompoundDrawables()[2].getBounds().width()
                        - drawableTapMargin) {
                    // Dropping and retaking focus puts this field in focus before its text is
                    // cleared on release.
                    thisEditText.clearFocus();
                    thisEditText.requestFocus();

                    // Only the name field consumes a press on its icon; the type field falls
                    // through to default handling.
                    if (thisEditText.getId() == R.id.addGroupName) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void setContent() {
        // Every id in this list is routed to onTouch, so each must name an EditText in the
        // activity's layout.
        ArrayList<Integer> touchEditTextsIds = new ArrayList<>();
        touchEditTextsIds.add(R.id.addGroupControlUnitType);
        touchEditTextsIds.add(R.id.addGroupName);

        for (Integer id : touchEditTextsIds) {
            EditText editText = ((Activity) context).findViewById(id);
            editText.setOnTouchListener(this);
        }

        EditText controlUnitType = ((Activity) context).findViewById(R.id.addGroupControlUnitType);
        final LinearLayout addMemberLayout = ((Activity) context).findViewById(R.id.addGroupAddMemberLayout);

        controlUnitType.addTextChangedListener(new TextWatcher() {
            // Holds the text from before each edit, filled in beforeTextChanged, which runs ahead
            // of afterTextChanged.
            public String previousText;

            @SuppressLint("RestrictedApi")
            @Override
            public void afterTextChanged(Editable s) {
                // A first choice, where the earlier text was empty, keeps existing members; only a
                // switch from one type to another discards them, and only when there are some.
                if (!previousText.isEmpty()) {
                    // remove all views
                    if (addMemberLayout.getChildCount() > 0) {
                        addMemberLayout.removeAllViews();
                        // current list clear
                        ((AddEditGroupActivity) context).resetCurrentList();
                    }
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                previousText = s.toString();
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });


        // set image to button
        ImageView addMemberImage = ((Activity) context).findViewById(R.id.addGroupAddMemberButton);
        // The add-member button's image is a drawable that SmallLogic builds from the "+" string.
        addMemberImage.setImageDrawable(SmallLogic.getIconDrawable(context, "+"));
    }
}
