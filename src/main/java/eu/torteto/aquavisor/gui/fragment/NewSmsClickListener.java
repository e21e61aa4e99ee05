/*
 * Sends a remove-contact click to one of two fragment types, chosen by the index given at
 * construction.
 */
package eu.torteto.aquavisor.gui.fragment;

import android.view.View;

public final class NewSmsClickListener implements View.OnClickListener {
    public final int index;
    public final BaseFragment fragment;

    public NewSmsClickListener(BaseFragment baseFragment, int i) {
        this.index = i;
        this.fragment = baseFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The index must agree with the fragment's real type. Index 0 casts to
        // NewSmsContactsFragment and any other index casts to NewSmsLastContactedFragment. A
        // mismatch throws ClassCastException when the click happens.
        switch (this.index) {
            case 0:
                ((NewSmsContactsFragment) this.fragment).handleRemoveContactClick(view);
                return;
            default:
                NewSmsLastContactedFragment.handleRemoveContactClick((NewSmsLastContactedFragment) this.fragment, view);
                return;
        }
    }
}
