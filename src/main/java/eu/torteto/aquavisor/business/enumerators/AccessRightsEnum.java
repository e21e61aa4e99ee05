/*
 * Maps each access-rights level to a fixed integer code for storage and a string resource for
 * display; getType resolves that resource into a localized label.
 */
package eu.torteto.aquavisor.business.enumerators;

import android.content.Context;

import androidx.annotation.NonNull;

import eu.torteto.aquavisor.R;

public enum AccessRightsEnum {

    ALL(1, R.string.all),
    SERVICE(2, R.string.service),
    USER(3, R.string.user);

    private final int constant;
    private final int resId;

    AccessRightsEnum(int constant, int resId) {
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
        // The resource is looked up on every call, so the text follows the given Context's current
        // locale.
        return context.getString(resId);
    }
}
