/*
 * Describes one stored control unit row in the CONTROL_UNIT table and carries it between Android
 * components as a Parcelable. Room builds rows through the only constructor not marked @Ignore and
 * fills the id and photoOld through their setters, while hand-written code can use the full or the
 * id-only constructor. The private Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, and CREATOR exposes it to the framework. Each unit points at an
 * OutputsAssignment row through OUTPUTS_ASSIGNMENT_ID. equals compares every field except
 * photoThumbnail and photoOld, whereas compareTo looks only at the id.
 */
package eu.torteto.aquavisor.database.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import eu.torteto.aquavisor.business.enumerators.AccessRightsEnum;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.MismatchIdTypeEnum;
import eu.torteto.aquavisor.business.enumerators.PlacementEnum;

/**
 * The index on OUTPUTS_ASSIGNMENT_ID lets Room find the units of an OutputsAssignment without a
 * full table scan. With onUpdate CASCADE, a change to the parent's key is rewritten into this
 * column. No onDelete action is declared, so Room's default NO_ACTION applies when a referenced
 * parent is deleted.
 */
@Entity(tableName = ControlUnit.TABLE_NAME, indices = {@Index(value = {"OUTPUTS_ASSIGNMENT_ID"})}, foreignKeys = @ForeignKey(entity = OutputsAssignment.class, parentColumns = "OUTPUTS_ASSIGNMENT_ID", childColumns = "OUTPUTS_ASSIGNMENT_ID", onUpdate = ForeignKey.CASCADE))
public class ControlUnit implements Parcelable, Comparable<ControlUnit> {

    // Referenced by the @Entity annotation, so the table name is defined in one place.
    public static final String TABLE_NAME = "CONTROL_UNIT";

    // No constructor sets this field, writeToParcel does not write it and equals ignores it; Room
    // fills it through setPhotoOld, and it is otherwise only reachable through its getter and
    // setter.
    @ColumnInfo(name = "PHOTO_OLD")
    private String photoOld;

    // Room treats 0 as unset and assigns a generated id on insert; 0 is the value left by the
    // constructor Room uses and by the constructor without an id argument.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "CONTROL_UNIT_ID")
    private int controlUnitId;

    @ColumnInfo(name = "MOBILE")
    private String mobile;

    @ColumnInfo(name = "PLANT_ID")
    private String plantId;

    @ColumnInfo(name = "SERIALNUMBER")
    private String serialNumber;

    @ColumnInfo(name = "PIN")
    private String pin;

    @ColumnInfo(name = "CONTROL_UNIT_TYPE")
    private ControlUnitTypeEnum controlUnitType;

    // The decimal and DMS forms of each coordinate are stored as separate columns; nothing in this
    // class converts between them or keeps them in step.
    @ColumnInfo(name = "LATITUDE_DD")
    private double latitudeDD;

    @ColumnInfo(name = "LONGITUDE_DD")
    private double longitudeDD;

    @ColumnInfo(name = "LATITUDE_DMS")
    private String latitudeDMS;

    @ColumnInfo(name = "LONGITUDE_DMS")
    private String longitudeDMS;

    @ColumnInfo(name = "DESCRIPTION")
    private String description;

    @ColumnInfo(name = "ACTIVE")
    private boolean active;

    @ColumnInfo(name = "DESIGNED_NUMBER_OF_INHABITANTS")
    private int designedNumberOfInhabitants;

    @ColumnInfo(name = "CURRENT_NUMBER_OF_INHABITANTS")
    private int currentNumberOfInhabitants;

    @ColumnInfo(name = "ADDRESS")
    private String address;

    // Both image arrays are kept as given, without copying, so later changes to an array passed in
    // show up in this unit.
    @ColumnInfo(name = "PHOTO")
    private byte[] photo;

    @ColumnInfo(name = "PHOTO_THUMBNAIL")
    private byte[] photoThumbnail;

    @ColumnInfo(name = "CONTACT_PERSON")
    private String contactPerson;

    @ColumnInfo(name = "CONTACT_PERSON_MOBILE")
    private String contactPersonMobile;

    @ColumnInfo(name = "PLACEMENT")
    private PlacementEnum placement;

    @ColumnInfo(name = "MISMATCH_ID")
    private String mismatchId;

    @ColumnInfo(name = "MISMATCH_ID_TYPE")
    private MismatchIdTypeEnum mismatchIdType;

    @ColumnInfo(name = "ACCESS_RIGHTS")
    private AccessRightsEnum accessRights;

