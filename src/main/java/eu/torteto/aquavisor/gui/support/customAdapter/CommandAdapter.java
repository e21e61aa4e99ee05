/*
 * Binds a list of Command entities to RecyclerView rows and reports row taps to a listener passed
 * in by the caller. Each row's keyword and meaning are string resource ids, turned into text
 * through the stored Context. The rights line is filled only for SQSP control units. The row icon
 * is picked by matching text inside the resolved keyword. The adapter reads the caller's list
 * directly, so the caller must notify the adapter after changing that list.
 */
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
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.database.entities.Command;

import java.util.List;

public class CommandAdapter extends RecyclerView.Adapter<CommandAdapter.CommandViewHolder> {
    /**
     * Used to turn the string resource ids carried by each Command into text.
     */
    private final Context context;
    /**
     * Kept by reference, not copied, so getItemCount and getItem always see the caller's current
     * list.
     */
    private final List<Command> commandList;
    private final OnItemClickListener listener;

    /**
     * Receives the tapped row view and its adapter position at the moment of the tap.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public CommandAdapter(Context context, List<Command> commandList, OnItemClickListener listener) {
        this.commandList = commandList;
        this.listener = listener;
        this.context = context;
    }

    /**
     * Looks up the row's child views once per inflated layout, so binding does not search the view
     * tree again.
     */
    public static class CommandViewHolder extends RecyclerView.ViewHolder {
        public final TextView keyWord;
        public final TextView preview;
        public final TextView permissions;
        public final ImageView image;

        public CommandViewHolder(View view) {
            super(view);
            keyWord = view.findViewById(R.id.commandRowKeyWord);
            preview = view.findViewById(R.id.commandRowPreview);
            image = view.findViewById(R.id.commandRowImage);
            permissions = view.findViewById(R.id.commandRowPermissions);
        }
    }

    @NonNull
    @Override
    public CommandViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.template_command_row, parent, false);
        CommandViewHolder holder = new CommandViewHolder(view);
        // The click listener is attached once, when the holder is created, and recycling keeps it;
        // the position is looked up only when the tap happens.
        view.setOnClickListener(v -> handleItemClick(holder, v));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CommandViewHolder holder, int position) {
        Command command = commandList.get(position);
        TextView keyWord = holder.keyWord;
        TextView permissions = holder.permissions;
        View image =  holder.image;

        // getKeyWord and getMeaning return string resource ids rather than text, so they are
        // resolved here.
        keyWord.setText(context.getString(command.getKeyWord()));
        holder.preview.setText(context.getString(command.getMeaning()));

        // Both branches set the text because holders are reused, and clearing it for other unit
        // types keeps a previous row's rights text from showing.
        if (command.getControlUnitType() == ControlUnitTypeEnum.SQSP) {
            // setText(int) treats the rights value as a string resource id.
            permissions.setText(command.getCommandRights().getResId());
        } else {
            permissions.setText(null);
        }

        // Icons are picked by case-sensitive substring tests on the resolved keyword, and the
        // first match wins, so the order matters. A keyword containing both SMS and ID gets the
        // SMS icon, and RIGHTS is tested before LOCK. A keyword that matches none of them gets the
        // info icon.
        if (context.getString(command.getKeyWord()).contains("RING")) {
            image.setBackgroundResource(R.drawable.ic_phone_missed_36dp);
        } else if (context.getString(command.getKeyWord()).contains("SMS")) {
            image.setBackgroundResource(R.drawable.ic_textsms_blue_36dp);
        } else if (context.getString(command.getKeyWord()).contains("HOL")) {
            image.setBackgroundResource(R.drawable.ic_beach_access_blue_36dp);
        } else if (context.getString(command.getKeyWord()).contains("ID")) {
            image.setBackgroundResource(R.drawable.ic_credit_card_blue_36dp);
        } else if (context.getString(command.getKeyWord()).contains("PIN")) {
            image.setBackgroundResource(R.drawable.ic_fiber_pin_blue_36dp);
        } else if (context.getString(command.getKeyWord()).contains("TIME")) {
            image.setBackgroundResource(R.drawable.ic_access_time_blue_36dp);
        } else if (context.getString(command.getKeyWord()).contains("MAINS")) {
            image.setBackgroundResource(R.drawable.ic_power_blue_36dp);
        } else if (context.getString(command.getKeyWord()).contains("OUT")) {
            image.setBackgroundResource(R.drawable.ic_file_upload_blue_36dp);
        } else if (context.getString(command.getKeyWord()).contains("ALARM")) {
            image.setBackgroundResource(R.drawable.ic_alarm_blue_36dp);
        } else if (context.getString(command.getKeyWord()).contains("CURRENT")) {
            image.setBackgroundResource(R.drawable.ic_battery_charging_full_blue_36dp);
        } else if (context.getString(command.getKeyWord()).contains("PRESSURE")) {
            image.setBackgroundResource(R.drawable.ic_opacity_blue_36dp);
        } else if (context.getString(command.getKeyWord()).contains("RIGHTS")) {
            image.setBackgroundResource(R.drawable.ic_phonelink_lock_blue_36dp);
        } else if (context.getString(command.getKeyWord()).contains("LOCK")) {
            image.setBackgroundResource(R.drawable.ic_lock_blue_36dp);
        } else {
            image.setBackgroundResource(R.drawable.ic_info_blue_36dp);
        }
    }

    /**
     * getBindingAdapterPosition gives the holder's current position, which RecyclerView reports as
     * NO_POSITION when the holder is not bound.
     */
    private void handleItemClick(CommandViewHolder holder, View view) {
            listener.onItemClick(view, holder.getBindingAdapterPosition());
    }

    /**
     * Follows List.get, so a position outside the list throws IndexOutOfBoundsException.
     */
    public Command getItem(int position) {
        return commandList.get(position);
    }

    @Override
    public int getItemCount() {
        return commandList.size();
    }
}
