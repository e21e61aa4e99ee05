/*
 * Holds the inputs for one of two parameterised DAO queries, chosen by which constructor built the
 * object, and runs that query on the SQLiteConnection passed to invoke. The argument and extra
 * fields are typed loosely so both queries fit one class, and invoke casts them back according to
 * kind.
 */
package eu.torteto.aquavisor.database.logic;

import androidx.sqlite.SQLiteConnection;

import eu.torteto.aquavisor.business.enumerators.AccessRightsEnum;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;

import kotlin.jvm.functions.Function1;

public final class MultiDAOAction implements Function1 {
    public final int kind;
    /**
     * Typed as AbstractDAO so it can hold either a CommandDAO_Impl or an EventTranslationDAO_Impl.
     */
    public final AbstractDAO dao;
    public final ControlUnitTypeEnum controlUnitType;
    public final Object argument;
    public final Enum extra;

    public MultiDAOAction(CommandDAO_Impl commandDAO_Impl, ControlUnitTypeEnum controlUnitType, AccessRightsEnum argument, AccessRightsEnum extra) {
        // Kind is fixed to 0 here and to 1 in the other constructor, so the casts in invoke match
        // the types each constructor stored.
        this.kind = 0;
        this.dao = commandDAO_Impl;
        this.controlUnitType = controlUnitType;
        this.argument = argument;
        this.extra = extra;
    }

    /**
     * Unlike the first constructor, the String comes before the control unit type in this
     * parameter list.
     */
    public MultiDAOAction(EventTranslationDAO_Impl dao, String argument, ControlUnitTypeEnum controlUnitType, EventTypeEnum extra) {
        this.kind = 1;
        this.dao = dao;
        this.argument = argument;
        this.controlUnitType = controlUnitType;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                CommandDAO_Impl commandDAO_Impl = (CommandDAO_Impl) this.dao;
                AccessRightsEnum argument = (AccessRightsEnum) this.argument;
                AccessRightsEnum extra = (AccessRightsEnum) this.extra;
                return CommandDAO_Impl.runTopUsageQuery(commandDAO_Impl, this.controlUnitType, argument, extra, (SQLiteConnection) obj);
            // Kind 1 lands here: argument holds the String text and extra holds the EventTypeEnum.
            default:
                EventTranslationDAO_Impl eventTranslationDAO_Impl = (EventTranslationDAO_Impl) this.dao;
                String text = (String) this.argument;
                EventTypeEnum eventType = (EventTypeEnum) this.extra;
                return EventTranslationDAO_Impl.queryEventTranslationByAll(eventTranslationDAO_Impl, text, this.controlUnitType, eventType, (SQLiteConnection) obj);
        }
    }
}
