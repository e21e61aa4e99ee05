/*
 * Defines the app's Room database at schema version 5 and hands out one shared instance of it,
 * through which callers reach its eleven DAOs. getInstance builds that instance lazily, adding two
 * callbacks that seed base data after creation or after a destructive rebuild, and the migrations
 * from 3 to 4 and from 4 to 5. Both migrations change the raw SQLite schema, move or fill existing
 * data, and finish by rewriting command and event translation text from the current base data
 * through refreshResources. Further static helpers seed or top up base rows and close or drop the
 * shared instance.
 */
package eu.torteto.aquavisor.database.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.database.data.baseData.BaseDataCommands;
import eu.torteto.aquavisor.database.data.baseData.BaseDataEventTranslations;
import eu.torteto.aquavisor.database.data.baseData.BaseDataOutputsAssignment;
import eu.torteto.aquavisor.database.entities.Command;
import eu.torteto.aquavisor.database.entities.ContactGroup;
import eu.torteto.aquavisor.database.entities.ContactInGroup;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Event;
import eu.torteto.aquavisor.database.entities.EventTranslation;
import eu.torteto.aquavisor.database.entities.Job;
import eu.torteto.aquavisor.database.entities.JobGroup;
import eu.torteto.aquavisor.database.entities.Message;
import eu.torteto.aquavisor.database.entities.OutputsAssignment;
import eu.torteto.aquavisor.database.entities.StatusQueryDescription;
import eu.torteto.aquavisor.database.logic.CommandDAO;
import eu.torteto.aquavisor.database.logic.ContactGroupDAO;
import eu.torteto.aquavisor.database.logic.ContactInGroupDAO;
import eu.torteto.aquavisor.database.logic.ControlUnitDAO;
import eu.torteto.aquavisor.database.logic.EventDAO;
import eu.torteto.aquavisor.database.logic.EventTranslationDAO;
import eu.torteto.aquavisor.database.logic.JobDAO;
import eu.torteto.aquavisor.database.logic.JobGroupDAO;
import eu.torteto.aquavisor.database.logic.MessageDAO;
import eu.torteto.aquavisor.database.logic.OutputsAssignmentDAO;
import eu.torteto.aquavisor.database.logic.StatusQueryDescriptionDAO;
import eu.torteto.aquavisor.gui.AquaVisorApp;

import java.util.HashMap;
import java.util.Map;

/*
Singleton implementation of database access
- function: get instance of database
 */

@Database(entities = {Command.class,
                      ContactGroup.class,
                      ContactInGroup.class,
                      ControlUnit.class,
                      Event.class,
                      EventTranslation.class,
                      Job.class,
                      JobGroup.class,
                      Message.class,
                      StatusQueryDescription.class,
                      OutputsAssignment.class}, version = 5)

@androidx.room.TypeConverters(TypeConverters.class)
public abstract class DBHelper extends RoomDatabase {
    // Shared instance; null until the first getInstance call and again after resetInstance.
    private static DBHelper instance;

    // File name of the database; also returned by getDatabaseName.
    private static final String DATABASE_NAME = "aquavisor.db";

    //---------------------------------------------
    // DAOs
    //---------------------------------------------

    public abstract CommandDAO commandDAO();
    public abstract ContactGroupDAO contactGroupDAO();
    public abstract ContactInGroupDAO contactInGroupDAO();
    public abstract ControlUnitDAO controlUnitDAO();
    public abstract EventDAO eventDAO();
    public abstract EventTranslationDAO eventTranslationDAO();
    public abstract JobDAO jobDAO();
    public abstract JobGroupDAO jobGroupDAO();
    public abstract MessageDAO messageDAO();
    public abstract StatusQueryDescriptionDAO statusQueryDescriptionDAO();
    public abstract OutputsAssignmentDAO outputsAssignmentDAO();

    //---------------------------------------------
    // CREATE DB
    //---------------------------------------------

    public static synchronized DBHelper getInstance(Context context) {
        // Synchronized, so concurrent first calls build only one database object; later calls
        // return the same object until resetInstance clears it.
        if (instance == null) {
            // Main-thread queries are allowed, so DAO calls are not forced onto background
            // threads. Upgrades from 3 to 4 and from 4 to 5 use the explicit migrations; any other
            // version path falls back to recreating the tables, which fires
            // DestructiveMigrationCallback instead of migrating data.
            instance = Room.databaseBuilder(context.getApplicationContext(),
                                            DBHelper.class,
                                            DATABASE_NAME)
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration(false)
                            .addCallback(new CreateCallback(context))
                            .addCallback(new DestructiveMigrationCallback(context))
                            .addMigrations(MIGRATION_3_4, MIGRATION_4_5)
                            .build();
        }

        // The application context is what is stored in the builder, so the caller's context is not
        // kept by the database itself.
        return instance;
    }

