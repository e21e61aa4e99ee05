/*
 * Writes a switch's new checked state straight to preferences through SharedPreferencesProvider,
 * using the activity as the context. Mode 0 stores the offline map alert setting and any other
 * value stores the SMS permission setting.
 */
package eu.torteto.aquavisor.gui.activity;

import android.widget.CompoundButton;

import eu.torteto.aquavisor.business.SharedPreferencesProvider;

public final class SettingsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsActivity activity;
    public final int mode;

    public SettingsCheckedChangeListener(SettingsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0:
                SharedPreferencesProvider.setOfflineMapAlertPreferences(activity, isChecked);
                break;
            default:
                SharedPreferencesProvider.setSmsPermissionsPreferences(activity, isChecked);
                break;
        }
    }
}
