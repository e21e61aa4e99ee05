/*
 * Holds one entry of a selectable contact list: a display name, a phone number, an optional photo,
 * a grouping letter, and the owning control unit's id and type. It also carries selection and
 * divider flags that can change. The phone, photo, letter, unit id and type are fixed at
 * construction, while name, checked and showDivider can change later.
 */
package eu.torteto.aquavisor.gui.support.customAdapter;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;

public class Contact {
    private final String  mobile;
    private final Bitmap  icon;
    /**
     * ContactAdapter shows this as the section letter and uses it to build a fallback icon when
     * icon is null.
     */
    private final Character fabChar;
    private final int controlUnitId;
    private boolean showDivider;
    private String  name;
    /**
     * Starts unselected and changes through setChecked or toggleChecked.
     */
    private boolean checked = false;
    private final ControlUnitTypeEnum controlUnitType;

    public Contact( String name, Character fabChar, int controlUnitId, String mobile, boolean showDivider, Bitmap icon, ControlUnitTypeEnum controlUnitType ) {
        this.name        = name;
        this.fabChar     = fabChar;
        this.controlUnitId = controlUnitId;
        this.mobile      = mobile;
        this.showDivider = showDivider;
        this.icon        = icon;
        this.controlUnitType = controlUnitType;
    }

    public int getControlUnitId() {
        return controlUnitId;
    }

    public ControlUnitTypeEnum getControlUnitType () {
        return controlUnitType;
    }

    public Character getFabChar() {
        return fabChar;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setName( String name ) {
        this.name = name;
    }

    public void setShowDivider( boolean showDivider ) {
        this.showDivider = showDivider;
    }

    /**
     * The text form is just the name.
     */
    @NonNull
    @Override
    public String toString() {
        return name;
    }

    public void toggleChecked() {
        checked = !checked;
    }
}
