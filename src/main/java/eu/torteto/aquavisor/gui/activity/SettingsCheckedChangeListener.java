package eu.torteto.aquavisor.gui.activity;

import android.widget.CompoundButton;

/**
 * Shared switch listener for SettingsActivity. Any mode other than 0 toggles the SMS permissions
 * handler.
 */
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
                SettingsActivity.onOfflineMapAlertChanged(activity, buttonView, isChecked);
                break;
            default:
                SettingsActivity.onSmsPermissionsChanged(activity, buttonView, isChecked);
                break;
        }
    }
}
