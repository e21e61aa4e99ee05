/*
 * Sets tab titles for OverviewTabsActivity and hands it launcher results, with the mode choosing
 * between the control unit detail and ring handlers.
 */
package eu.torteto.aquavisor.gui.activity;

import androidx.activity.result.ActivityResult;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import eu.torteto.aquavisor.gui.support.CustomActivityResult;

public final class OverviewTabsCallback
        implements TabLayoutMediator.TabConfigurationStrategy, CustomActivityResult.OnActivityResult {

    public final OverviewTabsActivity activity;
    public final int mode;

    public OverviewTabsCallback(OverviewTabsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // This ignores the mode; the activity chooses the title text from the position.
        activity.setTabTitle(tab, position);
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        // The default is written first but is only taken when no case matches. Mode 0, mode 2 and
        // every unlisted value reach the control unit detail handler, while 1 and 3 reach the ring
        // handler.
        switch (mode) {
            default:
                activity.handleControlUnitDetailResult(result);
                break;
            case 1:
                activity.handleRingResult(result);
                break;
            case 2:
                activity.handleControlUnitDetailResult(result);
                break;
            case 3:
                activity.handleRingResult(result);
                break;
        }
    }
}
