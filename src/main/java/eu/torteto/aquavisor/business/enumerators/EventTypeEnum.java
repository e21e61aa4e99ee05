/*
 * Classifies events as alarm, status, unknown, command response, warning, info or none, each with
 * an integer code and a string resource localized by getType.
 */
package eu.torteto.aquavisor.business.enumerators;

import android.content.Context;

import androidx.annotation.NonNull;

import eu.torteto.aquavisor.R;

public enum EventTypeEnum {

    ALARM(1, R.string.alarm),
    STATUS(2, R.string.status),
    UNKNOWN(3, R.string.unknown),
    COMMAND_RESPONSE(4, R.string.command_response),
    NONE(5, R.string.none),
    /**
     * WARNING is displayed with the alert string and INFO with the information string, so the
     * label text does not match the constant name.
     */
    WARNING(6, R.string.alert),
    INFO(7, R.string.information);

    private final int constant;
    private final int resId;

    EventTypeEnum(int constant, int resId) {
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
