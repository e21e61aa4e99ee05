/*
 * Opens a date picker preset to today's date. Once a date is chosen, it passes the day, month and
 * year, with the calling view's id from the arguments, to
 * DialogsGetterLogic.createDateTimePickerTimeDialog as the first step of a date-then-time
 * selection.
 */
package eu.torteto.aquavisor.gui.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import eu.torteto.aquavisor.business.supportingMethods.DialogsGetterLogic;

import java.util.Calendar;

/** Handle Date Picker. */
public class DateTimePickerDateCustomDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /** Id of view that called this dialog. */
    private int viewId;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle arguments = getArguments();
        if(arguments != null){
            // viewId stays 0 when no arguments bundle was set, and it is carried unchanged into
            // the next step.
            viewId = arguments.getInt("viewId");
        }

        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        return new DatePickerDialog(requireActivity(), this, year, month, day);
    }

    /**
     * The time step subtracts 1 from the month again before building its Calendar, so a March pick
     * travels as 3 and is restored to Calendar's 2 there.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // add 1 to month value because this dialog starts counting month from 0
        DialogsGetterLogic.createDateTimePickerTimeDialog(requireActivity().getSupportFragmentManager(), viewId, day, month+1, year);
    }

}
