package eu.torteto.aquavisor.gui.support.customAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.database.entities.EventTranslation;

import java.util.List;

/**
 * Adapter for event translation rows. It removes items directly from the list it was given.
 */
public class EventTranslationAdapter extends RecyclerView.Adapter<EventTranslationAdapter.EventTranslationViewHolder> {

    private final OnItemClickListener listener;
    private final List<EventTranslation> eventTranslationList;
    private final Context context;


    /**
     * View holder for an event translation row
     */
    public static class EventTranslationViewHolder extends RecyclerView.ViewHolder {
        public final TextView originalText;
        public final TextView translation;

        public EventTranslationViewHolder(View view) {
            super(view);
            originalText = view.findViewById(R.id.eventTranslationRowOriginalText);
            translation = view.findViewById(R.id.eventTranslationRowTranslation);
        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public EventTranslationAdapter(Context auxContext, List<EventTranslation> eventTranslationList, OnItemClickListener clickListener) {
        this.eventTranslationList = eventTranslationList;
        this.listener = clickListener;
        this.context = auxContext;
    }

    // Returns the item at the specified position.
    public EventTranslation getItem(int id) {
        return eventTranslationList.get(id);
    }

    /**
     * Removes the item from the caller's list and animates the removal. Position must be within 0
     * to size-1, or the list throws.
     */
    public void removeAt(int position) {
        eventTranslationList.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows from position onward so their indexes shift. The count is the new size,
        // which reaches past the end of the list when position > 0.
        notifyItemRangeChanged(position, eventTranslationList.size());
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull EventTranslationViewHolder holder, int position) {
        // get element from your dataset at this position
        final EventTranslation eventTranslation = eventTranslationList.get(position);

        // replace the contents of the view with that element
        holder.translation.setText(eventTranslation.getRealTranslation(context));
        holder.originalText.setText(eventTranslation.getOriginalText());
    }

    // Create new eventTranslationViewHolder ViewHolder.
    @NonNull
    @Override
    public EventTranslationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.template_event_translation_row, parent, false);
        final EventTranslationViewHolder eventTranslationViewHolder = new EventTranslationViewHolder(v);
        // The click reports the position at click time, which can be NO_POSITION (-1) while the
        // list is changing.
        v.setOnClickListener(view -> notifyClick(eventTranslationViewHolder, view));

        return eventTranslationViewHolder;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return eventTranslationList.size();
    }


    /**
     * View Holder Click handling
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private void notifyClick(EventTranslationViewHolder viewHolder, View view) {
        listener.onItemClick(view, viewHolder.getBindingAdapterPosition());
    }
}
