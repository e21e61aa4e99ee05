/*
 * Fills the job-detail screen of an Activity from one Job: its description, time, parameters,
 * repeat type and an execution-state icon. Views are looked up in the Activity on every call, so
 * the context must be an Activity currently showing that layout.
 */
package eu.torteto.aquavisor.business.setContent;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.enumerators.JobExecutedEnum;
import eu.torteto.aquavisor.business.supportingMethods.DateTimeLogic;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.database.entities.Job;

public class JobDetailSetContent extends AbstractSetContent {
    public JobDetailSetContent(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    public void setContent(@NonNull Job job) {
        // An empty description shows the blank string instead of leaving the field empty.
        String description = job.getDescription().isEmpty() ? context.getString(R.string.blank) : job.getDescription();
        ((TextView) ((Activity) context).findViewById(R.id.jobDetailDescription)).setText(description);

        ((TextView) ((Activity) context).findViewById(R.id.jobDetailTime)).setText(DateTimeLogic.getDateFromMillis(job.getTime()));

        // When SmallLogic reports that the command sets a master phone, the PIN placeholder string
        // is shown instead of the real parameters.
        String parameters = (SmallLogic.commandIsSetAsMasterPhone(job.getCommandId())) ? context.getString(R.string.pin_xxxx) : job.getParameters();
        ((TextView) ((Activity) context).findViewById(R.id.jobDetailParameters)).setText(parameters);

        ((TextView) ((Activity) context).findViewById(R.id.jobDetailRepeating)).setText(job.getRepeating().getType(context));

        // DONE shows a green check, CANCELED a red cross and SUSPENDED an orange pause. Any other
        // value, including an unset one, falls to the blue queue icon.
        if (job.getExecuted() == JobExecutedEnum.DONE) {
            ((ImageView) ((Activity) context).findViewById(R.id.jobDetailExecutedImage)).setImageResource(R.drawable.ic_check_green_36dp);
        } else if (job.getExecuted() == JobExecutedEnum.CANCELED) {
            ((ImageView) ((Activity) context).findViewById(R.id.jobDetailExecutedImage)).setImageResource(R.drawable.ic_clear_red_36dp);
        } else if (job.getExecuted() == JobExecutedEnum.SUSPENDED) {
            ((ImageView) ((Activity) context).findViewById(R.id.jobDetailExecutedImage)).setImageResource(R.drawable.ic_pause_orange_36dp);
        } else {
            ((ImageView) ((Activity) context).findViewById(R.id.jobDetailExecutedImage)).setImageResource(R.drawable.ic_queue_blue_36dp);
        }
    }
}
