/*
 * Seeds a newly created Room database with the base commands, output assignments and event
 * translations. onCreate hands the three inserts to a new single-thread executor, and they reach
 * the tables through the DAOs of the shared DBHelper instance, not through the db handle passed to
 * the callback.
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

class CreateCallback extends RoomDatabase.Callback {
    private final Context context;

    CreateCallback(Context context) {
        super();
        this.context = context;
    }

    private static void insertBaseData(Context context) {
        DBHelper.getInstance(context.getApplicationContext()).commandDAO().insertAll(BaseDataCommands.populateData());
        DBHelper.getInstance(context.getApplicationContext()).outputsAssignmentDAO().insertAll(BaseDataOutputsAssignment.populateData(context));
        DBHelper.getInstance(context.getApplicationContext()).eventTranslationDAO().insertAll(BaseDataEventTranslations.populateData());
    }

    @Override
    public void onCreate(@NonNull SupportSQLiteDatabase db) {
        super.onCreate(db);
        // The seeding runs on a separate thread, so rows may not be present yet when onCreate
        // returns, and any insert failure surfaces on that thread rather than in the caller.
        Executors.newSingleThreadExecutor().execute(() -> insertBaseData(context));
    }
}
