package eu.torteto.aquavisor.gui.support.customAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import eu.torteto.aquavisor.R;

import java.util.List;

/**
 * Adapter for group rows with a checkbox. The checked state lives in GroupCheckBox, not in the
 * view.
 */
public class GroupCheckBoxAdapter extends RecyclerView.Adapter<GroupCheckBoxAdapter.GroupCheckBoxViewHolder> {

    private final OnItemClickListener listener;
    private final List<GroupCheckBox> groupCheckBoxList;


    /**
     * View holder for a group check box row
     */
    public static class GroupCheckBoxViewHolder extends RecyclerView.ViewHolder  {
        public final TextView name;
        public final CheckBox checkBox;

        public GroupCheckBoxViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.addControlUnitGroupsName);
            checkBox = view.findViewById(R.id.addControlUnitGroupsCheckBox);
        }
    }


    // Provide a suitable constructor (depends on the kind of dataset)
    public GroupCheckBoxAdapter(List<GroupCheckBox> groupCheckBoxList, OnItemClickListener clickListener) {
        this.groupCheckBoxList = groupCheckBoxList;
        this.listener = clickListener;
    }

    // Returns the item at the specified position.
    public GroupCheckBox getItem(int id) {
        return groupCheckBoxList.get(id);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull GroupCheckBoxViewHolder holder, int position) {
        // get element from your dataset at this position
        GroupCheckBox groupCheckBox = groupCheckBoxList.get(position);

        // replace the contents of the view with that element
        holder.checkBox.setChecked(groupCheckBox.isChecked());
        holder.name.setText(groupCheckBox.getName());
    }

    // Create new views (invoked by the layout manager)
    @NonNull
    @Override
    public GroupCheckBoxViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.template_add_control_unit_groups, parent, false);
        final GroupCheckBoxViewHolder groupCheckBoxViewHolder = new GroupCheckBoxViewHolder(v);
        // The whole row takes the click, and the listener decides whether to toggle the model. The
        // checkbox view is not updated until the row is bound again.
        v.setOnClickListener(view -> notifyClick(groupCheckBoxViewHolder, view));

        return groupCheckBoxViewHolder;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return groupCheckBoxList.size();
    }


    /**
     * View Holder Click handling
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private void notifyClick(GroupCheckBoxViewHolder groupCheckBoxViewHolder, View view) {
        // The position can be NO_POSITION (-1) while the adapter is updating.
        listener.onItemClick(view, groupCheckBoxViewHolder.getBindingAdapterPosition());
    }
}
