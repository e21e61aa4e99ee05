/*
 * Runs one DBHelper insertion routine with the stored context when executed: taskIndex 0 calls
 * insertBaseData, and every other value, negatives included, calls insertUpdate27Data.
 */
package eu.torteto.aquavisor.database.data;

import android.content.Context;

public final class DbHelperTask implements Runnable {
    public final int taskIndex;
    public final Context context;

    public DbHelperTask(Context context, int taskIndex) {
        this.taskIndex = taskIndex;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (taskIndex) {
            case 0:
                DBHelper.insertBaseData(context);
                return;
            default:
                DBHelper.insertUpdate27Data(context);
                return;
        }
    }
}
