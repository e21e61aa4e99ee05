/*
 * Binds a list of RingRow entries to template_ring_row rows in a RecyclerView and forwards user
 * actions to listeners and to the overview fragment. Rows get click and long-click handlers once
 * in onCreateViewHolder and are then rewired per entry in onBindViewHolder. An entry with a target
 * message gets a green SMS button that opens the conversation and no row click. An entry without
 * one gets a red button with no click, a row click and the theme's click-feedback background. A
 * tap on the icon opens the control unit detail.
 */
package eu.torteto.aquavisor.gui.support.customAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.supportingMethods.DateTimeLogic;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.gui.fragment.OverviewRingsFragment;

import java.util.List;

public class RingRowAdapter extends RecyclerView.Adapter<RingRowAdapter.RingRowViewHolder> {

	private final Context context;

	/**
	 * Held by reference, so changes the caller makes show up only after the matching notify call.
	 */
	private final List<RingRow> ringRowList;

	private final OnItemClickListener listener;

	private final OnItemLongClickListener longClickListener;

	private final OverviewRingsFragment fragment;
	/**
	 * Resource id of the theme's selectableItemBackground, resolved once in the constructor and
	 * applied to rows that react to clicks.
	 */
	private final int clickBgId;

	public interface OnItemClickListener {
		void onItemClick(View itemView, int pos);
	}

	public interface OnItemLongClickListener {
		void onItemLongClick(View itemView, int pos);
	}

	public RingRow getItem(int pos) {
		return ringRowList.get(pos);
	}

	public static class RingRowViewHolder extends RecyclerView.ViewHolder {
		public final TextView controlUnitName;
		public final TextView callTime;
		public final TextView callStatus;
		public final ImageView controlUnitIcon;
		public final CheckBox controlUnitCheckBox;
		public final ImageButton smsButton;

		public RingRowViewHolder(View view) {
			super(view);

			this.controlUnitName = view.findViewById(R.id.ringRowControlUnitName);
			this.callTime = view.findViewById(R.id.ringRowCallTime);
			this.callStatus = view.findViewById(R.id.ringRowCallStatus);
			this.controlUnitIcon = view.findViewById(R.id.ringRowControlUnitIcon);
			this.controlUnitCheckBox = view.findViewById(R.id.ringRowControlUnitCheckBox);
			this.smsButton = view.findViewById(R.id.ringRowSmsImage);
		}
	}

	public RingRowAdapter(@NonNull Context context, List<RingRow> ringRowList, OverviewRingsFragment fragment,
						  OnItemClickListener listener, OnItemLongClickListener longClickListener) {
		this.ringRowList = ringRowList;
		this.listener = listener;
		this.context = context;
		this.longClickListener = longClickListener;
		this.fragment = fragment;

		// Hintergrund mit Klick-Feedback aus dem Theme
		TypedValue outValue = new TypedValue();
		// The final true resolves references, so resourceId names the drawable itself rather than
		// an attribute that points at it.
		context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
		this.clickBgId = outValue.resourceId;
	}

	public static void onControlUnitDetailClick(RingRowAdapter adapter, RingRow row, View view) {
		adapter.openControlUnitDetail(row, view);
	}

	/**
	 * Long clicks arrive here through LongClickRouter built with selector 4, which falls to that
	 * router's default branch.
	 */
	public static boolean onItemLongClickDispatch(RingRowAdapter adapter, RingRowViewHolder holder, View view) {
		return adapter.handleItemLongClick(holder, view);
	}

	public static void onItemClickDispatch(RingRowAdapter adapter, RingRowViewHolder holder, View view) {
		adapter.handleItemClick(holder, view);
	}

	public static void onConversationClick(RingRowAdapter adapter, RingRow row, View view) {
		adapter.openConversation(row, view);
	}

	private void openConversation(RingRow ringRow, View view) {
		fragment.openConversationDetail(ringRow.getControlUnitId(), ringRow.getTargetMessageId());
	}

	private void openControlUnitDetail(RingRow ringRow, View view) {
		fragment.openControlUnitDetail(ringRow.getControlUnitId());
	}

