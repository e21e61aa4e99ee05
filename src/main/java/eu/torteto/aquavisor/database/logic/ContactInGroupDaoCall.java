/*
 * Packages one write of a ContactInGroup row as a Kotlin function that takes a database
 * connection. The constructor captures the DAO, the row and a selector, and invoke hands the row
 * and the connection to the matching transaction method.
 */
package eu.torteto.aquavisor.database.logic;

import androidx.sqlite.SQLiteConnection;

import eu.torteto.aquavisor.database.entities.ContactInGroup;

import kotlin.jvm.functions.Function1;

public final class ContactInGroupDaoCall implements Function1 {
    // Selects which DAO lambda invoke runs
    public final int selector;
    public final ContactInGroupDAO_Impl dao;
    public final ContactInGroup contactInGroup;

    public ContactInGroupDaoCall(ContactInGroupDAO_Impl contactInGroupDAO_Impl, ContactInGroup contactInGroup, int selector) {
        this.selector = selector;
        dao = contactInGroupDAO_Impl;
        this.contactInGroup = contactInGroup;
    }

    /**
     * Selector 0 inserts, 1 deletes and any other value updates. p0 is cast to SQLiteConnection,
     * so a non-null argument of another type throws ClassCastException.
     */
    @Override
    public final Object invoke(Object p0) {
        switch (selector) {
            case 0:
                return dao.insertInTransaction(contactInGroup, (SQLiteConnection) p0);
            case 1:
                return dao.deleteInTransaction(contactInGroup, (SQLiteConnection) p0);
            default:
                return dao.updateInTransaction(contactInGroup, (SQLiteConnection) p0);
        }
    }
}
