/*
 * Wraps one ContactGroupDAO_Impl lookup as a Kotlin one-argument function. The constructor fixes
 * the DAO, an integer id and a selector, and invoke later runs the chosen lookup with that id.
 */
package eu.torteto.aquavisor.database.logic;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class ContactGroupDaoCall implements Function1 {
    // Selects which DAO lambda invoke runs
    public final int selector;
    public final ContactGroupDAO_Impl dao;
    public final int id;

    public ContactGroupDaoCall(ContactGroupDAO_Impl contactGroupDAO_Impl, int id, int selector) {
        this.selector = selector;
        dao = contactGroupDAO_Impl;
        this.id = id;
    }

    /**
     * The value passed to invoke is never read. Selector 0 fetches a single group by id, and any
     * other value passes the id to the by-control-unit lookup.
     */
    @Override
    public final Object invoke(Object p0) {
        switch (selector) {
            case 0:
                return dao.getContactGroup(id);
            default:
                return dao.getContactGroupsByControlUnit(id);
        }
    }
}
