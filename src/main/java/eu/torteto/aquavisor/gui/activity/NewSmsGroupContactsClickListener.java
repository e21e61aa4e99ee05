/*
 * Click listener for NewSmsGroupContactsActivity. Kind 0 calls removeContactFromBufferClick and
 * kind 1 calls onAddedContactRemoveClick. Any other value calls onConfirmClick, and each handler
 * receives the clicked view.
 */
package eu.torteto.aquavisor.gui.activity;

import android.view.View;

public final class NewSmsGroupContactsClickListener implements View.OnClickListener {
    public final int kind;
    public final NewSmsGroupContactsActivity activity;

    public NewSmsGroupContactsClickListener(NewSmsGroupContactsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        NewSmsGroupContactsActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.removeContactFromBufferClick(view);
                return;
            case 1:
                activity.onAddedContactRemoveClick(view);
                return;
            default:
                activity.onConfirmClick(view);
                return;
        }
    }
}
