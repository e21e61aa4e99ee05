/*
 * Stores one EVENT_TRANSLATION row that pairs an event's original text with its translation, held
 * either as literal text or as an Android string resource id, together with a control unit type,
 * an event type and a ring-response flag. Room builds rows through the only constructor not marked
 * @Ignore. getRealTranslation chooses between the literal text and the resource when it is called.
 * The Parcel constructor reads fields in the order writeToParcel writes them, and CREATOR hands
 * that constructor to the framework.
 */
package eu.torteto.aquavisor.database.entities;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;

@Entity(tableName = EventTranslation.TABLE_NAME)
public class EventTranslation implements Parcelable {

    public static final String TABLE_NAME = "EVENT_TRANSLATION";

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "EVENT_TRANSLATION_ID")
    private int eventTranslationId;

    @ColumnInfo(name = "ORIGINAL_TEXT")
    private String originalText;

    @ColumnInfo(name = "TRANSLATION")
    private String translation;

    /**
     * Boxed so that it can be null when a row has no resource; a null here makes
     * getRealTranslation return the stored translation.
     */
    @ColumnInfo(name = "TRANSLATION_RESOURCE")
    private Integer translationResource;

    @ColumnInfo(name = "CONTROL_UNIT_TYPE")
    private ControlUnitTypeEnum controlUnitType;

    @ColumnInfo(name = "EVENT_TYPE")
    private EventTypeEnum eventType;

    @ColumnInfo(name = "IS_RING_RESPONSE")
    private boolean isRingResponse;

    @Ignore
    public EventTranslation(int eventTranslationId, String originalText, String translation, Integer translationResource, ControlUnitTypeEnum controlUnitType, EventTypeEnum eventType, boolean isRingResponse) {
        this.eventTranslationId = eventTranslationId;
        this.originalText = originalText;
        this.translation = translation;
        this.translationResource = translationResource;
        this.controlUnitType = controlUnitType;
        this.eventType = eventType;
        this.isRingResponse = isRingResponse;
    }

    public EventTranslation(String originalText, String translation, Integer translationResource, ControlUnitTypeEnum controlUnitType, EventTypeEnum eventType, boolean isRingResponse) {
        this.originalText = originalText;
        this.translation = translation;
        this.translationResource = translationResource;
        this.controlUnitType = controlUnitType;
        this.eventType = eventType;
        this.isRingResponse = isRingResponse;
    }

    /**
     * Leaves every other field at null or false, so getRealTranslation on such an instance returns
     * null.
     */
    @Ignore
    public EventTranslation(int eventTranslationId) {
        this.eventTranslationId = eventTranslationId;
    }

    private EventTranslation(@NonNull Parcel in) {
        eventTranslationId = in.readInt();
        originalText = in.readString();
        translation = in.readString();
        // readValue returns the boxed Integer, or null when writeValue wrote null, so the
        // no-resource case survives a round trip that a plain int could not carry.
        translationResource = (Integer) in.readValue(Integer.class.getClassLoader());
        this.controlUnitType = (ControlUnitTypeEnum) in.readSerializable();
        this.eventType = (EventTypeEnum) in.readSerializable();
        // writeToParcel stores 1 for true and 0 for false, so only 1 reads back as true.
        this.isRingResponse = in.readInt() == 1;
    }

    /**
     * The Parcelable contract requires this public static CREATOR; createFromParcel delegates to
     * the private Parcel constructor.
     */
    public static final Creator<EventTranslation> CREATOR = new Creator<EventTranslation>() {
        @NonNull
        @Override
        public EventTranslation createFromParcel(Parcel in) {
            return new EventTranslation(in);
        }

        @NonNull
        @Override
        public EventTranslation[] newArray(int size) {
            return new EventTranslation[size];
        }
    };

    public ControlUnitTypeEnum getControlUnitType() {
        return controlUnitType;
    }

    public int getEventTranslationId() {
        return eventTranslationId;
    }

    public EventTypeEnum getEventType() {
        return eventType;
    }

    public String getOriginalText() {
        return originalText;
    }

    /**
     * Prefers the string resource only when a resource id exists, the stored translation is null or
     * empty and a Context is available; otherwise returns the stored text, which may itself be empty.
     */
    public String getRealTranslation(Context context) {
        if (translationResource != null && (translation == null || translation.isEmpty()) && context != null)
            return context.getString(translationResource);
        return translation;
    }

    public String getTranslation() {
        return translation;
    }

    public Integer getTranslationResource() {
        return translationResource;
    }

    public boolean isRingResponse() {
        return isRingResponse;
    }

    public void setControlUnitType(ControlUnitTypeEnum controlUnitType) {
        this.controlUnitType = controlUnitType;
    }

    public void setEventTranslationId(int eventTranslationId) {
        this.eventTranslationId = eventTranslationId;
    }

    public void setEventType(EventTypeEnum eventType) {
        this.eventType = eventType;
    }

    public void setOriginalText(String originalText) {
        this.originalText = originalText;
    }

    public void setRingResponse(boolean ringResponse) {
        isRingResponse = ringResponse;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public void setTranslationResource(Integer translationResource) {
        this.translationResource = translationResource;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor. writeValue keeps a null
     * translationResource distinct from every resource id, and the flag is written as 1 or 0.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(eventTranslationId);
        dest.writeString(originalText);
        dest.writeString(translation);
        dest.writeValue(translationResource);
        dest.writeSerializable(this.controlUnitType);
        dest.writeSerializable((this.eventType));
        dest.writeInt(isRingResponse ? 1 : 0);
    }
}
