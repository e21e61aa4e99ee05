/*
 * Runs one ControlUnitDAO_Impl query that needs no key, on the connection passed to invoke. The
 * constructor fixes only the DAO and a selector.
 */
package eu.torteto.aquavisor.database.logic;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class ControlUnitNoArgDaoCall implements Function1 {
    // Selects which DAO lambda invoke runs
    public final int selector;
    public final ControlUnitDAO_Impl dao;

    public ControlUnitNoArgDaoCall(ControlUnitDAO_Impl controlUnitDAO_Impl, int selector) {
        this.selector = selector;
        dao = controlUnitDAO_Impl;
    }

    /**
     * The cast runs before the switch, so a non-null argument that is not an SQLiteConnection
     * fails with ClassCastException whatever the selector. Selector 0 gives the lite list, 1 the
     * list ordered by id ascending, and any other value the full list.
     */
    @Override
    public final Object invoke(Object p0) {
        int selector = this.selector;
        ControlUnitDAO_Impl dao = this.dao;
        SQLiteConnection connection = (SQLiteConnection) p0;
        switch (selector) {
            case 0:
                return dao.doGetAllControlUnitLite(connection);
            case 1:
                return dao.doGetAllControlUnitOrderByIdAsc(connection);
            default:
                return dao.doGetAllControlUnit(connection);
        }
    }
}
