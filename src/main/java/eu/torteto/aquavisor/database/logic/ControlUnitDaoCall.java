/*
 * Packages one delete, insert or update of a ControlUnit as a Kotlin function of a database
 * connection. The constructor fixes the DAO, the entity and a selector, and invoke reads them when
 * called.
 */
package eu.torteto.aquavisor.database.logic;

import androidx.sqlite.SQLiteConnection;

import eu.torteto.aquavisor.database.entities.ControlUnit;

import kotlin.jvm.functions.Function1;

public final class ControlUnitDaoCall implements Function1 {
    // Selects which DAO lambda invoke runs
    public final int selector;
    public final ControlUnitDAO_Impl dao;
    public final ControlUnit controlUnit;

    public ControlUnitDaoCall(ControlUnitDAO_Impl controlUnitDAO_Impl, ControlUnit controlUnit, int selector) {
        this.selector = selector;
        dao = controlUnitDAO_Impl;
        this.controlUnit = controlUnit;
    }

    /**
     * Selector 0 deletes and 1 inserts, the reverse of ContactInGroupDaoCall. Any other value
     * updates, and each branch receives p0 cast to SQLiteConnection.
     */
    @Override
    public final Object invoke(Object p0) {
        switch (selector) {
            case 0:
                return dao.doDelete(controlUnit, (SQLiteConnection) p0);
            case 1:
                return dao.doInsert(controlUnit, (SQLiteConnection) p0);
            default:
                return dao.doUpdate(controlUnit, (SQLiteConnection) p0);
        }
    }
}
