/*
 * Wraps one of seven static calls as a Kotlin one-argument function, so that a captured object and
 * integer travel with it until a caller supplies the argument. The constructor stores both with a
 * case index. Invoke casts the target and the argument to the types the chosen branch expects and
 * returns that call's result unchanged.
 */
package androidx.room;

import androidx.sqlite.SQLiteConnection;

import eu.torteto.aquavisor.database.logic.CommandDAO_Impl;
import eu.torteto.aquavisor.database.logic.ControlUnitDAO_Impl;
import eu.torteto.aquavisor.database.logic.EventTranslationDAO_Impl;
import eu.torteto.aquavisor.database.logic.MessageDAO_Impl;
import eu.torteto.aquavisor.database.logic.OutputsAssignmentDAO_Impl;
import eu.torteto.aquavisor.database.logic.StatusQueryDescriptionDAO_Impl;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/** One-argument function that dispatches to a captured target and index, chosen by the case index. */
public final class b implements Function1 {
    /**
     * Case index: 0 to 5 each pick a named branch, and any other value reaches the
     * StatusQueryDescriptionDAO_Impl call.
     */
    public final int a;
    public final Object c;
    public final int b;

    public b(int index, int caseIndex, Object target) {
        this.a = caseIndex;
        this.c = target;
        this.b = index;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object connection) {
        int caseIndex = this.a;
        Object target = this.c;
        int index = this.b;
        // Casts happen only here, so a target or argument of the wrong type for the chosen case
        // throws ClassCastException when invoked, not when constructed. Case 0 treats the argument
        // as a List rather than a connection.
        switch (caseIndex) {
            case 0:
                return AmbiguousColumnResolver.a((ArrayList) target, index, (List) connection);
            case 1:
                return CommandDAO_Impl.runCommandQuery((CommandDAO_Impl) target, index, (SQLiteConnection) connection);
            case 2:
                return ControlUnitDAO_Impl.runUpdatePlantId((String) target, index, (SQLiteConnection) connection);
            case 3:
                return EventTranslationDAO_Impl.queryEventTranslation((EventTranslationDAO_Impl) target, index, (SQLiteConnection) connection);
            case 4:
                return MessageDAO_Impl.runUpdateMessageRingTarget((Integer) target, index, (SQLiteConnection) connection);
            case 5:
                return OutputsAssignmentDAO_Impl.getOutputsAssignmentWith((OutputsAssignmentDAO_Impl) target, index, (SQLiteConnection) connection);
            default:
                return StatusQueryDescriptionDAO_Impl.findByIdWith((StatusQueryDescriptionDAO_Impl) target, index, (SQLiteConnection) connection);
        }
    }
}
