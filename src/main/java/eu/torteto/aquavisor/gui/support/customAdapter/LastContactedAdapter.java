/*
 * Binds a list of LastContacted entries to RecyclerView rows, one row for the entry at the same
 * index. The caller's list is kept by reference, so getItem, getItemCount and each bind read it as
 * it is at that moment. onCreateViewHolder inflates a row, caches its child views in a
 * LastContactedViewHolder and routes row clicks to the OnItemClickListener. onBindViewHolder then
 * fills those views from the entry: checkbox state, name with a usage count, bitmap or letter
 * icon, an optional date header with divider, and a label and icon for the message type.
 */
package eu.torteto.aquavisor.gui.support.customAdapter;

import android.annotation.SuppressLint;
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
import eu.torteto.aquavisor.business.enumerators.MessageTypeEnum;
import eu.torteto.aquavisor.business.supportingMethods.DateTimeLogic;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Adapter zum Anzeigen der letzten Nachrichten
 */
public class LastContactedAdapter extends RecyclerView.Adapter<LastContactedAdapter.LastContactedViewHolder> {

    /**
     * Einstellen des Datums-Formates zum Vergleich der Nachrichten
     */
    private final DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", DateTimeLogic.getLocale());
    /**
     * Globaler Context
     */
    private final Context context;
    /**
     * Liste mit allen Nachrichten, die visualisiert werden sollen
     */
    private final List<LastContacted> lastContactedList;
    /**
     * Funktion die nach dem klicken eines Kontaktes von der Liste aufgerufen wird
     */
    private final OnItemClickListener listener;

    /**
     * Speichert kurzzeitig die Daten die angezeigt werden sollen
     */
    public LastContactedAdapter(Context applicationContext, List<LastContacted> lastContactedList, OnItemClickListener listener) {
        // The list is stored as given, not copied, so changes the caller makes to it are seen by
        // the next count or bind.
        this.lastContactedList = lastContactedList;
        this.listener = listener;
        this.context = applicationContext;
    }

    /**
     * Liefert einen LastContacted aus der Liste zurück
     *
     * @param postition gewünschte Position
     * @return LastContacted
     */
    public LastContacted getItem(int postition) {
        // Uses List.get, so a position outside 0 to size minus one throws
        // IndexOutOfBoundsException.
        return lastContactedList.get(postition);
    }

    @Override
    public int getItemCount() {
        return lastContactedList.size();
    }

    /**
     * Lint is silenced because the name text is built by concatenation below.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull LastContactedAdapter.LastContactedViewHolder holder, final int position) {
        // schreibe alle erstellten getero-Obejkte in lokale Variablen
        final LastContacted data = lastContactedList.get(position);
        final CheckBox curBox = holder.checkBox;
        final View divider = holder.dividerView;
        final ImageView icon = holder.iconView;
        final TextView letter = holder.nameText;
        final ImageView type = holder.typeImage;
        final TextView messageType = holder.typeText;
        final TextView time = holder.dateText;

        // Schreibe die gewünschten Attribute in Listelemente
        curBox.setChecked(data.isChecked());
        // A count above one is appended in brackets: an entry whose increaseTimesUsed ran twice
        // holds 3 and shows as "Name (3)". getName already falls back to the mobile number when
        // the plant ID is empty.
        if (data.getTimesUsedInDay() > 1) {
            letter.setText(data.getName() + " (" + data.getTimesUsedInDay() + ")");
        } else {
            letter.setText(data.getName());
        }
        holder.timeText.setText(data.getTime());

        // A stored bitmap wins; otherwise a drawable is built from the fallback character, which
        // is '#' or the first plant-ID character after setFabChar runs.
        if (data.getIcon() != null) {
            icon.setImageBitmap(data.getIcon());
        } else {
            icon.setImageDrawable(SmallLogic.getIconDrawable(context, data.getFabChar().toString()));
        }

        // Both the date text and the divider are set in each branch, because a recycled holder
        // keeps the visibility of the row it showed before.
        if (data.isShowDivider()) {
            Calendar c = Calendar.getInstance();
            // Today is formatted with the same dd.MM.yyyy pattern and compared as text, so the
            // entry's date must use exactly that pattern to show the "today" string; any other
            // date string is shown unchanged.
            String dateNow = dateFormat.format(c.getTime());
            if (data.getDate().equals(dateNow)) {
                time.setText(context.getString(R.string.today));
            } else {
                time.setText(data.getDate());
            }
            time.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            time.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        // Each of the three message types sets both the label from MessageTypeEnum.getType and its
        // matching icon.
        if (data.getType() == MessageTypeEnum.SEND) {
            messageType.setText(MessageTypeEnum.SEND.getType(this.context));
            type.setImageResource(R.drawable.ic_message_out_24dp);
        } else if (data.getType() == MessageTypeEnum.INBOX) {
            messageType.setText(MessageTypeEnum.INBOX.getType(this.context));
            type.setImageResource(R.drawable.ic_message_rec_24dp);
        } else if (data.getType() == MessageTypeEnum.RING) {
            messageType.setText(MessageTypeEnum.RING.getType(this.context));
            type.setImageResource(R.drawable.ic_phone_missed_24dp);
        }
    }

    @NonNull
    @Override
    public LastContactedAdapter.LastContactedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_new_sms_last_contacted_list_with_checkbox, parent, false);
        final LastContactedViewHolder holder = new LastContactedViewHolder(view);
        // The position is read when the click happens, not when the holder is made, so a reused
        // holder reports the row it currently shows.
        view.setOnClickListener(v -> listener.onItemClick(v, holder.getBindingAdapterPosition()));
        return holder;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    /**
     * Looks up each child view once per inflated row, so binding does not repeat findViewById.
     */
    public static class LastContactedViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView typeText;
        public final TextView dateText;
        public final TextView timeText;
        public final CheckBox checkBox;
        public final ImageView iconView;
        public final ImageView typeImage;
        public final View dividerView;

        public LastContactedViewHolder(View itemView) {
            super(itemView);

            nameText = (itemView).findViewById(R.id.newSmsCheckBoxLastContactedListName);
            typeText = (itemView).findViewById(R.id.newSmsCheckBoxLastContactedListType);
            dateText = (itemView).findViewById(R.id.newSmsCheckBoxLastContactedListDate);
            timeText = (itemView).findViewById(R.id.newSmsCheckBoxLastContactedListTime);
            checkBox = (itemView).findViewById(R.id.newSmsCheckBoxLastContactedListBox);
            iconView = (itemView).findViewById(R.id.newSmsCheckBoxLastContactedListIcon);
            typeImage = (itemView).findViewById(R.id.newSmsCheckBoxLastContactedListTypeImage);
            dividerView = (itemView).findViewById(R.id.newSmsCheckBoxLastContactedListDivider);
        }
    }
}
