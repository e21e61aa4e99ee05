package eu.torteto.aquavisor.gui.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.SharedPreferencesProvider;

/**
 * Confirmation dialog with an opt-out check box; the hosting activity must implement
 * InterfaceCommunicator to receive the dismiss code.
 */
public class BackgroundRunDialog extends DialogFragment {

    /** Listener for this dialog click. */
    private InterfaceCommunicator listener;

    /** Return code passed back to the activity on dismiss. Read from arguments. */
    private int dismissReturnCode = 0;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle arguments = getArguments();
        if(arguments != null){
            // Missing key falls back to 0, the same as the field default, so the activity always
            // receives a defined code.
            dismissReturnCode = arguments.getInt("dismissReturnCode", 0);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);

        // Without an activity there is no inflater, so an empty dialog is returned instead of
        // crashing.
        if(getActivity() == null){
            return builder.create();
        }

        // Null parent is required because an AlertDialog view has no parent at inflation time.
        @SuppressLint("InflateParams") View content = getActivity().getLayoutInflater().inflate(R.layout.dialog_background_run_alert, null);

        builder.setView(content);
        builder.setTitle(R.string.information);

        final CheckBox checkBox = content.findViewById(R.id.backgroundRunDialogCheckBox);
        // The check box reference is captured here so the click handler can read its state when OK
        // is pressed.
        builder.setPositiveButton(R.string.ok, new DialogButtonListener(this, checkBox, 0));

        return builder.create();

    }

    /**
     * Handle confirm button.
     * If check box is selected the background run preference is set to false.
     * @param dialog        dialog fragment that shown confirmation
     * @param checkBox      check box in that dialog
     */
    public static void onConfirmClick(BackgroundRunDialog dialog, CheckBox checkBox, DialogInterface i, int j){

        // Static entry point lets the button listener call the private instance handler without
        // holding the logic itself.
        dialog.handleConfirm(checkBox, i, j);

    }

    /**
     * Handle confirm button.
     * If check box is selected the background run preference is set to false.
     * @param checkBox      check box in that dialog
     */
    private void handleConfirm(CheckBox checkBox, DialogInterface dialogInterface, int i) {
        // Only a checked box disables background running; leaving it unchecked keeps the
        // preference unchanged.
        if (checkBox.isChecked() && getActivity() != null) {
            SharedPreferencesProvider.setBackgroundRunPreferences(getActivity(), false);
        }
        // Dismissing here triggers onDismiss, which reports dismissReturnCode to the activity.
        dialogInterface.dismiss();
    }

    /**
     * Handle dialog dismissal, passing back dismissReturnCode to parent.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // The activity is fetched at dismiss time rather than cached, so a recreated activity
        // still gets the callback.
        listener = (InterfaceCommunicator) getActivity();
        if(listener != null){
            listener.backgroundRunDialogCommunicator(dismissReturnCode);
        }
    }

    /** Contains method that handle dismiss event. */
    public interface InterfaceCommunicator{

        /**
         * Handle dialog dismiss event
         * @param returnCode    code to set which action should be done by parent activity
         */
        void backgroundRunDialogCommunicator(int returnCode);
    }
}
