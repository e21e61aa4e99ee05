/*
 * A single callback for JobDetailActivity with no mode: clicks in the control unit list go to
 * handleControlUnitClick, and every launcher result goes to handleEditResult.
 */
package eu.torteto.aquavisor.gui.activity;

import android.view.View;

import androidx.activity.result.ActivityResult;

import eu.torteto.aquavisor.gui.support.CustomActivityResult;
import eu.torteto.aquavisor.gui.support.customAdapter.GroupControlUnitListAdapter;

public final class JobDetailCallback
        implements GroupControlUnitListAdapter.OnItemClickListener, CustomActivityResult.OnActivityResult {

    public final JobDetailActivity activity;

    public JobDetailCallback(JobDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int pos) {
        activity.handleControlUnitClick(v, pos);
    }

    @Override
    public void onActivityResult(Object obj) {
        // The Object is cast to ActivityResult without a check, so any other type throws.
        activity.handleEditResult((ActivityResult) obj);
    }
}
