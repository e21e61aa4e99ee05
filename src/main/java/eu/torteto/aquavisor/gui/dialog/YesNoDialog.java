/*
 * Asks a yes/no question built from the arguments and reports integer return codes to the hosting
 * activity. Yes is handled by handlePositiveButtonClick, which sends positiveReturnCode and then
 * dismisses. No goes through MultiDialogClickListener kind 7 and only dismisses. onDismiss sends
 * dismissReturnCode on every dismissal, so the Yes path delivers positiveReturnCode and then
 * dismissReturnCode. No, back or an outside tap deliver only dismissReturnCode.
 */
package eu.torteto.aquavisor.gui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import eu.torteto.aquavisor.R;

/**
 * Dialog mit Ja/Nein-Buttons, der die Returncodes an die aufrufende Activity übermittelt.
 */
public class YesNoDialog extends DialogFragment {

    // Interface: Kommunikation mit der aufrufenden Klasse, um die Returncodes zu übermitteln
    public interface InterfaceCommunicator {
        void yesNoDialogCommunicator(int returnCode);
    }
    private InterfaceCommunicator listener;

    /**
     * Both codes stay 0 when the arguments are missing. If both are 0, the activity cannot tell
     * Yes from a plain dismissal.
     */
    private int dismissReturnCode = 0;
    private int positiveReturnCode = 0;

    // CREATE DIALOG //
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        String title = "";
        String message = "";
        Bundle mArgs = getArguments();
        if (mArgs != null) {
            // If arguments exist without these keys, getString yields null for the message and the
            // title.
            message = mArgs.getString("message");
            title = mArgs.getString("title");
            dismissReturnCode = mArgs.getInt("dismissReturnCode", 0);
            positiveReturnCode = mArgs.getInt("positiveReturnCode", 0);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setPositiveButton(R.string.yes, new com.canhub.cropper.DialogClickForwarder(5, this));
        builder.setNegativeButton(R.string.no, new MultiDialogClickListener(7));

        return builder.create();
    }

    public static void onPositiveButtonClick(@NonNull YesNoDialog dialog, DialogInterface dialogInterface, int which) {
        dialog.handlePositiveButtonClick(dialogInterface, which);
    }
    /**
     * Static, so MultiDialogClickListener can call it without holding the fragment.
     */
    public static void onNegativeButtonClick(@NonNull DialogInterface dialog, int which) {
        dismissDialog(dialog, which);
    }

    private void handlePositiveButtonClick(@NonNull DialogInterface dialog, int which) {

        // Callback: Returncode als Int
        listener = (InterfaceCommunicator) getActivity();
        // The cast before this throws if the host does not implement InterfaceCommunicator. A
        // detached fragment gives null, and the code is skipped.
        if (listener != null)
            listener.yesNoDialogCommunicator(positiveReturnCode);

        // Dismissing after the callback keeps positiveReturnCode first. This dismiss then triggers
        // onDismiss, which follows with dismissReturnCode.
        dialog.dismiss();
    }

    private static void dismissDialog(@NonNull DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // Callback an die aufrufende Activity
        listener = (InterfaceCommunicator) getActivity();
        // Also reached after Yes, because the positive handler dismisses too. The host therefore
        // receives dismissReturnCode on every path.
        if (listener != null)
            listener.yesNoDialogCommunicator(dismissReturnCode);
    }


}
