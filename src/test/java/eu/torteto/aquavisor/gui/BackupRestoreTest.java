/*
 * Drives the backup and restore rows of SettingsActivity end to end, with the document picker
 * answered by a file chosen in the test. Each test marks the data by renaming the default BBC
 * output 1, runs backup or restore through pick, and reads the outcome from the message dialog and
 * that name. A backup must be an AES-encrypted zip holding one aquavisor.db entry under PASSWORD.
 * file builds the broken inputs a restore must refuse.
 */
package eu.torteto.aquavisor.gui;

import static eu.torteto.aquavisor.gui.GuiSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.database.entities.OutputsAssignment;
import eu.torteto.aquavisor.gui.activity.SettingsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.io.outputstream.ZipOutputStream;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {
    /**
     * The backup zip is opened and the test zips are encrypted with this password; it must match
     * the app's, or every check on zip contents fails.
     */
    private static final String PASSWORD = "BACKUP_ZIP_PASSWORD_PLACEHOLDER";
    private SettingsActivity s;

    @Before
    public void setUp() throws InterruptedException {
        quietStart();
        seeded();
        s = open(SettingsActivity.class);
    }

    private static void rename(String name) {
        // The default BBC output 1 name is the marker: a value written before a backup must come
        // back after a restore.
        OutputsAssignment oa = DBBridge.getDefaultOutputsAssignmentByType(ControlUnitTypeEnum.BBC);
        oa.setOut1Name(name);
        DBBridge.updateOutputsAssignment(oa);
    }

    private static String name() {
        return DBBridge.getDefaultOutputsAssignmentByType(ControlUnitTypeEnum.BBC).getOut1Name();
    }

    private void pick(int row, String action, File file) throws Exception {
        // Tapping the row must start a zip picker: ACTION_CREATE_DOCUMENT for backup,
        // ACTION_GET_CONTENT for restore.
        tap(s, row);
        ShadowActivity.IntentForResult req = shadowOf(s).getNextStartedActivityForResult();
        assertEquals(action, req.intent.getAction());
        assertEquals("application/zip", req.intent.getType());
        Uri uri = Uri.fromFile(file);
        // Only a backup writes through the content resolver, so only then does its file URI get an
        // output stream into the temp file.
        if (action.equals(Intent.ACTION_CREATE_DOCUMENT))
            shadowOf(s.getContentResolver()).registerOutputStream(uri, new FileOutputStream(file));
        // The dialog present before the result is kept so the loop below can spot a new one by
        // identity, even when an earlier run left one with the same tag.
        Fragment before = s.getSupportFragmentManager().findFragmentByTag("oneButtonDialog");
        shadowOf(s).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // Backup and restore run on a worker thread; its result dialog is posted back to the main looper.
        for (int i = 0; i < 500 && s.getSupportFragmentManager().findFragmentByTag("oneButtonDialog") == before; i++) {
            // The loop gives up after 500 times 20 ms, about 10 s, and the message assertion then
            // fails.
            Thread.sleep(20);
            idle();
        }
    }

    @Test
    public void backupThenRestoreBringsDataBack() throws Exception {
        rename("Garden");
        File zip = File.createTempFile("backup", ".zip");
        pick(R.string.backup_data, Intent.ACTION_CREATE_DOCUMENT, zip);
        assertEquals(s.getString(R.string.data_backup_successful_alt), shownMessage());
        // The backup is read back with PASSWORD; its first entry must be the database file,
        // AES-encrypted.
        FileHeader entry = new ZipFile(zip, PASSWORD.toCharArray()).getFileHeaders().get(0);
        assertEquals("aquavisor.db", entry.getFileName());
        assertEquals(EncryptionMethod.AES, entry.getEncryptionMethod());

        // Changing the name after the backup gives the restore something to undo.
        rename("Changed");
        pick(R.string.restore, Intent.ACTION_GET_CONTENT, zip);
        assertEquals(s.getString(R.string.data_restore_successful), shownMessage());
        assertEquals("Garden", name());
    }

    private static File file(String entry, String text) throws Exception {
        File f = File.createTempFile("restore", ".zip");
        // A null entry yields plain text, not a zip at all.
        if (entry == null) {
            Files.write(f.toPath(), text.getBytes());
            return f;
        }
        // Otherwise the file is a zip encrypted with AES and PASSWORD, holding one entry of the
        // given name and text.
        ZipParameters p = new ZipParameters();
        p.setEncryptFiles(true);
        p.setEncryptionMethod(EncryptionMethod.AES);
        p.setFileNameInZip(entry);
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f), PASSWORD.toCharArray())) {
            z.putNextEntry(p);
            z.write(text.getBytes());
            z.closeEntry();
        }
        return f;
    }

    @Test
    public void restoreRefusesWhatIsNotABackup() throws Exception {
        // Three inputs fail at different checks: not a zip, a zip without the database entry, and
        // a correctly named entry that holds no database.
        pick(R.string.restore, Intent.ACTION_GET_CONTENT, file(null, "just some notes"));
        assertEquals(s.getString(R.string.data_restore_failed_no_db_file), shownMessage());
        pick(R.string.restore, Intent.ACTION_GET_CONTENT, file("notes.txt", "just some notes"));
        assertEquals(s.getString(R.string.data_restore_failed_unknown_file), shownMessage());
        pick(R.string.restore, Intent.ACTION_GET_CONTENT, file("aquavisor.db", "just some notes"));
        assertEquals(s.getString(R.string.data_restore_failed_different_database), shownMessage());
        // After the three refusals the marker still has its seeded default, so a failed restore
        // leaves the data as it was.
        assertEquals(s.getString(R.string.basic_output_name_1), name());
    }
}
