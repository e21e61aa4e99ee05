/*
 * Room query interface for the MESSAGE table, which holds both ordinary messages and rings, told
 * apart by TYPE. Callers pass the ring type value and each query keeps or drops rows equal to it.
 * A ring is linked to its answer through RING_CONNECT_MESSAGE_ID, which updateMessageRingTarget
 * sets and which a null Integer clears.
 */
package eu.torteto.aquavisor.database.logic;

import androidx.room.Dao;
import androidx.room.Query;

import eu.torteto.aquavisor.business.enumerators.MessageTypeEnum;
import eu.torteto.aquavisor.business.enumerators.ParseStatusEnum;
import eu.torteto.aquavisor.database.entities.Message;

import java.util.List;

@Dao
public interface MessageDAO extends AbstractDAO<Message> {

    // region UPDATE methods ...
    @Query("UPDATE MESSAGE SET RING_CONNECT_MESSAGE_ID = :ringTargetMessageId WHERE MESSAGE_ID = :messageId")
    void updateMessageRingTarget(Integer ringTargetMessageId, int messageId);

    /**
     * Changes only the parse status and leaves the other columns alone.
     */
    @Query("UPDATE MESSAGE SET PARSE_STATUS = :parseStatus WHERE MESSAGE_ID = :messageId")
    void updateParseStatus(ParseStatusEnum parseStatus, int messageId);
    // endregion UPDATE methods ...

    // region GET methods ...
    @Query("SELECT * FROM MESSAGE")
    List<Message> getAllMessageAndRing();

    /**
     * TYPE != ringType drops rings, and it also drops rows whose TYPE is NULL, since a comparison
     * with NULL is never true.
     */
    @Query("SELECT * FROM MESSAGE WHERE TYPE != :ringType")
    List<Message> getAllMessage(MessageTypeEnum ringType);

    /**
     * Unlike the other list queries, this one orders by DATE ascending, so a unit's history comes
     * back oldest first.
     */
    @Query("SELECT * FROM MESSAGE WHERE CONTROL_UNIT_ID = :controlUnitId ORDER BY DATE ASC")
    List<Message> getAllMessageAndRingByControlUnit(int controlUnitId);

    @Query("SELECT * FROM MESSAGE WHERE CONTROL_UNIT_ID = :controlUnitId AND TYPE != :ringType")
    List<Message> getAllMessageByControlUnit(int controlUnitId, MessageTypeEnum ringType);

    @Query("SELECT * FROM MESSAGE WHERE TYPE = :ringType")
    List<Message> getAllRing(MessageTypeEnum ringType);

    @Query("SELECT * FROM MESSAGE WHERE CONTROL_UNIT_ID = :controlUnitId AND TYPE = :ringType")
    List<Message> getAllRingByControlUnit(int controlUnitId, MessageTypeEnum ringType);

    @Query("SELECT * FROM MESSAGE WHERE MESSAGE_ID = :messageId")
    Message getMessage(int messageId);

    /**
     * Finds the message whose RING_CONNECT_MESSAGE_ID points at the given id, the reverse of
     * following the link.
     */
    @Query("SELECT * FROM MESSAGE WHERE RING_CONNECT_MESSAGE_ID = :messageId")
    Message getMessageByRingConnectedId(int messageId);

    /**
     * Newest ring of the unit by DATE; LIMIT 1 keeps a single row, and the result is null when the
     * unit has no ring.
     */
    @Query("SELECT * FROM MESSAGE WHERE TYPE = :ringType AND CONTROL_UNIT_ID = :controlUnitId ORDER BY DATE DESC LIMIT 1")
    Message getControlUnitLastRing(int controlUnitId, MessageTypeEnum ringType);

    /**
     * Rings that no message has been linked to yet, newest first.
     */
    @Query("SELECT * FROM MESSAGE WHERE TYPE = :ringType AND RING_CONNECT_MESSAGE_ID IS NULL ORDER BY DATE DESC")
    List<Message> getAllRingWithoutResponse(MessageTypeEnum ringType);
    // endregion GET methods ...
}
