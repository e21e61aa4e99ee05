/*
 * Click listener for AddEditGroupActivity whose kind, set once at construction, chooses which
 * static remove dispatcher receives the click.
 */
package eu.torteto.aquavisor.gui.activity;

import android.view.View;

public final class AddEditGroupClickListener implements View.OnClickListener {
    public final int kind;
    public final AddEditGroupActivity activity;

    public AddEditGroupClickListener(AddEditGroupActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        AddEditGroupActivity activity = this.activity;
        // Kind 0 calls the in-layout dispatcher and any other value calls the in-edit one. Both
        // receive the activity and the clicked view unchanged.
        switch (kind) {
            case 0:
                AddEditGroupActivity.dispatchMemberRemoveInLayout(activity, view);
                return;
            default:
                AddEditGroupActivity.dispatchMemberRemoveInEdit(activity, view);
                return;
        }
    }
}
