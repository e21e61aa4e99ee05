/*
 * Lists output assignments, each row showing the name, a letter icon, a default marker, and either
 * a preview or the full text depending on the row's detail mode. Click and long-click listeners
 * are attached once per holder when it is created. dispatchItemClick and dispatchItemLongClick
 * pass the view and the holder's current binding position on to the listeners given at
 * construction.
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
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;

import java.util.List;

public class OutputsAssignmentAdapter extends RecyclerView.Adapter<OutputsAssignmentAdapter.OutputsAssignmentViewHolder>{

	/**
	 * Held by reference, so deleteItem also removes the entry from the caller's list.
	 */
	private final List<OutputsAssignmentRow> outputsAssignmentRowList;
	private final OnItemClickListener listener;
	private final OnItemLongClickListener longClickListener;
	private final Context context;

	public OutputsAssignmentAdapter(@NonNull Context context, List<OutputsAssignmentRow> outputsAssignmentList, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
		this.outputsAssignmentRowList = outputsAssignmentList;
		this.listener = listener;
		this.context = context;
		this.longClickListener = longClickListener;
	}


	@Override public int getItemCount() {return outputsAssignmentRowList.size();}

	//region viewHolder
	public OutputsAssignmentRow getItem(int position){
		return outputsAssignmentRowList.get(position);
	}

	public void deleteItem(int position){
		outputsAssignmentRowList.remove(position);
		notifyItemRemoved(position);
		// Rows after the removed one rebind so that they reflect their new positions.
		notifyItemRangeChanged(position, outputsAssignmentRowList.size());
	}
	//endregion

	//region viewHolder stuff
	public static class OutputsAssignmentViewHolder extends RecyclerView.ViewHolder{

		public final TextView name;
		public final TextView preview;
		public final TextView fullText;
		public final ImageView defaultIcon;
		public final ImageView icon;

		public OutputsAssignmentViewHolder(View itemView){
			super(itemView);

			name = itemView.findViewById( R.id.outputsAssignmentRowName );
			preview = itemView.findViewById(R.id.outputsAssignmentRowPreview);
			fullText = itemView.findViewById(R.id.outputsAssignmentRowFullText);
			defaultIcon = itemView.findViewById(R.id.outputsAssignmentRowDefault);
			icon = itemView.findViewById(R.id.outputsAssignmentRowIcon);
		}
	}

	@NonNull
	@Override
	public OutputsAssignmentAdapter.OutputsAssignmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){

		LayoutInflater myInflater = LayoutInflater.from(parent.getContext());
		View myView = myInflater.inflate(R.layout.template_outputs_assignment_row, parent, false);

		// Listeners are created per holder rather than per bind; the position is read from the
		// holder when the event fires.
		OutputsAssignmentViewHolder holder = new OutputsAssignmentViewHolder(myView);
		// clicking on item
		myView.setOnClickListener(new com.google.android.material.snackbar.OutputsAssignmentRowClickListener( 15,this ,holder ));
		// longclicking on item
		myView.setOnLongClickListener( new LongClickRouter( this,holder,3 ) );

		return holder;
	}

	public static void dispatchItemClick(OutputsAssignmentAdapter adapter, OutputsAssignmentViewHolder holder, View view){
		// getBindingAdapterPosition can be RecyclerView.NO_POSITION (-1) while an update is
		// pending, so the listener may receive -1.
		adapter.listener.onItemClick(view,holder.getBindingAdapterPosition());
	}

	public static boolean dispatchItemLongClick(OutputsAssignmentAdapter adapter, OutputsAssignmentViewHolder holder, View view){
		adapter.longClickListener.onItemLongClick( view,holder.getBindingAdapterPosition() );
		// Always consumes the long press, whatever the listener does, so no click follows it.
		return true;
	}


	@Override
	public void onBindViewHolder(@NonNull OutputsAssignmentViewHolder holder, int position){

		OutputsAssignmentRow outputsAssignmentRow = outputsAssignmentRowList.get(position);
		TextView name = holder.name;
		TextView preview = holder.preview;

		name.setText(outputsAssignmentRow.getOutputsAssignment().getName());

		preview.setText(outputsAssignmentRow.getOutputsAssignment().getPreview());
		holder.fullText.setText(outputsAssignmentRow.getOutputsAssignment().getFullText(context));
		// The icon letter is the first character of the name, so the name must be non-empty or
		// substring throws.
		holder.icon.setImageDrawable(SmallLogic.getSquareIconDrawable(context,outputsAssignmentRow.getOutputsAssignment().getName().substring(0,1)));

		if (outputsAssignmentRow.getOutputsAssignment().isTypeDefault()){
			holder.defaultIcon.setVisibility(View.VISIBLE);
		}else{
			holder.defaultIcon.setVisibility(View.GONE);
		}

		// Both visibilities are set on every bind because recycled holders keep the previous row's
		// state.
		if (outputsAssignmentRow.isInDetailMode()){
			holder.fullText.setVisibility(View.VISIBLE);
			holder.preview.setVisibility(View.GONE);
		}else{
			holder.fullText.setVisibility(View.GONE);
			holder.preview.setVisibility(View.VISIBLE);
		}
	}
	//endregion

	//region clicked

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	public interface OnItemLongClickListener {
		void onItemLongClick(View view, int position);
	}
	//endregion
}
