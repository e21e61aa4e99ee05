/*
 * Shows one row per MessagePreview with the contact icon, user ID, translated message text, a
 * display date and an icon for the message type. The caller's list is kept by reference and read
 * on each count and bind. onCreateViewHolder inflates a row, caches its five views in a
 * MessagePreviewViewHolder and routes row clicks, with the row's adapter position at click time,
 * to the OnItemClickListener. onBindViewHolder fills those views from the entry at the bound
 * position.
 */
package eu.torteto.aquavisor.gui.support.customAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.enumerators.MessageTypeEnum;
import eu.torteto.aquavisor.business.supportingMethods.DateTimeLogic;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;

import java.util.List;

/**
 * Der neueste Nachrichten-Auszug wird generiert
 */
public class MessagePreviewAdapter extends RecyclerView.Adapter<MessagePreviewAdapter.MessagePreviewViewHolder> {
    private final Context context;
    private final List<MessagePreview> messagePreviewList;
    private final OnItemClickListener listener;

    /**
     * Speichert kurzzeitig die Daten die angezeigt werden sollen
     */
    public MessagePreviewAdapter(Context applicationContext, List<MessagePreview> messagePreviewList, OnItemClickListener listener) {
        // The list is stored as given, not copied, so changes the caller makes to it are seen by
        // the next count or bind.
        this.messagePreviewList = messagePreviewList;
        this.listener = listener;
        this.context = applicationContext;
    }

    /**
     * Liefert einen MessagePreview aus der Liste zurück
     *
     * @param postition gewünschte Position
     * @return MessagePreview
     */
    public MessagePreview getItem(int postition) {
        // Uses List.get, so a position outside 0 to size minus one throws
        // IndexOutOfBoundsException.
        return messagePreviewList.get(postition);
    }

    @Override
    public int getItemCount() {
        return messagePreviewList.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MessagePreviewAdapter.MessagePreviewViewHolder holder, final int position) {
        // schreibe alle erstellten getero-Obejkte in lokale Variablen
        MessagePreview data = messagePreviewList.get(position);

        // Schreibe die gewünschten Attribute in Listelemente
        if (data.getIcon() != null) {
            // A stored bitmap wins; without one, a drawable is built from the fallback character,
            // which setFabChar can replace after construction.
            holder.contactIconView.setImageBitmap(data.getIcon());
        } else {
            holder.contactIconView.setImageDrawable(SmallLogic.getIconDrawable(context, data.getFabChar().toString()));
        }

        TextView name = holder.contactNameText;
        ImageView type = holder.typeImage;

        name.setText(data.getUserId());
        holder.lastMessageText.setText(data.getTranslatedText());
        // The stored date string is turned into the shown text by DateTimeLogic.getDateToDisplay,
        // so the entry must hold it in the form that method reads.
        holder.timeReceivedText.setText(DateTimeLogic.getDateToDisplay(data.getDate()));

        // Only the icon marks the type here; unlike the last-contacted rows, no text label is set.
        if (data.getType() == MessageTypeEnum.SEND) {
            type.setImageResource(R.drawable.ic_message_out_24dp);
        } else if (data.getType() == MessageTypeEnum.INBOX) {
            type.setImageResource(R.drawable.ic_message_rec_24dp);
        } else if (data.getType() == MessageTypeEnum.RING) {
            type.setImageResource(R.drawable.ic_phone_missed_24dp);
        }
    }

    @NonNull
    @Override
    public MessagePreviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.template_message_list_row, parent, false);
        final MessagePreviewViewHolder holder = new MessagePreviewViewHolder(view);
        // The position is read when the click happens, so a reused holder reports the row it
        // currently shows.
        view.setOnClickListener(v -> listener.onItemClick(v, holder.getBindingAdapterPosition()));
        return holder;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    /**
     * Caches the five child views of one inflated row so each bind can set them without repeating
     * findViewById.
     */
    public static class MessagePreviewViewHolder extends RecyclerView.ViewHolder {
        public final TextView contactNameText;
        public final TextView lastMessageText;
        public final TextView timeReceivedText;
        public final ImageView contactIconView;
        public final ImageView typeImage;

        public MessagePreviewViewHolder(View itemView) {
            super(itemView);
            contactNameText = (itemView).findViewById(R.id.allMessageListContactName);
            lastMessageText = (itemView).findViewById(R.id.allMessageListLastMessagePreview);
            timeReceivedText = (itemView).findViewById(R.id.allMessageListTimeReceived);
            contactIconView = (itemView).findViewById(R.id.allMessageListContactIcon);
            typeImage = (itemView).findViewById(R.id.allMessageListTypeImage);
        }
    }
}
