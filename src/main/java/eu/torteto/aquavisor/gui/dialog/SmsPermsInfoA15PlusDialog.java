/*
 * Shows an information dialog with a checkbox and an OK button. However the dialog is closed, a
 * ticked checkbox stores false through setSmsPermsPreferences. The checkbox is looked up in
 * onStart and read in onDismiss. OK is routed through MultiDialogClickListener kind 6 to a static
 * handler that only dismisses.
 */
package eu.torteto.aquavisor.gui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.SharedPreferencesProvider;

public class SmsPermsInfoA15PlusDialog extends DialogFragment {

    /**
     * Assigned in onStart and read in onDismiss; the layout itself is not kept.
     */
    private CheckBox dontShowAgain;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        // Cancelling also ends in onDismiss, so the checkbox choice is saved there too, not only
        // on OK.
        builder.setCancelable(true);
        builder.setTitle(R.string.a15_perms_dialog_header);

        LayoutInflater activity = getActivity().getLayoutInflater();
        View dialogLayout = activity.inflate(R.layout.dialog_sms_perms_info_a15plus, null);

        builder.setView(dialogLayout);

        builder.setPositiveButton(R.string.ok, new MultiDialogClickListener(6));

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

    /**
     * Merken, dass der Benutzer den Dialog nicht länger sehen möchte, indem die SharedPreferences
     * entsprechend angepasst werden.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {

        super.onDismiss(dialog);
        // The box is read at dismissal, so its final state counts however the dialog was closed.
        if (dontShowAgain.isChecked())
            SharedPreferencesProvider.setSmsPermsPreferences(getActivity(), false);

    }

    /**
     * Variablen initialisieren, die innerhalb der Dialog-Box liegen.
     */
    @Override
    public void onStart() {
        super.onStart();

        // After super.onStart the dialog has been shown, so its view tree, including the inflated
        // layout, can be searched here.
        dontShowAgain = getDialog().findViewById(R.id.smsPermsInfoCheckBox);
    }
}
