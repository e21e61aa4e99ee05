/*
 * Room DAO for CONTACT_GROUP, with lookups by id, name and control unit type. It also writes the
 * stored SIZE column directly and finds the groups linked to a control unit through the
 * CONTACT_IN_GROUP table.
 */
package eu.torteto.aquavisor.database.logic;

import androidx.room.Dao;
import androidx.room.Query;

import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.database.entities.ContactGroup;

import java.util.List;

@Dao
public interface ContactGroupDAO extends AbstractDAO<ContactGroup> {

    @Query("SELECT * FROM CONTACT_GROUP WHERE CONTACT_GROUP_ID = :contactGroupId")
    ContactGroup getContactGroup(int contactGroupId);

    /**
     * Returns a single object; if several groups share a name only one row is used, and with no
     * match the result is null.
     */
    @Query("SELECT * FROM CONTACT_GROUP WHERE NAME = :contactGroupName")
    ContactGroup getContactGroupByName(String contactGroupName);

    @Query("SELECT * FROM CONTACT_GROUP")
    List<ContactGroup> getAllContactGroup();

    @Query("SELECT * FROM CONTACT_GROUP WHERE CONTROL_UNITS_TYPE = :controlUnitType")
    List<ContactGroup> getAllContactGroupByType(ControlUnitTypeEnum controlUnitType);

    /**
     * SIZE is set only to the value passed in; nothing here recounts the members, so the caller
     * must keep it in step.
     */
    @Query("UPDATE CONTACT_GROUP SET SIZE = :size WHERE CONTACT_GROUP_ID = :contactGroupId")
    void updateContactGroupSize(int size, int contactGroupId);

    /**
     * Returns one entry for each matching CONTACT_IN_GROUP row, so a group linked twice to the
     * same control unit appears twice.
     */
    @Query("SELECT CONTACT_GROUP.* FROM CONTACT_IN_GROUP "
            + "JOIN CONTACT_GROUP ON CONTACT_IN_GROUP.CONTACT_GROUP_ID = CONTACT_GROUP.CONTACT_GROUP_ID "
            + "WHERE CONTROL_UNIT_ID = :controlUnitId" )
    List<ContactGroup> getContactGroupsByControlUnit(int controlUnitId);

}
