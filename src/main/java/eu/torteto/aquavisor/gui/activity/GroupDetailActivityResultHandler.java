/*
 * Routes launcher results to GroupDetailActivity according to the mode set at construction.
 */
package eu.torteto.aquavisor.gui.activity;

import androidx.activity.result.ActivityResult;

import eu.torteto.aquavisor.gui.support.CustomActivityResult;

public final class GroupDetailActivityResultHandler implements CustomActivityResult.OnActivityResult {

    public final GroupDetailActivity activity;
    public final int mode;

    public GroupDetailActivityResultHandler(GroupDetailActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        switch (mode) {
            case 0:
                activity.onLaunchResult(activityResult);
                break;
            // Unlike mode 0, this passes on only the result's Intent, which is null when the
            // launched screen returned no data, and the result code is not looked at here.
            default:
                activity.refreshContactGroup(activityResult.getData());
                break;
        }
    }
}
