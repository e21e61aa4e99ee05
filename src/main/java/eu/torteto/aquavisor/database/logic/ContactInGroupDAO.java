package eu.torteto.aquavisor.database.logic;

import androidx.room.Dao;
import androidx.room.Query;

import eu.torteto.aquavisor.database.entities.ContactInGroup;

import java.util.List;

/**
 * Read queries over CONTACT_IN_GROUP, the link table between contact groups and control units.
 * Single-row methods return null when no row matches, and list methods return an empty list.
 */
@Dao

public interface ContactInGroupDAO extends AbstractDAO<ContactInGroup>{

    /**
     * Return the <em>ContactInGroup</em> with the given ID
     * @param contactInGroupId The ID of the <em>ConctactInGroup</em>
     * @return The <em>ContactInGroup</em> associated with the ID
     */
    @Query("SELECT * FROM CONTACT_IN_GROUP WHERE CONTACT_IN_GROUP_ID = :contactInGroupId")
    ContactInGroup getContactInGroup(int contactInGroupId);

    /**
     * Return all the <em>ContactInGroup</em> associated with the given ContactGroup
     * @param contactGroupId The ID of the <em>ContactGroup</em> concerned
     * @return All the <em>ContactInGroup</em> associated with the ContactGroup
     */
    @Query("SELECT * FROM CONTACT_IN_GROUP WHERE CONTACT_GROUP_ID = :contactGroupId")
    List<ContactInGroup> getAllContactInGroupByContactGroupId(int contactGroupId);

    /**
     * Return all the <em>ContactInGroup</em> associated with the given ControlUnit
     * @param controlUnitId The ID of the <em>ControlUnit</em> concerned
     * @return All the <em>ContactInGroup</em> associated with the ControlUnit
     */
    @Query("SELECT * FROM CONTACT_IN_GROUP WHERE CONTROL_UNIT_ID = :controlUnitId")
    List<ContactInGroup> getAllContactInGroupByControlUnitId(int controlUnitId);

    /**
     * Return the <em>ContactInGroup</em> linking the given <em>ContactGroup</em> and
     * <em>ControlUnit</em>.
     * @param contactGroupId The ID of the <em>ContactGroup</em> concerned
     * @param controlUnitId The ID of the <em>ControlUnit</em> concerned
     * @return The <em>ContactInGroup</em> that matches
     */
    @Query("SELECT * FROM CONTACT_IN_GROUP WHERE CONTACT_GROUP_ID = :contactGroupId AND CONTROL_UNIT_ID = :controlUnitId")
    ContactInGroup getContactInGroupByBoth(int contactGroupId,int controlUnitId);
}
