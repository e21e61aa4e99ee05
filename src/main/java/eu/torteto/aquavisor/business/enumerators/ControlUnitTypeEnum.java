/*
 * Lists the control unit types, each with an integer code and a string resource that getType
 * resolves to a localized name.
 */
package eu.torteto.aquavisor.business.enumerators;

import android.content.Context;

import androidx.annotation.NonNull;

import eu.torteto.aquavisor.R;

public enum ControlUnitTypeEnum {
    BBC(1, R.string.bbc),
    SQS(2, R.string.sqs),
    SQSP(3, R.string.sqsp),
    /**
     * NONE is declared last but has code 0, so its code differs from its ordinal; persist and
     * compare by getConstant, not ordinal().
     */
    NONE(0, R.string.none);

    private final int constant;
    private final int resId;

    ControlUnitTypeEnum(int constant, int resId) {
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
