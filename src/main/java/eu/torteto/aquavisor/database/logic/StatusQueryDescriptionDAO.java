/*
 * Room query interface for STATUS_QUERY_DESCRIPTION rows, looked up by id, by control unit type or
 * by a unit type together with the stored original text.
 */
package eu.torteto.aquavisor.database.logic;

import androidx.room.Dao;
import androidx.room.Query;

import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.database.entities.StatusQueryDescription;

import java.util.List;

@Dao
public interface StatusQueryDescriptionDAO extends AbstractDAO<StatusQueryDescription> {

    // region GET methods ...
    @Query("SELECT * FROM STATUS_QUERY_DESCRIPTION")
    List<StatusQueryDescription> getAllStatusQueryDescription();

    @Query("SELECT * FROM STATUS_QUERY_DESCRIPTION WHERE STATUS_QUERY_DESCRIPTION_ID = :statusQueryDescriptionId")
    StatusQueryDescription getStatusQueryDescription(int statusQueryDescriptionId);

    /**
     * Returns every description for the unit type, or an empty list when none exist.
     */
    @Query("SELECT * FROM STATUS_QUERY_DESCRIPTION WHERE CONTROL_UNIT_TYPE = :controlUnitType")
    List<StatusQueryDescription> getStatusQueryDescriptionByControlUnitType(ControlUnitTypeEnum controlUnitType);

    /**
     * The description argument is matched against ORIGINAL_TEXT exactly. The result is one row
     * even if the same text occurs more than once for the unit type.
     */
    @Query("SELECT * FROM STATUS_QUERY_DESCRIPTION WHERE CONTROL_UNIT_TYPE = :controlUnitType AND ORIGINAL_TEXT = :description")
    StatusQueryDescription getStatusQueryDescriptionByControlUnitTypeAndText(ControlUnitTypeEnum controlUnitType, String description);
    // endregion GET methods ...
}
