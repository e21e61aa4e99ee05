/*
 * RecyclerView adapter that shows AddMessage rows: each row gets text, time and sender name, an
 * optional date header with divider, and either the message's bitmap or a letter icon. A click on
 * a row reaches the listener with the row's current position, and getItem lets the listener look
 * the message up in the same list the adapter displays. The list is kept by reference, so the
 * caller's later changes show up once the matching notify call is made.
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
import eu.torteto.aquavisor.business.supportingMethods.DateTimeLogic;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class AddMessageAdapter extends RecyclerView.Adapter<AddMessageAdapter.AddMessageViewHolder> {

    private final List<AddMessage> addMessageList;
    private final OnItemClickListener listener;
    private final Context context;
    /**
     * Same pattern is used to format today's date for comparison in onBindViewHolder, so message
     * dates must be written as dd.MM.yyyy for the today label to appear.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", DateTimeLogic.getLocale());

    public AddMessageAdapter(Context context, List<AddMessage> addMessageList, OnItemClickListener listener) {
        this.addMessageList = addMessageList;
        this.listener = listener;
        this.context = context;
    }

    @NonNull
    @Override
    public AddMessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        AddMessageViewHolder vh;

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        view = layoutInflater.inflate(R.layout.template_add_sms, parent, false);
        vh = new AddMessageViewHolder(view);
        // The listener is attached once per created holder rather than per bind, so it reads the
        // position at click time instead of keeping the position from binding.
        view.setOnClickListener(v -> {
            notifyItemClick(vh, v);
        });

        return vh;
    }

    /**
     * Meldet den Klick samt Position des Elements an den Listener.
     * @param v View des Elements
     */
    private void notifyItemClick(AddMessageViewHolder vh, View v) {
        // getBindingAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
        // removed or not yet bound, and that value is passed on unchanged.
        listener.onItemClick(v, vh.getBindingAdapterPosition());
    }

    @Override
    public void onBindViewHolder(@NonNull AddMessageViewHolder holder, int position) {
        AddMessage message = addMessageList.get(position);
        CheckBox checkBox = holder.checkBox;
        ImageView iconImage = holder.iconImage;
        View divider = holder.divider;

        checkBox.setChecked(message.isChecked()); // Status der CheckBox setzen
        holder.messageText.setText(message.getRawText());
        holder.timeText.setText(message.getTime());
        TextView dateText = holder.dateText;
        // Set here and possibly replaced below by the today label.
        dateText.setText(message.getDate());
        holder.senderNameText.setText(message.getUserName());

        // Today's date is formatted at each bind, so a list left open past midnight relabels rows
        // only when they are bound again.
        if (message.isShowDivider()) {
            Calendar calendar = Calendar.getInstance();
            String now = dateFormat.format(calendar.getTime());

            if (message.getDate().equals(now)) {
                dateText.setText(context.getString(R.string.today));
            } else {
                dateText.setText(message.getDate());
            }

            dateText.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            dateText.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        if(message.getIcon() != null) {
            iconImage.setImageBitmap(message.getIcon());
        } else {
            // Without a bitmap the letter icon is drawn, so getFabChar must not return null in
            // that case.
            iconImage.setImageDrawable(SmallLogic.getIconDrawable(context, message.getFabChar().toString()));
        }
    }

    @Override
    public int getItemCount() {
        return addMessageList.size();
    }

    public AddMessage getItem(int position) {
        return addMessageList.get(position);
    }

    public static class AddMessageViewHolder extends RecyclerView.ViewHolder {
        public final TextView messageText;
        public final TextView timeText;
        public final TextView dateText;
        public final TextView senderNameText;
        public final CheckBox checkBox;
        public final View divider;
        public final ImageView iconImage;

        /**
         * Views are looked up once per inflated row and reused across binds.
         */
        public AddMessageViewHolder(View itemView) {
            super(itemView);
            messageText = itemView.findViewById(R.id.addSmsMessageText);
            timeText = itemView.findViewById(R.id.addSmsTime);
            dateText = itemView.findViewById(R.id.addSmsDate);
            senderNameText = itemView.findViewById(R.id.addSmsSenderName);
            checkBox = itemView.findViewById(R.id.addSmsCheckBox);
            divider = itemView.findViewById(R.id.addSmsDivider);
            iconImage = itemView.findViewById(R.id.addSmsImageIcon);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
