/*
 * Refills the base commands, output assignments and event translations after Room has dropped and
 * recreated all tables because no migration path was found. onDestructiveMigration passes the
 * inserts to a new single-thread executor, and they write through the DAOs of the shared DBHelper
 * instance rather than the db handle received here.
 */
package eu.torteto.aquavisor.database.data;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import eu.torteto.aquavisor.database.data.baseData.BaseDataCommands;
import eu.torteto.aquavisor.database.data.baseData.BaseDataEventTranslations;
import eu.torteto.aquavisor.database.data.baseData.BaseDataOutputsAssignment;

import java.util.concurrent.Executors;

class DestructiveMigrationCallback extends RoomDatabase.Callback {
    private final Context context;

    DestructiveMigrationCallback(Context context) {
        super();
        this.context = context;
    }

    private static void insertBaseData(Context context) {
        DBHelper.getInstance(context.getApplicationContext()).commandDAO().insertAll(BaseDataCommands.populateData());
        DBHelper.getInstance(context.getApplicationContext()).outputsAssignmentDAO().insertAll(BaseDataOutputsAssignment.populateData(context));
        DBHelper.getInstance(context.getApplicationContext()).eventTranslationDAO().insertAll(BaseDataEventTranslations.populateData());
    }

    @Override
    public void onDestructiveMigration(@NonNull SupportSQLiteDatabase db) {
        super.onDestructiveMigration(db);
        // Seeding happens off the calling thread, so the tables can be empty for a short time
        // after the rebuild, and any insert failure surfaces on that thread rather than in the
        // caller.
        Executors.newSingleThreadExecutor().execute(() -> insertBaseData(context));
    }
}
