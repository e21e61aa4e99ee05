/*
 * Shows an alert with a checkbox and one OK button. On OK it stores false through
 * setSmsAddAlertPreferences if the box is ticked, closes the dialog, and then calls
 * processMessages when the host is SmsImportActivity. The button uses DialogButtonListener with
 * kind 2, which reaches its default branch and calls onAlertConfirmed. The checkbox found when the
 * dialog was built is handed back at click time, so the fragment keeps no field for it.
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
import eu.torteto.aquavisor.gui.activity.SmsImportActivity;

public class SmsAddAlertDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);

        // Without an activity there is nothing to inflate, so a bare dialog with no view, title or
        // button is returned.
        if (getActivity() == null)
            return builder.create();
        else {
            LayoutInflater activity = getActivity().getLayoutInflater();
            View dialogLayout = activity.inflate(R.layout.dialog_sms_add_alert, null);
            builder.setView(dialogLayout);

            builder.setTitle(R.string.alert);

            CheckBox chk = dialogLayout.findViewById(R.id.addSmsAlertDialogCheckBox);

            builder.setPositiveButton(R.string.ok, new DialogButtonListener(this, chk, 2));
        }


        return builder.create();
    }

    public static void onAlertConfirmed(@NonNull SmsAddAlertDialog dialog, CheckBox checkBox, DialogInterface dialogIf, int which) {
        dialog.handleAlertConfirmed(checkBox, dialogIf, which);
    }

    /**
     * The exact class comparison below means a subclass of SmsImportActivity is not continued.
     */
    private void handleAlertConfirmed(CheckBox checkBox, @NonNull DialogInterface dialog, int which) {

        // The preference is written only when the box is ticked and an activity is there to serve
        // as the context.
        if (checkBox.isChecked() && getActivity() != null)
            SharedPreferencesProvider.setSmsAddAlertPreferences(getActivity(), false);

        // The dialog is closed before processMessages, so the import continues with the alert
        // already gone.
        dialog.dismiss();

        // Subroutine aufrufen (siehe SmsImportActivity)
        if (getActivity() != null && getActivity().getClass() == SmsImportActivity.class)
            ((SmsImportActivity) getActivity()).processMessages();
    }
}
