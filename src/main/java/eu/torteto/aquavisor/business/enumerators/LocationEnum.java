/*
 * Lists location modes by integer code and display string resource; there is no getType, so
 * callers resolve getResId themselves.
 */
package eu.torteto.aquavisor.business.enumerators;

import eu.torteto.aquavisor.R;

public enum LocationEnum {
    /**
     * Codes start at 1, each one more than its ordinal.
     */
    HIGH_ACCURACY(1, R.string.location_high_accuracy),
    BATTERY_SAVING(2, R.string.location_battery_saving),
    DEVICE_ONLY(3, R.string.location_device_only);

    private final int constant;
    private final int resId;

    LocationEnum(int constant, int resId) {
        this.constant = constant;
        this.resId = resId;
    }

    public int getConstant() {
        return constant;
    }

    public int getResId() {
        return resId;
    }
}
