/*
 * Runs one write of a stored Message through its DAO on the SQLiteConnection passed to invoke, so
 * the work uses the connection the caller already holds.
 */
package eu.torteto.aquavisor.database.logic;

import androidx.sqlite.SQLiteConnection;

import eu.torteto.aquavisor.database.entities.Message;

import kotlin.jvm.functions.Function1;

public final class MessageDAOAction implements Function1 {
    public final int kind;
    public final MessageDAO_Impl dao;
    public final Message message;

    public MessageDAOAction(MessageDAO_Impl messageDAO_Impl, Message message, int i) {
        this.kind = i;
        this.dao = messageDAO_Impl;
        this.message = message;
    }

    @Override
    public final Object invoke(Object obj) {
        // 0 updates, 1 deletes and any other kind inserts. Each branch returns the DAO method's
        // result unchanged. The argument must be a SQLiteConnection or the cast throws.
        switch (this.kind) {
            case 0:
                Message message = this.message;
                MessageDAO_Impl messageDAO_Impl = this.dao;
                return messageDAO_Impl.runUpdate(message, (SQLiteConnection) obj);
            case 1:
                Message message2 = this.message;
                MessageDAO_Impl messageDAO_Impl2 = this.dao;
                return messageDAO_Impl2.runDelete(message2, (SQLiteConnection) obj);
            default:
                Message message3 = this.message;
                MessageDAO_Impl messageDAO_Impl3 = this.dao;
                return messageDAO_Impl3.runInsert(message3, (SQLiteConnection) obj);
        }
    }
}