    // Child column of the foreign key declared on the entity, so its value names a row by
    // OutputsAssignment's OUTPUTS_ASSIGNMENT_ID column.
    @ColumnInfo(name = "OUTPUTS_ASSIGNMENT_ID")
    private int outputsAssignmentId;

    // Hidden from Room by @Ignore, so it serves code that already knows the id; photoOld is left
    // null.
    @Ignore
    public ControlUnit(int controlUnitId, String mobile, String plantId, String serialNumber, String pin, ControlUnitTypeEnum controlUnitType, double latitudeDD, double longitudeDD, String latitudeDMS, String longitudeDMS, String description, boolean active, int designedNumberOfInhabitants, int currentNumberOfInhabitants, String address, byte[] photo, byte[] photoThumbnail, String contactPerson, String contactPersonMobile, PlacementEnum placement, String mismatchId, MismatchIdTypeEnum mismatchIdType, AccessRightsEnum accessRights, int outputsAssignmentId) {
        this.controlUnitId = controlUnitId;
        this.mobile = mobile;
        this.plantId = plantId;
        this.serialNumber = serialNumber;
        this.pin = pin;
        this.controlUnitType = controlUnitType;
        this.latitudeDD = latitudeDD;
        this.longitudeDD = longitudeDD;
        this.latitudeDMS = latitudeDMS;
        this.longitudeDMS = longitudeDMS;
        this.description = description;
        this.active = active;
        this.designedNumberOfInhabitants = designedNumberOfInhabitants;
        this.currentNumberOfInhabitants = currentNumberOfInhabitants;
        this.address = address;
        this.photo = photo;
        this.photoThumbnail = photoThumbnail;
        this.contactPerson = contactPerson;
        this.contactPersonMobile = contactPersonMobile;
        this.placement = placement;
        this.mismatchId = mismatchId;
        this.mismatchIdType = mismatchIdType;
        this.accessRights = accessRights;
        this.outputsAssignmentId = outputsAssignmentId;
    }

    // Room builds rows with this constructor because it is the only one not marked @Ignore.
    // controlUnitId stays 0 here, so an insert gets a generated id, and when reading, Room sets
    // the id through setControlUnitId.
    public ControlUnit(String mobile, String plantId, String serialNumber, String pin, ControlUnitTypeEnum controlUnitType, double latitudeDD, double longitudeDD, String latitudeDMS, String longitudeDMS, String description, boolean active, int designedNumberOfInhabitants, int currentNumberOfInhabitants, String address, byte[] photo, byte[] photoThumbnail, String contactPerson, String contactPersonMobile, PlacementEnum placement, String mismatchId, MismatchIdTypeEnum mismatchIdType, AccessRightsEnum accessRights, int outputsAssignmentId) {
        this.mobile = mobile;
        this.plantId = plantId;
        this.serialNumber = serialNumber;
        this.pin = pin;
        this.controlUnitType = controlUnitType;
        this.latitudeDD = latitudeDD;
        this.longitudeDD = longitudeDD;
        this.latitudeDMS = latitudeDMS;
        this.longitudeDMS = longitudeDMS;
        this.description = description;
        this.active = active;
        this.designedNumberOfInhabitants = designedNumberOfInhabitants;
        this.currentNumberOfInhabitants = currentNumberOfInhabitants;
        this.address = address;
        this.photo = photo;
        this.photoThumbnail = photoThumbnail;
        this.contactPerson = contactPerson;
        this.contactPersonMobile = contactPersonMobile;
        this.placement = placement;
        this.mismatchId = mismatchId;
        this.mismatchIdType = mismatchIdType;
        this.accessRights = accessRights;
        this.outputsAssignmentId = outputsAssignmentId;
    }

    // Leaves every other field at null, 0 or false; compareTo still reports such a unit as equal
    // to any unit with the same id.
    @Ignore
    public ControlUnit(int controlUnitId) {
        this.controlUnitId = controlUnitId;
    }

