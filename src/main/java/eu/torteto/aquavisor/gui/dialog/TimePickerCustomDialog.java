/*
 * Opens a 24-hour time picker preset to the current time. It passes the chosen time as text to the
 * hosting activity, together with a view id taken from the arguments, so the activity can tell
 * which request is being answered.
 */
package eu.torteto.aquavisor.gui.dialog;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class TimePickerCustomDialog extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    // Interface: Kommunikation mit der aufrufenden Klasse
    public interface InterfaceCommunicator {
        void timePickerCustomDialogCommunicator(String pickedTime, int viewId);
    }
    private InterfaceCommunicator listener;

    /**
     * Stays 0 when there are no arguments.
     */
    private int viewId = 0;

    // 2. CREATE DIALOG
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle mArgs = getArguments();
        if (mArgs != null) {
            viewId = mArgs.getInt("viewId");
        }

        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // The final true selects the 24-hour view. requireActivity throws if the fragment is
        // detached.
        return new TimePickerDialog(requireActivity(), this, hour, minute, true);
    }

    /**
     * Hours and minutes are joined without zero padding: 9:05 arrives as "9:5", while 14:30
     * arrives as "14:30".
     */
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

        // Callback: selected Time to Activity
        String pickedTime = hourOfDay + ":" + minute;

        // The cast throws ClassCastException if the host does not implement the interface. A null
        // activity skips the callback.
        listener = (InterfaceCommunicator) getActivity();
        if (listener != null)
            listener.timePickerCustomDialogCommunicator(pickedTime, viewId);
    }
}
