/*
 * Sets how a job repeats, from none through daily, weekly and monthly to yearly, each with an
 * integer code and a string resource localized by getType.
 */
package eu.torteto.aquavisor.business.enumerators;

import android.content.Context;

import androidx.annotation.NonNull;

import eu.torteto.aquavisor.R;

public enum JobRepeatingEnum {
    /**
     * NONE is 0 and the codes follow declaration order, so each code equals its ordinal.
     */
    NONE(0,R.string.no_repeating),
    DAILY(1,R.string.daily),
    WEEKLY(2,R.string.weekly),
    MONTHLY(3,R.string.monthly),
    YEARLY(4,R.string.yearly);

    private final int constant;
    private final int resId;

    JobRepeatingEnum(int constant, int resId) {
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
