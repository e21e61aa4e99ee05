package eu.torteto.aquavisor.gui.support.customAdapter;

import android.graphics.Bitmap;

/**
 * Wenn die Liste der Anlagen nach geographischer Lage angezeigt wird, dann werden diese Objekte
 * mit den nötigen Informationen erstellt und der Liste hinzugefügt.
 */
public class MapControlUnit {
    /**
     * fabChar is final here, unlike LastContacted; the adapter uses it both as the icon fallback
     * and as the section header letter.
     */
    private final Character fabChar;
    private final Bitmap icon;
    private final int controlUnitId;
    private boolean checked;
    private boolean showDivider;
    /**
     * Focus is separate from the checked state and always starts false; the adapter shows it as a
     * marker image.
     */
    private boolean isFocused = false;
    private String userId;

    /**
     * Konstruktor
     *
     * @param userId        Nutzer-ID der Anlage
     * @param fabChar       Fallback-Charakter, falls es keine Nutzer-ID gibt
     * @param controlUnitId Primärschlüssel der Anlage
     * @param checked       Ausgewählt
     */
    public MapControlUnit(String userId, Character fabChar, int controlUnitId, boolean checked, boolean showDivider, Bitmap icon) {
        this.userId = userId;
        this.fabChar = fabChar;
        this.controlUnitId = controlUnitId;
        this.checked = checked;
        this.showDivider = showDivider;
        this.icon = icon;
    }

    /**
     * Zurückgeben der Primärschlüssel-ID
     */
    public int getControlUnitId() {
        return controlUnitId;
    }

    /**
     * Zurückgeben des Fallback-Charakters
     */
    public Character getFabChar() {
        return fabChar;
    }

    /**
     * Zurückgeben des Kontakt-Bildes bzw. eingefügtem Icon
     */
    public Bitmap getIcon() {
        return icon;
    }

    /**
     * Zurückgeben der Nutzerdefinierte Nummer
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Ist dieses Objekt ausgewählt?
     */
    public boolean isChecked() {
        return checked;
    }

    public boolean isFocused() {
        return isFocused;
    }

    /**
     * Prüfen, ob ein Divider angezeigt wird bzw. die Liste in Abschnitte mit Überschrift befüllt wird
     */
    public boolean isShowDivider() {
        return this.showDivider;
    }

    /**
     * Ändert, ob dieses Objekt ausgewählt ist
     *
     * @param checked True, um dieses Objekt auszuwählen, sonst false
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Setzt, ob das Element fokussiert ist
     *
     * @param focused ist die Anlage fokussiert
     */
    public void setFocused(boolean focused) {
        this.isFocused = focused;
    }

    /**
     * Ändert, ob dieses Objekt ausgewählt ist
     */
    public void toggleChecked() {
        checked = !checked;
    }

    /**
     * Ändert, ob dieses Objekt fokussiert ist
     */
    public void toggleFocused() {
        // Like toggleChecked, the new state becomes visible only after the list item is bound
        // again.
        isFocused = !isFocused;
    }
}
