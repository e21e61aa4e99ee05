/*
 * Gives the two date sort orders for messages, each with an integer code and a string resource
 * localized by getType.
 */
package eu.torteto.aquavisor.business.enumerators;

import android.content.Context;

import androidx.annotation.NonNull;

import eu.torteto.aquavisor.R;

public enum MessageOrderByEnum {
    DATE_ASC (1, R.string.date_ascending),
    DATE_DESC (2, R.string.date_descending);

    private final int resId;
    private final int constant;

    /**
     * The constructor takes the code first even though the fields declare resId first; field order
     * has no effect on the stored values.
     */
    MessageOrderByEnum(int constant, int resId) {
        this.resId = resId;
        this.constant = constant;
    }

    public int getConstant() { return constant; }

    public int getResId() { return resId; }

    @NonNull
    public String getType(@NonNull Context context) { return context.getString(resId); }
}
