/*
 * Room query interface for EVENT_TRANSLATION rows that inherits its write methods from
 * AbstractDAO. It narrows the table by control unit type, event type, ring-response flag or
 * original text. Broad filters return lists and narrow ones return a single row.
 */
package eu.torteto.aquavisor.database.logic;

import androidx.room.Dao;
import androidx.room.Query;

import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.database.entities.EventTranslation;

import java.util.List;

@Dao
public interface EventTranslationDAO extends AbstractDAO<EventTranslation> {

    // region GET methods ...
    @Query("SELECT * FROM EVENT_TRANSLATION")
    List<EventTranslation> getAllEventTranslation();

    /**
     * An empty list, not null, comes back when no row has this unit type.
     */
    @Query("SELECT * FROM EVENT_TRANSLATION WHERE CONTROL_UNIT_TYPE = :controlUnitType")
    List<EventTranslation> getAllEventTranslationByUnitType(ControlUnitTypeEnum controlUnitType);

    @Query("SELECT * FROM EVENT_TRANSLATION WHERE CONTROL_UNIT_TYPE = :controlUnitType AND EVENT_TYPE = :eventType")
    List<EventTranslation> getAllEventTranslationByTypes(ControlUnitTypeEnum controlUnitType, EventTypeEnum eventType);

    @Query("SELECT * FROM EVENT_TRANSLATION WHERE EVENT_TRANSLATION_ID = :eventTranslationId")
    EventTranslation getEventTranslation(int eventTranslationId);

    /**
     * isRingResponse is an int compared directly with the stored column. The result is one row
     * although nothing limits the match to one, and with no ORDER BY the query does not fix which
     * of several matches is returned.
     */
    @Query("SELECT * FROM EVENT_TRANSLATION WHERE IS_RING_RESPONSE = :isRingResponse AND CONTROL_UNIT_TYPE = :controlUnitType")
    EventTranslation getEventTranslationByIsRingAndUnitType(int isRingResponse, ControlUnitTypeEnum controlUnitType);

    /**
     * Exact match on ORIGINAL_TEXT within one unit type and event type.
     */
    @Query("SELECT * FROM EVENT_TRANSLATION WHERE ORIGINAL_TEXT = :originalText AND CONTROL_UNIT_TYPE = :controlUnitType AND EVENT_TYPE = :eventType")
    EventTranslation getEventTranslationByAll(String originalText, ControlUnitTypeEnum controlUnitType, EventTypeEnum eventType);

    /**
     * Same as getEventTranslationByAll without the event type filter, so a text shared by several
     * event types of the unit type can match more than one row, of which one is returned.
     */
    @Query("SELECT * FROM EVENT_TRANSLATION WHERE ORIGINAL_TEXT = :originalText AND CONTROL_UNIT_TYPE = :controlUnitType")
    EventTranslation getEventTranslationByTextAndUnitType(String originalText, ControlUnitTypeEnum controlUnitType);
    // endregion GET methods ...
}
