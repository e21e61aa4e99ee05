package eu.torteto.aquavisor.gui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import eu.torteto.aquavisor.R;

/**
 * Shows an export result message and reports dismissReturnCode to the activity on dismiss.
 */
public class EventExportResultDialog extends DialogFragment{

    /** Listener for this dialog click. */
    private InterfaceCommunicator listener;

    /** Return code passed back to the activity on dismiss. Read from arguments. */
    private int dismissReturnCode = 0;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        String message = "";
        String title = "";

        Bundle arguments = getArguments();
        if(arguments != null){
            // getString may return null when the key is missing, replacing the empty defaults.
            message = arguments.getString("message");
            title = arguments.getString("title");
            // Missing key falls back to 0, the field default.
            dismissReturnCode = arguments.getInt("dismissReturnCode", 0);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        builder.setMessage(message);
        // Back or outside taps also dismiss, and still report the return code through onDismiss.
        builder.setCancelable(true);
        builder.setTitle(title);

        // Without an activity the dialog is returned without an OK button.
        if(getActivity() == null){
            return builder.create();
        }

        builder.setPositiveButton(R.string.ok, new MultiDialogClickListener(0));

        return builder.create();
    }

    /**
     * Cancel the dialog (do nothing action).
     */
    public static void onCancelClick(DialogInterface i, int j){
        cancelDialog(i, j);
    }

    /**
     * Cancel the dialog (do nothing action).
     */
    private static void cancelDialog(DialogInterface dialogInterface, int i) {
        // cancel also leads to dismissal, so onDismiss still runs.
        dialogInterface.cancel();
    }

    /**
     * Handle dialog dismissal, passing back dismissReturnCode to parent.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // Fetched at dismiss time, so a recreated activity still receives the code.
        listener = (InterfaceCommunicator) getActivity();
        if(listener != null){
            listener.eventExportDialogCommunicator(dismissReturnCode);
        }
    }

    /** Contains method that handle dismiss event. */
    public interface InterfaceCommunicator{

        /**
         * Handle dialog dismiss event
         * @param returnCode    code to set which action should be done by parent activity
         */
        void eventExportDialogCommunicator(int returnCode);
    }
}
