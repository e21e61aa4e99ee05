/*
 * Routes two kinds of callback into AddControlUnitGroupsActivity: clicks from the group checkbox
 * list and results from an activity-result launcher. The activity therefore never implements those
 * listener interfaces itself.
 */
package eu.torteto.aquavisor.gui.activity;

import android.view.View;

import androidx.activity.result.ActivityResult;

import eu.torteto.aquavisor.gui.support.CustomActivityResult;
import eu.torteto.aquavisor.gui.support.customAdapter.GroupCheckBoxAdapter;

public final class AddControlUnitGroupsHandler implements GroupCheckBoxAdapter.OnItemClickListener, CustomActivityResult.OnActivityResult {
    public final AddControlUnitGroupsActivity activity;

    public AddControlUnitGroupsHandler(AddControlUnitGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        // The result arrives as Object and is cast to ActivityResult, so any other type throws
        // ClassCastException.
        this.activity.onActivityResult((ActivityResult) result);
    }

    @Override
    public void onItemClick(View view, int position) {
        this.activity.toggleItem(view, position);
    }
}
