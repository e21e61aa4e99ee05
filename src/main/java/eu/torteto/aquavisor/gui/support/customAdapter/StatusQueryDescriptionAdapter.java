/*
 * Shows each StatusQueryDescription's original text as a template_event_translation_ring_row row
 * in a RecyclerView and reports row taps, with the tapped position, to a single listener. The list
 * is held by reference. removeAt deletes an entry and keeps the view in step; other changes to the
 * list need their own notify calls.
 */
package eu.torteto.aquavisor.gui.support.customAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.database.entities.StatusQueryDescription;

import java.util.List;

public class StatusQueryDescriptionAdapter extends RecyclerView.Adapter<StatusQueryDescriptionAdapter.StatusQueryDescriptionViewHolder> {

	private final List<StatusQueryDescription> statusQueryDescriptionList;

	private final StatusQueryDescriptionAdapter.OnItemClickListener listener;

	public interface OnItemClickListener {
		void onItemClick(View itemView, int pos);
	}

	public StatusQueryDescription getItem(int pos) {
		return statusQueryDescriptionList.get(pos);
	}

	public static class StatusQueryDescriptionViewHolder extends RecyclerView.ViewHolder {
		public final TextView originalText;

		public StatusQueryDescriptionViewHolder(View view) {
			super(view);

			this.originalText = view.findViewById(R.id.eventTranslationRingRowOriginalText);
		}
	}

	public StatusQueryDescriptionAdapter(List<StatusQueryDescription> statusQueryDescriptionList, StatusQueryDescriptionAdapter.OnItemClickListener listener) {
		this.statusQueryDescriptionList = statusQueryDescriptionList;
		this.listener = listener;
	}

	public static void onItemClickDispatch(StatusQueryDescriptionAdapter adapter, StatusQueryDescriptionViewHolder holder, View view) {
		adapter.handleItemClick(holder, view);
	}

	private void handleItemClick(StatusQueryDescriptionViewHolder holder, View view) {
		// The position is read at click time, so it follows removals made through removeAt, and it
		// is RecyclerView.NO_POSITION (-1) for an unbound holder.
		listener.onItemClick(view, holder.getBindingAdapterPosition());
	}

	@Override
	@NonNull
	public StatusQueryDescriptionAdapter.StatusQueryDescriptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_event_translation_ring_row, parent, false);

		final StatusQueryDescriptionAdapter.StatusQueryDescriptionViewHolder holder = new StatusQueryDescriptionAdapter.StatusQueryDescriptionViewHolder(itemView);

		itemView.setOnClickListener(v -> onItemClickDispatch(this, holder, v));
		return holder;
	}

	@Override
	public void onBindViewHolder(@NonNull StatusQueryDescriptionAdapter.StatusQueryDescriptionViewHolder viewHolder, int position) {

		// adding attributes to objects
		final StatusQueryDescription start = statusQueryDescriptionList.get(position);

		// text of visible entries
		viewHolder.originalText.setText(start.getOriginalText());
	}

	@Override
	public int getItemCount() {
		return statusQueryDescriptionList.size();
	}

	/**
	 * Location must be a valid index, or List.remove throws IndexOutOfBoundsException before any
	 * notification is sent.
	 */
	public void removeAt(int location) {

		// delete element from list
		statusQueryDescriptionList.remove(location);
		// The list shrinks first, so getItemCount already agrees with the notification. The range
		// change that follows rebinds holders from location onward, with the new size as count;
		// for example, deleting index 1 of 5 notifies 4 items starting at 1.
		notifyItemRemoved(location);

		// set new positions in list
		notifyItemRangeChanged(location, statusQueryDescriptionList.size());
	}
}
