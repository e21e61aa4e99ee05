/*
 * Room DAO interface for the CONTROL_UNIT table. Room generates the implementation from the SQL on
 * each method and binds each :name to the parameter of the same name. To the methods inherited
 * from AbstractDAO it adds lookups by mobile, type, coordinates, mismatch state, outputs
 * assignment and contact group, plus updates of single fields.
 */
package eu.torteto.aquavisor.database.logic;

import androidx.room.Dao;
import androidx.room.Query;

import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.MismatchIdTypeEnum;
import eu.torteto.aquavisor.database.entities.ControlUnit;

import java.util.List;

@Dao
public interface ControlUnitDAO extends AbstractDAO<ControlUnit> {
    @Query("SELECT * FROM CONTROL_UNIT")
    List<ControlUnit> getAllControlUnit();

    /**
     * Keeps rows whose LATITUDE_DMS differs from the given value; in SQL a NULL LATITUDE_DMS makes
     * != yield NULL, so such rows are left out as well.
     */
    @Query("SELECT * FROM CONTROL_UNIT WHERE LATITUDE_DMS != :emptyString")
    List<ControlUnit> getAllControlUnitWithCoords(String emptyString);

    /**
     * Returns units whose mismatch type is anything but the passed value; as above, rows with a
     * NULL type do not satisfy !=.
     */
    @Query("SELECT * FROM CONTROL_UNIT WHERE MISMATCH_ID_TYPE != :mismatchIdType")
    List<ControlUnit> getAllControlUnitWithMismatchId(MismatchIdTypeEnum mismatchIdType);

    @Query("SELECT * FROM CONTROL_UNIT WHERE OUTPUTS_ASSIGNMENT_ID = :outputsAssignmentId")
    List<ControlUnit> getAllControlUnitWithOutputsAssignmentId(int outputsAssignmentId);

    /**
     * Selects no PHOTO column, so full images are not loaded; unlike getControlUnitLite it also
     * reads MISMATCH_ID and CONTROL_UNIT_TYPE.
     */
    @Query("SELECT CONTROL_UNIT_ID, MOBILE, PLANT_ID, PHOTO_THUMBNAIL, LATITUDE_DD, LONGITUDE_DD, ACTIVE,DESIGNED_NUMBER_OF_INHABITANTS,CURRENT_NUMBER_OF_INHABITANTS,OUTPUTS_ASSIGNMENT_ID, MISMATCH_ID, CONTROL_UNIT_TYPE FROM CONTROL_UNIT")
    List<ControlUnit> getAllControlUnitLite();

    @Query("SELECT * FROM CONTROL_UNIT ORDER BY CONTROL_UNIT_ID ASC")
    List<ControlUnit> getAllControlUnitOrderByIdAsc();

    /**
     * If several rows share a mobile value only one is returned, and no match gives null.
     */
    @Query("SELECT * FROM CONTROL_UNIT WHERE MOBILE = :mobile")
    ControlUnit getControlUnitByMobile(String mobile);

    /**
     * COUNT over the id column skips NULL ids and returns 0 for an empty table.
     */
    @Query("SELECT COUNT(CONTROL_UNIT_ID) FROM CONTROL_UNIT")
    int getControlUnitCount();

    @Query("SELECT CONTROL_UNIT_TYPE FROM CONTROL_UNIT WHERE CONTROL_UNIT_ID = :controlUnitId")
    ControlUnitTypeEnum getControlUnitType(int controlUnitId);

    @Query("SELECT * FROM CONTROL_UNIT WHERE CONTROL_UNIT_TYPE = :controlUnitType")
    List<ControlUnit> getControlUnitsByType(ControlUnitTypeEnum controlUnitType);

    /**
     * Finds units through their CONTACT_IN_GROUP links for the group; there is no DISTINCT, so a
     * unit linked twice would appear twice.
     */
    @Query("SELECT * FROM CONTROL_UNIT INNER JOIN CONTACT_IN_GROUP ON CONTROL_UNIT.CONTROL_UNIT_ID = CONTACT_IN_GROUP.CONTROL_UNIT_ID WHERE CONTACT_IN_GROUP.CONTACT_GROUP_ID = :contactGroupId")
    List<ControlUnit> getControlUnitsInContactGroup(int contactGroupId);

    /**
     * This and the following updates change nothing when no row has the given id.
     */
    @Query("UPDATE CONTROL_UNIT SET MISMATCH_ID = :mismatchId, MISMATCH_ID_TYPE = :mismatchIdType WHERE CONTROL_UNIT_ID = :controlUnitId")
    void updateControlUnitMismatchId(int controlUnitId, String mismatchId, MismatchIdTypeEnum mismatchIdType);

    @Query("UPDATE CONTROL_UNIT SET OUTPUTS_ASSIGNMENT_ID = :outputsAssignmentId WHERE CONTROL_UNIT_ID = :controlUnitId")
    void updateControlUnitOutputsAssignment(int controlUnitId, int outputsAssignmentId);

    @Query("UPDATE CONTROL_UNIT SET PIN = :pin WHERE CONTROL_UNIT_ID = :controlUnitId")
    void updateControlUnitPin(int controlUnitId, short pin);

    @Query("UPDATE CONTROL_UNIT SET PLANT_ID = :plantId WHERE CONTROL_UNIT_ID = :controlUnitId")
    void updateControlUnitPlantId(int controlUnitId, String plantId);

    @Query("UPDATE CONTROL_UNIT SET PHOTO = :photo, PHOTO_THUMBNAIL = :photoThumbnail WHERE CONTROL_UNIT_ID = :controlUnitId")
    void updatePhoto(int controlUnitId, byte[] photo, byte[] photoThumbnail);

    @Query("SELECT * FROM CONTROL_UNIT WHERE CONTROL_UNIT_ID = :controlUnitId")
    ControlUnit getControlUnit(int controlUnitId);

    @Query("SELECT CONTROL_UNIT_ID, MOBILE, PLANT_ID, PHOTO_THUMBNAIL, LATITUDE_DD, LONGITUDE_DD, ACTIVE,DESIGNED_NUMBER_OF_INHABITANTS,CURRENT_NUMBER_OF_INHABITANTS,OUTPUTS_ASSIGNMENT_ID FROM CONTROL_UNIT WHERE CONTROL_UNIT_ID = :controlUnitId")
    ControlUnit getControlUnitLite(int controlUnitId);

    /**
     * DISTINCT gives each unit id once, however many of its EVENT rows have READ = 1.
     */
    @Query("SELECT DISTINCT CONTROL_UNIT.CONTROL_UNIT_ID FROM CONTROL_UNIT JOIN EVENT ON CONTROL_UNIT.CONTROL_UNIT_ID = EVENT.CONTROL_UNIT_ID WHERE EVENT.READ = 1")
    List<Integer> getUnitsWithMsgToProcess();
}
