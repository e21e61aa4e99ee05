/*
 * Room DAO for EVENT rows. To the AbstractDAO methods it adds queries by control unit,
 * description, translation and message id, and updates of type, read state and translation id.
 */
package eu.torteto.aquavisor.database.logic;

import androidx.room.Dao;
import androidx.room.Query;

import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventStateEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.database.entities.Event;

import java.util.List;

@Dao
public interface EventDAO extends AbstractDAO<Event> {
    /**
     * Returns a unit's events from fromTime onward, inclusive, newest first, leaving out the two
     * event types passed in.
     */
    @Query("SELECT * FROM EVENT WHERE CONTROL_UNIT_ID = :controlUnitId AND DATETIME >= :fromTime AND EVENT_TYPE != :unknownType AND EVENT_TYPE != :responseType ORDER BY DATETIME DESC")
    List<Event> getAllControlUnitEventNewerThan(int controlUnitId, long fromTime, EventTypeEnum unknownType, EventTypeEnum responseType);

    @Query("SELECT * FROM EVENT")
    List<Event> getAllEvent();

    @Query("SELECT * FROM EVENT WHERE CONTROL_UNIT_ID = :controlUnitId")
    List<Event> getAllEventByControlUnitId(int controlUnitId);

    @Query("SELECT * FROM EVENT WHERE DESCRIPTION = :description AND CONTROL_UNIT_TYPE = :controlUnitType")
    List<Event> getAllEventByDescriptionAndUnitType(String description, ControlUnitTypeEnum controlUnitType);

    @Query("SELECT * FROM EVENT WHERE EVENT_TRANSLATION_ID = :eventTranslationId")
    List<Event> getAllEventByTranslation(int eventTranslationId);

    /**
     * Returns the event for the message id, or null if none matches.
     */
    @Query("SELECT * FROM EVENT WHERE MESSAGE_ID = :messageId")
    Event getEventByMessageId(int messageId);

    @Query("UPDATE EVENT SET EVENT_TYPE = :eventType WHERE EVENT_ID = :eventId")
    void updateEventDelTranslation(int eventId, EventTypeEnum eventType);

    @Query("UPDATE EVENT SET READ = :eventReadState WHERE EVENT_ID = :eventId")
    void updateEventReadState(int eventId, EventStateEnum eventReadState);

    @Query("UPDATE EVENT SET EVENT_TRANSLATION_ID = :eventTranslationId WHERE EVENT_ID = :eventId")
    void updateEventTranslationId(int eventId, int eventTranslationId);

    /**
     * Sets translation id and type in one statement, so either both change together or neither
     * does.
     */
    @Query("UPDATE EVENT SET EVENT_TRANSLATION_ID = :eventTranslationId, EVENT_TYPE = :eventType WHERE EVENT_ID = :eventId")
    void updateEventTranslationIdAndType(int eventId, int eventTranslationId, EventTypeEnum eventType);
}
