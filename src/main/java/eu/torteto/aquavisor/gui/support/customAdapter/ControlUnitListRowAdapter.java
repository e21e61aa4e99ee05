/*
 * Shows ControlUnitListRow items in a RecyclerView and passes each row tap, with its position, to
 * a listener. Binding sets the checkbox state and the label from getUserId. It uses the stored
 * icon or a letter-based drawable, and shows the letter header and divider on flagged rows. It
 * also switches two parts of each row on or off: the options panel in detail mode and the checkbox
 * in delete mode. The adapter keeps the caller's list, so mode and check changes on the rows
 * appear only after the adapter is notified.
 */
package eu.torteto.aquavisor.gui.support.customAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;

import java.util.List;

public class ControlUnitListRowAdapter extends RecyclerView.Adapter<ControlUnitListRowAdapter.ControlUnitListRowViewHolder> {
    private final Context context;
    /**
     * Shared with the caller rather than copied; getItem hands out these same row objects.
     */
    private final List<ControlUnitListRow> controlUnitList;
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public ControlUnitListRowAdapter(Context context, List<ControlUnitListRow> controlUnitList, OnItemClickListener listener) {
        this.controlUnitList = controlUnitList;
        this.listener = listener;
        this.context = context;
    }

    /**
     * Looks up the row's child views once; options is the container shown only in detail mode.
     */
    public static class ControlUnitListRowViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final CheckBox checkBox;
        public final ImageView icon;
        public final LinearLayout options;
        public final TextView letter;
        public final View divider;

        public ControlUnitListRowViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.controlUnitListCheckBoxListName);
            checkBox = view.findViewById(R.id.controlUnitListCheckBoxListBox);
            icon = view.findViewById(R.id.controlUnitListCheckBoxListIcon);
            options = view.findViewById(R.id.controlUnitListCheckBoxListOptions);
            letter = view.findViewById(R.id.controlUnitListCheckBoxListLetter);
            divider = view.findViewById(R.id.controlUnitListCheckBoxListDivider);
        }
    }

    @NonNull
    @Override
    public ControlUnitListRowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.template_control_unit_manager_control_unit_list, parent, false);
        ControlUnitListRowViewHolder holder = new ControlUnitListRowViewHolder(view);
        // One listener per holder, with the tapped position read at click time, so recycled
        // holders need no rebinding of the listener.
        view.setOnClickListener(v -> handleItemClick(holder, v));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ControlUnitListRowViewHolder holder, int position) {
        ControlUnitListRow controlUnitListRow = controlUnitList.get(position);
        CheckBox checkBox = holder.checkBox;
        View options =  holder.options;
        View divider = holder.divider;
        ImageView icon = holder.icon;
        TextView letter = holder.letter;
        // This is the same CheckBox as checkBox, held as a View for the visibility switch at the
        // end.
        View checkBoxView = holder.checkBox;

        // The checked state is set even while the checkbox is hidden, so it is already correct
        // when delete mode shows it.
        checkBox.setChecked(controlUnitListRow.isChecked());

        holder.name.setText(controlUnitListRow.getUserId());

        if (controlUnitListRow.getIcon() != null) {
            icon.setImageBitmap(controlUnitListRow.getIcon());
        } else {
            icon.setImageDrawable(SmallLogic.getIconDrawable(context, controlUnitListRow.getFabChar().toString()));
        }

        // Each visibility toggle sets both states, because reused holders would otherwise keep an
        // earlier row's header, options or checkbox.
        if ( controlUnitListRow.isShowDivider() ) {
            letter.setText( controlUnitListRow.getFabChar().toString() );
            letter.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            letter.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        if ( controlUnitListRow.isInDetailMode() ) { // detail mode is activated. Controls for change/delete show up
            options.setVisibility( View.VISIBLE);
        } else {
            options.setVisibility( View.GONE);
        }
        if ( controlUnitListRow.isInDeleteMode() ) { // delete mode is activated. Checkbox will show up
            checkBoxView.setVisibility( View.VISIBLE);
        } else {
            checkBoxView.setVisibility( View.GONE);
        }
    }

    private void handleItemClick(ControlUnitListRowViewHolder holder, View view) {
        listener.onItemClick(view, holder.getBindingAdapterPosition());
    }

    /**
     * Returns the live row object, so callers can change its flags in place and then notify the
     * adapter.
     */
    public ControlUnitListRow getItem(int position) {
        return controlUnitList.get(position);
    }

    @Override
    public int getItemCount() {
        return controlUnitList.size();
    }
}
