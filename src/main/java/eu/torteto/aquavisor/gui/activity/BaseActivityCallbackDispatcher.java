/*
 * Lets one callback object serve several activities by implementing three listener interfaces.
 * From the kind given at construction, it casts the stored BaseActivity to the concrete activity
 * that handles the event. Activity results use kinds 0 and 3 to 6, with SmsSearchActivity as the
 * default. Tab titles use kinds 1 and 2, with OutputsAssignmentTabsActivity as the default. Item
 * clicks ignore the kind, so callers must pair each kind with an instance of the matching activity
 * class.
 */
package eu.torteto.aquavisor.gui.activity;

import android.view.View;

import androidx.activity.result.ActivityResult;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import eu.torteto.aquavisor.gui.support.CustomActivityResult;
import eu.torteto.aquavisor.gui.support.customAdapter.AddMessageAdapter;

public final class BaseActivityCallbackDispatcher implements CustomActivityResult.OnActivityResult, TabLayoutMediator.TabConfigurationStrategy, AddMessageAdapter.OnItemClickListener {
    public final int kind;
    public final BaseActivity activity;

    public BaseActivityCallbackDispatcher(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        int kind = this.kind;
        BaseActivity activity = this.activity;
        // Each branch casts before delegating, so a kind passed with the wrong activity throws
        // ClassCastException. Kinds 1 and 2 reaching this method land on the SmsSearchActivity
        // default.
        switch (kind) {
            case 0:
                AddEditGroupActivity.dispatchLauncherResult((AddEditGroupActivity) activity, (ActivityResult) result);
                return;
            case 3:
                EventDetailActivity.handleLauncherResult((EventDetailActivity) activity, (ActivityResult) result);
                return;
            case 4:
                EventsExportActivity.handleContactsResult((EventsExportActivity) activity, (ActivityResult) result);
                return;
            case 5:
                JobsActivity.handleLauncherResult((JobsActivity) activity, (ActivityResult) result);
                return;
            case 6:
                ((MapsActivity) activity).onMapResult((ActivityResult) result);
                return;
            default:
                ((SmsSearchActivity) activity).onActivityResultRefresh((ActivityResult) result);
                return;
        }
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        int kind = this.kind;
        BaseActivity activity = this.activity;
        // The position is the tab index supplied by TabLayoutMediator. Kinds 0 and 3 to 6 reaching
        // this method land on the OutputsAssignmentTabsActivity default.
        switch (kind) {
            case 1:
                CommandBuilderSqspTabsActivity.setTabTitle((CommandBuilderSqspTabsActivity) activity, tab, position);
                return;
            case 2:
                CommandsTabsActivity.setTabTitle((CommandsTabsActivity) activity, tab, position);
                return;
            default:
                ((OutputsAssignmentTabsActivity) activity).setTabTitle(tab, position);
                return;
        }
    }

    /**
     * Item clicks ignore kind and always go to SmsImportActivity, so this listener only works when
     * built with that activity.
     */
    @Override
    public void onItemClick(View view, int position) {
        SmsImportActivity.toggleMessageChecked((SmsImportActivity) activity, view, position);
    }
}
