/*
 * Shows a list of EventRow items in a RecyclerView, one row per event. onCreateViewHolder inflates
 * a row once and wires its click and long click to the two listeners, and onBindViewHolder fills
 * that row again each time it is reused for another position. The adapter keeps the lists it is
 * given rather than copies, so a caller's later changes to them appear on the next bind. Each bind
 * looks up the event's control unit in the shared control unit list and picks the text, background
 * and divider from the event's type and read state.
 */
package eu.torteto.aquavisor.gui.support.customAdapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.enumerators.EventStateEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.supportingMethods.ConstantsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.DateTimeLogic;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Event;

import java.util.List;

public class EventRowAdapter extends RecyclerView.Adapter<EventRowAdapter.EventRowViewHolder> {

    private final OnItemClickListener listener;
    private final OnItemLongClickListener longClickListener;
    /**
     * The event rows being displayed; positions passed to the listeners and to getItem index into
     * this list.
     */
    private final List<EventRow> ringRowList;
    private final List<ControlUnit> controlUnitList;
    /**
     * Both highlight drawables are loaded once here and then reused for every highlighted row,
     * instead of being loaded again on each bind.
     */
    private final Drawable toProcess;
    private final Drawable toRead;


    /**
     * View holder for an event row
     */
    public static class EventRowViewHolder extends RecyclerView.ViewHolder  {
        /**
         * Views are looked up once when the holder is built, so binding only sets their content.
         */
        public final TextView description, codeAndNumber, subInfo, time, controlUnit;
        public final ImageView eventTypeImage;
        public final CheckBox checkBox;
        public final View divider;
        public final View rowView;

        public EventRowViewHolder(View view) {
            super(view);
            eventTypeImage = view.findViewById(R.id.eventRowEventTypeImage);
            description = view.findViewById(R.id.eventRowEventDescription);
            codeAndNumber = view.findViewById(R.id.eventRowEventCodeAndNumber);
            subInfo = view.findViewById(R.id.eventRowEventSubInfo);
            time = view.findViewById(R.id.eventRowEventTime);
            controlUnit = view.findViewById(R.id.eventRowEventControlUnit);
            checkBox = view.findViewById(R.id.eventRowCheckBox);
            divider = view.findViewById(R.id.eventRowDivider);
            rowView = view;
        }
    }


    // Provide a suitable constructor (depends on the kind of dataset)
    public EventRowAdapter(Context auxContext, List<EventRow> eventRowList, List<ControlUnit> controlUnitList, OnItemClickListener clickListener, OnItemLongClickListener longClickListener) {
        this.ringRowList = eventRowList;
        this.listener = clickListener;
        this.longClickListener = longClickListener;
        this.controlUnitList = controlUnitList;
        toProcess = ContextCompat.getDrawable(auxContext, R.drawable.event_to_read_list_row);
        toRead = ContextCompat.getDrawable(auxContext, R.drawable.event_not_read_list_row);
    }