	private void handleItemClick(RingRowViewHolder holder, View view) {
		listener.onItemClick(view, holder.getBindingAdapterPosition());
	}

	/**
	 * The position is read at click time, so it reflects moves made since binding, and it is
	 * RecyclerView.NO_POSITION (-1) for an unbound holder. Returning true consumes the long click.
	 */
	private boolean handleItemLongClick(RingRowViewHolder holder, View view) {
		longClickListener.onItemLongClick(view, holder.getBindingAdapterPosition());
		return true;
	}

	@Override
	@NonNull
	public RingRowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_ring_row, parent, false);

		final RingRowViewHolder holder = new RingRowViewHolder(itemView);

		// This default row click is replaced or cleared per entry in onBindViewHolder.
		itemView.setOnClickListener(v -> onItemClickDispatch(this, holder, v));

		itemView.setOnLongClickListener(new LongClickRouter(this, holder, 4));

		return holder;
	}

	@Override
	public void onBindViewHolder(@NonNull RingRowViewHolder viewHolder, int position) {

		// adding attributes to objects
		final RingRow ringRow = ringRowList.get(position);

		final TextView controlUnitName = viewHolder.controlUnitName;
		final TextView callStatus = viewHolder.callStatus;
		CheckBox controlUnitCheckBox = viewHolder.controlUnitCheckBox;
		ImageView controlUnitIcon = viewHolder.controlUnitIcon;
		View smsButton = viewHolder.smsButton;

		// text of visible entries
		controlUnitName.setText(ringRow.getUserId());
		viewHolder.callTime.setText(ringRow.getTime());

		// Anpassung von Color-Status für Anrufe sowie textuelle Anzeige über gleitende Zeitangaben
		if (ringRow.getTargetMessageId() != null) {

			callStatus.setText(context.getString(R.string.content) + ": " + ringRow.getParseStatus().getType(context));
			smsButton.setBackgroundResource(R.drawable.ic_email_green_36dp);

			// Selector 0 routes the button click to openConversation, which passes the control
			// unit id and the target message id to the fragment.
			smsButton.setOnClickListener(new RingRowClickRouter(this, ringRow, 0));

			// Klick auf die Zeile wollen wir hierbei nicht
			viewHolder.itemView.setOnClickListener(null);

		} else {

			// Without a message, the status line shows the time difference computed from the row's
			// time string.
			callStatus.setText(DateTimeLogic.getTimeDifference(DateTimeLogic.getDateTimeToMillis(ringRow.getTime(), 0), context));

			smsButton.setBackgroundResource(R.drawable.ic_email_red_36dp);
			smsButton.setOnClickListener(null);
			// Holders are recycled, so the row click cleared for message entries has to be set
			// again here.
			viewHolder.itemView.setOnClickListener(v -> onItemClickDispatch(this, viewHolder, v));
			viewHolder.itemView.setBackgroundResource(clickBgId);
		}

		// Anwendung des Icons des Anlagenbesitzers
		Bitmap contactImage = ringRow.getIcon();

		// Falls eine TelefonAdressBuch-Abbildung vorliegt, so stellen wir diese dar. andernfalls das Icon-schriftzeichen
		if (contactImage != null) {
			controlUnitIcon.setImageBitmap(contactImage);
		} else {
			// Used when no contact picture exists: a drawable built from the entry's character.
			controlUnitIcon.setImageDrawable(SmallLogic.getIconDrawable(context, ringRow.getFabChar().toString()));
		}

		// Selector 1 falls to RingRowClickRouter's default branch, which opens the control unit
		// detail in the fragment.
		controlUnitIcon.setOnClickListener(new RingRowClickRouter(this, ringRow, 1));

		// 	Konfiguration Kontrollkästchen
		if (ringRow.isInCheckBoxMode()) {
			controlUnitCheckBox.setVisibility(View.VISIBLE);
			controlUnitCheckBox.setChecked(ringRow.isChecked());
		} else {
			// Hiding the box explicitly matters because a recycled holder may still show it from
			// an earlier entry.
			controlUnitCheckBox.setVisibility(View.GONE);
		}

	}

	@Override
	public int getItemCount() {
		return ringRowList.size();
	}
}
