/*
 * Caps the height of the add-group-member screen's selected-contacts scroll view at one third of
 * the control unit list layout's measured height, measured once after the first layout pass.
 * setContent must run after the activity's layout is set, since it looks both views up by id.
 */
package eu.torteto.aquavisor.business.setContent;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.gui.support.ScrollViewWithMaxHeight;

public class AddGroupMembersSetContent extends AbstractSetContent {

    public AddGroupMembersSetContent(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    public void setContent() {
        LinearLayout controlUnitListLayout = ((Activity) context).findViewById(R.id.addGroupMemberControlUnitListLayout);
        controlUnitListLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                View thisView = controlUnitListLayout;
                // Removing the listener on its first call keeps later layout passes from resizing
                // the scroll view again.
                thisView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = thisView.getMeasuredHeight();
                ScrollViewWithMaxHeight svList = ((Activity) context).findViewById(R.id.addGroupMemberContactsSelectedScrollView);
                // Integer division: a measured height of 1000 px gives a 333 px maximum.
                svList.setMaxHeight(height / 3);
            }
        });
    }
}
