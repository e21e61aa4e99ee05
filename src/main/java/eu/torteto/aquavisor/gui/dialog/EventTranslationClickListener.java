/*
 * Forwards a dialog button click to the NewEventTranslationDialog: kind 0 goes to its positive
 * handler and any other kind goes to its negative handler.
 */
package eu.torteto.aquavisor.gui.dialog;

import android.content.DialogInterface;

public final class EventTranslationClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final NewEventTranslationDialog dialog;

    public EventTranslationClickListener(NewEventTranslationDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog0, int which) {
        switch (kind) {
            case 0: dialog.handlePositiveClick(dialog0, which); break;
            default: dialog.handleNegativeClick(dialog0, which); break;
        }
    }
}
