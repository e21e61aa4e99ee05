/*
 * Holds one selectable command for the command builder: an optional get and an optional set
 * database id, a protocol id, a command class, a resource id and the list of variables the command
 * takes. Only the two database ids can change after construction. This lets a clone receive new
 * ids without altering the original. containsDatabaseId matches a given id against either slot.
 */
package eu.torteto.aquavisor.gui.support.sqspCommandBuilderClasses;

import androidx.annotation.NonNull;

import eu.torteto.aquavisor.business.enumerators.CommandClassEnum;

import java.util.ArrayList;
import java.util.List;

public class SelectableCommand implements Cloneable {
    private Integer setDatabaseId;
    private Integer getDatabaseId;
    private Integer protocolId;
    private final CommandClassEnum commandClass;
    private Integer resId;
    private final List<SelectableCommandVariable> commandVariables;

    public SelectableCommand(Integer setDatabaseId, Integer getDatabaseId, Integer protocolId, CommandClassEnum commandClass, Integer resId, List<SelectableCommandVariable> commandVariables) {
        this.setDatabaseId = setDatabaseId;
        this.getDatabaseId = getDatabaseId;
        this.protocolId = protocolId;
        this.commandClass = commandClass;
        this.resId = resId;
        this.commandVariables = commandVariables;
    }

    @NonNull
    @Override
    public Object clone() {
        try {
            return (SelectableCommand) super.clone();
        } catch (CloneNotSupportedException e) {
            return new SelectableCommand(getSetDatabaseId(), getGetDatabaseId(), getProtocolId(), getCommandClass(), getResId(), new ArrayList<>(getCommandVariables()));
        }
    }

    public boolean containsDatabaseId(int databaseId) {
        // Null checks come first because comparing a null Integer with an int would throw on
        // unboxing. For example, with getDatabaseId 5 and setDatabaseId null, an argument of 5
        // returns true and 7 returns false.
        return (getDatabaseId != null && getDatabaseId == databaseId) || (setDatabaseId != null && setDatabaseId == databaseId);
    }

    public CommandClassEnum getCommandClass() {
        return commandClass;
    }

    public List<SelectableCommandVariable> getCommandVariables() {
        return commandVariables;
    }

    public Integer getGetDatabaseId() {
        return getDatabaseId;
    }

    public Integer getProtocolId() {
        return protocolId;
    }

    public Integer getResId() {
        return resId;
    }

    public Integer getSetDatabaseId() {
        return setDatabaseId;
    }

    public void setGetDatabaseId(Integer getDatabaseId) {
        this.getDatabaseId = getDatabaseId;
    }

    public void setSetDatabaseId(Integer setDatabaseId) {
        this.setDatabaseId = setDatabaseId;
    }
}