    // Reads values in exactly the order writeToParcel writes them. Adding, removing or reordering
    // a field in one method without the other shifts every later read onto the wrong value.
    private ControlUnit(@NonNull Parcel in) {
        this.controlUnitId = in.readInt();
        this.mobile = in.readString();
        this.plantId = in.readString();
        this.serialNumber = in.readString();
        this.pin = in.readString();
        // readSerializable returns null when writeToParcel wrote a null enum, so unset enum fields
        // stay null after the round trip.
        this.controlUnitType = (ControlUnitTypeEnum) in.readSerializable();
        this.latitudeDD = in.readDouble();
        this.longitudeDD = in.readDouble();
        this.latitudeDMS = in.readString();
        this.longitudeDMS = in.readString();
        this.description = in.readString();
        // writeToParcel stores 1 for true and 0 for false, so only 1 reads back as true.
        this.active = in.readInt() == 1;
        this.designedNumberOfInhabitants = in.readInt();
        this.currentNumberOfInhabitants = in.readInt();
        this.address = in.readString();
        // createByteArray returns null when writeByteArray was given null, so a missing photo or
        // thumbnail comes back as null rather than as an empty array.
        this.photo = in.createByteArray();
        this.photoThumbnail = in.createByteArray();
        this.contactPerson = in.readString();
        this.contactPersonMobile = in.readString();
        this.placement = (PlacementEnum) in.readSerializable();
        this.mismatchId = in.readString();
        this.mismatchIdType = (MismatchIdTypeEnum) in.readSerializable();
        this.accessRights = (AccessRightsEnum) in.readSerializable();
        this.outputsAssignmentId = in.readInt();
    }

    // The Parcelable contract requires a public static field named CREATOR. The framework calls
    // createFromParcel to rebuild a unit and newArray to allocate arrays of units.
    public static final Creator<ControlUnit> CREATOR = new Creator<ControlUnit>() {
        @NonNull
        @Override
        public ControlUnit createFromParcel(Parcel in) {
            return new ControlUnit(in);
        }

        @NonNull
        @Override
        public ControlUnit[] newArray(int size) {
            return new ControlUnit[size];
        }
    };

    public AccessRightsEnum getAccessRights() {
        return accessRights;
    }

