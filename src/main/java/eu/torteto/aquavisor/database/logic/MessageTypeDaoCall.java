/*
 * Runs one MessageDAO_Impl query filtered by a MessageTypeEnum on the connection passed to invoke.
 * The constructor fixes the DAO, the message type and a selector.
 */
package eu.torteto.aquavisor.database.logic;

import androidx.sqlite.SQLiteConnection;

import eu.torteto.aquavisor.business.enumerators.MessageTypeEnum;

import kotlin.jvm.functions.Function1;

public final class MessageTypeDaoCall implements Function1 {
    // Selects which DAO lambda invoke runs
    public final int selector;
    public final MessageDAO_Impl dao;
    public final MessageTypeEnum messageType;

    public MessageTypeDaoCall(MessageDAO_Impl messageDAO_Impl, MessageTypeEnum messageTypeEnum, int selector) {
        this.selector = selector;
        dao = messageDAO_Impl;
        messageType = messageTypeEnum;
    }

    /**
     * Selector 0 lists all rings of the type, 1 all messages of the type, and any other value the
     * rings without a response. Each branch gets p0 cast to SQLiteConnection.
     */
    @Override
    public final Object invoke(Object p0) {
        switch (selector) {
            case 0:
                return dao.queryAllRing(messageType, (SQLiteConnection) p0);
            case 1:
                return dao.queryAllMessage(messageType, (SQLiteConnection) p0);
            default:
                return dao.queryAllRingWithoutResponse(messageType, (SQLiteConnection) p0);
        }
    }
}
