/*
 * Lets several dialogs share one listener class. The kind code picks which dialog's static button
 * handler gets the click. The listener holds no fragment reference, so only the DialogInterface
 * and the button index are passed on.
 */
package eu.torteto.aquavisor.gui.dialog;

import android.content.DialogInterface;

/** @noinspection ClassExplicitlyExtendsObject*/
public final class MultiDialogClickListener extends Object implements DialogInterface.OnClickListener {

    public final int kind;

    public MultiDialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Kinds 0 to 6 map to fixed dialogs. Any other value reaches YesNoDialog's negative
        // handler, and YesNoDialog selects it with kind 7.
        switch (kind) {
            case 0: EventExportResultDialog.onCancelClick(dialog, which); break;
            case 1: MessageInfoDialog.onDismissClick(dialog, which); break;
            case 2: MismatchDeviceIdDialog.cancelClick(dialog, which); break;
            case 3: OnDismissOneButtonDialog.dismissDialog(dialog, which); break;
            case 4: OneButtonDialog.cancelDialog(dialog, which); break;
            case 5: SmsPermissionsDialog.onDismissButtonClick(dialog, which); break;
            case 6: SmsPermsInfoA15PlusDialog.onDismissButtonClick(dialog, which); break;
            default: YesNoDialog.onNegativeButtonClick(dialog, which); break;
        }
    }
}
