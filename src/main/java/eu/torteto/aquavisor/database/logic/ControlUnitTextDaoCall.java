/*
 * Runs one string-keyed ControlUnitDAO_Impl query on the connection given to invoke. The
 * constructor fixes the DAO, the text argument and a selector.
 */
package eu.torteto.aquavisor.database.logic;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class ControlUnitTextDaoCall implements Function1 {
    // Selects which DAO lambda invoke runs
    public final int selector;
    public final ControlUnitDAO_Impl dao;
    public final String text;

    public ControlUnitTextDaoCall(ControlUnitDAO_Impl controlUnitDAO_Impl, String text, int selector) {
        this.selector = selector;
        dao = controlUnitDAO_Impl;
        this.text = text;
    }

    /**
     * Selector 0 passes text to the by-mobile lookup. Any other value passes the same text to the
     * query for units with coordinates.
     */
    @Override
    public final Object invoke(Object p0) {
        switch (selector) {
            case 0:
                return dao.doGetControlUnitByMobile(text, (SQLiteConnection) p0);
            default:
                return dao.doGetAllControlUnitWithCoords(text, (SQLiteConnection) p0);
        }
    }
}
