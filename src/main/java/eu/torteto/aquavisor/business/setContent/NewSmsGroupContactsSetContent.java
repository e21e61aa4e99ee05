/*
 * Prepares the group-contacts screen of a new SMS: it caps the selected-contacts scroll view once
 * layout is known, fills a header view with the group name, and installs that header as the action
 * bar's custom view. The select-all checkbox in the header reports to the context, which therefore
 * acts as the checked-change listener.
 */
package eu.torteto.aquavisor.business.setContent;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.gui.support.ScrollViewWithMaxHeight;

public class NewSmsGroupContactsSetContent extends AbstractSetContent
{
    public NewSmsGroupContactsSetContent(Context context, FragmentManager fragmentManager)
    {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    /**
     * The context must be an Activity that also implements CompoundButton.OnCheckedChangeListener,
     * since it is cast to both; groupView must contain the header title and select-all checkbox.
     */
    public void setContent(ActionBar actionBar, String groupName, @NonNull View groupView)
    {
        final RelativeLayout newSmsGroupContactsLayout =
                (RelativeLayout) ((Activity) context).findViewById(R.id.newSmsGroupContactsLayout);

        // Because we need the correct measured height only later
        newSmsGroupContactsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override public void onGlobalLayout()
            {
                // Removing the listener first makes the height cap run on the first layout pass
                // only.
                newSmsGroupContactsLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final ScrollViewWithMaxHeight svSelectedContacts =
                        (ScrollViewWithMaxHeight) ((Activity) context).findViewById(R.id.newSmsGroupContactsSelectedScrollView);
                // The cap is a quarter of the whole layout's measured height, for example 800 px
                // gives 200 px.
                svSelectedContacts.setMaxHeight(newSmsGroupContactsLayout.getMeasuredHeight() / 4);
            }
        });

        ((TextView) groupView.findViewById(R.id.newSmsGroupContactsHeaderTitle)).setText(groupName);
        ((CheckBox) groupView.findViewById(R.id.newSmsGroupContactsHeaderCheckBoxAll))
                .setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) context);

        // With no action bar the header is filled but never shown.
        if (actionBar != null)
        {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setCustomView(groupView,
                    new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
            // Passing only DISPLAY_SHOW_CUSTOM replaces all other display flags, so the title and
            // home flags are switched off together.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
    }
}
