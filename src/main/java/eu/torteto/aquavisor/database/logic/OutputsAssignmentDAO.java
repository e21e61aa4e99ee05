/*
 * Room query interface for OUTPUTS_ASSIGNMENT rows, grouped by control unit type. A TYPE_DEFAULT
 * flag marks the default assignment of a type, and updateOutputsAssignmentDefaultState sets it for
 * a single row by id.
 */
package eu.torteto.aquavisor.database.logic;

import androidx.room.Dao;
import androidx.room.Query;

import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.database.entities.OutputsAssignment;

import java.util.List;

/**
 * The update changes the flag on one row only, so keeping a single default per type depends on
 * callers clearing the previous one.
 */
@Dao
public interface OutputsAssignmentDAO extends AbstractDAO<OutputsAssignment> {

    // region UPDATE methods ...
    @Query("UPDATE OUTPUTS_ASSIGNMENT SET TYPE_DEFAULT = :isDefault WHERE OUTPUTS_ASSIGNMENT_ID = :outputsAssignmentId")
    void updateOutputsAssignmentDefaultState(boolean isDefault, int outputsAssignmentId);
    // endregion UPDATE methods ...

    // region GET methods ...
    @Query("SELECT * FROM OUTPUTS_ASSIGNMENT")
    List<OutputsAssignment> getAllOutputsAssignment();

    @Query("SELECT * FROM OUTPUTS_ASSIGNMENT WHERE OUTPUTS_ASSIGNMENT_ID = :outputsAssignmentId")
    OutputsAssignment getOutputsAssignment(int outputsAssignmentId);

    /**
     * Returns one row although several may match. ORDER BY NAME ASC makes it the alphabetically
     * first assignment whose flag equals typeDefault, so passing true yields the default one.
     */
    @Query("SELECT * FROM OUTPUTS_ASSIGNMENT WHERE CONTROL_UNIT_TYPE = :controlUnitType AND TYPE_DEFAULT = :typeDefault ORDER BY NAME ASC")
    OutputsAssignment getDefaultOutputsAssignmentByType(ControlUnitTypeEnum controlUnitType, boolean typeDefault);

    /**
     * Ordered by id so the list keeps a stable order between calls.
     */
    @Query("SELECT * FROM OUTPUTS_ASSIGNMENT WHERE CONTROL_UNIT_TYPE = :controlUnitType ORDER BY OUTPUTS_ASSIGNMENT_ID ASC")
    List<OutputsAssignment> getAllOutputsAssignmentByControlUnitType(ControlUnitTypeEnum controlUnitType);
    // endregion GET methods ...
}
