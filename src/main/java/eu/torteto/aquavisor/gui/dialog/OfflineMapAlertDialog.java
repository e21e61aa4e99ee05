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
import eu.torteto.aquavisor.gui.activity.ControlUnitDetailActivity;
import eu.torteto.aquavisor.gui.activity.MapsActivity;

/**
 * Offline map alert dialog.
 */
public class OfflineMapAlertDialog extends DialogFragment {
	/**
	 * Code of the activity that opened the dialog.
	 */
	private int caller = 0;
	
	/**
	 * Saves checkbox state to shared preferences and proceeds to next action in corresponding activity.
	 *
	 * @param chk           CheckBox.
	 * @param dialogInterface Dialog interface.
	 * @param i               Id of the clicked button.
	 */
	void handlePositiveClick(CheckBox chk, DialogInterface dialogInterface, int i) {
		if (getActivity() != null) {
			if (chk.isChecked()) {
				// A checked "don't ask again" box turns the alert preference off; an unchecked box
				// leaves it unchanged.
				SharedPreferencesProvider.setOfflineMapAlertPreferences(getActivity(), false);
			}
			dialogInterface.dismiss();
			// Caller codes: 1 is the control unit detail activity, 2 is the maps activity; any
			// other value only dismisses.
			switch (caller) {
				// control unit detail activity
				case 1:
					// The exact class is compared, so a subclass of the activity does not get the
					// follow-up action.
					if (getActivity().getClass() == ControlUnitDetailActivity.class) {
						((ControlUnitDetailActivity) getActivity()).showMap();
					}
					break;
				
				// maps activity
				case 2:
					if (getActivity().getClass() == MapsActivity.class) {
						((MapsActivity) getActivity()).showOnMapConfirm();
					}
					break;
			}
		}
	}
	
	@SuppressLint("InflateParams")
	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle arguments = getArguments();
		if (arguments != null) {
			caller = arguments.getInt("caller");
		}
		
		// builds dialog
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
		
		// creates dialog
		if (getActivity() == null) {
			return dialogBuilder.create();
		}
		
		@SuppressLint("InflateParams") View root = this.getActivity().getLayoutInflater().inflate(R.layout.dialog_offline_map_alert, null);
		dialogBuilder.setView(root);
		dialogBuilder.setTitle(R.string.alert);
		CheckBox chkDontAskAgain = root.findViewById(R.id.offlineMapAlertDialogCheckBox);
		dialogBuilder.setPositiveButton(R.string.ok, (dialogInterface, i) -> handlePositiveClick(chkDontAskAgain, dialogInterface, i));
		
		return dialogBuilder.create();
	}
}
