/*
 * Rates a parsed message's content as OK, with errors, invalid or none, each with an integer code
 * and a string resource.
 */
package eu.torteto.aquavisor.business.enumerators;

import android.content.Context;

import androidx.annotation.NonNull;

import eu.torteto.aquavisor.R;

public enum ParseStatusEnum {
    OK (1, R.string.message_content_ok),
    WITH_ERRORS (2, R.string.message_content_with_errors),
    INVALID (3, R.string.message_content_invalid_content),
    NONE (4, R.string.none);

    private final int resId;
    private final int constant;

    ParseStatusEnum(int constant, int resId) {
        this.resId = resId;
        this.constant = constant;
    }

    public int getConstant() { return constant; }

    /**
     * The resource is reachable only through this method, since no getResId accessor exists; the
     * text is resolved in the Context's locale.
     */
    @NonNull
    public String getType(@NonNull Context context) { return context.getString(resId); }
}