    // Returns the item at the specified position.
    public EventRow getItem(int id) {
        return ringRowList.get(id);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull EventRowViewHolder holder, int position) {
        // get element from your dataset at this position
        EventRow currentRingRow = ringRowList.get(position);
        // Every view below is set in every branch, because a recycled holder would otherwise keep
        // text, visibility or background from the row it showed before.
        final Event currentEvent = currentRingRow.getEvent();
        final TextView time = holder.time;
        final View divider = holder.divider;
        final View rowView = holder.rowView;
        final TextView codeAndNumber = holder.codeAndNumber;
        final CheckBox checkBox = holder.checkBox;
        final TextView subInfo = holder.subInfo;

        // replace the contents of the view with that element

        time.setText(DateTimeLogic.getDateFromMillis(currentEvent.getDateTime()));

        if(currentRingRow.isInCheckBoxMode())
            checkBox.setVisibility(View.VISIBLE);
        else
            checkBox.setVisibility(View.GONE);

        // The checked state is restored on every bind, even when the box is hidden, so switching
        // into check box mode shows each row's current selection.
        checkBox.setChecked(currentRingRow.isChecked());

        // A result of -1 means the control unit was not found. The text is then cleared, so a
        // recycled row does not show the previous row's control unit name.
        int controlUnitSearchRes = SmallLogic.searchControlUnitInList(currentEvent.getControlUnitId(), controlUnitList);
        if(controlUnitSearchRes != -1)
            holder.controlUnit.setText(controlUnitList.get(controlUnitSearchRes).getUserName());
        else
            holder.controlUnit.setText(null);

        holder.description.setText(currentRingRow.getDescription());
        holder.eventTypeImage.setBackgroundResource(ConstantsGetterLogic.getEventTypeBgResource(currentEvent.getEventType()));

        // Alarms show their alarm state and an error code and event number line; other events show
        // only their description and event number.
        if(currentEvent.getEventType() == EventTypeEnum.ALARM) {
            // When the alarm state is "---", the event description is shown in its place.
            if(currentEvent.getAlarmState().equals("---"))
                subInfo.setText(currentEvent.getDescription());
            else
                subInfo.setText(currentEvent.getAlarmState());

            // The code line is built from whichever values are not -1. With error code 42 and
            // event number 7 it reads "EC: ", the padded code, then ", EN: 7". With only event
            // number 7 it reads "EN: 7", and with neither it stays empty.
            String auxStr = "";

            if(currentEvent.getErrorCode() != -1)
            {
                auxStr += "EC: " + SmallLogic.padLeftZeros(currentEvent.getErrorCode(), 6, true);

                if(currentEvent.getEventNumber() != -1)
                    auxStr += ", EN: " + currentEvent.getEventNumber();
            }
            else if(currentEvent.getEventNumber() != -1)
                auxStr += "EN: " + currentEvent.getEventNumber();

            codeAndNumber.setText(auxStr);
        }
        else {
            // An empty description is replaced by the blank string resource, so the sub line never
            // shows nothing.
            if(!currentEvent.getDescription().isEmpty())
                subInfo.setText(currentEvent.getDescription());
            else
                subInfo.setText(R.string.blank);

            if(currentEvent.getEventNumber() != -1)
                codeAndNumber.setText(String.format(DateTimeLogic.getLocale(), "EN: %d", currentEvent.getEventNumber()));
            else
                codeAndNumber.setText(null);
        }

        // Highlight events that still have to be read or processed
        if(currentEvent.getRead() == EventStateEnum.TO_READ) {
            rowView.setBackground(toRead);
            divider.setVisibility(View.INVISIBLE);
        }
        else if(currentEvent.getRead() == EventStateEnum.TO_PROCESS) {
            rowView.setBackground(toProcess);
            divider.setVisibility(View.INVISIBLE);
        }
        else {
            // A resource id of 0 removes any highlight background left from an earlier bind.
            rowView.setBackgroundResource(0);
            divider.setVisibility(View.VISIBLE);
        }
    }

    // Create new views (invoked by the layout manager)
    @NonNull
    @Override
    public EventRowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The row is inflated against the parent for its layout params but not attached, because
        // RecyclerView attaches it itself.
        View v = inflater.inflate(R.layout.template_event_row, parent, false);
        final EventRowViewHolder eventRowViewHolder = new EventRowViewHolder(v);
        // The listeners are set once per holder, and the position is read only when the click
        // happens, so it follows the holder to whatever row it is bound to at that moment.
        v.setOnClickListener(view -> notifyClick(eventRowViewHolder, view));
        v.setOnLongClickListener(view -> notifyLongClick(eventRowViewHolder, view));

        return eventRowViewHolder;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return ringRowList.size();
    }


    /**
     * View Holder Click handling
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    private void notifyClick(EventRowViewHolder currentRingRowViewHolder, View view) {
        // getBindingAdapterPosition can be RecyclerView.NO_POSITION if the holder is no longer
        // bound, and it is passed on unchanged.
        listener.onItemClick(view, currentRingRowViewHolder.getBindingAdapterPosition());
    }

    boolean notifyLongClick(EventRowViewHolder currentRingRowViewHolder, View view) {
        longClickListener.onItemLongClick(view, currentRingRowViewHolder.getBindingAdapterPosition());
        // Returning true consumes the long press, so the normal click listener does not also fire.
        return true;
    }
}
