/*
 * Shows a cancelable alert whose title and message come from the "title" and "message" arguments,
 * with a single OK button that closes it and reports nothing back to the host.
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
 * One button alert dialog.
 */
public class OneButtonDialog extends DialogFragment {
	/**
	 * Uses cancel rather than dismiss, so any cancel listener on the dialog also fires.
	 */
	static void cancelDialog(DialogInterface dialog, int id) {
		dialog.cancel();
	}
	
	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		String message = "";
		String title = "";
		
		Bundle b = getArguments();
		if (b != null) {
			message = b.getString("message");
			title = b.getString("title");
		}
		
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
		
		dialogBuilder.setMessage(message);
		dialogBuilder.setCancelable(true);
		dialogBuilder.setTitle(title);
		
		dialogBuilder.setPositiveButton(R.string.ok, OneButtonDialog::cancelDialog);
		
		return dialogBuilder.create();
	}
}
