/*
 * Wires touch handling for the SMS search screen: a find field plus a filter sheet with date
 * range, SMS type and output order. setContent inflates a fresh sheet into viewFilterSheet,
 * registers this object on five fields, using the activity for any not in the sheet, and then
 * links the two date fields. On release, onTouch opens a date picker or one of two menus, or
 * clears text via the right-hand icon; on press it reports a click and refocuses on an icon hit.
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
import java.util.List;

public class SmsSearchSetContent extends AbstractSetContent implements View.OnTouchListener
{
    private View viewFilterSheet;

    public SmsSearchSetContent(Context context, View viewFilterSheet, FragmentManager fragmentManager)
    {
        this.context = context;
        this.viewFilterSheet = viewFilterSheet;
        this.fragmentManager = fragmentManager;
    }

    public View getViewFilterSheet()
    {
        return this.viewFilterSheet;
    }

    @Override
    public boolean onTouch(View et, @NonNull MotionEvent event)
    {
        // The margin here is only 5 dp, half that of the rings and new-SMS screens; at density 2.0
        // it is 10 px.
        int iconWidth = SmallLogic.convertDpToPixelsRoundedUp(5, context);
        int etResult;
        EditText editText = (EditText) et;

        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            etResult = editText.getId();

            // Both date fields share one picker call.
            if (etResult == R.id.findSmsDateTo || etResult == R.id.findSmsDateFrom)
            {
                showDatePicker(editText);
                return false;
            }

            if (etResult == R.id.findSmsType)
            {
                showSmsTypeMenu(editText);
                return false;
            }

            if (etResult == R.id.findSmsOutputOrder)
            {
                showOutputOrderMenu(editText);
                return false;
            }

            // For getRight 600, a 40 px icon and 10 px margin, rawX 550 or more clears the text
            // and consumes the event.
            if ((event.getRawX() >= (editText.getRight() -
                    editText.getCompoundDrawables()[2].getBounds().width() - iconWidth)))
            {
                editText.getText().clear();
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            // Every press reports a click before the icon test.
            et.performClick();

            if (event.getRawX() >= (editText.getRight() -
                    editText.getCompoundDrawables()[2].getBounds().width() - iconWidth))
            {
                editText.clearFocus();
                editText.requestFocus();

                etResult = editText.getId();
                // Only the find field consumes a press on its icon; the filter fields return
                // false.
                if (etResult == R.id.findSmsFindEditText)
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
        // Inflated without a parent; the caller decides where the sheet is shown.
        viewFilterSheet = inflater.inflate(R.layout.bottom_sheet_find_sms, null);

        List<Integer> listOfViews = new ArrayList<>();
        listOfViews.add(R.id.findSmsFindEditText);
        listOfViews.add(R.id.findSmsDateFrom);
        listOfViews.add(R.id.findSmsDateTo);
        listOfViews.add(R.id.findSmsType);
        listOfViews.add(R.id.findSmsOutputOrder);

        for (final Integer view: listOfViews)
        {
            EditText editText = viewFilterSheet.findViewById(view);

            // Not part of the filter sheet, so look it up in the activity
            if (editText == null)
            {
                // Any listed field found in neither the sheet nor the activity causes a null
                // dereference on the next line.
                editText = ((Activity) context).findViewById(view);
            }

            editText.setOnTouchListener(this);
        }

        EditText datePickFrom = viewFilterSheet.findViewById(R.id.findSmsDateFrom);
        EditText datePickTo = viewFilterSheet.findViewById(R.id.findSmsDateTo);
        // Linking is done after the listeners are set, using the two date fields from the new
        // sheet.
        linkDatePickers(datePickFrom, datePickTo);
    }
}
