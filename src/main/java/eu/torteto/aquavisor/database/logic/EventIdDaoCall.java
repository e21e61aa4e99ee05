/*
 * Binds an int id to one of three EventDAO_Impl lookups so the lookup can run later through
 * invoke, whose argument is not used.
 */
package eu.torteto.aquavisor.database.logic;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class EventIdDaoCall implements Function1 {
    // Selects which DAO lambda invoke runs
    public final int selector;
    public final EventDAO_Impl dao;
    public final int id;

    public EventIdDaoCall(EventDAO_Impl eventDAO_Impl, int id, int selector) {
        this.selector = selector;
        dao = eventDAO_Impl;
        this.id = id;
    }

    /**
     * Selector 0 passes the id to the by-control-unit list, 1 to the by-translation list, and any
     * other value to the by-message-id lookup.
     */
    @Override
    public final Object invoke(Object p0) {
        switch (selector) {
            case 0:
                return dao.getAllEventByControlUnitId(id);
            case 1:
                return dao.getAllEventByTranslation(id);
            default:
                return dao.getEventByMessageId(id);
        }
    }
}
