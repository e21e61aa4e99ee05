/*
 * Packages one Command and its DAO as a Kotlin Function1, so whether to delete, insert or update
 * is fixed when the object is built and carried out later by invoke. The argument given to invoke
 * is ignored: only the stored command, DAO and kind decide what runs.
 */
package eu.torteto.aquavisor.database.logic;

import androidx.sqlite.SQLiteConnection;

import eu.torteto.aquavisor.database.entities.Command;

import kotlin.jvm.functions.Function1;

public final class CommandDAOAction implements Function1 {
    public final int kind;
    public final Command command;
    public final CommandDAO_Impl dao;

    public CommandDAOAction(CommandDAO_Impl commandDAO_Impl, Command command, int i) {
        this.kind = i;
        this.dao = commandDAO_Impl;
        this.command = command;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 deletes and 1 inserts and returns the insert result. Any other value updates.
        // Delete and update yield null.
        switch (this.kind) {
            case 0:
                Command command = this.command;
                CommandDAO_Impl commandDAO_Impl = this.dao;
                commandDAO_Impl.delete(command);
                return null;
            case 1:
                Command command2 = this.command;
                CommandDAO_Impl commandDAO_Impl2 = this.dao;
                return commandDAO_Impl2.insert(command2);
            default:
                Command command3 = this.command;
                CommandDAO_Impl commandDAO_Impl3 = this.dao;
                commandDAO_Impl3.update(command3);
                return null;
        }
    }
}
