/*
 * Row model for the list from which text messages are added to the database: it holds sender data,
 * message text, date and time strings, an optional bitmap and the letter for a fallback icon. Two
 * view flags, checked and showDivider, can change after construction and are read by the list
 * adapter when a row is bound.
 */
package eu.torteto.aquavisor.gui.support.customAdapter;

import android.graphics.Bitmap;

/**
 * Eine Nachricht vorbereitet für die korrekte Anzeige in der Liste, welche das Hinzufügen von
 * SMS Nachrichten in die Datenbank erlaubt.
 */
public class AddMessage {

    private boolean checked = false;
    /**
     * When true, the adapter shows the date header and divider above this row.
     */
    private boolean showDivider = false;

    /**
     * Letter for the default icon when icon is null; it must then be non-null, since the adapter
     * calls toString on it.
     */
    private final Character fabChar;
    private final Bitmap icon;
    private String date;
    private final String rawText;
    private String time;
    private String plantId;
    private final String mobile;
    private final long numTime;
    private int controlUnitId;

    public AddMessage(String plantId, Character fabChar, String date, String time, String rawText, int controlUnitId, Bitmap icon, String mobile, long numTime) {
        this.plantId = plantId;
        this.fabChar = fabChar;
        this.date = date;
        this.time = time;
        this.rawText = rawText;
        this.controlUnitId = controlUnitId;
        this.icon = icon;
        this.mobile = mobile;
        this.numTime = numTime;
    }

    public int getControlUnitId() {
        return controlUnitId;
    }

    public String getDate() {
        return date;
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

    public long getNumTime() {
        return numTime;
    }

    public String getRawText() {
        return rawText;
    }

    public String getTime() {
        return time;
    }

    /**
     * Falls back to the mobile number when no plant id is set, e.g. plantId "" returns mobile;
     * plantId must not be null, because isEmpty is called on it.
     */
    public String getUserName() {
        if((plantId.isEmpty())) {
            return mobile;
        } else {
            return plantId;
        }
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

    public void setPlantId(String userName) {
        this.plantId = userName;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public void toggleChecked() {
        checked = !checked;
    }
}
