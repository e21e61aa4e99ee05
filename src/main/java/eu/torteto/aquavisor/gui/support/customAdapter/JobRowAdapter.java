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
import eu.torteto.aquavisor.business.enumerators.JobExecutedEnum;
import eu.torteto.aquavisor.business.supportingMethods.DateTimeLogic;

import java.util.List;

/**
 * Shows a list of JobRow items in a RecyclerView. onCreateViewHolder inflates each row once and
 * routes its click and long click to the two listeners with the holder's current position.
 * onBindViewHolder fills the reused row from the job: name, description, time, repeat type, the
 * check box and an icon for its execution state. The stored context supplies string resources
 * during binding, and the list is kept by reference, so a caller's changes show on the next bind.
 */
public class JobRowAdapter extends RecyclerView.Adapter<JobRowAdapter.JobRowViewHolder> {

    private final OnItemClickListener listener;
    private final OnItemLongClickListener longClickListener;
    private final List<JobRow> jobRowList;
    /**
     * Used only while binding, to resolve the blank string and the repeat type text.
     */
    private final Context context;


    /**
     * View holder for a job row
     */
    public static class JobRowViewHolder extends RecyclerView.ViewHolder {
        public final TextView name, description, time, repeating;
        public final ImageView executedImage;
        public final CheckBox checkBox;

        public JobRowViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.jobRowName);
            description = view.findViewById(R.id.jobRowDescription);
            time = view.findViewById(R.id.jobRowTime);
            repeating = view.findViewById(R.id.jobRowRepeating);
            checkBox = view.findViewById(R.id.jobRowCheckBox);
            executedImage = view.findViewById(R.id.jobRowExecutedImage);
        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public JobRowAdapter(Context auxContext, List<JobRow> jobRowList, OnItemClickListener clickListener, OnItemLongClickListener longClickListener) {
        this.jobRowList = jobRowList;
        this.listener = clickListener;
        this.longClickListener = longClickListener;
        this.context = auxContext;
    }

    // Returns the item at the specified position.
    public JobRow getItem(int id) {
        return jobRowList.get(id);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull JobRowViewHolder holder, int position) {
        // get element from your dataset at this position
        JobRow currentJobRow = jobRowList.get(position);
        final TextView name = holder.name;
        final CheckBox checkBox = holder.checkBox;
        final ImageView executedImage = holder.executedImage;

        // replace the contents of the view with that element
        name.setText(currentJobRow.getJob().getName());
        // An empty job description is replaced by the blank string resource.
        holder.description.setText(currentJobRow.getJob().getDescription().isEmpty() ? context.getString(R.string.blank) : currentJobRow.getJob().getDescription());
        holder.time.setText(DateTimeLogic.getDateFromMillis(currentJobRow.getJob().getTime()));
        // The repeat value turns itself into display text through the context.
        holder.repeating.setText(currentJobRow.getJob().getRepeating().getType(context));

        // The checked state is always restored, even when the box is hidden, because holders are
        // reused across rows.
        checkBox.setChecked(currentJobRow.isChecked());

        // The check box is GONE outside check box mode, so it takes no space in the row.
        if(currentJobRow.isInCheckBoxMode())
            checkBox.setVisibility(View.VISIBLE);
        else
            checkBox.setVisibility(View.GONE);

        // DONE shows the green check, CANCELED the red clear icon and SUSPENDED the orange pause
        // icon. Any other value falls through to the blue queue icon, which also replaces the icon
        // left by a recycled row.
        if(currentJobRow.getJob().getExecuted() == JobExecutedEnum.DONE)
            executedImage.setImageResource(R.drawable.ic_check_green_36dp);
        else if(currentJobRow.getJob().getExecuted() == JobExecutedEnum.CANCELED)
            executedImage.setImageResource(R.drawable.ic_clear_red_36dp);
        else if(currentJobRow.getJob().getExecuted() == JobExecutedEnum.SUSPENDED)
            executedImage.setImageResource(R.drawable.ic_pause_orange_36dp);
        else
            executedImage.setImageResource(R.drawable.ic_queue_blue_36dp);
    }

    // Create new viewHolder ViewHolder.
    @NonNull
    @Override
    public JobRowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // adds the view itself.
        View v = inflater.inflate(R.layout.template_job_row, parent, false);
        final JobRowViewHolder jobRowViewHolder = new JobRowViewHolder(v);
        // The position is read when the click happens rather than captured here, because the
        // holder is rebound to other rows over time.
        v.setOnClickListener(view -> notifyClick(jobRowViewHolder, view));
        v.setOnLongClickListener(view -> notifyLongClick(jobRowViewHolder, view));

        return jobRowViewHolder;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return jobRowList.size();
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

    private void notifyClick(JobRowViewHolder viewHolder, View view) {
        listener.onItemClick(view, viewHolder.getBindingAdapterPosition());
    }

    /**
     * Returning true consumes the long press, so the click listener does not run as well; the
     * position may be NO_POSITION if the holder is unbound.
     */
    boolean notifyLongClick(JobRowViewHolder viewHolder, View view) {
        longClickListener.onItemLongClick(view, viewHolder.getBindingAdapterPosition());
        return true;
    }
}
