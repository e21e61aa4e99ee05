/*
 * Marks placement as outdoor, indoor or none, each with an integer code and a string resource that
 * getType localizes.
 */
package eu.torteto.aquavisor.business.enumerators;

import android.content.Context;

import androidx.annotation.NonNull;

import eu.torteto.aquavisor.R;

public enum PlacementEnum {
    /**
     * OUTDOOR is shown with the outside string and INDOOR with the inside string.
     */
    OUTDOOR(1, R.string.outside),
    INDOOR(2, R.string.inside),
    NONE(3,R.string.none);

    private final int constant;
    private final int resId;

    PlacementEnum(int constant, int resId) {
        this.constant = constant;
        this.resId = resId;
    }

    public int getConstant() {
        return constant;
    }

    public int getResId() {
        return resId;
    }

    @NonNull
    public String getType(@NonNull Context context) {
        return context.getString(resId);
    }
}
