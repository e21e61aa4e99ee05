/*
 * Room delete adapter for Event rows: bind puts the entity's EVENT_ID into the one placeholder of
 * the DELETE statement from createQuery, for each entity deleted.
 */
package eu.torteto.aquavisor.database.logic;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import eu.torteto.aquavisor.database.entities.Event;

/**
 * Delete adapter for Event, matched on EVENT_ID alone.
 */
class EventDeleteAdapter extends EntityDeleteOrUpdateAdapter<Event> {
    public EventDeleteAdapter() {
    }

    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final String createQuery() {
        return "DELETE FROM `EVENT` WHERE `EVENT_ID` = ?";
    }

    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final void bind(SQLiteStatement statement, Event entity) {
        statement.bindLong(1, entity.getEventId());
    }
}
