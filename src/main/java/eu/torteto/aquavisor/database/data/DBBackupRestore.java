package eu.torteto.aquavisor.database.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.util.Pair;

import androidx.annotation.NonNull;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.gui.AquaVisorApp;
import eu.torteto.aquavisor.gui.activity.SettingsActivity;
import eu.torteto.aquavisor.gui.dialog.FiniteProgressDialog;
import eu.torteto.aquavisor.gui.dialog.InfiniteProgressDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lingala.zip4j.io.inputstream.ZipInputStream;
import net.lingala.zip4j.io.outputstream.ZipOutputStream;
import net.lingala.zip4j.model.AbstractFileHeader;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Backs up the app database into an AES-encrypted zip and restores it from one, reporting progress
 * through the two dialogs.
 */
public class DBBackupRestore {
    /**
     * The origin db files list.
     */
    private final List<String> dbFilesName = new ArrayList<>(List.of(
            DBHelper.getDatabaseName()
    ));

    /**
     * The db file names including the WAL and shared-memory files.
     */
    private final List<String> fullDbFilesName = new ArrayList<>(Arrays.asList(
            DBHelper.getDatabaseName(),
            DBHelper.getDatabaseName() + "-wal",
            DBHelper.getDatabaseName() + "-shm"
    ));

    /**
     * The AquaVisor context.
     */
    private final Context context;

    /**
     * The progress-bar-based dialog.
     */
    private final FiniteProgressDialog finiteProgressDialog;

    /**
     * The message-based dialog.
     */
    private final InfiniteProgressDialog infiniteProgressDialog;

    /**
     * The password to encrypt the backup zip.
     */
    private final String PASSWORD = "BACKUP_ZIP_PASSWORD_PLACEHOLDER";

    /**
     * The buffer size to read/write database file.
     */
    private final int BUFFER = 4096;

    /**
     * The app cache dir.
     */
    private final String cacheDir;

    /**
     * The internal app database dir.
     */
    private final String databaseDir;

    /**
     * Instantiates a new Db backup restore.
     *
     * @param c      the application context
     * @param finite the progress bar dialog
     * @param infi   the spinner-based dialog
     */
    public DBBackupRestore(@NotNull Context c, FiniteProgressDialog finite, InfiniteProgressDialog infi) {
        context = c;
        finiteProgressDialog = finite;
        infiniteProgressDialog = infi;
        // Both directories end with "/" so file names can be appended to them directly.
        cacheDir = context.getCacheDir() + "/";
        // [database-name] - app internal dir based on [app-name]
        databaseDir = context.getDatabasePath(DBHelper.getDatabaseName()).getParent() + "/";
    }

    /**
     * Build zip parameters zip parameters.
     *
     * @param compression    the compression method
     * @param isEncrypted    specifies if zip is password protected
     * @param encryption     the encryption method
     * @param aesKeyStrength the AES key strength
     * @return the instance of {@link ZipParameters}
     */
    @NotNull
    private ZipParameters buildZipParameters(CompressionMethod compression, boolean isEncrypted,
                                             EncryptionMethod encryption, AesKeyStrength aesKeyStrength) {
        ZipParameters zipParameters = new ZipParameters();
        zipParameters.setCompressionMethod(compression);
        zipParameters.setEncryptionMethod(encryption);
        zipParameters.setAesKeyStrength(aesKeyStrength);
        zipParameters.setEncryptFiles(isEncrypted);
        return zipParameters;
    }

