/*
 * Passes a view's long click to one of five adapter types, picked by the selector fixed at
 * construction: 0 EventRowAdapter, 1 JobRowAdapter, 2 MapControlUnitAdapter, 3
 * OutputsAssignmentAdapter, and any other value RingRowAdapter. The stored adapter and holder are
 * cast to the types that the selector implies, so a mismatched pairing throws ClassCastException
 * on the first long click. The returned boolean tells the view system whether the click was
 * consumed.
 */
package eu.torteto.aquavisor.gui.support.customAdapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// Leitet lange Klicks je nach selector an den passenden Adapter weiter
public final class LongClickRouter implements View.OnLongClickListener {
    public final int selector;
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder viewHolder;

    public LongClickRouter(RecyclerView.Adapter adapter, RecyclerView.ViewHolder viewHolder, int selector) {
        this.selector = selector;
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.selector) {
            case 0: {
                return ((EventRowAdapter)this.adapter).notifyLongClick((EventRowAdapter.EventRowViewHolder)this.viewHolder, view);
            }
            case 1: {
                return ((JobRowAdapter)this.adapter).notifyLongClick((JobRowAdapter.JobRowViewHolder)this.viewHolder, view);
            }
            case 2: {
                ((MapControlUnitAdapter)this.adapter).longClickListener.onItemLongClick(view, this.viewHolder.getBindingAdapterPosition());
                // The map adapter's listener returns nothing, so this branch always consumes the
                // long click.
                return true;
            }
            case 3: {
                return OutputsAssignmentAdapter.dispatchItemLongClick((OutputsAssignmentAdapter)this.adapter, (OutputsAssignmentAdapter.OutputsAssignmentViewHolder)this.viewHolder, view);
            }
            default: {
                return RingRowAdapter.onItemLongClickDispatch((RingRowAdapter)this.adapter, (RingRowAdapter.RingRowViewHolder)this.viewHolder, view);
            }
        }
    }
}
