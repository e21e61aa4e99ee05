/*
 * Tests the Room database behind DBBridge: creation with its seeded base data, round trips through
 * a few DBBridge calls, and migration from schema version 3. seeded is also used by other test
 * classes to get a fresh, filled database. The migration test cuts a current database file back to
 * version 3 by hand, reopens it through the app so the real migration runs, and checks the outcome
 * with raw SQL through rows.
 */
package eu.torteto.aquavisor.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.graphics.Bitmap;

import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.AccessRightsEnum;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.MessageTypeEnum;
import eu.torteto.aquavisor.business.enumerators.MismatchIdTypeEnum;
import eu.torteto.aquavisor.business.enumerators.ParseStatusEnum;
import eu.torteto.aquavisor.business.enumerators.PlacementEnum;
import eu.torteto.aquavisor.database.data.DBHelper;
import eu.torteto.aquavisor.database.data.baseData.BaseDataEventTranslations;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Message;
import eu.torteto.aquavisor.database.entities.StatusQueryDescription;
import eu.torteto.aquavisor.gui.AquaVisorApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    // A fresh database through the app's own reset; its create callback seeds on another thread.
    public static Application seeded() throws InterruptedException {
        AquaVisorApp.recreateDbInstance();
        // The wait polls up to 500 times 10 ms, about 5 s, until event translations appear; if
        // seeding takes longer it returns anyway and callers fail on their own assertions.
        for (int i = 0; i < 500 && DBBridge.getAllEventTranslation().isEmpty(); i++)
            Thread.sleep(10);
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void createSeedsBaseData() throws Exception {
        Application app = seeded();
        assertEquals(5, DBHelper.getDatabaseVersion());
        // Command keywords are string resource ids, so they are compared through getString.
        assertEquals("RING", app.getString(DBBridge.getCommandById(1).getKeyWord()));
        assertEquals(6, DBBridge.getCommandByControlUnitType(ControlUnitTypeEnum.BBC).size());
        // Every entry of BaseDataEventTranslations must be stored for SQSP.
        assertEquals(BaseDataEventTranslations.populateData().length,
            DBBridge.getAllEventTranslationByUnitType(ControlUnitTypeEnum.SQSP).size());
        assertEquals(app.getString(R.string.sqsp_status_message),
            DBBridge.getEventTranslationByIsRingAndUnitType(true, ControlUnitTypeEnum.SQSP).getRealTranslation(app));
        assertEquals(app.getString(R.string.basic_output_name_1),
            DBBridge.getDefaultOutputsAssignmentByType(ControlUnitTypeEnum.BBC).getOut1Name());
    }

    @Test
    public void controlUnitAndRingRoundTrip() throws Exception {
        seeded();
        DBBridge.addControlUnit(new ControlUnit("+420600100200", "PLANT1", "SN1", "1234", ControlUnitTypeEnum.BBC,
            49.2, 16.6, "", "", "Garden", true, 4, 2, "", null, null, "", "", PlacementEnum.OUTDOOR, "",
            MismatchIdTypeEnum.NONE, AccessRightsEnum.ALL, 1));
        ControlUnit cu = DBBridge.getControlUnitByMobile("+420600100200");
        assertEquals("PLANT1", cu.getPlantId());
        // Lookup by mobile needs an exact match, so a number one digit off finds nothing.
        assertNull(DBBridge.getControlUnitByMobile("+420600100201"));

        // A RING message for command 1 becomes the unit's last ring and also counts as a use of
        // the command, leaving its usage at 1.
        DBBridge.addMessage(new Message(cu.getControlUnitId(), null, "RING", MessageTypeEnum.RING, 1000L,
            cu.getMobile(), ParseStatusEnum.OK, 1));
        assertEquals("RING", DBBridge.getControlUnitLastRing(cu.getControlUnitId()).getRawText());
        assertEquals(1, DBBridge.getCommandById(1).getUsage());

        DBBridge.addStatusQueryDescription(new StatusQueryDescription("ST", ControlUnitTypeEnum.BBC));
        // Deletion uses the id read back from the database, since the object was built without
        // one.
        DBBridge.delStatusQueryDescription(DBBridge.getAllStatusQueryDescriptionByUnitType(ControlUnitTypeEnum.BBC).get(0).getStatusQueryDescriptionId());
        assertTrue(DBBridge.getAllStatusQueryDescriptionByUnitType(ControlUnitTypeEnum.BBC).isEmpty());
    }

    @Test
    public void migratesFromVersion3() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Opening through Room under the app's database name creates the file in the current
        // schema, which is then cut back by hand.
        DBHelper v5 = Room.databaseBuilder(app, DBHelper.class, DBHelper.getDatabaseName()).build();
        SupportSQLiteDatabase db = v5.getOpenHelper().getWritableDatabase();
        // Foreign keys are off so tables can be dropped and recreated while others refer to them.
        db.execSQL("PRAGMA foreign_keys = OFF");
        // COMMAND loses USAGE, and CONTROL_UNIT gets a single text PHOTO column in place of
        // PHOTO_OLD, PHOTO and PHOTO_THUMBNAIL.
        toVersion3(db, "COMMAND", ", `USAGE` INTEGER NOT NULL", "");
        toVersion3(db, "CONTROL_UNIT", "`PHOTO_OLD` TEXT, `PHOTO` BLOB, `PHOTO_THUMBNAIL` BLOB", "`PHOTO` TEXT");
        // Two commands, ids 1 and 65, and two units, one naming a photo file and one with an empty
        // name, give the migration both cases.
        db.execSQL("INSERT INTO COMMAND VALUES (1,0,0,0,0,0), (65,0,0,0,0,0)");
        db.execSQL("INSERT INTO CONTROL_UNIT (CONTROL_UNIT_ID, LATITUDE_DD, LONGITUDE_DD, ACTIVE, DESIGNED_NUMBER_OF_INHABITANTS,"
            + " CURRENT_NUMBER_OF_INHABITANTS, OUTPUTS_ASSIGNMENT_ID, PHOTO) VALUES (1,0,0,1,0,0,1,'cu.png'), (2,0,0,1,0,0,1,'')");
        // Stamping version 3 before closing makes the next open run the migration.
        db.setVersion(3);
        v5.close();
        // The file named by unit 1 is written into the app's photos directory as an 80 × 80 PNG
        // for the migration to read.
        File photo = new File(app.getDir("photos", 0), "cu.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        AquaVisorApp.recreateDbInstance();
        assertEquals(5, DBHelper.getDatabaseVersion());
        // In id order, command 1 must end with usage 0 and keyword cb_ring, and command 65 with
        // usage 18 and keyword cb_active_alarm_control_set.
        assertEquals("0," + R.string.cb_ring + ",18," + R.string.cb_active_alarm_control_set + ",",
            rows("SELECT USAGE, KEYWORD FROM COMMAND ORDER BY COMMAND_ID"));
        // Unit 1 gets non-empty photo and thumbnail blobs and keeps cu.png in PHOTO_OLD; unit 2
        // gets zero-length blobs and an empty PHOTO_OLD, hence the trailing ",,".
        assertEquals("1,1,cu.png,0,0,,",
            rows("SELECT length(PHOTO) > 0, length(PHOTO_THUMBNAIL) > 0, PHOTO_OLD FROM CONTROL_UNIT ORDER BY CONTROL_UNIT_ID"));
        // The photo file is removed once its image is stored in the database.
        assertFalse(photo.exists());
    }

    /**
     * Rewrites the stored CREATE statements of a table and its indexes, replacing the added text
     * with the old one, then drops and recreates the table. Sorting type in descending order puts
     * the table before its indexes, so it exists when they are rebuilt. The added text must match
     * Room's SQL exactly, or replace leaves the statement unchanged.
     */
    private static void toVersion3(SupportSQLiteDatabase db, String table, String added, String old) {
        List<String> sql = new ArrayList<>();
        try (Cursor c = db.query("SELECT sql FROM sqlite_master WHERE tbl_name = ? ORDER BY type DESC", new Object[]{table})) {
            while (c.moveToNext())
                sql.add(c.getString(0).replace(added, old));
        }
        // Dropping the table drops its indexes too; they are rebuilt from the saved statements.
        db.execSQL("DROP TABLE " + table);
        for (String s : sql)
            db.execSQL(s);
    }

    /**
     * Joins every value of every row into one string with a comma after each; a SQL NULL comes
     * back from getString as null and is appended as the text "null", so it stays distinct from an
     * empty string.
     */
    private static String rows(String sql) {
        StringBuilder s = new StringBuilder();
        try (Cursor c = AquaVisorApp.db.query(sql, null)) {
            while (c.moveToNext())
                for (int i = 0; i < c.getColumnCount(); i++)
                    s.append(c.getString(i)).append(',');
        }
        return s.toString();
    }
}
