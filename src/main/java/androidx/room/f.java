/*
 * Defers one of six static calls, each taking the stored object, behind a no-argument Kotlin
 * function. The case index fixed at construction decides which call runs and how the object is
 * cast.
 */
package androidx.room;

import androidx.room.coroutines.PassthroughConnectionPool;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function0;
import kotlin.time.AbstractLongTimeSource;

/** Supplier bound to a captured target, chosen by the case index. */
public final class f implements Function0 {
    public final int a;
    public final Object b;

    public f(int caseIndex, Object target) {
        this.a = caseIndex;
        this.b = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int caseIndex = this.a;
        Object target = this.b;
        // The object is cast only when invoked, so pairing an index with an object of another type
        // fails with ClassCastException then; every index outside 0 to 4 reaches the
        // AbstractLongTimeSource call.
        switch (caseIndex) {
            case 0:
                return RoomDatabase.d((Runnable) target);
            case 1:
                return RoomDatabase.b((Callable) target);
            case 2:
                return SharedSQLiteStatement.a((SharedSQLiteStatement) target);
            case 3:
                return PassthroughConnectionPool.a((PassthroughConnectionPool) target);
            case 4:
                return FrameworkSQLiteOpenHelper.a((FrameworkSQLiteOpenHelper) target);
            default:
                return AbstractLongTimeSource.a((AbstractLongTimeSource) target);
        }
    }
}
