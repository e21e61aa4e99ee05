/*
 * One control unit row in the unit manager list, holding identity data fixed at construction. It
 * also holds display flags for selection, the grouping divider, delete mode and detail mode, and
 * each of these has its own setter.
 */
package eu.torteto.aquavisor.gui.support.customAdapter;

import android.graphics.Bitmap;

public class ControlUnitListRow {
            private final String  plantId;
    private final   String  mobile;
    private final   Bitmap  icon;
    private final   Character fabChar;
    private final   int controlUnitId;
    private         boolean showDivider;
    private         boolean checked = false;
    private         boolean isInDeleteMode = false;
    private         boolean isInDetailMode = false;

    /**
     * Detail mode always starts off, while delete mode is taken from the argument.
     */
    public ControlUnitListRow( String plantId, String mobile, Character fabChar, int controlUnitId, boolean showDivider, Bitmap icon, boolean isInDeleteMode ) {
        this.plantId = plantId;
        this.fabChar     = fabChar;
        this.controlUnitId = controlUnitId;
        this.mobile      = mobile;
        this.showDivider = showDivider;
        this.isInDeleteMode = isInDeleteMode;
        this.isInDetailMode = false;
        this.icon        = icon;
    }

    public int getControlUnitId() {
        return controlUnitId;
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

    public String getPlantId() {
        return plantId;
    }

    /**
     * Prefers the plant id as the displayed label and falls back to the mobile number when the
     * plant id is empty. For example, plantId "" with mobile "123" gives "123", and plantId "P7"
     * gives "P7". plantId must be non-null, since isEmpty is called on it.
     */
    public String getUserId () {
        return (plantId.isEmpty()) ? this.mobile : this.plantId;
    }

    public boolean isChecked() {
        return checked;
    }
    public boolean isInDeleteMode() {
        return isInDeleteMode;
    }
    public boolean isInDetailMode() {
        return isInDetailMode;
    }
    public boolean isShowDivider() {
        return showDivider;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setInDeleteMode(boolean booleanValue ) {
        this.isInDeleteMode = booleanValue;
    }
    public void setInDetailMode(boolean booleanValue ) {
        this.isInDetailMode = booleanValue;
    }

    public void setShowDivider( boolean showDivider ) {
        this.showDivider = showDivider;
    }
}
