/*
 * Shows a single-choice list built from the fragment arguments. It reports the tapped index,
 * together with a caller-chosen return code, to the hosting activity. The return code lets one
 * activity tell several such dialogs apart. The list click listener is a DialogClickForwarder
 * built with code 4 and this fragment, and handleChoiceClick notifies the activity and closes the
 * dialog.
 */
package eu.torteto.aquavisor.gui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import eu.torteto.aquavisor.R;

public class SingleChoiceOptionsDialog extends DialogFragment {

    // Interface: Kommunikation mit der aufrufenden Klasse, um den Klick auf einen Eintrag mitzuteilen
    public interface InterfaceCommunicator {
        void singleChoiceOptionsDialogCommunicator(int returnCode, int itemIndex);
    }
    private InterfaceCommunicator listener;

    /**
     * Stays 0 when the arguments are missing or lack the key.
     */
    private int returnCode = 0;

    // 2. CREATE DIALOG
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Defaults for when there are no arguments: an empty list, an empty title and the first
        // item checked. If arguments exist but lack a key, Bundle returns null for the array and
        // the title instead of these values.
        String[] options = new String[] {};
        String header = "";
        int checkedItem = 0;

        Bundle mArgs = getArguments();
        if (mArgs != null) {
            options = mArgs.getStringArray("options");
            header = mArgs.getString("title");
            returnCode = mArgs.getInt("returnCode", 0);
            checkedItem = mArgs.getInt("checkedItem", 0);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        builder.setCancelable(true);
        builder.setTitle(header);
        builder.setSingleChoiceItems(options, checkedItem, new com.canhub.cropper.DialogClickForwarder(4, this));

        return builder.create();
    }

    public static void onChoiceClicked(@NonNull SingleChoiceOptionsDialog dialog, DialogInterface dialogIf, int which) {
        dialog.handleChoiceClick(dialogIf, which);
    }

    private void handleChoiceClick(@NonNull DialogInterface dialog, int which) {

        // The host is cast on every tap, so a host that does not implement InterfaceCommunicator
        // throws ClassCastException. A detached fragment gives null, and the callback is skipped.
        listener = (InterfaceCommunicator) getActivity();
        if (listener != null)
            listener.singleChoiceOptionsDialogCommunicator(returnCode, which);

        // Dismissing right after notifying closes the list on the first tap; there is no confirm
        // button.
        dismiss();
    }
}
