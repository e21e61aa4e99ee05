package eu.torteto.aquavisor.gui.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Date picker starting at today; the hosting activity must implement InterfaceCommunicator.
 */
public class DatePickerCustomDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /** Id of view that called this dialog. */
    private int viewId;

    /** Listener for this dialog click. */
    private InterfaceCommunicator listener;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle arguments = getArguments();
        if(arguments != null){
            // viewId defaults to 0 when absent, letting the activity tell which field asked for
            // the date.
            viewId = arguments.getInt("viewId");
        }

        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // requireActivity throws if the fragment is detached instead of building a dialog without
        // context.
        return new DatePickerDialog(requireActivity(), this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {

        // Calendar months are zero based, so 1 is added; 3 March 2024 arrives as month 2 and
        // becomes "3.3.2024", without zero padding.
        String date = day + "." + (month+1) + "." + year;

        listener = (InterfaceCommunicator) getActivity();
        if(listener != null){
            listener.datePickerCustomDialogCommunicator(date, viewId);
        }
    }

    /** Contains method that handle date selection. */
    public interface InterfaceCommunicator{

        /**
         * Handle selected date
         * @param date      date string time
         * @param viewId    id of view that called this dialog
         */
        void datePickerCustomDialogCommunicator(String date, int viewId);
    }
}
