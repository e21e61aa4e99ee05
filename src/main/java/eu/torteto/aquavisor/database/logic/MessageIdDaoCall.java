/*
 * Runs one id-keyed MessageDAO_Impl query on a connection. The constructor binds the DAO, the id
 * and a selector, and invoke supplies the connection.
 */
package eu.torteto.aquavisor.database.logic;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class MessageIdDaoCall implements Function1 {
    // Selects which DAO lambda invoke runs
    public final int selector;
    public final MessageDAO_Impl dao;
    public final int id;

    public MessageIdDaoCall(MessageDAO_Impl messageDAO_Impl, int id, int selector) {
        this.selector = selector;
        dao = messageDAO_Impl;
        this.id = id;
    }

    /**
     * p0 is cast to SQLiteConnection for every branch. Selector 0 queries by ring-connected id, 1
     * lists messages and rings for a control unit, and any other value fetches a single message.
     */
    @Override
    public final Object invoke(Object p0) {
        switch (selector) {
            case 0:
                return dao.queryMessageByRingConnectedId(id, (SQLiteConnection) p0);
            case 1:
                return dao.queryAllMessageAndRingByControlUnit(id, (SQLiteConnection) p0);
            default:
                return dao.queryMessage(id, (SQLiteConnection) p0);
        }
    }
}
