package eu.torteto.aquavisor.gui.support.customAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;

import java.util.List;

/**
 * Adapter for a group's control units, shown as contacts with an icon and optional letter headers.
 */
public class GroupControlUnitListAdapter extends RecyclerView.Adapter<GroupControlUnitListAdapter.GroupControlUnitListViewHolder> {

    private final OnItemClickListener listener;
    private final Context context;
    private final List<Contact> contactList;


    /**
     * View holder for a control unit row of a group
     */
    public static class GroupControlUnitListViewHolder extends RecyclerView.ViewHolder {
        public final TextView name, letter;
        public final ImageView icon;
        public final View divider;

        public GroupControlUnitListViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.groupDetailControlUnitListName);
            icon = view.findViewById(R.id.groupDetailControlUnitListIcon);
            letter = view.findViewById(R.id.groupDetailControlUnitListLetter);
            divider = view.findViewById(R.id.groupDetailControlUnitListDivider);
        }
    }


    // Provide a suitable constructor (depends on the kind of dataset)
    public GroupControlUnitListAdapter(Context auxContext, List<Contact> contactList, OnItemClickListener clickListener) {
        this.contactList = contactList;
        this.listener = clickListener;
        this.context = auxContext;
    }

    // Returns the item at the specified position.
    public Contact getItem(int id) {
        return contactList.get(id);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull GroupControlUnitListViewHolder holder, int position) {
        // get element from your dataset at this position
        Contact contact = contactList.get(position);
        final TextView name = holder.name, letter = holder.letter;
        final View divider = holder.divider;
        final ImageView icon = holder.icon;

        // replace the contents of the view with that element
        name.setText(contact.getName());

        // A stored bitmap is used first; without one, an icon is drawn from the contact's fab
        // character.
        if(contact.getIcon() != null)
            icon.setImageBitmap(contact.getIcon());
        else
            icon.setImageDrawable(SmallLogic.getIconDrawable(context, contact.getFabChar().toString()));

        // showDivider marks the first contact under a new letter. Only that row shows the letter
        // header and divider.
        if(contact.isShowDivider()) {
            letter.setText(contact.getFabChar().toString());
            letter.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
        else {
            // GONE rather than INVISIBLE, so rows without a header take no space for it.
            letter.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    // Create new groupControlUnitListViewHolder ViewHolder.
    @NonNull
    @Override
    public GroupControlUnitListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.template_group_control_unit_list_row, parent, false);
        final GroupControlUnitListViewHolder groupControlUnitListViewHolder = new GroupControlUnitListViewHolder(v);
        // The click position is read when the click happens and can be NO_POSITION (-1).
        v.setOnClickListener(view -> notifyClick(groupControlUnitListViewHolder, view));

        return groupControlUnitListViewHolder;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return contactList.size();
    }


    /**
     * View Holder Click handling
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private void notifyClick(GroupControlUnitListViewHolder viewHolder, View view) {
        listener.onItemClick(view, viewHolder.getBindingAdapterPosition());
    }
}
