/*
 * Keeps an adapter and a row holder as plain objects. On click it casts them back and hands the
 * clicked view to OutputsAssignmentAdapter's static dispatch.
 */
package com.google.android.material.snackbar;

import android.view.View;

import eu.torteto.aquavisor.gui.support.customAdapter.OutputsAssignmentAdapter;

/** Click listener that forwards a row click to OutputsAssignmentAdapter (its kind argument is unused). */
public final class OutputsAssignmentRowClickListener implements View.OnClickListener {
    public final Object adapter;
    public final Object holder;

    public OutputsAssignmentRowClickListener(int kind, Object adapter, Object holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Both casts throw ClassCastException if the constructor was given objects of other types.
        OutputsAssignmentAdapter.dispatchItemClick((OutputsAssignmentAdapter) this.adapter, (OutputsAssignmentAdapter.OutputsAssignmentViewHolder) this.holder, view);
    }
}
