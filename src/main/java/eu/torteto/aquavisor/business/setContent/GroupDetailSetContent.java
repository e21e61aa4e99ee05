/*
 * Holds only the Context and FragmentManager for the group-detail screen; all behaviour comes from
 * AbstractSetContent.
 */
package eu.torteto.aquavisor.business.setContent;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

public class GroupDetailSetContent extends AbstractSetContent {
    public GroupDetailSetContent(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }
}
