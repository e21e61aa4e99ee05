/*
 * Runs one MessageDAO_Impl query keyed by both a control unit id and a MessageTypeEnum on the
 * connection given to invoke. One constructor always selects the last-ring query. The other takes
 * the selector explicitly, so its order of id and type parameters differs.
 */
package eu.torteto.aquavisor.database.logic;

import androidx.sqlite.SQLiteConnection;

import eu.torteto.aquavisor.business.enumerators.MessageTypeEnum;

import kotlin.jvm.functions.Function1;

public final class MessageTypeIdDaoCall implements Function1 {
    // Selects which DAO lambda invoke runs
    public final int selector;
    public final MessageDAO_Impl dao;
    public final int id;
    public final MessageTypeEnum messageType;

    /**
     * With the type before the id, selector is fixed at 1, so invoke always runs
     * queryControlUnitLastRing.
     */
    public MessageTypeIdDaoCall(MessageDAO_Impl messageDAO_Impl, MessageTypeEnum messageTypeEnum, int id) {
        selector = 1;
        dao = messageDAO_Impl;
        messageType = messageTypeEnum;
        this.id = id;
    }

    /**
     * Here the caller supplies the selector. Passing 1 gives the same query as the other
     * constructor.
     */
    public MessageTypeIdDaoCall(MessageDAO_Impl messageDAO_Impl, int id, MessageTypeEnum messageTypeEnum, int selector) {
        this.selector = selector;
        dao = messageDAO_Impl;
        this.id = id;
        messageType = messageTypeEnum;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (selector) {
            case 0:
                return this.dao.queryAllRingByControlUnit(this.id, this.messageType, (SQLiteConnection) p0);
            case 1:
                // Only this query takes the type before the id. Selector 0 and the default branch
                // pass the id first.
                return this.dao.queryControlUnitLastRing(this.messageType, this.id, (SQLiteConnection) p0);
            default:
                return this.dao.queryAllMessageByControlUnit(this.id, this.messageType, (SQLiteConnection) p0);
        }
    }
}
