/*
 * Routes a dialog button click to one of three dialog fragments, picked by the kind code fixed at
 * construction, and passes along that dialog's checkbox.
 */
package eu.torteto.aquavisor.gui.dialog;

import android.content.DialogInterface;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;

public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public final DialogFragment fragment;
    public final CheckBox checkBox;
    public final int kind;

    public DialogButtonListener(DialogFragment fragment, CheckBox checkBox, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any kind other than 0 or 1, such as the 2 that SmsAddAlertDialog passes, falls to the
        // default branch. The fragment must match the type that branch casts to.
        switch (kind) {
            case 0: BackgroundRunDialog.onConfirmClick((BackgroundRunDialog) fragment, checkBox, dialog, which); break;
            case 1: ((OfflineMapAlertDialog) fragment).handlePositiveClick(checkBox, dialog, which); break;
            default: SmsAddAlertDialog.onAlertConfirmed((SmsAddAlertDialog) fragment, checkBox, dialog, which); break;
        }
    }
}
