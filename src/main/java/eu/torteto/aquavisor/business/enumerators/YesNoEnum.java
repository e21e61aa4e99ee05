/*
 * Represents yes, no or none as an integer code plus a string resource, localized through getType.
 */
package eu.torteto.aquavisor.business.enumerators;

import android.content.Context;

import androidx.annotation.NonNull;

import eu.torteto.aquavisor.R;

public enum YesNoEnum {

    /**
     * Codes start at 1 and follow declaration order, leaving 0 unused as a code.
     */
    YES(1, R.string.yes),
    NO(2, R.string.no),
    NONE(3, R.string.none);

    private final int constant;
    private final int resId;

    YesNoEnum(int constant, int resId) {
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
