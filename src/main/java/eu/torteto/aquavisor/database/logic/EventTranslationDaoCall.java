/*
 * Packages one insert, update or delete of an EventTranslation as a Kotlin function of a database
 * connection. The constructor captures the DAO instance, the row and a selector. invoke routes
 * them, together with the connection cast from p0, to a static helper on EventTranslationDAO_Impl.
 */
package eu.torteto.aquavisor.database.logic;

import androidx.sqlite.SQLiteConnection;

import eu.torteto.aquavisor.database.entities.EventTranslation;

import kotlin.jvm.functions.Function1;

public final class EventTranslationDaoCall implements Function1 {
    // Selects which DAO lambda invoke runs
    public final int selector;
    public final EventTranslationDAO_Impl dao;
    public final EventTranslation eventTranslation;

    public EventTranslationDaoCall(EventTranslationDAO_Impl eventTranslationDAO_Impl, EventTranslation eventTranslation, int selector) {
        this.selector = selector;
        dao = eventTranslationDAO_Impl;
        this.eventTranslation = eventTranslation;
    }

    /**
     * Unlike the other wrappers, invoke calls static methods and passes the stored DAO as their
     * first argument. Selector 0 inserts, 1 updates and any other value deletes.
     */
    @Override
    public final Object invoke(Object p0) {
        switch (selector) {
            case 0:
                return EventTranslationDAO_Impl.insertRow(dao, eventTranslation, (SQLiteConnection) p0);
            case 1:
                return EventTranslationDAO_Impl.updateRow(dao, eventTranslation, (SQLiteConnection) p0);
            default:
                return EventTranslationDAO_Impl.deleteRow(dao, eventTranslation, (SQLiteConnection) p0);
        }
    }
}
