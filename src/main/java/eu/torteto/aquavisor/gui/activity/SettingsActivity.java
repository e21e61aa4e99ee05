/*
 * Settings screen that loads stored preferences into its views on creation and writes each change
 * back through SharedPreferencesProvider. The switches and the ring-length seek bar save their
 * values directly. Language and location are chosen in other activities started through
 * activityLauncher, and their results refresh the labels here. Calendar use goes through
 * JobCalendarLib and the permission callback. Database backup and restore each run on a single
 * worker thread and post their result back to the main looper for a dialog, while a retained
 * fragment carries the calendar helper and the old language's default output names across
 * recreation.
 */
package eu.torteto.aquavisor.gui.activity;

import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.util.Pair;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.JobCalendarLib;
import eu.torteto.aquavisor.business.SharedPreferencesProvider;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.LanguageEnum;
import eu.torteto.aquavisor.business.enumerators.LocationEnum;
import eu.torteto.aquavisor.business.supportingMethods.DateTimeLogic;
import eu.torteto.aquavisor.business.supportingMethods.DialogsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.database.data.DBBackupRestore;
import eu.torteto.aquavisor.database.entities.OutputsAssignment;
import eu.torteto.aquavisor.gui.dialog.FiniteProgressDialog;
import eu.torteto.aquavisor.gui.dialog.InfiniteProgressDialog;
import eu.torteto.aquavisor.gui.fragment.retainedFragment.SettingsRetainedFragment;
import eu.torteto.aquavisor.gui.support.CustomActivityResult;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves as the listener for the calendar switch and the ring-length seek bar; the offline map and
 * SMS switches use their own lambdas instead.
 */
