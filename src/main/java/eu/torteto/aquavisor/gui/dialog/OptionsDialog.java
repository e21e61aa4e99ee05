/*
 * Lists the strings from the "options" argument as tappable items under a title and reports each
 * tap to the host activity together with the "returnCode" argument, so one activity can tell
 * several option dialogs apart.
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
 * Options dialog.
 */
public class OptionsDialog extends DialogFragment {
	
	private int returnCode = 0;
	private InterfaceCommunicator listener;
	
	/**
	 * index is the position of the tapped item in options; the host activity must implement
	 * InterfaceCommunicator or the cast fails.
	 */
	private void handleOptionClick(DialogInterface dialog, int index) {
		listener = (InterfaceCommunicator) getActivity();
		if (listener != null) {
			listener.optionsDialogCommunicator(returnCode, index);
		}
	}
	
	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		String title = "";
		String[] options = new String[] {};
		
		Bundle b = getArguments();
		if (b != null) {
			options = b.getStringArray("options");
			title = b.getString("title");
			returnCode = b.getInt("returnCode", 0);
		}
		
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
		
		dialogBuilder.setCancelable(true);
		dialogBuilder.setTitle(title);
		
		// Tapping an item also closes the dialog, so it needs no buttons.
		dialogBuilder.setItems(options, this::handleOptionClick);
		
		return dialogBuilder.create();
	}
	
	public interface InterfaceCommunicator {
		void optionsDialogCommunicator(int returnCode, int index);
	}
}
