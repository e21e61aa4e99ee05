/*
 * Routes a dialog button click to one of three dialog classes' static handlers. The class is
 * picked by the kind fixed at construction, and the dialog and button index are passed on
 * unchanged.
 */
package com.canhub.cropper;

import android.content.DialogInterface;

import eu.torteto.aquavisor.gui.dialog.PopupManualDialog;
import eu.torteto.aquavisor.gui.dialog.SingleChoiceOptionsDialog;
import eu.torteto.aquavisor.gui.dialog.YesNoDialog;

/** Dialog click listener that forwards to the dialog chosen by kind: 3, 4 or any other value. */
public final class DialogClickForwarder implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickForwarder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The target must match the kind: 3 needs a PopupManualDialog, 4 a
        // SingleChoiceOptionsDialog, and every other value a YesNoDialog. A mismatch throws
        // ClassCastException.
        switch (this.kind) {
            case 3:
                PopupManualDialog.onPositiveButtonClick((PopupManualDialog) this.target, dialog, which);
                return;
            case 4:
                SingleChoiceOptionsDialog.onChoiceClicked((SingleChoiceOptionsDialog) this.target, dialog, which);
                return;
            default:
                YesNoDialog.onPositiveButtonClick((YesNoDialog) this.target, dialog, which);
                return;
        }
    }
}
