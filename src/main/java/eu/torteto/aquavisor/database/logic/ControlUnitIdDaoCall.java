/*
 * Runs one id-keyed ControlUnitDAO_Impl query on a given connection. The constructor binds the
 * DAO, the id and a selector, and invoke forwards the id and the connection cast from p0 to the
 * chosen query.
 */
package eu.torteto.aquavisor.database.logic;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class ControlUnitIdDaoCall implements Function1 {
    // Selects which DAO lambda invoke runs
    public final int selector;
    public final ControlUnitDAO_Impl dao;
    public final int id;

    public ControlUnitIdDaoCall(ControlUnitDAO_Impl controlUnitDAO_Impl, int id, int selector) {
        this.selector = selector;
        dao = controlUnitDAO_Impl;
        this.id = id;
    }

    /**
     * Selectors 0, 1 and 2 pick the type, contact-group and outputs-assignment queries. Any other
     * value, negatives included, falls through to fetching a single control unit.
     */
    @Override
    public final Object invoke(Object p0) {
        switch (selector) {
            case 0:
                return dao.doGetControlUnitType(id, (SQLiteConnection) p0);
            case 1:
                return dao.doGetControlUnitsInContactGroup(id, (SQLiteConnection) p0);
            case 2:
                return dao.doGetAllControlUnitWithOutputsAssignmentId(id, (SQLiteConnection) p0);
            default:
                return dao.doGetControlUnit(id, (SQLiteConnection) p0);
        }
    }
}
