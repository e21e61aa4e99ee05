/*
 * Defines the active, inactive and none states, each with an integer code and a display string
 * resource that getType turns into localized text.
 */
package eu.torteto.aquavisor.business.enumerators;

import android.content.Context;

import androidx.annotation.NonNull;

import eu.torteto.aquavisor.R;

public enum ActiveEnum {

    ACTIVE(1, R.string.active),
    INACTIVE(2, R.string.inactive),
    /**
     * Codes run from 1 in declaration order, so each code is its ordinal plus one.
     */
    NONE(3, R.string.none);

    private final int constant;
    private final int resId;

    ActiveEnum(int constant, int resId) {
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
