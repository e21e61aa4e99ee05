/*
 * Lets NewSmsTabsActivity receive two kinds of callback through one object. Activity results are
 * cast to ActivityResult before being passed on. TabLayoutMediator configuration calls pass the
 * tab and its index to updateTabTitle. There is no kind field, because each interface has a single
 * target.
 */
package eu.torteto.aquavisor.gui.activity;

import androidx.activity.result.ActivityResult;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import eu.torteto.aquavisor.gui.support.CustomActivityResult;

public final class NewSmsTabsHandler implements CustomActivityResult.OnActivityResult, TabLayoutMediator.TabConfigurationStrategy {
    public final NewSmsTabsActivity activity;

    public NewSmsTabsHandler(NewSmsTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        this.activity.handleActivityResult((ActivityResult) result);
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        this.activity.updateTabTitle(tab, position);
    }
}