    public String getAddress() {
        return address;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public String getContactPersonMobile() {
        return contactPersonMobile;
    }

    public int getControlUnitId() {
        return controlUnitId;
    }

    public ControlUnitTypeEnum getControlUnitType() {
        return controlUnitType;
    }

    public int getCurrentNumberOfInhabitants() {
        return currentNumberOfInhabitants;
    }

    public String getDescription() {
        return description;
    }

    public int getDesignedNumberOfInhabitants() {
        return designedNumberOfInhabitants;
    }

    public double getLatitudeDD() {
        return latitudeDD;
    }

    public String getLatitudeDMS() {
        return latitudeDMS;
    }

    public double getLongitudeDD() {
        return longitudeDD;
    }

    public String getLongitudeDMS() {
        return longitudeDMS;
    }

    public String getMismatchId() {
        return mismatchId;
    }

    public MismatchIdTypeEnum getMismatchIdType() {
        return mismatchIdType;
    }

    public String getMobile() {
        return mobile;
    }

    public int getOutputsAssignmentId() {
        return outputsAssignmentId;
    }

    public byte[] getPhoto() {
        return photo;
    }

    public String getPhotoOld() {
        return photoOld;
    }

    public byte[] getPhotoThumbnail() {
        return photoThumbnail;
    }

    public String getPin() {
        return pin;
    }

    public PlacementEnum getPlacement() {
        return placement;
    }

    public String getPlantId() {
        return plantId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    // Returns plantId unless it is empty, in which case mobile is returned. plantId must be
    // non-null here because isEmpty is called on it directly.
    public String getUserName() {
        return plantId.isEmpty() ? mobile : plantId;
    }

    public boolean isActive() {
        return active;
    }

    public void setAccessRights(AccessRightsEnum accessRights) {
        this.accessRights = accessRights;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public void setContactPersonMobile(String contactPersonMobile) {
        this.contactPersonMobile = contactPersonMobile;
    }

    public void setControlUnitId(int controlUnitId) {
        this.controlUnitId = controlUnitId;
    }

    public void setControlUnitType(ControlUnitTypeEnum controlUnitType) {
        this.controlUnitType = controlUnitType;
    }

    public void setCurrentNumberOfInhabitants(int currentNumberOfInhabitants) {
        this.currentNumberOfInhabitants = currentNumberOfInhabitants;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDesignedNumberOfInhabitants(int designedNumberOfInhabitants) {
        this.designedNumberOfInhabitants = designedNumberOfInhabitants;
    }

    public void setLatitudeDD(double latitudeDD) {
        this.latitudeDD = latitudeDD;
    }

    public void setLatitudeDMS(String latitudeDMS) {
        this.latitudeDMS = latitudeDMS;
    }

    public void setLongitudeDD(double longitudeDD) {
        this.longitudeDD = longitudeDD;
    }

    public void setLongitudeDMS(String longitudeDMS) {
        this.longitudeDMS = longitudeDMS;
    }

    public void setMismatchId(String mismatchId) {
        this.mismatchId = mismatchId;
    }

    public void setMismatchIdType(MismatchIdTypeEnum mismatchIdType) {
        this.mismatchIdType = mismatchIdType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOutputsAssignmentId(int outputsAssignmentId) {
        this.outputsAssignmentId = outputsAssignmentId;
    }

    public void setPhoto(byte[] photo) {
        this.photo = photo;
    }

    public void setPhotoOld(String photoOld) {
        this.photoOld = photoOld;
    }

    public void setPhotoThumbnail(byte[] photoThumbnail) {
        this.photoThumbnail = photoThumbnail;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setPlacement(PlacementEnum placement) {
        this.placement = placement;
    }

    public void setPlantId(String plantId) {
        this.plantId = plantId;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    // Returns true for the same instance, and false for null or an object of another class.
    // Otherwise it compares every field except photoThumbnail and photoOld: Strings with equals
    // called on this unit's value, so each of those String fields here must be non-null; enums and
    // booleans by identity; and doubles with ==. photo is compared by array reference, so two
    // units holding equal bytes in different arrays are not equal.
    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        } else {
            ControlUnit controlUnit = (ControlUnit) obj;
            return controlUnitId == controlUnit.controlUnitId
                    && mobile.equals(controlUnit.mobile)
                    && plantId.equals(controlUnit.plantId)
                    && pin.equals(controlUnit.pin)
                    && controlUnitType == controlUnit.controlUnitType
                    && serialNumber.equals(controlUnit.serialNumber)
                    && longitudeDMS.equals(controlUnit.longitudeDMS)
                    && latitudeDMS.equals(controlUnit.latitudeDMS)
                    && latitudeDD == controlUnit.latitudeDD
                    && longitudeDD == controlUnit.longitudeDD
                    && active == controlUnit.active
                    && designedNumberOfInhabitants == controlUnit.designedNumberOfInhabitants
                    && description.equals(controlUnit.description)
                    && currentNumberOfInhabitants == controlUnit.currentNumberOfInhabitants
                    && placement == controlUnit.placement
                    && contactPersonMobile.equals(controlUnit.contactPersonMobile)
                    && photo == controlUnit.photo
                    && address.equals(controlUnit.address)
                    && contactPerson.equals(controlUnit.contactPerson)
                    && mismatchId.equals(controlUnit.mismatchId)
                    && mismatchIdType == controlUnit.mismatchIdType
                    && accessRights == controlUnit.accessRights
                    && outputsAssignmentId == controlUnit.outputsAssignmentId;
        }
    }

    // Returns Object's identity-based hash code, which depends on none of the fields.
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    // No file descriptors are written to the parcel, so no content flags are reported.
    @Override
    public int describeContents() {
        return 0;
    }

    // The write order here is the read order of the Parcel constructor. photoOld is not written,
    // so a unit rebuilt from a parcel has it null; flags is not consulted.
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(this.controlUnitId);
        dest.writeString(this.mobile);
        dest.writeString(this.plantId);
        dest.writeString(this.serialNumber);
        dest.writeString(this.pin);
        dest.writeSerializable(this.controlUnitType);
        dest.writeDouble(this.latitudeDD);
        dest.writeDouble(this.longitudeDD);
        dest.writeString(this.latitudeDMS);
        dest.writeString(this.longitudeDMS);
        dest.writeString(this.description);
        // The boolean goes out as an int, 1 or 0, matching the == 1 check on read.
        dest.writeInt(active ? 1 : 0);
        dest.writeInt(this.designedNumberOfInhabitants);
        dest.writeInt(this.currentNumberOfInhabitants);
        dest.writeString(this.address);
        dest.writeByteArray(this.photo);
        dest.writeByteArray(this.photoThumbnail);
        dest.writeString(this.contactPerson);
        dest.writeString(this.contactPersonMobile);
        dest.writeSerializable(this.placement);
        dest.writeString(this.mismatchId);
        dest.writeSerializable(this.mismatchIdType);
        dest.writeSerializable(this.accessRights);
        dest.writeInt(this.outputsAssignmentId);
    }

    // Returns 0 when the ids match and 1 otherwise, whichever id is larger. For example, units
    // with ids 3 and 5 give 1 in both directions, so the result tells only whether the ids are the
    // same.
    @Override
    public int compareTo(@NonNull ControlUnit controlUnit) {
        return this.getControlUnitId() == controlUnit.getControlUnitId() ? 0 : 1;
    }
}
