/*
 * Wraps one Event update, insert or delete on EventDAO_Impl as a Kotlin function. The constructor
 * fixes the DAO, the event and a selector, and invoke never reads its own argument.
 */
package eu.torteto.aquavisor.database.logic;

import androidx.sqlite.SQLiteConnection;

import eu.torteto.aquavisor.database.entities.Event;

import kotlin.jvm.functions.Function1;

public final class EventDaoCall implements Function1 {
    // Selects which DAO lambda invoke runs
    public final int selector;
    public final EventDAO_Impl dao;
    public final Event event;

    public EventDaoCall(EventDAO_Impl eventDAO_Impl, Event event, int selector) {
        this.selector = selector;
        dao = eventDAO_Impl;
        this.event = event;
    }

    /**
     * Only insert (selector 1) hands back the DAO's result. Update (0) and delete (any other
     * value) return null, so callers get nothing back from them.
     */
    @Override
    public final Object invoke(Object p0) {
        switch (selector) {
            case 0:
                dao.update(event);
                return null;
            case 1:
                return dao.insert(event);
            default:
                dao.delete(event);
                return null;
        }
    }
}
