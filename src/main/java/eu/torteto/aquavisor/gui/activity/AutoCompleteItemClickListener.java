/*
 * Forwards a click on an auto-complete suggestion to one of three activities, chosen by mode. The
 * adapter travels with the usual AdapterView arguments, so the receiver can read the suggestion at
 * the clicked position.
 */
package eu.torteto.aquavisor.gui.activity;

import android.view.View;
import android.widget.AdapterView;

import eu.torteto.aquavisor.gui.support.customAdapter.AutoCompleteControlUnitAdapter;

public final class AutoCompleteItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Declared as BaseActivity but cast to a concrete activity per mode, so mode and activity must
     * be paired correctly at construction or the click throws ClassCastException.
     */
    public final BaseActivity activity;
    public final AutoCompleteControlUnitAdapter adapter;
    public final int mode;

    public AutoCompleteItemClickListener(BaseActivity activity, AutoCompleteControlUnitAdapter adapter, int mode) {
        this.activity = activity;
        this.adapter = adapter;
        this.mode = mode;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (mode) {
            case 0:
                ((AddEditJobActivity) activity).onAutoCompleteItemClick(adapter, parent, view, position, id);
                break;
            case 1:
                EventsExportActivity.handleAutoCompleteClick((EventsExportActivity) activity, adapter, parent, view, position, id);
                break;
            // Any mode other than 0 or 1, negatives included, lands here and expects a
            // NewSmsActivity.
            default:
                NewSmsActivity.handleContactSuggestionClick((NewSmsActivity) activity, adapter, parent, view, position, id);
                break;
        }
    }
}
