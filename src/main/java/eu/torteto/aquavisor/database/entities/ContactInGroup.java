package eu.torteto.aquavisor.database.entities;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * Both foreign keys cascade; for example, deleting contact group 5 also removes every
 * CONTACT_IN_GROUP row whose CONTACT_GROUP_ID is 5, and changing a Control Unit's ID rewrites the
 * matching CONTROL_UNIT_ID values.
 */
@Entity(tableName = ContactInGroup.TABLE_NAME,
        foreignKeys = {
                @ForeignKey(entity = ControlUnit.class,
                        parentColumns = "CONTROL_UNIT_ID",
                        childColumns = "CONTROL_UNIT_ID",
                        onDelete = ForeignKey.CASCADE,
                        onUpdate = ForeignKey.CASCADE),
                @ForeignKey(entity = ContactGroup.class,
                        parentColumns = "CONTACT_GROUP_ID",
                        childColumns = "CONTACT_GROUP_ID",
                        onDelete = ForeignKey.CASCADE,
                        onUpdate = ForeignKey.CASCADE)
        },
        indices = {
                @Index("CONTROL_UNIT_ID"),
                @Index("CONTACT_GROUP_ID")
        })
public class ContactInGroup {
    public static final String TABLE_NAME = "CONTACT_IN_GROUP";
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "CONTACT_IN_GROUP_ID")
    private int contactInGroupId;
    @ColumnInfo(name = "CONTACT_GROUP_ID")
    private int contactGroupId;
    @ColumnInfo(name = "CONTROL_UNIT_ID")
    private int controlUnitId;

    // Sets only the key; both link IDs stay 0, which matches no parent row.
    @Ignore
    public ContactInGroup(int contactInGroupId) {
        this.contactInGroupId = contactInGroupId;
    }

    @Ignore
    public ContactInGroup(int contactInGroupId, int contactGroupId, int controlUnitId) {
        this.contactInGroupId = contactInGroupId;
        this.contactGroupId = contactGroupId;
        this.controlUnitId = controlUnitId;
    }

    // Room's constructor; the key stays 0 so an insert generates it.
    public ContactInGroup(int contactGroupId, int controlUnitId) {
        this.contactGroupId = contactGroupId;
        this.controlUnitId = controlUnitId;
    }

    public int getContactGroupId() {
        return contactGroupId;
    }

    public void setContactGroupId(int contactGroupId) {
        this.contactGroupId = contactGroupId;
    }

    public int getContactInGroupId() {
        return contactInGroupId;
    }

    public void setContactInGroupId(int contactInGroupId) {
        this.contactInGroupId = contactInGroupId;
    }

    public int getControlUnitId() {
        return controlUnitId;
    }

    public void setControlUnitId(int controlUnitId) {
        this.controlUnitId = controlUnitId;
    }
}
