/*
 * Records a job's execution state as an integer code plus a string resource that getType
 * localizes.
 */
package eu.torteto.aquavisor.business.enumerators;

import android.content.Context;

import androidx.annotation.NonNull;

import eu.torteto.aquavisor.R;

public enum JobExecutedEnum {

    /**
     * TO_DO and DONE reuse the generic "no" and "yes" strings, while canceled and suspended jobs
     * have dedicated labels.
     */
    TO_DO(1, R.string.no),
    DONE(2, R.string.yes),
    CANCELED(3, R.string.canceled),
    SUSPENDED(4, R.string.job_suspended),
    NONE(5, R.string.none);

    private final int constant;
    private final int resId;

    JobExecutedEnum(int constant, int resId) {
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
