package eu.torteto.aquavisor.gui.support.customAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import eu.torteto.aquavisor.R;

import java.util.List;

/**
 * Adapter for the group list. It shows each group's name and, in parentheses, its size.
 */
public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupViewHolder> {

    private final OnItemClickListener listener;
    private final List<Group> groupsList;


    /**
     * View holder for a group row
     */
    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        public final TextView name, size;

        public GroupViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.groupCustomListName);
            size = view.findViewById(R.id.groupCustomListSize);
        }
    }


    // Provide a suitable constructor (depends on the kind of dataset)
    public GroupAdapter(List<Group> groupsList, OnItemClickListener clickListener) {
        this.groupsList = groupsList;
        this.listener = clickListener;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        // get element from your dataset at this position
        final Group group = groupsList.get(position);

        // replace the contents of the view with that element
        holder.name.setText(group.name());
        // The size is wrapped in parentheses; for example a size of 3 shows as "(3)".
        holder.size.setText("(" + group.size() + ")");
    }

    // Create new viewHolder ViewHolder.
    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.template_group_list, parent, false);
        final GroupViewHolder groupViewHolder = new GroupViewHolder(v);
        // One listener per holder. It looks up the current position on each click, so recycling
        // the holder does not go stale.
        v.setOnClickListener(view -> notifyClick(groupViewHolder, view));

        return groupViewHolder;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return groupsList.size();
    }


    /**
     * View Holder Click handling
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private void notifyClick(GroupViewHolder viewHolder, View view) {
        // The position can be NO_POSITION (-1) if the row is being removed.
        listener.onItemClick(view, viewHolder.getBindingAdapterPosition());
    }
}