public class SettingsActivity extends BaseDrawerActivity implements CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Used both to look up an existing retained fragment and to add a new one, so the two calls
     * must share this exact value.
     */
    private static final String TAG_RETAINED_FRAGMENT = "RetainedFragment";
    /**
     * The restore, backup, language and location codes pick a result callback in
     * initActivityLauncher and must stay distinct; REQUEST_CALENDAR is only compared in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_DATABASE_RESTORE = 3;
    private static final int REQUEST_DATABASE_BACKUP = 4;
    private static final int REQUEST_CALENDAR = 10;
    private static final int LANGUAGE_OPTION = 2;
    private static final int LOCATION_SETTINGS = 1;
    /**
     * Built in onCreate but replaced from the retained fragment in onRestoreInstanceState, so a
     * calendar creation already under way keeps its helper after recreation.
     */
    private JobCalendarLib calendarLib;
    /**
     * Unit suffix appended to the ring length number; setRingLength and onProgressChanged both
     * read it.
     */
    private String seconds;
    private SettingsRetainedFragment retainedFragment;
    private TextView tvLanguageOption;
    private TextView tvLocationMethod;
    private SwitchCompat swcOfflineMapAlert;
    private TextView tvCalendarName;
    private SwitchCompat swcCalendarInUse;
    private TextView tvRingLength;
    private SeekBar sbRingLength;
    private SwitchCompat swcSmsPermissions;
    /**
     * Created at construction, before onCreate runs; every launch passes its own callback, so
     * results never arrive through request codes.
     */
    public final CustomActivityResult<Intent, ActivityResult> activityLauncher = CustomActivityResult.registerActivityForResult(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_layout);
        inflatePageContent(R.layout.content_settings);
        setViews();
        setTitle(getString(R.string.settings));
        // Must be read before setRingLength, which appends it to the number it shows.
        seconds = getString(R.string.seconds);
        setLocationTextView();
        setLanguageTextView();
        setOfflineMapsAlertSwitch();
        setCalendarSettings();
        setRingLength();
        setSmsPermissionsSwitch();
        calendarLib = new JobCalendarLib(this, getSupportFragmentManager());
        // The offline map and SMS listeners are attached only after setOfflineMapsAlertSwitch and
        // setSmsPermissionsSwitch have set the switches, so that initial setChecked does not write
        // the same values back.
        swcOfflineMapAlert.setOnCheckedChangeListener((buttonView, isChecked) ->
                SharedPreferencesProvider.setOfflineMapAlertPreferences(SettingsActivity.this, isChecked));
        swcSmsPermissions.setOnCheckedChangeListener((buttonView, isChecked) ->
                SharedPreferencesProvider.setSmsPermissionsPreferences(SettingsActivity.this, isChecked));
        swcCalendarInUse.setOnCheckedChangeListener(this);
        sbRingLength.setOnSeekBarChangeListener(this);
        // On first creation no fragment carries the tag yet, so a new one is added; after
        // recreation the fragment manager hands back the retained instance, which
        // onRestoreInstanceState then reads.
        FragmentManager fragmentManager = getSupportFragmentManager();
        retainedFragment = (SettingsRetainedFragment) fragmentManager
                .findFragmentByTag(TAG_RETAINED_FRAGMENT);
        if (retainedFragment == null) {
            retainedFragment = new SettingsRetainedFragment();
            fragmentManager.beginTransaction().add(retainedFragment, TAG_RETAINED_FRAGMENT).commit();
        }
    }

    @Override
    public void setViews() {
        super.setViews();
        tvLanguageOption = findViewById(R.id.settingsLanguageOption);
        tvLocationMethod = findViewById(R.id.settingsLocationMethod);
        swcOfflineMapAlert = findViewById(R.id.settingsOfflineMapAlert);
        tvCalendarName = findViewById(R.id.settingsCalendarName);
        swcCalendarInUse = findViewById(R.id.settingsCalendarInUse);
        tvRingLength = findViewById(R.id.settingsRingLengthNumber);
        sbRingLength = findViewById(R.id.settingsRingLengthSeeker);
        swcSmsPermissions = findViewById(R.id.settingsSmsPermissionInformation);
    }

    public void openFontSizeInformation(View v) {
        DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(),
                getString(R.string.settings_help_font_change_information), getString(R.string.information));
    }

    public void openDeviceCompatibilityDisclaimer(View v) {
        DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(),
                getString(R.string.settings_help_device_compatibility_disclaimer), getString(R.string.information));
    }

    /**
     * The preference holds milliseconds and the bar is offset by 10 seconds, so 30000 ms shows 30
     * plus the suffix and sets progress 20; integer division drops any part below a second.
     */
    public void setRingLength() {
        int ringLength = SharedPreferencesProvider.getRingLengthPreference(this) / 1000;
        String ringLengthText = ringLength + seconds;
        tvRingLength.setText(ringLengthText);
        sbRingLength.setProgress(ringLength - 10);
    }

    /**
     * Only the label changes here, on every step of the bar; the stored value is written once, in
     * onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // the seek bar starts at zero for a ring length of 10 seconds
        progress += 10;
        // Formats the number with DateTimeLogic's locale, whereas setRingLength concatenates the
        // int directly.
        String ringLengthText = String.format(DateTimeLogic.getLocale(), "%d", progress) + seconds;
        tvRingLength.setText(ringLengthText);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(@NonNull SeekBar seekBar) {
        // Reverses the offset of setRingLength: progress 20 becomes (20 + 10) * 1000 = 30000 ms.
        SharedPreferencesProvider.setRingLengthPreference(this, (seekBar.getProgress() + 10) * 1000);
    }


    public void setSmsPermissionsSwitch() {
        swcSmsPermissions.setChecked(SharedPreferencesProvider.getSmsPermissionsPreferences(this));
    }

    /**
     * A stored calendar id of -1 means no calendar, so the switch is cleared and the name text
     * left as it is; otherwise the stored name is shown, and only when marked in use is the switch
     * checked and the name given the primary colour.
     */
    public void setCalendarSettings() {
        if (SharedPreferencesProvider.getCalendarIdPreferences(this) == -1) {
            // The listener is detached around setChecked so that showing the stored state does not
            // run onCheckedChanged, which would start calendar creation or rewrite the preference.
            swcCalendarInUse.setOnCheckedChangeListener(null);
            swcCalendarInUse.setChecked(false);
            swcCalendarInUse.setOnCheckedChangeListener(this);
        } else {
            tvCalendarName.setText(SharedPreferencesProvider.getCalendarNamePreferences(this));
            if (SharedPreferencesProvider.getCalendarInUsePreferences(this)) {
                swcCalendarInUse.setOnCheckedChangeListener(null);
                swcCalendarInUse.setChecked(true);
                swcCalendarInUse.setOnCheckedChangeListener(this);
                tvCalendarName.setTextColor(SmallLogic.fetchPrimaryColor(this));
            }
        }
    }

    private void setOfflineMapsAlertSwitch() {
        swcOfflineMapAlert.setChecked(SharedPreferencesProvider.getOfflineMapAlertPreferences(this));
    }

    public void setLanguageTextView() {
        LanguageEnum language = SharedPreferencesProvider.getLanguagePreferences(this);
        tvLanguageOption.setText(language.getResId());
    }

    /**
     * Views a CalendarContract URI made of the content base, the segment "time" and the current
     * epoch milliseconds, so the app handling it opens the calendar at the present moment.
     */
    public void openCalendarManagement(View v) {
        Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon();
        builder.appendPath("time");
        ContentUris.appendId(builder, Calendar.getInstance().getTimeInMillis());
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setData(builder.build());
        startActivity(intent);
    }

    /**
     * Toggling fires the switch's own listener, so this handler has the same effect as tapping the
     * switch; the SMS and calendar toggles below work the same way.
     */
    public void toggleOfflineMapsSwitch(View v) {
        swcOfflineMapAlert.toggle();
    }

    public void toggleSmsPermissionsSwitch(View v) {
        swcSmsPermissions.toggle();
    }

    public void openDeviceLocationSettings(View v) {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public void toggleCalendarSwitch(View v) {
        swcCalendarInUse.toggle();
    }

    /**
     * Both option screens report back through activityLauncher, and their callbacks refresh the
     * label only on RESULT_OK.
     */
    public void languageOptions(View v) {
        initActivityLauncher(new Intent(SettingsActivity.this, LanguageOptionsActivity.class), LANGUAGE_OPTION);
    }

    public void locationOptions(View v) {
        initActivityLauncher(new Intent(SettingsActivity.this, LocationOptionsActivity.class), LOCATION_SETTINGS);
    }

    public void showPrivacyPolicy(View v) {
        startActivity(new Intent(SettingsActivity.this, PrivacyPolicyActivity.class));
    }

    /**
     * Turning the switch on only starts calendarLib's creation flow and stores nothing here; the
     * in-use flag is set true later in resolveCalendarCreation. Turning it off takes effect at
     * once by storing false and greying the name.
     */
    @Override
    public void onCheckedChanged(@NonNull CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            calendarLib.startCalendarCreate();
        } else {
            SharedPreferencesProvider.setCalendarInUsePreferences(this, false);
            tvCalendarName.setTextColor(ContextCompat.getColor(this, R.color.colorTextGrey));
        }
    }

    /**
     * Only the first grant result is checked. A grant for REQUEST_CALENDAR continues the calendar
     * flow.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_CALENDAR) {
                calendarLib.resolveCreateCalendarOptions();
            }
        } else {
            // When no rationale is to be shown for the refused permission, an error dialog reports
            // the automatic denial.
            if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                DialogsGetterLogic.createOneButtonDialog(this.getSupportFragmentManager(),
                        getString(R.string.permissions_auto_denied), getString(R.string.error));
            }
            switch (requestCode) {
                case REQUEST_CALENDAR:
                    // With the listener attached, toggling the switch back off runs
                    // onCheckedChanged(false), which stores the calendar as not in use and greys
                    // its name.
                    swcCalendarInUse.toggle();
                    break;
            }
        }
    }

    /**
     * retainedFragment was already found or added in onCreate, which runs before this. A missing
     * reset flag means onSaveInstanceState never marked this fragment, so the activity restarts
     * itself with its own intent instead of restoring.
     */
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (retainedFragment != null) {
            if (retainedFragment.getActivityResetFlag() == null) {
                finish();
                startActivity(getIntent());
            } else {
                // A helper taken from the retained fragment still holds the previous instance's
                // context and fragment manager, so both are replaced; when none was kept, a fresh
                // helper is built as in onCreate.
                calendarLib = retainedFragment.getJobCalendarLib();
                if (calendarLib == null) {
                    calendarLib = new JobCalendarLib(this, getSupportFragmentManager());
                } else {
                    calendarLib.setFragmentManager(getSupportFragmentManager());
                    calendarLib.setContext(this);
                }

                // Holds the eleven old-language names in the order saveOldOutputsAssignments
                // builds them, so index 0 is the first valve and index 10 the basic name; both
                // orders must change together. Clearing the list afterwards stops a later
                // recreation from renaming again.
                List<String> outputsAssignments = retainedFragment.getOldOutputsAssignments();
                if (outputsAssignments != null && !outputsAssignments.isEmpty()) {
                    updateOutputsAssignmentTranslations(outputsAssignments.get(0), outputsAssignments.get(1),
                            outputsAssignments.get(2), outputsAssignments.get(3), outputsAssignments.get(4),
                            outputsAssignments.get(5), outputsAssignments.get(6), outputsAssignments.get(7),
                            outputsAssignments.get(8), outputsAssignments.get(9), outputsAssignments.get(10));
                    retainedFragment.clearOutputsAssignments();
                }
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (retainedFragment != null) {
            retainedFragment.setActivityResetFlag();
            retainedFragment.setJobCalendarLib(calendarLib);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (isFinishing()) {
            getSupportFragmentManager().beginTransaction().remove(retainedFragment).commit();
            retainedFragment = null;
        }
    }

    /**
     * Settles the switch from calendarLib.isCalendarCreated().
     */
    public void resolveCalendarCreation() {
        if (calendarLib.isCalendarCreated()) {
            tvCalendarName.setTextColor(SmallLogic.fetchPrimaryColor(this));
            SharedPreferencesProvider.setCalendarInUsePreferences(this, true);
        } else {
            // On failure the switch is unchecked with its listener detached, so onCheckedChanged
            // does not run and start another creation; the preference and colour are set directly
            // instead.
            swcCalendarInUse.setOnCheckedChangeListener(null);
            swcCalendarInUse.setChecked(false);
            swcCalendarInUse.setOnCheckedChangeListener(this);
            SharedPreferencesProvider.setCalendarInUsePreferences(this, false);
            tvCalendarName.setTextColor(ContextCompat.getColor(this, R.color.colorTextGrey));
        }
    }

    public void setLocationTextView() {
        LocationEnum location = SharedPreferencesProvider.getLocationPreferences(this);
        tvLocationMethod.setText(location.getResId());
    }

    /**
     * Chooses the callback by request code; REQUEST_CALENDAR or any other value matches no case
     * and launches nothing.
     */
    private void initActivityLauncher(Intent intent, int requestCode) {
        switch (requestCode) {
            case LOCATION_SETTINGS:
                activityLauncher.launch(intent, this::locationResultReceived);
                break;
            case LANGUAGE_OPTION:
                activityLauncher.launch(intent, this::languageResultReceived);
                break;
            case REQUEST_DATABASE_RESTORE:
                activityLauncher.launch(intent, this::restoreFileSelected);
                break;
            case REQUEST_DATABASE_BACKUP:
                activityLauncher.launch(intent, this::backupFileSelected);
                break;
        }
    }

    /**
     * A cancelled or failed result leaves the label as it was.
     */
    void locationResultReceived(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            setLocationTextView();
        }
    }

    /**
     * The default names are read here in the current language, before setLanguagePreferences
     * changes the stored one; after recreate() the new instance matches stored names against them
     * in onRestoreInstanceState and replaces matches with its own getString results.
     */
    void languageResultReceived(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                // translations of the old language, used after recreate() to rename default assignments
                String valveOne = getString(R.string.valve_one);
                String valveTwo = getString(R.string.valve_two);
                String valveThree = getString(R.string.valve_three);
                String valveFour = getString(R.string.valve_four);
                String relayOne = getString(R.string.relay_one);
                String outputOne = getString(R.string.output_one);
                String outputTwo = getString(R.string.output_two);
                // These two read the same resources as outputOne and outputTwo; the first pair is
                // matched against the SQS assignment and this pair against SQSP.
                String outputOneAlt = getString(R.string.output_one);
                String outputTwoAlt = getString(R.string.output_two);
                String outputThree = getString(R.string.output_three);
                String basic = getString(R.string.basic);

                LanguageEnum language = (LanguageEnum) data.getSerializableExtra("language");
                // A missing extra, or a choice equal to the stored language, changes nothing: no
                // preference write, no saved names and no recreation.
                if ((SharedPreferencesProvider.getLanguagePreferences(this) != language) && (language != null)) {
                    SharedPreferencesProvider.setLanguagePreferences(this, language);
                    saveOldOutputsAssignments(valveOne, valveTwo, valveThree, valveFour, relayOne, outputOne,
                            outputTwo, outputOneAlt, outputTwoAlt, outputThree, basic);
                    recreate();
                }
            }
        }
    }

    /**
     * Arguments are stored in this order and read back by index in onRestoreInstanceState. Without
     * a retained fragment the names are dropped, and the recreation then renames nothing.
     */
    private void saveOldOutputsAssignments(String valveOne, String valveTwo, String valveThree, String valveFour, String relayOne, String outputOne, String outputTwo, String outputOneAlt, String outputTwoAlt, String outputThree, String basic) {
        List<String> oldTranslations = Arrays.asList(valveOne, valveTwo, valveThree, valveFour, relayOne, outputOne, outputTwo, outputOneAlt, outputTwoAlt, outputThree, basic);
        if (retainedFragment != null) {
            retainedFragment.setOldOutputsAssignments(oldTranslations);
        }
    }

    /**
     * For each default assignment of BBC, SQS and SQSP, an output name or the assignment name is
     * replaced only while it still equals the old translation, so names the user changed stay as
     * typed. For example, a BBC first output still reading the old valve-one text gets the new
     * valve-one text, while a custom name is kept. Each assignment is written back once after its
     * checks, even when nothing matched.
     */
    private void updateOutputsAssignmentTranslations(String oldValveOneTranslation, String oldValveTwoTranslation,
                                                     String oldValveThreeTranslation, String oldValveFourTranslation,
                                                     String oldRelayOneTranslation, String oldoutputOneTranslation,
                                                     String oldoutputTwoTranslation, String oldOutputOneAltTranslation,
                                                     String oldOutputTwoAltTranslation, String oldOutputThreeTranslation, String oldBasicTranslation) {
        OutputsAssignment systemOutputsAssignment = DBBridge.getDefaultOutputsAssignmentByType(ControlUnitTypeEnum.BBC);
        if (systemOutputsAssignment.getOut1Name().equals(oldValveOneTranslation)) {
            systemOutputsAssignment.setOut1Name(getString(R.string.valve_one));
        }
        if (systemOutputsAssignment.getOut2Name().equals(oldValveTwoTranslation)) {
            systemOutputsAssignment.setOut2Name(getString(R.string.valve_two));
        }
        if (systemOutputsAssignment.getOut3Name().equals(oldValveThreeTranslation)) {
            systemOutputsAssignment.setOut3Name(getString(R.string.valve_three));
        }
        if (systemOutputsAssignment.getOut4Name().equals(oldValveFourTranslation)) {
            systemOutputsAssignment.setOut4Name(getString(R.string.valve_four));
        }
        if (systemOutputsAssignment.getOut5Name().equals(oldRelayOneTranslation)) {
            systemOutputsAssignment.setOut5Name(getString(R.string.relay_one));
        }
        if (systemOutputsAssignment.getName().equals(oldBasicTranslation)) {
            systemOutputsAssignment.setName(getString(R.string.basic));
        }
        DBBridge.updateOutputsAssignment(systemOutputsAssignment);

        systemOutputsAssignment = DBBridge.getDefaultOutputsAssignmentByType(ControlUnitTypeEnum.SQS);
        if (systemOutputsAssignment.getOut1Name().equals(oldoutputOneTranslation)) {
            systemOutputsAssignment.setOut1Name(getString(R.string.output_one));
        }
        if (systemOutputsAssignment.getOut2Name().equals(oldoutputTwoTranslation)) {
            systemOutputsAssignment.setOut2Name(getString(R.string.output_two));
        }
        if (systemOutputsAssignment.getName().equals(oldBasicTranslation)) {
            systemOutputsAssignment.setName(getString(R.string.basic));
        }
        DBBridge.updateOutputsAssignment(systemOutputsAssignment);

        systemOutputsAssignment = DBBridge.getDefaultOutputsAssignmentByType(ControlUnitTypeEnum.SQSP);
        if (systemOutputsAssignment.getOut1Name().equals(oldOutputOneAltTranslation)) {
            systemOutputsAssignment.setOut1Name(getString(R.string.output_one));
        }
        if (systemOutputsAssignment.getOut2Name().equals(oldOutputTwoAltTranslation)) {
            systemOutputsAssignment.setOut2Name(getString(R.string.output_two));
        }
        if (systemOutputsAssignment.getOut3Name().equals(oldOutputThreeTranslation)) {
            systemOutputsAssignment.setOut3Name(getString(R.string.output_three));
        }
        if (systemOutputsAssignment.getName().equals(oldBasicTranslation)) {
            systemOutputsAssignment.setName(getString(R.string.basic));
        }
        DBBridge.updateOutputsAssignment(systemOutputsAssignment);
    }

    /**
     * Asks for a destination through the document creator and suggests the name "database_backup_"
     * followed by the current time as day.month.year_hour.minute.second and ".zip".
     */
    public void backupData(View v) {
        Intent intentBackup = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intentBackup.addCategory(Intent.CATEGORY_OPENABLE);
        intentBackup.setType("application/zip");
        Calendar calendar = Calendar.getInstance();
        // The formatter's locale is built from the stored language's type.
        Locale locale = new Locale(SharedPreferencesProvider.getLanguagePreferences(this).getType());
        intentBackup.putExtra(Intent.EXTRA_TITLE, "database_backup_" + new SimpleDateFormat("dd.MM.yyyy_HH.mm.ss", locale).format(calendar.getTime()) + ".zip");
        initActivityLauncher(intentBackup, REQUEST_DATABASE_BACKUP);
    }

    /**
     * The backup starts only when a destination URI comes back; a cancelled picker or a missing
     * URI does nothing.
     */
    void backupFileSelected(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent intent = result.getData();
            if (intent != null) {
                Uri uri = intent.getData();
                if (uri != null) {
                    // The executor is shut down after the task is submitted; shutdown does not
                    // wait, so the main thread returns while the backup runs.
                    ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
                    // Bound to the main looper so the worker can hand its result to the UI thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    singleThreadExecutor.execute(() -> backupDatabase(uri, handler));
                    singleThreadExecutor.shutdown();
                }
            }
        }
    }

    /**
     * Runs on the worker thread. The progress dialog fills the backup slot of DBBackupRestore
     * while the restore slot stays null, and backupDb returns a text and a success flag, whose
     * handling is posted to the main looper.
     */
    void backupDatabase(Uri uri, Handler handler) {
        FiniteProgressDialog backupProgressDialog = DialogsGetterLogic.createFiniteProgressDialog(this.getSupportFragmentManager(),
                R.string.backup, R.string.backup_dialog_running);
        DBBackupRestore dbBackupRestore = new DBBackupRestore(SettingsActivity.this, backupProgressDialog, null);
        Pair<String, Boolean> result = dbBackupRestore.backupDb(uri);
        handler.post(() -> backupResultReceived(backupProgressDialog, result));
    }

    /**
     * result.second is the success flag. On failure result.first is appended after the error-type
     * label, so the dialog shows the failure line, a line break, and then that label with the
     * returned text.
     */
    public void backupResultReceived(FiniteProgressDialog backupProgressDialog, Pair<String, Boolean> result) {
        backupProgressDialog.dismiss();
        if (result.second) {
            String message = getString(R.string.data_backup_successful_alt);
            String title = getString(R.string.information);
            DialogsGetterLogic.createOneButtonDialog(this.getSupportFragmentManager(), message, title);
        } else {
            String message = getString(R.string.data_backup_failed) + "\n" + getString(R.string.data_backup_failed_error_type) + result.first;
            String title = getString(R.string.error);
            DialogsGetterLogic.createOneButtonDialog(this.getSupportFragmentManager(), message, title);
        }
    }

    /**
     * Limits the picker to local zip files that can be opened as streams.
     */
    public void restoreData(View v) {
        Intent intentRestore = new Intent(Intent.ACTION_GET_CONTENT);
        intentRestore.setType("application/zip");
        intentRestore.addCategory(Intent.CATEGORY_OPENABLE);
        intentRestore.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        initActivityLauncher(intentRestore, REQUEST_DATABASE_RESTORE);
    }

    /**
     * Same flow as backupFileSelected, except that the worker runs restoreDatabase.
     */
    void restoreFileSelected(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent intent = result.getData();
            if (intent != null) {
                Uri uri = intent.getData();
                if (uri != null) {
                    // As with backup, the executor is shut down without waiting for the restore
                    // task to finish.
                    ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
                    Handler handler = new Handler(Looper.getMainLooper());
                    singleThreadExecutor.execute(() -> restoreDatabase(uri, handler));
                    singleThreadExecutor.shutdown();
                }
            }
        }
    }

    /**
     * Restore counterpart of backupDatabase: the indeterminate dialog fills the restore slot of
     * DBBackupRestore, and processZipContent returns an integer status that restoreResultReceived
     * turns into a message.
     */
    void restoreDatabase(Uri uri, Handler handler) {
        InfiniteProgressDialog restoreProgressDialog = DialogsGetterLogic.createInfiniteProgressDialog(this.getSupportFragmentManager(),
                R.string.restore, null, R.string.restore_dialog_start, R.string.backup_restore_dialog_notice);
        DBBackupRestore dbBackupRestore = new DBBackupRestore(SettingsActivity.this, null, restoreProgressDialog);
        int result = dbBackupRestore.processZipContent(uri);
        handler.post(() -> restoreResultReceived(restoreProgressDialog, result));
    }

    /**
     * The title starts as the error title, and only status 0 switches it to the information title.
     */
    private void restoreResultReceived(InfiniteProgressDialog restoreProgressDialog, int result) {
        restoreProgressDialog.dismiss();

        String message;
        String title = getString(R.string.error);
        switch (result) {
            case 0:
                message = getString(R.string.data_restore_successful);
                title = getString(R.string.information);
                break;

            case 1:
                message = getString(R.string.data_restore_failed_unknown_file);
                break;

            case 3:
                message = getString(R.string.data_restore_failed_no_db_file);
                break;

            case 4:
                message = getString(R.string.data_restore_failed_different_database);
                break;
            case 6:
                message = getString(R.string.data_restore_failed_unknown_error_db_corrupted);
                break;

            // Statuses 2, 5 and any other value not listed above end up here with the generic
            // unknown-error message.
            default:
                message = getString(R.string.data_restore_failed_unknown_error);
        }

        DialogsGetterLogic.createOneButtonDialog(this.getSupportFragmentManager(), message, title);
    }
}
