/*
 * Shows Contact objects in a RecyclerView with a checkbox on each row and passes each tap to a
 * listener together with the row's position. Binding copies the contact's checked state, name and
 * phone into the row. It uses the contact's photo, or a letter-based drawable from SmallLogic when
 * there is none. Only rows flagged showDivider show a letter header and a divider. Binding never
 * writes back to the Contact, so a change must be made on the Contact and followed by a notify
 * call before it shows.
 */
package eu.torteto.aquavisor.gui.support.customAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;

import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> {
    private final Context context;
    /**
     * Referenced directly, so any change to it must be followed by a notify call on this adapter.
     */
    private final List<Contact> contactList;
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public ContactAdapter(Context context, List<Contact> contactList, OnItemClickListener listener) {
        this.contactList = contactList;
        this.listener = listener;
        this.context = context;
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView mobile;
        public final CheckBox checkBox;
        public final ImageView icon;
        public final TextView letter;
        public final View divider;

        public ContactViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.newSmsCheckBoxContactListName);
            mobile = view.findViewById(R.id.newSmsCheckBoxContactListMobile);
            checkBox = view.findViewById(R.id.newSmsCheckBoxContactListBox);
            icon = view.findViewById(R.id.newSmsCheckBoxContactListIcon);
            letter = view.findViewById(R.id.newSmsCheckBoxContactListLetter);
            divider = view.findViewById(R.id.newSmsCheckBoxContactListDivider);
        }
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.template_contact_list_view_row_with_checkbox, parent, false);
        ContactViewHolder holder = new ContactViewHolder(view);
        // Attached once per holder; the position is read when the tap happens, so it stays correct
        // after items move.
        view.setOnClickListener(v -> handleItemClick(holder, v));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {
        Contact contact = contactList.get(position);
        CheckBox checkBox = holder.checkBox;
        View divider = holder.divider;
        ImageView icon = holder.icon;
        TextView letter = holder.letter;

        // Every bound view is reset from the model because holders are reused for other contacts.
        checkBox.setChecked(contact.isChecked());

        holder.name.setText(contact.getName());
        holder.mobile.setText(contact.getMobile());

        if (contact.getIcon() != null) {
            icon.setImageBitmap(contact.getIcon());
        } else {
            // Reached only when there is no photo; fabChar must be non-null here, or toString
            // throws.
            icon.setImageDrawable(SmallLogic.getIconDrawable(context, contact.getFabChar().toString()));
        }

        // Reads the same element as contact. Both branches set visibility so that a reused row
        // does not keep the header of an earlier contact.
        if (contactList.get(position).isShowDivider()) {
            letter.setText(contact.getFabChar().toString());
            letter.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            letter.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the current binding position, which is NO_POSITION if the holder was not bound at the
     * time of the tap.
     */
    private void handleItemClick(ContactViewHolder holder, View view) {
        listener.onItemClick(view, holder.getBindingAdapterPosition());
    }

    public Contact getItem(int position) {
        return contactList.get(position);
    }

    @Override
    public int getItemCount() {
        return contactList.size();
    }
}
