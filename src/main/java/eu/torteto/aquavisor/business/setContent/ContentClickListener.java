/*
 * Routes a click on a content row to one of three toggle methods on the shared
 * ControlUnitDetailSetContent. It passes the TextView and LinearLayout captured at construction.
 * Action code 0 toggles actions, 1 toggles events, and any other value, including negatives,
 * toggles detail.
 */
package eu.torteto.aquavisor.business.setContent;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Listener dedicated to the content of the contents list for a controlunit.
 */
public final class ContentClickListener implements View.OnClickListener {
    public final ControlUnitDetailSetContent content;
    public final TextView textView;
    public final LinearLayout layout;
    public final int action;

    public ContentClickListener(ControlUnitDetailSetContent content, TextView view, LinearLayout layout, int action) {
        this.action = action;
        this.content = content;
        this.textView = view;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        final TextView textView = this.textView;
        final LinearLayout layout = this.layout;
        switch (action) {
            case 0 -> content.toggleActions(textView, layout);
            case 1 -> content.toggleEvents(textView, layout);
            default -> content.toggleDetail(textView, layout);
        }
    }
}
