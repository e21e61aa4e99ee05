/*
 * Packs a tracker and a choice of one of its three static calls into a no-argument Kotlin
 * function, so the call can run later.
 */
package androidx.room;

import kotlin.jvm.functions.Function0;

/** Supplier bound to an invalidation tracker, chosen by the case index. */
public final class e implements Function0 {
    public final int a;
    public final InvalidationTracker b;

    public e(InvalidationTracker invalidationTracker, int caseIndex) {
        this.a = caseIndex;
        this.b = invalidationTracker;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int caseIndex = this.a;
        InvalidationTracker invalidationTracker = this.b;
        // 0 calls c, 1 calls a, and any other index calls b, so the index does not follow the
        // method letter.
        switch (caseIndex) {
            case 0:
                return InvalidationTracker.c(invalidationTracker);
            case 1:
                return InvalidationTracker.a(invalidationTracker);
            default:
                return InvalidationTracker.b(invalidationTracker);
        }
    }
}