    // Requires that getInstance has already run, since instance is dereferenced unchecked. The
    // field keeps the closed object, so a later getInstance returns that same instance rather than
    // building a new one.
    public static void closeInstance() {
        if (instance.isOpen())
            instance.close();
    }

    // Unlike closeInstance, this clears the field, so the next getInstance builds a fresh database
    // object and runs its open, migration and callback logic again.
    public static void resetInstance() {
        //reset database -> set instance to null
        if (instance.isOpen())
            instance.close();
        instance = null;
    }


    //---------------------------------------------
    // TOOLS
    //---------------------------------------------

    public static int getDatabaseVersion() {
        // Reads the SQLite user version through the readable database of the existing instance;
        // getInstance must have been called first.
        return instance.getOpenHelper().getReadableDatabase().getVersion();
    }

    public static String getDatabaseName() {
        return DATABASE_NAME;
    }

    // Same three inserts as the creation callbacks, but run synchronously on the caller's thread.
    public static void insertBaseData(Context context) {
        getInstance(context.getApplicationContext()).commandDAO().insertAll(BaseDataCommands.populateData());
        getInstance(context.getApplicationContext()).outputsAssignmentDAO().insertAll(BaseDataOutputsAssignment.populateData(context));
        getInstance(context.getApplicationContext()).eventTranslationDAO().insertAll(BaseDataEventTranslations.populateData());
    }

    // Inserts the base rows that an existing database does not hold yet, matched by their fixed
    // ids, so rows added to the base data by an app update reach databases created before it.
    public static void insertUpdate27Data(Context context) {
        // Each base row costs one lookup by id; a row already present under that id is left as it
        // is, even if its other columns differ from the current base data.
        DBHelper db = getInstance(context.getApplicationContext());
        for (Command command : BaseDataCommands.populateData())
            if (db.commandDAO().getCommand(command.getCommandId()) == null)
                db.commandDAO().insert(command);
        for (OutputsAssignment assignment : BaseDataOutputsAssignment.populateData(context))
            if (db.outputsAssignmentDAO().getOutputsAssignment(assignment.getOutputsAssignmentId()) == null)
                db.outputsAssignmentDAO().insert(assignment);
        for (EventTranslation translation : BaseDataEventTranslations.populateData())
            if (db.eventTranslationDAO().getEventTranslation(translation.getEventTranslationId()) == null)
                db.eventTranslationDAO().insert(translation);
    }

    // Takes the raw SupportSQLiteDatabase so both migrations can call it with the handle they
    // receive.
    public static void refreshResources(SupportSQLiteDatabase db) {
        refreshResourcesInDb(db);
    }

    private static void refreshResourcesInDb(SupportSQLiteDatabase db) {
        Command[] dbCommands = BaseDataCommands.populateData();
        // Rewrites KEYWORD, FORMAT and MEANING of every base command row, one UPDATE per command
        // id, with the values concatenated into the statement text.
        for (Command command : dbCommands)
            db.execSQL("UPDATE COMMAND SET KEYWORD = " + command.getKeyWord() + ", FORMAT = " + command.getFormat() + ", MEANING = " + command.getMeaning() + " WHERE COMMAND_ID = " + command.getCommandId());

        EventTranslation[] setEventTranslations = BaseDataEventTranslations.populateData();
        for (EventTranslation event : setEventTranslations) {
            // Only SQSP translations that carry a resource are rewritten; other control unit types
            // and entries without a resource keep their stored value.
            if ((event.getControlUnitType() == ControlUnitTypeEnum.SQSP) && (event.getTranslationResource() != null)) {
                db.execSQL("UPDATE EVENT_TRANSLATION SET TRANSLATION_RESOURCE = " + event.getTranslationResource() + " WHERE EVENT_TRANSLATION_ID = " + event.getEventTranslationId());
            }
        }
    }

