/*
 * Represents a named contact group tied to one Control Unit type, stored as a Room row and passed
 * between components as a Parcelable. Room creates rows through the three-argument constructor and
 * generates the key on insert. The other constructors set the key directly. The Parcel constructor
 * and writeToParcel must handle the four fields in the same order.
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
 * A group of contacts.
 * Each contact group is linked with a Control Unit type.
 */
@Entity(tableName = ContactGroup.TABLE_NAME)
public class ContactGroup implements Parcelable {
    public static final String TABLE_NAME = "CONTACT_GROUP";
    /**
     * With autoGenerate, Room treats an ID of 0 as unset on insert and assigns the next key.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "CONTACT_GROUP_ID")
    private int contactGroupId;
    @ColumnInfo(name = "NAME")
    private String name;
    @ColumnInfo(name = "CONTROL_UNITS_TYPE")
    private ControlUnitTypeEnum controlUnitsType;
    /**
     * Stored as an ordinary column; nothing in this class computes it from group membership.
     */
    @ColumnInfo(name = "SIZE")
    private int size;

    /**
     * Sets only the key; name and controlUnitsType stay null and size stays 0.
     */
    @Ignore
    public ContactGroup(int contactGroupId) {
        this.contactGroupId = contactGroupId;
    }

    @Ignore
    public ContactGroup(int contactGroupId, String name, ControlUnitTypeEnum controlUnitsType, int size) {
        this.contactGroupId = contactGroupId;
        this.name = name;
        this.controlUnitsType = controlUnitsType;
        this.size = size;
    }

    /**
     * Room's constructor; contactGroupId stays 0, so inserting this object makes Room generate its
     * ID.
     */
    public ContactGroup(String name, ControlUnitTypeEnum controlUnitsType, int size) {
        this.name = name;
        this.controlUnitsType = controlUnitsType;
        this.size = size;
    }

    public int getContactGroupId() {
        return contactGroupId;
    }

    public void setContactGroupId(int contactGroupId) {
        this.contactGroupId = contactGroupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ControlUnitTypeEnum getControlUnitsType() {
        return controlUnitsType;
    }

    public void setControlUnitsType(ControlUnitTypeEnum controlUnitsType) {
        this.controlUnitsType = controlUnitsType;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Reads ID, name, type and size in the same order writeToParcel writes them.
     */
    private ContactGroup(@NonNull Parcel in) {
        contactGroupId = in.readInt();
        // readString mirrors writeString, so a null name survives the round trip as null.
        name = in.readString();
        controlUnitsType = (ControlUnitTypeEnum) in.readSerializable();
        size = in.readInt();
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        parcel.writeInt(contactGroupId);
        parcel.writeString(name);
        parcel.writeSerializable(controlUnitsType);
        parcel.writeInt(size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ContactGroup> CREATOR = new Parcelable.Creator<ContactGroup>() {
        @Override
        @NonNull
        public ContactGroup createFromParcel(Parcel in) {
            return new ContactGroup(in);
        }

        @Override
        @NonNull
        public ContactGroup[] newArray(int size) {
            return new ContactGroup[size];
        }
    };
}
