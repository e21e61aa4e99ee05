/*
 * Shows an information dialog with one OK button. Whenever the dialog is dismissed, it reports a
 * caller-supplied return code to the hosting activity. OK goes through MultiDialogClickListener
 * kind 5 into onDismissButtonClick, which only dismisses. The callback lives in onDismiss, so OK
 * and every other way of closing report the same code.
 */
package eu.torteto.aquavisor.gui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import eu.torteto.aquavisor.R;

public class SmsPermissionsDialog extends DialogFragment {

    // Interface: Kommunikation mit der aufrufenden Klasse
    public interface InterfaceCommunicator {
        void smsPermissionsDialogCommunicator(int returnCode);
    }
    private InterfaceCommunicator listener;

    /**
     * Read from the arguments; stays 0 when they are missing or lack the key.
     */
    private int dismissReturnCode = 0;

    // 2. CREATE DIALOG
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle mArgs = getArguments();
        if (mArgs != null) {
            dismissReturnCode = mArgs.getInt("dismissReturnCode", 0);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);

        // Without an activity a bare dialog with no content or button is returned.
        if (getActivity() == null)
            return builder.create();
        else {
            LayoutInflater activity = getActivity().getLayoutInflater();
            View dialogLayout = activity.inflate(R.layout.dialog_sms_permissions, null);
            builder.setView(dialogLayout);

            builder.setTitle(R.string.information);

            builder.setPositiveButton(R.string.ok, new MultiDialogClickListener(5));
        }

        return builder.create();
    }

    /**
     * Static, so MultiDialogClickListener can call it without holding the fragment.
     */
    public static void onDismissButtonClick(@NonNull DialogInterface dialog, int which) {
        dismissDialog(dialog, which);
    }

    private static void dismissDialog(@NonNull DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // Callback an die aufrufende Activity
        listener = (SmsPermissionsDialog.InterfaceCommunicator) getActivity();
        // The cast before this throws ClassCastException if the host does not implement the
        // interface. A detached fragment yields null, and no callback is sent.
        if (listener != null)
            listener.smsPermissionsDialogCommunicator(dismissReturnCode);
    }
}
