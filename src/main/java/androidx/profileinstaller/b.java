/*
 * Defers a call on ProfileInstallerInitializer so it can be passed to anything that takes a
 * Runnable; the index picks the call and the stored context is its only argument.
 */
package androidx.profileinstaller;

import android.content.Context;

/** Runs one of the profile installer tasks, chosen by the case index. */
public final class b implements Runnable {
    public final int a;
    public final Context b;

    public b(Context context, int caseIndex) {
        this.a = caseIndex;
        this.b = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int caseIndex = this.a;
        Context context = this.b;
        // Only 0 selects the first branch; every other index, including negative ones, calls a.
        switch (caseIndex) {
            case 0:
                ProfileInstallerInitializer.b(context);
                return;
            default:
                ProfileInstallerInitializer.a(context);
                return;
        }
    }
}
