/*
 * Tracks an event's reading state with an integer code and a display string resource that getType
 * localizes.
 */
package eu.torteto.aquavisor.business.enumerators;

import android.content.Context;

import androidx.annotation.NonNull;

import eu.torteto.aquavisor.R;

public enum EventStateEnum {

    /**
     * TO_READ shows the generic "no" string and READ_AND_PROCESSED the generic "yes" string, while
     * TO_PROCESS has a label of its own.
     */
    TO_READ(1, R.string.no),
    TO_PROCESS(2, R.string.to_process),
    READ_AND_PROCESSED(3, R.string.yes),
    NONE(4, R.string.none);

    private final int constant;
    private final int resId;

    EventStateEnum(int constant, int resId) {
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
