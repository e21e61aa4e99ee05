package eu.torteto.aquavisor.gui.support.customAdapter;

import android.graphics.Bitmap;

import eu.torteto.aquavisor.business.enumerators.MessageTypeEnum;

/**
 * Wenn die neueste SMS mit einer ereichbaren Anlage angezeigt wrid,
 * dann wird dieses Objekt dafür verwendet
 */
public class MessagePreview {
    /**
     * Bild des Kontaktes
     */
    private final Bitmap icon;
    /**
     * Die Nutzer-ID des Empängers/Senders der SMS
     */
    private String userId;
    /**
     * Der erste Großbuchstabe, der als Kreis bei allen Listen angezeigt wird und als
     * Fallback für fehlende Bilder dient
     */
    private Character fabChar;
    /**
     * Der übersetzte Text der SMS
     */
    private final String translatedText;
    /**
     * Das Datum, das in den Datenbank-gerechtem Format vorliegen muss
     */
    private final String date;
    /**
     * Prüfen der Nachricht ist es eine abgehende, eine eingehende oder ein Ringer
     */
    private final MessageTypeEnum type;

    /**
     * Konstruktor
     *
     * @param plantId        Nutzerdefinierte Nummer der Anlage
     * @param translatedText Der übersetzte Text der SMS
     * @param date           Datum, das in den Datenbank-gerechtem Format vorliegen muss
     * @param type           Prüfen der Nachricht ist es eine abgehende, eine eingehende oder ein Ringer
     */
    public MessagePreview(String plantId, Character fabChar, String translatedText, String date, MessageTypeEnum type, Bitmap icon) {
        // The constructor parameter named plantId is stored as userId; the adapter shows it
        // unchanged, with no fallback when it is empty.
        this.userId = plantId;
        this.fabChar = fabChar;
        this.translatedText = translatedText;
        this.date = date;
        this.type = type;
        this.icon = icon;
    }

    /**
     * Gibt das Datum als String zurück
     */
    public String getDate() {
        return date;
    }

    /**
     * Gibt den Fallback-Charakter zurück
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
     * Zurückgeben des übersetzten Nachrichten-Textes
     */
    public String getTranslatedText() {
        return translatedText;
    }

    /**
     * Gibt den Typ als Objekt zurück also ausgehend, eingehend oder ein Ringer
     */
    public MessageTypeEnum getType() {
        return type;
    }

    /**
     * Zurückgeben der Nutzer-ID
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Einstellen des neuen Fallback-Charakters
     *
     * @param fabChar neu zu setzender Charakter
     */
    public void setFabChar(Character fabChar) {
        // Only the object changes; the adapter shows the new character only when the row is bound
        // again, and only if there is no icon.
        this.fabChar = fabChar;
    }

    /**
     * Einstellen der neuen Nutzer-ID
     *
     * @param userId neue Nutzer-ID
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
