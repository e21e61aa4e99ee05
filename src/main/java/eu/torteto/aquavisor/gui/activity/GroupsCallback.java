/*
 * Serves GroupsActivity both as launcher result handler and as GroupAdapter item click listener.
 * The mode matters only for results: 0 handles an added group and any other value an edited one.
 * Item clicks always open the group detail, whatever the mode.
 */
package eu.torteto.aquavisor.gui.activity;

import android.view.View;

import androidx.activity.result.ActivityResult;

import eu.torteto.aquavisor.gui.support.CustomActivityResult;
import eu.torteto.aquavisor.gui.support.customAdapter.GroupAdapter;

public final class GroupsCallback
        implements CustomActivityResult.OnActivityResult, GroupAdapter.OnItemClickListener {

    public final GroupsActivity activity;
    public final int mode;

    public GroupsCallback(GroupsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        switch (mode) {
            case 0:
                activity.onGroupAddResult(result);
                break;
            default:
                activity.onGroupEditResult(result);
                break;
        }
    }

    @Override
    public void onItemClick(View v, int pos) {
        // The clicked view and position are forwarded unchanged.
        activity.openGroupDetail(v, pos);
    }
}
