/*
 * Room DAO for the COMMAND table: lookups by id, by control unit type, and a usage ranking
 * filtered by access rights. Usage grows only through updateCommandIncrementUsage, and
 * getCommandTopUsage reads that counter back.
 */
package eu.torteto.aquavisor.database.logic;

import androidx.room.Dao;
import androidx.room.Query;

import eu.torteto.aquavisor.business.enumerators.AccessRightsEnum;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.database.entities.Command;

import java.util.List;

@Dao
public interface CommandDAO extends AbstractDAO<Command> {

    @Query("SELECT * FROM COMMAND WHERE COMMAND_ID = :commandId")
    Command getCommand(int commandId);

    @Query("SELECT * FROM COMMAND")
    List<Command> getAllCommand();

    @Query("SELECT * FROM COMMAND WHERE CONTROL_UNIT_TYPE = :controlUnitType ORDER BY COMMAND_ID ASC")
    List<Command> getCommandByControlUnitType(ControlUnitTypeEnum controlUnitType);

    /**
     * Commands never used (USAGE 0) are left out, and a row matches if its rights equal either
     * argument; passing the same value twice filters on a single right.
     */
    @Query("SELECT * FROM COMMAND WHERE CONTROL_UNIT_TYPE = :controlUnitType "
            + "AND USAGE != 0 "
            + "AND (RIGHTS = :commandRights1 OR RIGHTS = :commandRights2) "
            + "ORDER BY USAGE DESC LIMIT 9")
    // limiting the maximum returned size to the nine most used commands
    List<Command> getCommandTopUsage(ControlUnitTypeEnum controlUnitType,
                                     AccessRightsEnum commandRights1,
                                     AccessRightsEnum commandRights2);

    /**
     * The increment happens in SQL, so the counter is never read into Java and written back.
     */
    @Query("UPDATE COMMAND SET USAGE = USAGE + 1 WHERE COMMAND_ID = :commandId")
    void updateCommandIncrementUsage(int commandId);

}
