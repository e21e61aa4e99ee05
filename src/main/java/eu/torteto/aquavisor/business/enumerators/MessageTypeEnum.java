/*
 * Types messages as sent, inbox, ring, none or all, each with an integer code and a string
 * resource localized by getType.
 */
package eu.torteto.aquavisor.business.enumerators;

import android.content.Context;

import androidx.annotation.NonNull;

import eu.torteto.aquavisor.R;

public enum MessageTypeEnum {

    SEND (1, R.string.message_type_send),           //send
    INBOX (2, R.string.message_type_inbox),         //inbox
    RING (3, R.string.message_type_ring),          //ring
    NONE (4, R.string.none),
    ALL (4, R.string.all);

    private final int resId;
    private final int constant;

    MessageTypeEnum(int constant, int resId) {
        this.resId = resId;
        this.constant = constant;
    }

    public int getConstant() { return constant; }

    public int getResId() { return resId; }

    /**
     * The resource is resolved on each call, so the label follows the Context's current locale.
     */
    @NonNull
    public String getType(@NonNull Context context) { return context.getString(resId); }
}
