/*
 * Holds only the Context and FragmentManager for the last-contacted screen; all behaviour comes
 * from AbstractSetContent.
 */
package eu.torteto.aquavisor.business.setContent;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

public class LastContactedSetContent extends AbstractSetContent {
    public LastContactedSetContent(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }
}
