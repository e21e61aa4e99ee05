package eu.torteto.aquavisor.gui.support.customAdapter;

import eu.torteto.aquavisor.business.enumerators.MessageTypeEnum;
import eu.torteto.aquavisor.business.enumerators.ParseStatusEnum;
import eu.torteto.aquavisor.database.entities.Message;

/**
 * Wenn ein paar Daten aus einer Nachricht angezeigt werden sollen, dann wird ein Objekt
 * von dieser Klasse dafür initialisiert
 */
public class MessageUniversal {
    /**
     * Das in dieser Item-Liste gespeicherte Nachrichten Objekt
     */
    private Message message;
    /**
     * Ist die Nachricht fokussiert
     */
    private boolean isFocused;

    /**
     * Konstruktor
     *
     * @param message Nachrichten Objekt
     */
    public MessageUniversal(Message message) {
        this.message = message;
        this.isFocused = false;
    }

    /**
     * Liefere Fremdschlüssel des Befehls
     *
     * @return Fremdschlüssel
     */
    public Integer getCommandId() {
        // Integer rather than int, so this may be null when the message has no related command;
        // unboxing it into an int would throw.
        return this.message.getCommandId();
    }

    /**
     * Liefere Fremdschlüssel der Anlage, an die diese Nachricht versandt wird
     *
     * @return Fremdschlüssel der Anlage
     */
    public int getControlUnitId() {
        // All getters delegate to the current message, so a null message makes each of them throw.
        return this.message.getControlUnitId();
    }

    /**
     * Zurückgeben des Sendezeitpunktes der Nachricht als Unix Time Stamp
     */
    public long getDate() {
        return this.message.getDate();
    }

    /**
     * Liefere Objekt
     *
     * @return Nachricht
     */
    public Message getMessage() {
        return message;
    }

    /**
     * Liefere den Primärschlüssel der Nachricht
     *
     * @return Primärschlüssel der Nachricht zurück
     */
    public int getMessageId() {
        return this.message.getMessageId();
    }

    /**
     * Liefere ParseStatus
     */
    public ParseStatusEnum getParseStatus() {
        return this.message.getParseStatus();
    }

    /**
     * Liefere Telefonnummer der Telefonzentrale
     */
    public String getPhoneNumber() {
        return this.message.getPhoneNumber();
    }

    /**
     * Liefere den Rohtext der Nachricht
     */
    public String getRawText() {
        return this.message.getRawText();
    }

    /**
     * Liefere Fremdschlüssel der Nachricht, die von einem Ringer verpasst wurde, welcher in diesem Objekt enthalten ist
     *
     * @return Fremdschlüssel
     */
    public Integer getRingTargetMessageId() {
        // May be null for messages that do not belong to a missed ring; check before unboxing.
        return this.message.getRingTargetMessageId();
    }

    /**
     * Liefere den Typ der Nachricht
     *
     * @return Nachrichten Typ
     */
    public MessageTypeEnum getType() {
        return message.getType();
    }

    /**
     * Ist die Nachricht fokussiert
     *
     * @return Ob fokussiert
     */
    public boolean isFocused() {
        return isFocused;
    }

    /**
     * Einstellen ob fokussiert
     *
     * @param isFocused soll gesetzt sein
     */
    public void setFocused(boolean isFocused) {
        this.isFocused = isFocused;
    }

    /**
     * Einstellen einer aktuellen Nachricht
     *
     * @param message neue Nachricht
     */
    public void setMessage(Message message) {
        // Swaps the whole wrapped record; every getter reflects the new one at once, while
        // isFocused stays as it was.
        this.message = message;
    }
}