    /**
     * Clears the internal cache.
     *
     * @param dbFiles the list of files saved in internal cache
     */
    private void clearCache(@NotNull List<String> dbFiles) {
        for (String dbFile : dbFiles) {
            File file = new File(cacheDir + dbFile);
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
    }

    /**
     * Gets the files of the local database.
     *
     * @return the db files or null if the db doesn't exists
     */
    @Nullable
    private List<File> getDbFiles() {
        List<File> files = new ArrayList<>();
        int count = 0;
        String file;
        for (String item : dbFilesName) {
            file = databaseDir + item;
            File dbFile = new File(file);
            if (dbFile.exists()) {
                files.add(dbFile);
            } else if (count == 0) {
                // Returns null only when the first name, the main database, is missing. Later
                // missing names are skipped.
                return null;
            }
            count++;
        }
        return files;
    }

    /**
     * Initialize zip output stream zip output stream.
     *
     * @param path        the path where the zip should be stored
     * @param isProtected define if zip will require password
     * @return the instance of {@link ZipOutputStream}
     * @throws IOException the io exception if the zip is not properly created
     */
    @NotNull
    private ZipOutputStream initializeZipOutputStream(Uri path, boolean isProtected) throws IOException {
        // The cast assumes the resolver returns a FileOutputStream for this Uri. Any other stream
        // type throws ClassCastException.
        FileOutputStream outputStream = (FileOutputStream) context.getContentResolver().openOutputStream(path);
        if (isProtected) {
            return new ZipOutputStream(outputStream, PASSWORD.toCharArray());
        } else {
            return new ZipOutputStream(outputStream);
        }
    }

    /**
     * Updates the finite progress.
     *
     * @param progress the progress value in %
     * @param text     the progress text
     */
    private void updateFiniteProgressDialog(final int progress, final String text) {
        finiteProgressDialog.setProgress(progress, text);
    }

    /**
     * Updates the infinite progress message.
     *
     * @param textId the id of string resource with the message
     */
    private void updateInfiniteProgressMessage(final int textId) {
        infiniteProgressDialog.setMessage(textId, "");
    }

    /**
     * Move file.
     *
     * @param oldFile the old file
     * @return the file moved file or null if the move failed
     */
    @Nullable
    private File moveFile(@NotNull File oldFile) {
        File newFile = new File(databaseDir, oldFile.getName());
        if (oldFile.exists()) {
            // The rename moves the cache file into the database dir. renameTo can fail across
            // filesystems, and then null is returned.
            return oldFile.renameTo(newFile) ? newFile : null;
        } else {
            return null;
        }
    }

    /**
     * Rename file.
     *
     * @param currentFile the file to be renamed
     * @param isRenamed   true to append the "_old" suffix, false to remove it
     * @return the renamed file or null if the renaming failed
     */
    @Nullable
    private File renameFile(@NotNull File currentFile, boolean isRenamed) {
        // Removing the suffix replaces every "_old" in the name, not only the trailing one.
        String fileName = isRenamed
                ? currentFile.getName() + "_old"
                : currentFile.getName().replace("_old", "");
        File newFile = new File(databaseDir, fileName);
        if (currentFile.exists()) {
            return currentFile.renameTo(newFile) ? newFile : null;
        }
        // A missing source file still yields the target File and not null, so callers treat it as
        // success.
        return newFile;
    }

    /**
     * Restore the db file
     * <br><b>Steps:</b><br>
     * 1. Rename the old db files with the "_old" suffix.<br>
     * 2. Move the new db files to their new location.<br>
     * 3. Remove the old db files.<br>
     * If the first step fails, the already renamed files are renamed back.<br>
     * If the second step fails, the moved files will be deleted and all the old ones will be returned to their original location.<br>
     * If the third step fails, there will be some unnecessary files in the app db folder.<br>
     *
     * @param dbFiles the list of original db filenames copied to cache dir.
     * @return the result code:<br>
     * <code>0</code> - Success<br>
     * <code>1</code> - Fail. Could not move the new db files; the old db files were returned.<br>
     * <code>2</code> - Fail. Could not rename the original db files and could not rename them back.<br>
     * <code>3</code> - Fail. Could not rename the original db files; the renamed ones were renamed back.
     */
    private int restoreDb(List<String> dbFiles) {
        List<File> originalDbFiles = getDbFiles();
        List<File> copiedDbFiles = new ArrayList<>();
        List<File> restoredDbFiles = new ArrayList<>();
        setInfiniteProgressDialogMessage(R.string.restore_dialog_backing_up_old_db);
        if (originalDbFiles != null) {
            for (File originalDbFile : originalDbFiles) {
                // Step 1 renames the current files aside so they can be restored if the move in
                // step 2 fails.
                File backupedFile = renameFile(originalDbFile, true);
                if (backupedFile != null) {
                    copiedDbFiles.add(backupedFile);
                } else {
                    for (File copiedDbFile : copiedDbFiles) {
                        if (renameFile(copiedDbFile, false) == null) {
                            // Stops rolling back at the first failed rename, so later renamed
                            // files keep their "_old" name.
                            return 2;
                        }
                    }
                    // When originalDbFiles is null there is nothing to rename, and the restore
                    // moves straight to step 2.
                    return 3;
                }
            }
        }
        setInfiniteProgressDialogMessage(R.string.restore_dialog_moving_new_db);
        for (String dbFilePath : dbFiles) {
            File currentFile = new File(cacheDir + dbFilePath);
            File backupedFile = moveFile(currentFile);
            if (backupedFile != null) {
                restoredDbFiles.add(backupedFile);
            } else {
                for (File file : restoredDbFiles) {
                    //noinspection ResultOfMethodCallIgnored
                    file.delete();
                }
                for (File file : copiedDbFiles) {
                    // Failures during this rollback are ignored, and the result is still 1.
                    renameFile(file, false);
                }
                return 1;
            }
        }
        setInfiniteProgressDialogMessage(R.string.restore_dialog_removing_old_db);
        // Old files are deleted only after every new file has been moved into place.
        for (File dbFile : copiedDbFiles) {
            //noinspection ResultOfMethodCallIgnored
            dbFile.delete();
        }
        return 0;
    }

    /**
     * Instructs the ui thread to update the dialog progress bar values.
     *
     * @param progress the progress
     * @param text     the text
     */
    private void setFiniteProgressDialogData(final int progress, final String text) {
        // Progress is posted only when the context is a SettingsActivity. Any other context gets
        // no UI updates.
        if (context instanceof SettingsActivity) {
            SettingsActivity settingsContext = (SettingsActivity) context;
            settingsContext.runOnUiThread(() -> updateFiniteProgressDialog(progress, text));
        }
    }

    /**
     * Instructs the ui thread to update the infinite dialog text message.
     *
     * @param textId the text id
     */
    private void setInfiniteProgressDialogMessage(final int textId) {
        if (context instanceof SettingsActivity) {
            SettingsActivity settingsContext = (SettingsActivity) context;
            settingsContext.runOnUiThread(() -> updateInfiniteProgressMessage(textId));
        }
    }

    /**
     * Validates a cached database.
     *
     * @param dbFile the db file
     * @return true if the db is ok, false otherwise
     */
    private boolean validateDb(@NotNull File dbFile) {
        boolean isValid = true;
        SQLiteDatabase sqliteDb = null;
        Cursor cursor = null;
        try {
            sqliteDb = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            // The backup must contain a COMMAND table with at least one row. An empty table counts
            // as invalid.
            cursor = sqliteDb.rawQuery("SELECT COMMAND_ID FROM COMMAND LIMIT 1", new String[]{});
            boolean isOk = cursor.moveToNext();
            cursor.close();

            int version = DBHelper.getDatabaseVersion();
            // Accepts schema versions from 5 up to the current app version. Newer or older files
            // are rejected.
            if (sqliteDb.getVersion() > version || sqliteDb.getVersion() < 5 || !isOk) {
                isValid = false;
            }
            sqliteDb.close();
        } catch (SQLiteException e) {
            if (cursor != null) {
                cursor.close();
            }
            if (sqliteDb != null) {
                sqliteDb.close();
            }
            return false;
        }
        return isValid;
    }

    /**
     * Validate db files.
     *
     * @param entryList the entry list form ZIP stream
     * @return if validation failed, then returns code associated with failure:<br>
     * 0 - Success<br>
     * 1 - Fail. More files than expected.<br>
     * 3 - Fail. Main db file is missing.<br>
     */
    private int validateRestoredDbFiles(@NotNull List<String> entryList) {
        // Rejects an archive with more entries than expected. With one expected name, any second
        // entry fails.
        if (entryList.size() > dbFilesName.size()) {
            return 1;
        } else {
            // The first name in dbFilesName is the main database, and it must be present.
            String mainDb = dbFilesName.get(0);
            boolean found = false;
            for (String file : entryList) {
                if (dbFilesName.contains(file)) {
                    if (file.equals(mainDb)) {
                        found = true;
                    }
                } else {
                    return 1;
                }
            }
            if (!found) {
                return 3;
            }
        }
        return 0;
    }

    /**
     * Zip database file.
     *
     * @param zipFile       the zip file uri
     * @param files         the files to be zipped into archive
     * @param compression   the compression method
     * @param isProtected   define if zip will require password
     * @param encryption    the encryption method
     * @param aesKeyStength the AES key strength
     * @throws IOException the io exception if the zip is not properly created
     */
    private void zipOutputStream(Uri zipFile, @NotNull List<File> files,
                                 CompressionMethod compression, boolean isProtected,
                                 EncryptionMethod encryption, AesKeyStrength aesKeyStength) throws IOException {
        ZipParameters zipParameters = buildZipParameters(compression, isProtected, encryption, aesKeyStength);
        byte[] in = new byte[BUFFER];
        int read;

        long totalLength = 0;
        for (File file : files) {
            // Sums the sizes up front so the progress bar can show a percentage across all files.
            totalLength += file.length();
        }
        long percent = 0;
        NumberFormat formatter = new DecimalFormat("#0.00");
        // Sizes are shown in decimal megabytes. For example, 2,500,000 bytes displays as "2.50".
        String totalMb = formatter.format(totalLength / Math.pow(10, 6));
        String formatted;

        try (ZipOutputStream outputStream = initializeZipOutputStream(zipFile, isProtected)) {
            for (File dbFile : files) {
                // STORE writes entries uncompressed, so the entry size is set in advance from the
                // file length.
                if (zipParameters.getCompressionMethod() == CompressionMethod.STORE) {
                    zipParameters.setEntrySize(dbFile.length());
                }
                zipParameters.setFileNameInZip(dbFile.getName());
                outputStream.putNextEntry(zipParameters);
                try (InputStream inputStream = new FileInputStream(dbFile)) {
                    while ((read = inputStream.read(in)) != -1) {
                        outputStream.write(in, 0, read);
                        percent += read;
                        formatted = formatter.format(percent / Math.pow(10, 6));
                        setFiniteProgressDialogData(
                                (int) ((100 * percent) / totalLength),
                                formatted + " / " + totalMb + "MB"
                        );
                    }
                }
                outputStream.closeEntry();
            }
        }
    }

    /**
     * Backups the database file to public storage.
     *
     * @param backupPath the public storage path
     * @return the pair of values, where first is a message, second is result boolean (success/failure)
     */
    @NonNull
    public Pair<String, Boolean> backupDb(Uri backupPath) {
        // Creating Back up files
        boolean result = true;
        String message;
        List<File> dbFiles = getDbFiles();
        if (dbFiles == null) {
            {
                message = context.getString(R.string.data_backup_failed_error_type_fnf);
            }
            return new Pair<>(message, false);
        } else {
            // Closes the live database before zipping so the file is not copied while it is open.
            AquaVisorApp.closeDbInstance();
        }

        try {
            zipOutputStream(
                    backupPath,
                    dbFiles,
                    CompressionMethod.STORE,
                    true,
                    EncryptionMethod.AES,
                    AesKeyStrength.KEY_STRENGTH_256
            );
        } catch (IOException e) {
            e.printStackTrace();
            message = context.getString(R.string.data_backup_failed_error_type_io);
            // The database is reopened on both the failure and success paths.
            AquaVisorApp.recreateDbInstance();
            return new Pair<>(message, false);
        }
        AquaVisorApp.recreateDbInstance();

        String fullPath = "/";
        if (backupPath.getPath() != null) {
            // Shows only the part after the first ':' of the Uri path, for example
            // "/primary:Backup/x.zip" becomes "/Backup/x.zip". Without a ':' the result is "/".
            String[] arr = backupPath.getPath().split(":", 2);
            fullPath = arr.length == 2 ? "/" + arr[1] : "/";
        }

        message = fullPath;
        return new Pair<>(message, result);
    }

    /**
     * Verification the content of the source zip file and processes it to the app db file.
     *
     * @param zipFile the ZIP file with db backup
     * @return Integer code describing the process:<br>
     * <code>0</code> - Success<br>
     * <code>1</code> - Fail. More or other files than expected.<br>
     * <code>2</code> - Fail. IO error.<br>
     * <code>3</code> - Fail. Main db file is missing.<br>
     * <code>4</code> - Fail. Cached files are not valid databases.<br>
     * <code>5</code> - Fail. Could not move the new db files; the old db files were returned.<br>
     * <code>6</code> - Fail. Could not rename the original db files and could not rename them back.<br>
     * <code>7</code> - Fail. Could not rename the original db files; the renamed ones were renamed back.
     */
    public int processZipContent(Uri zipFile) {
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(zipFile);
            String fullPath;
            String currentFile;
            AbstractFileHeader zipEntry;
            List<String> dbFiles = new ArrayList<>();
            byte[] read = new byte[BUFFER];
            int readLen;

            setInfiniteProgressDialogMessage(R.string.restore_dialog_clearing_cache);
            // Clears leftover cached copies first so stale files cannot be taken for freshly
            // unpacked ones.
            clearCache(dbFilesName);
            setInfiniteProgressDialogMessage(R.string.restore_dialog_unpacking_zip);
            // Uses the same password as backupDb. A zip created with a different password fails
            // here as an IOException, giving result 2.
            try (ZipInputStream zipInputStream = new ZipInputStream(inputStream, PASSWORD.toCharArray())) {
                // Trailing separator stops a sibling such as "cache2" from matching the prefix
                // check.
                String cacheRoot = new File(cacheDir).getCanonicalPath() + File.separator;
                while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                    currentFile = zipEntry.getFileName();
                    fullPath = cacheDir + currentFile;
                    File newDbFile = new File(fullPath);
                    // Reject entries that would be written outside of the cache dir
                    if (!newDbFile.getCanonicalPath().startsWith(cacheRoot)) {
                        clearCache(dbFiles);
                        return 1;
                    }
                    // Recorded before writing so a later clearCache also removes a partly written
                    // file.
                    dbFiles.add(currentFile);

                    try (OutputStream outputStream = new FileOutputStream(newDbFile)) {
                        while ((readLen = zipInputStream.read(read)) != -1) {
                            outputStream.write(read, 0, readLen);
                        }
                    }
                }
            }
            setInfiniteProgressDialogMessage(R.string.restore_dialog_validating_zip);
            int resultInt = validateRestoredDbFiles(dbFiles);
            if (resultInt != 0) {
                clearCache(dbFiles);
                return resultInt;
            }
            setInfiniteProgressDialogMessage(R.string.restore_dialog_validating_db);
            String mainDbPath = cacheDir + dbFilesName.get(0);
            File mainDbFile = new File(mainDbPath);
            if (!validateDb(mainDbFile)) {
                // Clears the WAL and SHM names too, because opening the candidate database may
                // have created them in the cache.
                clearCache(fullDbFilesName);
                return 4;
            }
            // The live database must be closed before its files are renamed and replaced.
            AquaVisorApp.closeDbInstance();
            int result = restoreDb(dbFiles);
            setInfiniteProgressDialogMessage(R.string.restore_dialog_opening_new_db);
            AquaVisorApp.recreateDbInstance();
            setInfiniteProgressDialogMessage(R.string.restore_dialog_clearing_cache);
            clearCache(fullDbFilesName);
            // Maps restoreDb codes 1 to 3 onto 5 to 7. Code 0 falls through to return success.
            switch (result) {
                case 1:
                    return 5;
                case 2:
                    return 6;
                case 3:
                    return 7;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 2;
        }
        return 0;
    }
}