    //---------------------------------------------
    // MIGRATIONS
    //---------------------------------------------

    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // The default of 0 lets the NOT NULL column be added to a table that already has rows;
            // every existing command starts with usage 0.
            database.execSQL("ALTER TABLE COMMAND ADD COLUMN USAGE INTEGER NOT NULL DEFAULT 0");
            // Only nine command ids get a nonzero usage. For example, command 71 produces "UPDATE
            // COMMAND SET USAGE = 10 WHERE COMMAND_ID = 71", while command 72 matches no case and
            // keeps 0.
            for (Command command : BaseDataCommands.populateData()) {
                String usage = "";
                switch (command.getCommandId()) {
                    case 65: usage = "UPDATE COMMAND SET USAGE = 18"; break;
                    case 66: usage = "UPDATE COMMAND SET USAGE = 17"; break;
                    case 71: usage = "UPDATE COMMAND SET USAGE = 10"; break;
                    case 94: usage = "UPDATE COMMAND SET USAGE = 16"; break;
                    case 106: usage = "UPDATE COMMAND SET USAGE = 11"; break;

                    case 90: usage = "UPDATE COMMAND SET USAGE = 13"; break;
                    case 91: usage = "UPDATE COMMAND SET USAGE = 12"; break;
                    case 96: usage = "UPDATE COMMAND SET USAGE = 15"; break;
                    case 97: usage = "UPDATE COMMAND SET USAGE = 14"; break;
                }
                // An empty string means the id matched no case, so no statement is issued.
                if (!usage.isEmpty())
                    database.execSQL(usage + " WHERE COMMAND_ID = " + command.getCommandId());
            }

            // Command text is refreshed only after the new column exists, so the whole upgrade
            // runs on the 4 schema.
            refreshResources(database);
        }
    };

    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // The old column is renamed rather than dropped, so its stored file names stay
            // readable while a new PHOTO column of type BLOB takes its name.
            database.execSQL("ALTER TABLE CONTROL_UNIT RENAME COLUMN PHOTO TO PHOTO_OLD");
            database.execSQL("ALTER TABLE CONTROL_UNIT ADD COLUMN PHOTO BLOB");
            database.execSQL("ALTER TABLE CONTROL_UNIT ADD COLUMN PHOTO_THUMBNAIL BLOB");

            //get old photo name from internal storage
            HashMap<Integer, String> controlUnitIdWithPhotoNames = new HashMap<>();

            // All ids and old photo names are collected into a map, and the cursor is closed,
            // before any row is updated.
            Cursor cursor = database.query("SELECT CONTROL_UNIT_ID, PHOTO_OLD FROM CONTROL_UNIT");
            while (cursor.moveToNext()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    int cuIdIndex = cursor.getColumnIndex("CONTROL_UNIT_ID");
                    int photoOldIndex = cursor.getColumnIndex("PHOTO_OLD");
                    controlUnitIdWithPhotoNames.put(cursor.getInt(cuIdIndex), cursor.getString(photoOldIndex));
                }
            }
            cursor.close();

            //for every Control Unit in database
            for (Map.Entry<Integer, String> cuIdWithPhotoName : controlUnitIdWithPhotoNames.entrySet()) {
                // Units without a stored photo get empty byte arrays rather than null in both new
                // columns.
                byte[] photo = new byte[0];
                byte[] photoThumbnail = new byte[0];

                // An empty name means no photo file was stored for that unit.
                if (!cuIdWithPhotoName.getValue().isEmpty()) {

                    //get and convert photo from internal storage in App
                    Bitmap bitmap = SmallLogic.getImageFromInternalPhotos(AquaVisorApp.getContext(), cuIdWithPhotoName.getValue());
                    // Full image and thumbnail are both compressed to JPEG from the same bitmap,
                    // so the thumbnail must be made before the bitmap is recycled.
                    photo = SmallLogic.getBytesFromBitmap(bitmap, Bitmap.CompressFormat.JPEG);
                    photoThumbnail = SmallLogic.getBytesFromBitmap(SmallLogic.createThumbnail(bitmap), Bitmap.CompressFormat.JPEG);
                    // Frees the bitmap's pixel memory once both byte arrays exist; the bitmap must
                    // not be used after this.
                    bitmap.recycle();

                    //remove old photo file from internal storage
                    SmallLogic.removeImageFromInternalPhotos(AquaVisorApp.getContext(), cuIdWithPhotoName.getValue());
                }

                //update database with new photos
                ContentValues cv = new ContentValues();
                cv.put("PHOTO", photo);
                cv.put("PHOTO_THUMBNAIL", photoThumbnail);
                // Conflict algorithm 0 is SQLite's plain update with no conflict clause; the unit
                // id is bound to the single placeholder, so each entry updates one row.
                database.update("CONTROL_UNIT", 0, cv, "CONTROL_UNIT_ID = ?", new Integer[]{cuIdWithPhotoName.getKey()});
            }

            // Runs last, after the photo data has been moved, to rewrite command and event
            // translation text from the current base data.
            refreshResources(database);
        }
    };
}
