/*
 * Names the manual topics, from event translations to rings, each with an integer code and a
 * string resource for its header, which getType resolves in the Context's locale.
 */
package eu.torteto.aquavisor.business.enumerators;

import android.content.Context;

import androidx.annotation.NonNull;

import eu.torteto.aquavisor.R;

public enum ManualTypeEnum {
    /**
     * Codes run from 1 to 7 in declaration order, so each is its ordinal plus one, and UNKNOWN
     * takes the highest code.
     */
    EVENT_TRANSLATIONS (1, R.string.manual_translation_header),
    SMS_SYNC (2, R.string.manual_sms_sync_header),
    CONTROL_UNIT_ID_SYNC (3, R.string.manual_cu_id_sync_header),
    JOBS (4, R.string.manual_jobs_header),
    OVERVIEW_STATUS (5, R.string.manual_overview_status_header),
    RINGS (6, R.string.manual_rings_header),
    UNKNOWN (7, R.string.manual_unknown_header)
    ;


    private final int constant;
    private final int resId;

    ManualTypeEnum(int constant, int resId) {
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
