/*
 * Shows a cancelable alert with a title and message taken from the fragment arguments and a single
 * OK button that just closes it. Every way of closing it, whether OK, back press or a tap outside,
 * ends in onDismiss, which hands the return code from the arguments to the host activity. onStart
 * recolors the OK button with the app's primary color.
 */
package eu.torteto.aquavisor.gui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;

/**
 * One button dialog that notifies the activity when dismissed.
 */
public class OnDismissOneButtonDialog extends DialogFragment {
	/**
	 * Read from the "dismissReturnCode" argument, defaulting to 0, and passed back on dismissal so
	 * the host can tell which dialog closed.
	 */
	private int dismissReturnCode = 0;
	private InterfaceCommunicator listener;
	
	static void dismissDialog(DialogInterface dialog, int id) {
		dialog.dismiss();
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
			dismissReturnCode = b.getInt("dismissReturnCode", 0);
		}
		
		
		// Use the Builder class for convenient dialogBuilder construction
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
		
		dialogBuilder.setMessage(message);
		dialogBuilder.setCancelable(true);
		dialogBuilder.setTitle(title);
		
		dialogBuilder.setPositiveButton(R.string.ok, OnDismissOneButtonDialog::dismissDialog);
		
		// Create the AlertDialog object and return it
		return dialogBuilder.create();
	}
	
	@Override
	public void onDismiss(@NonNull DialogInterface dialog) {
		super.onDismiss(dialog);
		
		// The host activity must implement InterfaceCommunicator, otherwise this cast fails on
		// dismissal.
		listener = (InterfaceCommunicator) getActivity();
		if (listener != null) {
			listener.onDismissOneButtonDialogCommunicator(dismissReturnCode);
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// The positive button only exists once the dialog has been shown, so the recoloring
		// happens here rather than in onCreateDialog.
		if (getActivity() != null && getDialog() != null) {
			final AlertDialog dialog = (AlertDialog) getDialog();
			final Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
			okButton.setTextColor(SmallLogic.fetchPrimaryColor(getActivity()));
		}
	}
	
	/**
	 * Implemented by the host activity to receive the dismiss return code.
	 */
	public interface InterfaceCommunicator {
		void onDismissOneButtonDialogCommunicator(int returnCode);
	}
}
