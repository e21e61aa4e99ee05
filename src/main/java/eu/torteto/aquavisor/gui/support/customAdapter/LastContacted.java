package eu.torteto.aquavisor.gui.support.customAdapter;

import android.graphics.Bitmap;

import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.MessageTypeEnum;

/**
 * Wenn beim Erstellen einer neuen SMS die Liste der zuletzt verwendeten Kontakte angezigt werden
 * soll, dann werden diese Objekte mit den nötigen Informationen erstellt und der Liste hinzugefügt
 */
public class LastContacted {
    /**
     * plantId is the only mutable name field; setPlantId changes what getName and setFabChar see,
     * while originalName keeps the value passed to the constructor.
     */
    private String plantId;
    private final String mobile, originalName;
    private final Bitmap icon;
    private Character fabChar;
    private final String date, time;
    private final long dateMillis;
    private final MessageTypeEnum type;
    private final int controlUnitId;
    private final ControlUnitTypeEnum controlUnitType;
    private final boolean showDivider;
    private boolean checked;
    private int timesUsedInDay;

    /**
     * Konstruktor
     *
     * @param plantId         Nutzer-ID der Anlage
     * @param mobile          Mobilfunknummer des GSM-Moduls der Anlage
     * @param controlUnitId   Primärschlüssel der Anlage
     * @param fabChar          Fallback-Charakter, falls es keine Nutzer-ID gibt
     * @param type            Prüfen der Nachricht ist es eine abgehende, eine eingehende oder ein Ringer
     * @param date            Datum, das in den Datenbank-gerechtem Format vorliegen muss
     * @param time            Uhrzeit, das in den Datenbank-gerechtem Format vorliegen muss
     * @param showDivider     Prüfen, ob sich die Nachricht mit ihrem Datum von der Vorherigen unterscheidet
     * @param dateMillis      Zeitstempel zum Sortieren der Liste
     * @param icon            Bild des Kontaktes
     * @param controlUnitType Geräte-Typ der Anlage
     */
    public LastContacted(String plantId, String mobile, int controlUnitId, Character fabChar,
                         MessageTypeEnum type, String date, String time, boolean showDivider,
                         long dateMillis, Bitmap icon, ControlUnitTypeEnum controlUnitType) {
        this.plantId = plantId;
        this.mobile = mobile;
        this.controlUnitId = controlUnitId;
        this.fabChar = fabChar;
        this.type = type;
        this.date = date;
        this.time = time;
        this.showDivider = showDivider;
        // Starts at 1 because the object itself is the first occurrence; increaseTimesUsed counts
        // each further message from the same day, so three messages give 3.
        this.timesUsedInDay = 1;
        // Captured once from the constructor argument, so a later setPlantId never changes it;
        // this is the value that was actually stored before any rename.
        this.originalName = plantId;
        this.dateMillis = dateMillis;
        this.icon = icon;
        this.controlUnitType = controlUnitType;
    }

    /**
     * Zurückgeben der Primärschlüssel-ID
     */
    public int getControlUnitId() {
        return controlUnitId;
    }

    /**
     * Liefere den ControlUnitType
     *
     * @return ControlUnitType
     */
    public ControlUnitTypeEnum getControlUnitType() {
        return controlUnitType;
    }

    /**
     * Zurückgeben des Datums
     */
    public String getDate() {
        return date;
    }

    /**
     * Zeitstempel liefern
     *
     * @return Zeitstempel als long
     */
    public long getDateMillis() {
        return dateMillis;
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
    public String getName() {
        // An empty plantId falls back to the phone number, so a unit without a user ID still shows
        // a label. A null plantId would throw here, since isEmpty is called on it.
        if (plantId.isEmpty()) {
            return mobile;
        } else {
            return plantId;
        }
    }

    /**
     * Zurückgeben der Originalen Nutzerdefinierte Nummer, also die verwendete nicht nachträglich geänderte gespeicherte ID an der Telefonie Anlage
     */
    public String getOriginalName() {
        return originalName;
    }

    /**
     * Liefert die Uhrzeit der letzten Nachricht mit dieser ID
     *
     * @return Uhrzeit als Zeichenkette
     */
    public String getTime() {
        return time;
    }

    /**
     * Liefert die Zahl wie oft die Telefon-Zentrale an diesem Tag in den letzten
     * Nachrichten vorkommt
     *
     * @return Zahl wie oft an diesem Tag der Kontakt in der Liste der Kontakte
     * vorkommt, also wirklich jegliche SMS mit diesem Kontakt
     */
    public int getTimesUsedInDay() {
        return timesUsedInDay;
    }

    /**
     * Prüft, von welchem Typ diese Nachricht war und liefere eine Enum
     *
     * @return MessageTypeEnum, SEND, INBOX oder RING
     */
    public MessageTypeEnum getType() {
        return type;
    }

    /**
     * Erhöht die Zahl, wie oft die Telefon-Zentrale an diesem Tag in den letzten
     * Nachrichten vorkommt
     */
    public void increaseTimesUsed() {
        // No upper bound is enforced; the adapter shows the count in brackets once it exceeds 1,
        // e.g. "Name (2)".
        this.timesUsedInDay += 1;
    }

    /**
     * Ist dieses Objekt ausgewählt?
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * Prüfen, ob ein Divider angezeigt bzw. ein Header eines Trenners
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
     * Einstellen des Fallback-Charakters, der anstelle des oders bei dem Icon genutzt wird,
     * sofern kein Kontakt-Bild existiert
     * Dabei wird bei fehlender Plant-ID ein Fallback-Charakter genutzt,
     * der für unbekannte Objekte als Platzhalter fungiert
     * bei Vorhandenem Namen, wird dieser Carakter gesetzt
     */
    public void setFabChar() {
        // The same empty check as getName: without a user ID the placeholder '#' is used,
        // otherwise the first character of plantId as it is now, including after setPlantId. A
        // null plantId throws here.
        if (plantId.isEmpty()) {
            this.fabChar = '#';
        } else {
            this.fabChar = plantId.charAt(0);
        }
    }

    /**
     * Ändert den Namen, der hier angezeigt wird
     *
     * @param newPlantId Nutzer-ID der Anlage
     */
    public void setPlantId(String newPlantId) {
        this.plantId = newPlantId;
    }

    /**
     * Ändert, ob dieses Objekt ausgewählt ist
     */
    public void toggleChecked() {
        // Flips the flag used by the adapter's CheckBox; the adapter only reads this value on
        // bind, so the list must be refreshed to show the change.
        checked = !checked;
    }
}
