/*
 * Room entity and Parcelable for one row of STATUS_QUERY_DESCRIPTION: a generated integer id, a
 * text and the control unit type it belongs to. Room builds instances through the two-argument
 * constructor and fills the id afterwards, while the Parcel constructor and writeToParcel move all
 * three fields between components in a fixed order.
 */
package eu.torteto.aquavisor.database.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;

/**
 * Contains text strings that describe a status query
 */
@Entity(tableName = StatusQueryDescription.TABLE_NAME)
public class StatusQueryDescription implements Parcelable {

    public static final String TABLE_NAME = "STATUS_QUERY_DESCRIPTION";

    /*
     * For serialization/deserialization through a Parcel
     */
    public static final Creator<StatusQueryDescription> CREATOR = new Creator<StatusQueryDescription>() {
        // Delegates to the Parcel constructor, which reads fields in the same order writeToParcel
        // wrote them.
        @NonNull
        @Override
        public StatusQueryDescription createFromParcel(Parcel in) {
            return new StatusQueryDescription(in);
        }

        @NonNull
        @Override
        public StatusQueryDescription[] newArray(int size) {
            return new StatusQueryDescription[size];
        }
    };

    // Attributes
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "STATUS_QUERY_DESCRIPTION_ID")
    private int statusQueryDescriptionId;

    /**
     * Can be null: neither the id-only constructor nor the Parcel path forces a value.
     */
    @ColumnInfo(name = "ORIGINAL_TEXT")
    private String originalText;

    @ColumnInfo(name = "CONTROL_UNIT_TYPE")
    private ControlUnitTypeEnum controlUnitType;

    // Constructors
    @Ignore
    public StatusQueryDescription(int statusQueryDescriptionId,
                                  String originalText,
                                  ControlUnitTypeEnum controlUnitType) {
        this.statusQueryDescriptionId = statusQueryDescriptionId;
        this.originalText = originalText;
        this.controlUnitType = controlUnitType;
    }

    /**
     * Leaves text and type null, so it only suits uses that need the id alone.
     */
    @Ignore
    public StatusQueryDescription(int statusQueryDescriptionId) {
        this.statusQueryDescriptionId = statusQueryDescriptionId;
    }

    /**
     * The only constructor Room can use; the id stays 0, which the autoGenerate key treats as
     * unset so the insert assigns a new id.
     */
    public StatusQueryDescription(String originalText, ControlUnitTypeEnum controlUnitType) {
        this.originalText = originalText;
        this.controlUnitType = controlUnitType;
    }

    // Operations

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // The write order is id, text, type, and must match the read order in the Parcel
        // constructor, or the fields will be read shifted.
        parcel.writeInt(statusQueryDescriptionId);
        parcel.writeString(originalText);
        // An enum is Serializable, so it can be written this way and cast back when read.
        parcel.writeSerializable(controlUnitType);
    }

    public StatusQueryDescription(@NonNull Parcel source) {
        this.statusQueryDescriptionId = source.readInt();
        this.originalText = source.readString();
        this.controlUnitType = (ControlUnitTypeEnum) source.readSerializable();
    }

    public ControlUnitTypeEnum getControlUnitType() {
        return controlUnitType;
    }

    public String getOriginalText() {
        return originalText;
    }

    public int getStatusQueryDescriptionId() {
        return statusQueryDescriptionId;
    }

    public void setControlUnitType(ControlUnitTypeEnum controlUnitType) {
        this.controlUnitType = controlUnitType;
    }

    public void setOriginalText(String originalText) {
        this.originalText = originalText;
    }

    public void setStatusQueryDescriptionId(int statusQueryDescriptionId) {
        this.statusQueryDescriptionId = statusQueryDescriptionId;
    }
}
