/*
 * Shows a list of MapControlUnit entries in RecyclerView rows, each with a name, checkbox, icon,
 * an optional letter header with divider and a focus marker. The caller's list is kept by
 * reference and read on every bind. onCreateViewHolder inflates the row, caches its views in a
 * MapControlUnitViewHolder and wires short and long clicks to the two listener interfaces, passing
 * the row's adapter position at click time. onBindViewHolder copies checked, name, icon, header
 * and focus state from the entry at that position.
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
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;

import java.util.List;

/**
 * Eine Liste aller Anlagen wird erstellt, die nach geographischer Lage dargestellt werden soll.
 */
public class MapControlUnitAdapter extends RecyclerView.Adapter<MapControlUnitAdapter.MapControlUnitViewHolder> {
    /**
     * Context der App
     */
    private final Context context;
    /**
     * Liste mit den Anlagen, die angezeigt werden sollen
     */
    private final List<MapControlUnit> mapControlUnitList;
    /**
     * Kurzes drücken
     */
    private final OnItemClickListener listener;

    /**
     * Speichert kurzzeitig die Daten die angezeigt werden sollen
     */
    public MapControlUnitAdapter(Context context, List<MapControlUnit> mapControlUnitList, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
        // Both listeners are called on every click without a check, so each must be non-null when
        // rows can be clicked.
        this.mapControlUnitList = mapControlUnitList;
        this.listener = listener;
        this.longClickListener = longClickListener;
        this.context = context;
    }

    /**
     * Liefert eine MapControlUnit aus der Liste zurück
     *
     * @param position gewünschte Position
     * @return MapControlUnit
     */
    public MapControlUnit getItem(int position) {
        return mapControlUnitList.get(position);
    }

    @Override
    public int getItemCount() {
        return mapControlUnitList.size();
    }

    /**
     * The position parameter is used only for this bind; click handlers read the position anew
     * when they fire.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MapControlUnitAdapter.MapControlUnitViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // schreibe alle erstellten getero-Obejkte in lokale Variablen
        MapControlUnit data = mapControlUnitList.get(position);
        CheckBox curBox = holder.checkBox;
        ImageView focusedImage = holder.focusedImage;
        View divider = holder.dividerView;
        ImageView icon = holder.iconView;
        TextView letter = holder.letterText;

        // Schreibe die gewünschten Attribute in Listelemente
        curBox.setChecked(data.isChecked());
        holder.nameText.setText(data.getUserId());

        // A stored bitmap wins; without one, a drawable is built from the entry's fallback
        // character.
        if (data.getIcon() != null) {
            icon.setImageBitmap(data.getIcon());
        } else {
            icon.setImageDrawable(SmallLogic.getIconDrawable(context, data.getFabChar().toString()));
        }

        // When the entry starts a section, its fallback character doubles as the section letter
        // above the row; otherwise letter and divider are GONE and take no space.
        if (data.isShowDivider()) {
            letter.setText(data.getFabChar().toString());
            letter.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            letter.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        // The focus marker uses INVISIBLE rather than GONE, so it keeps its space and the row
        // layout does not shift when focus changes.
        if (data.isFocused()) {
            focusedImage.setVisibility(View.VISIBLE);
        } else {
            focusedImage.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public MapControlUnitAdapter.MapControlUnitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Template einfügen
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.template_map_unit_list, parent, false);
        final MapControlUnitViewHolder holder = new MapControlUnitViewHolder(view);

        // Listener auf Element
        view.setOnClickListener(v -> listener.onItemClick(v, holder.getBindingAdapterPosition()));
        // Returning true consumes the long press, so the short-click listener is not fired for it
        // as well.
        view.setOnLongClickListener(v -> {
            longClickListener.onItemLongClick(v, holder.getBindingAdapterPosition());
            return true;
        });

        return holder;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View itemView, int position);
    }

    /**
     * Assigned only in the constructor and read by the long-click handler set in
     * onCreateViewHolder.
     */
    final OnItemLongClickListener longClickListener;

    /**
     * Caches the six child views of one inflated row so each bind can set them directly.
     */
    public static class MapControlUnitViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final CheckBox checkBox;
        public final ImageView iconView;
        public final TextView letterText;
        public final View dividerView;
        public final ImageView focusedImage;

        public MapControlUnitViewHolder(View itemView) {
            super(itemView);

            nameText = (itemView).findViewById(R.id.mapControlUnitCheckBoxListName);
            checkBox = (itemView).findViewById(R.id.mapControlUnitCheckBoxListBox);
            iconView = (itemView).findViewById(R.id.mapControlUnitCheckBoxListIcon);
            letterText = (itemView).findViewById(R.id.mapControlUnitCheckBoxListLetter);
            dividerView = (itemView).findViewById(R.id.mapControlUnitCheckBoxListDivider);
            // Bild, das anzeigt, ob die Anlage fokussiert ist
            focusedImage = (itemView).findViewById(R.id.mapControlUnitCheckBoxListFocused);
        }
    }
}
