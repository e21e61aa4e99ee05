/*
 * Wires the all-SMS job form, whose fields live in an inflated job bottom sheet or in the
 * activity. Releasing a touch on the date or repeating field opens its picker, tapping a
 * right-hand icon clears that field, and each change of the date text rebuilds a summary shown in
 * the activity. setContent inflates a fresh sheet, replacing the view passed to the constructor,
 * then attaches listeners to it. setJobSheet returns that sheet so a caller can display it.
 */
package eu.torteto.aquavisor.business.setContent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.supportingMethods.DateTimeLogic;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;

import java.util.ArrayList;

public class ControlUnitAllSmsSetContent extends AbstractSetContent implements View.OnTouchListener {

    /**
     * Replaced in setContent by a freshly inflated job sheet.
     */
    private View viewJobSheet;

    public ControlUnitAllSmsSetContent(Context context, View viewJobSheet, FragmentManager fragmentManager) {
        this.context = context;
        this.viewJobSheet = viewJobSheet;
        this.fragmentManager = fragmentManager;

    }

    @SuppressLint({"ClickableViewAccessibility", "RestrictedApi"})
    @Override
    public boolean onTouch(View view, @NonNull MotionEvent event) {
        final EditText thisEditText = (EditText) view;
        // The 10 dp margin widens the tap zone to the left of the end icon, in pixels rounded up.
        int drawableTapMargin = SmallLogic.convertDpToPixelsRoundedUp(10.0F, context);

        if (event.getAction() == MotionEvent.ACTION_UP) {
            int viewId = thisEditText.getId();
            if (viewId == R.id.allSmsJobDatePick) {
                showDateTimePicker(thisEditText);
                return false;
            } else if (viewId == R.id.allSmsJobRepeating) {
                showRepeatingChooser(thisEditText);
                return false;
            } else {
                // Example: a right edge of 700 px, a 48 px icon and a 30 px margin make any raw X
                // of 622 or more clear the text; index 2 is read without a null check, so these
                // fields need an end icon.
                if (event.getRawX() >= thisEditText.getRight() - thisEditText.getCompoundDrawables()[2].getBounds().width() - drawableTapMargin) {
                    thisEditText.getText().clear();
                    return true;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (event.getRawX() >= thisEditText.getRight() - thisEditText.getCompoundDrawables()[2].getBounds().width() - drawableTapMargin) {
                thisEditText.clearFocus();
                thisEditText.requestFocus();
                int id = thisEditText.getId();
                // Only the description and new-SMS text fields consume a press on their icon.
                if (id == R.id.allSmsJobDescription || id == R.id.allSmsNewSmsText) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setContent() {
        // Inflating with a null parent leaves the sheet unattached until a caller places it.
        viewJobSheet = ((LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.bottom_sheet_job, null);

        ArrayList<Integer> touchEditTextsIds = new ArrayList<>();
        touchEditTextsIds.add(R.id.allSmsJobRepeating);
        touchEditTextsIds.add(R.id.allSmsJobDescription);
        touchEditTextsIds.add(R.id.allSmsNewSmsText);
        touchEditTextsIds.add(R.id.allSmsJobDatePick);

        // Each id is searched in the sheet first, then in the activity, so a field can live in
        // either; an id found in neither throws on setOnTouchListener.
        for (Integer id : touchEditTextsIds) {
            EditText editText = viewJobSheet.findViewById(id);
            if (editText == null) {
                editText = ((Activity) context).findViewById(id);
            }
            editText.setOnTouchListener(this);
        }

        // show the job summary on date change
        ((EditText) viewJobSheet.findViewById(R.id.allSmsJobDatePick)).addTextChangedListener(new TextWatcher() {
               // The labels are resolved once, when the watcher is created.
               public final String repeatingLabel = context.getString(R.string.repeating);
               public final String timeLabel = context.getString(R.string.time);
               public final String descriptionLabel = context.getString(R.string.description);
               public final String noneLabel = context.getString(R.string.none);

            @SuppressLint("RestrictedApi")
            @Override
            public void afterTextChanged(Editable s) {
                // set date to TextView
                String dateText = s.toString();
                String repeatingText = ((EditText) (viewJobSheet).findViewById(R.id.allSmsJobRepeating)).getText().toString();
                // An empty repeating field is shown with the "none" label.
                if (repeatingText.isEmpty()) {
                    repeatingText = noneLabel;
                }
                String description = ((EditText) (viewJobSheet).findViewById(R.id.allSmsJobDescription)).getText().toString();
                TextView showDate = ((Activity) context).findViewById(R.id.allSmsJobShowDate);
                DateTimeLogic.getLocale();
                // The summary has three lines: the description, the date field's text under the
                // time label, and the repeating value.
                String allLabelsAndInputs = descriptionLabel + ": " + description + "\n" +
                        timeLabel + ": " + dateText + "\n" +
                        repeatingLabel + ": " + repeatingText;
                showDate.setText("" + allLabelsAndInputs);
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
    }

    /**
     * Returns the sheet inflated by setContent, or the constructor's view if setContent has not
     * yet run.
     */
    public View setJobSheet() {
        return viewJobSheet;
    }
}
