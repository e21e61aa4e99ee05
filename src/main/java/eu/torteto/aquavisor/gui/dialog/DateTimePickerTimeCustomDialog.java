/*
 * Second step of a date-and-time pick: shows a 24-hour time picker preset two minutes ahead and,
 * on selection, combines the chosen time with the day, month and year taken from its arguments. A
 * moment that is not more than one second in the future is rejected with an error dialog.
 * Otherwise the result goes to the hosting activity as a "dd.MM.yyyy HH:mm:00" string together
 * with the view id.
 */
package eu.torteto.aquavisor.gui.dialog;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.supportingMethods.DateTimeLogic;
import eu.torteto.aquavisor.business.supportingMethods.DialogsGetterLogic;

import java.util.Calendar;

/** Handle Time Picker. */
public class DateTimePickerTimeCustomDialog extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    /**
     * Milliseconds per second; it also serves on its own as the margin by which a chosen moment
     * must lie beyond now.
     */
    private static final int ONE_SECOND = 1000;

    /** Offset of the preselected time from now, in milliseconds. */
    private static final int TWO_MINUTES = 2 * 60 * ONE_SECOND;

    /** Id of view that called this dialog. */
    private int viewId;

    /** Listener for this dialog click. */
    private InterfaceCommunicator listener;

    /**
     * -1 marks a value not supplied. These stay -1 only when no arguments bundle exists, since
     * getInt on a bundle without the key gives 0.
     */
    private int day = -1;
    private int month = -1;
    private int year = -1;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle arguments = getArguments();
        if(arguments != null){
            year = arguments.getInt("year");
            day = arguments.getInt("day");
            month = arguments.getInt("month");
            viewId = arguments.getInt("viewId");
        }

        final Calendar c = Calendar.getInstance();
        // preselect time two minutes from now
        c.setTimeInMillis(c.getTimeInMillis() + TWO_MINUTES);

        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        return new TimePickerDialog(requireActivity(), this, hour, minute, true);
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {

        if (day != -1 && month != -1 && year != -1 && getActivity() != null) {

            Calendar cURationEnd = Calendar.getInstance();
            // The month arrives 1-based from the date step while Calendar months start at 0, hence
            // month-1. Only seconds are set to 0; the millisecond field keeps the value from
            // getInstance.
            cURationEnd.set(year, month-1, day, hour, minute, 0);

            Calendar cCurrentTime = Calendar.getInstance();

            // Example: at 14:30:20, picking 14:30 gives 14:30:00, which is not after 14:30:21, so
            // the error dialog appears and the activity gets no callback; picking 14:31 passes.
            if (cURationEnd.getTimeInMillis() <= (cCurrentTime.getTimeInMillis() + ONE_SECOND)) {
                DialogsGetterLogic.createOneButtonDialog(getActivity().getSupportFragmentManager(), getString(R.string.job_time_before_now), getString(R.string.error));
                return;
            }

            // Example: day 5, month 3, year 2024, hour 9 and minute 7 give "05.03.2024 09:07:00";
            // the year is not padded.
            String date = String.format(DateTimeLogic.getLocale(),"%02d", day) + "." + String.format(DateTimeLogic.getLocale(),"%02d", month) + "." + year;
            String time = String.format(DateTimeLogic.getLocale(),"%02d", hour) + ":" + String.format(DateTimeLogic.getLocale(),"%02d", minute) + ":00";
            String dateTime = date + " " + time;

            // The hosting activity must implement InterfaceCommunicator, otherwise this cast
            // throws ClassCastException.
            listener = (InterfaceCommunicator) getActivity();
            if(listener != null){
                listener.dateTimePickerTimeCustomDialogCommunicator(dateTime, viewId);
            }
        }
    }

    /** Contains method that handle date and time selection. */
    public interface InterfaceCommunicator{

        /**
         * Handle selected date and time
         * @param dateTime  date and time string
         * @param viewId    id of view that called this dialog
         */
        void dateTimePickerTimeCustomDialogCommunicator(String dateTime, int viewId);
    }
}
