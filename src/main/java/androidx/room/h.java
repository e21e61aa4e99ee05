/*
 * Turns one of seven parameterless static calls into a Kotlin no-argument function; only the case
 * index is stored, chosen once at construction.
 */
package androidx.room;

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import kotlin.jvm.functions.Function0;

/** Supplier without captured state, chosen by the case index. */
public final class h implements Function0 {
    public final int a;

    public h(int caseIndex) {
        this.a = caseIndex;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Indexes 0 to 4 call the tracker's methods, 5 calls FrameworkSQLiteDatabase.d, and any
        // other value calls FrameworkSQLiteDatabase.a.
        switch (this.a) {
            case 0:
                return TriggerBasedInvalidationTracker.d();
            case 1:
                return TriggerBasedInvalidationTracker.a();
            case 2:
                return TriggerBasedInvalidationTracker.f();
            case 3:
                return TriggerBasedInvalidationTracker.e();
            case 4:
                return TriggerBasedInvalidationTracker.b();
            case 5:
                return FrameworkSQLiteDatabase.d();
            default:
                return FrameworkSQLiteDatabase.a();
        }
    }
}
