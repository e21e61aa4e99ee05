/*
 * Holds only a case index and maps it to one of thirteen static calls taking a single argument,
 * giving a stateless Kotlin function usable wherever a one-argument callback is needed. The
 * argument's expected type depends on the index: a statement for 0 to 2, a connection for 3 to 6,
 * and a Character from 7 on.
 */
package androidx.room;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import eu.torteto.aquavisor.database.logic.ControlUnitDAO_Impl;
import eu.torteto.aquavisor.database.logic.JobDAO_Impl;
import eu.torteto.aquavisor.database.logic.JobGroupDAO_Impl;

import kotlin.jvm.functions.Function1;
import kotlin.time.InstantKt;

/** One-argument function without captured state, chosen by the case index. */
public final class g implements Function1 {
    /**
     * The only captured value, so instances with equal indexes behave alike.
     */
    public final int a;

    public g(int caseIndex) {
        this.a = caseIndex;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int caseIndex = this.a;
        // Any index below 0 or above 11 reaches the default InstantKt.b call, which casts the
        // argument to Character.
        switch (caseIndex) {
            case 0:
                return RoomRawQuery.a((SQLiteStatement) obj);
            case 1:
                return TransactorKt.a((SQLiteStatement) obj);
            case 2:
                return TriggerBasedInvalidationTracker.c((SQLiteStatement) obj);
            case 3:
                return ControlUnitDAO_Impl.runGetControlUnitCount((SQLiteConnection) obj);
            case 4:
                return ControlUnitDAO_Impl.runGetUnitsWithMsgToProcess((SQLiteConnection) obj);
            case 5:
                return JobDAO_Impl.lambdaGetJobGroupMaxId((SQLiteConnection) obj);
            case 6:
                return JobGroupDAO_Impl.runGetAllJobGroup((SQLiteConnection) obj);
            case 7:
                return InstantKt.f((Character) obj);
            case 8:
                return InstantKt.e((Character) obj);
            case 9:
                return InstantKt.a((Character) obj);
            case 10:
                return InstantKt.d((Character) obj);
            case 11:
                return InstantKt.c((Character) obj);
            default:
                return InstantKt.b((Character) obj);
        }
    }
}
