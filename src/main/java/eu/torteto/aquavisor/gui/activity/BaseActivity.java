package eu.torteto.aquavisor.gui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.SharedPreferencesProvider;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.JobTypeEnum;
import eu.torteto.aquavisor.business.supportingMethods.DateTimeLogic;
import eu.torteto.aquavisor.business.supportingMethods.DialogsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.PermissionsGetterLogic;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.gui.dialog.BackgroundRunDialog;
import eu.torteto.aquavisor.gui.dialog.MismatchDeviceIdDialog;
import eu.torteto.aquavisor.gui.dialog.SmsPermissionsDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Base class for the app's Activities.
 * Handles the SMS permission dialogs and the broadcasts about received SMS, executed jobs,
 * new translations and new plant IDs.
 */
public abstract class BaseActivity extends AppCompatActivity implements SmsPermissionsDialog.InterfaceCommunicator, MismatchDeviceIdDialog.InterfaceCommunicator, BackgroundRunDialog.InterfaceCommunicator {
    private BroadcastReceiver smsReceiver;
    /**
     * The action strings of these filters must match the actions the broadcasts are sent with; the
     * receivers are registered as not exported, so only broadcasts from this app arrive.
     */
    private final IntentFilter smsIntentFilter = new IntentFilter("messageReceived");
    private BroadcastReceiver jobReceiver;
    private final IntentFilter jobIntentFilter = new IntentFilter("jobExecuted");
    private BroadcastReceiver newTranslationReceiver;
    private final IntentFilter newTranslationIntentFilter = new IntentFilter("newTranslation");
    private BroadcastReceiver newPlantIdReceiver;
    private final IntentFilter newPlantIdIntentFilter = new IntentFilter("newPlantId");

    /**
     * Each flag is set before its dialog is shown and saved in onSaveInstanceState, so a recreated
     * Activity does not open the same dialog a second time.
     */
    public boolean smsPermissionsDialogShown = false;
    public boolean backgroundRunDialogShown = false;
    public boolean smsPermissions15PlusDialogShown = false;


    /**
     * Shows {@link BackgroundRunDialog}.
     */
    private void showBackgroundRunDialog() {
        // The flag is cleared again in backgroundRunDialogCommunicator once the dialog reports
        // back.
        backgroundRunDialogShown = true;
        DialogsGetterLogic.createBackgroundRunDialog(getSupportFragmentManager(), 1);
    }

    /**
     * Shows {@link SmsPermissionsDialog}.
     */
    private void showPermisionsRequestDialog() {
        smsPermissionsDialogShown = true;
        DialogsGetterLogic.createSmsPermissionsDialog(getSupportFragmentManager(), 1);
    }

    /**
     * Shows the SMS permissions info dialog for Android 15 and newer.
     */
    private void showSmsPermsInfoA15Dialog() {
        smsPermissions15PlusDialogShown = true;
        DialogsGetterLogic.createSmsPermsInfoDialog(getSupportFragmentManager());
    }

    /**
     * Sets the saved app language as the locale of the configuration, if the configuration has no locales yet.
     *
     * @param override app's locale configuration
     * @return app's locale configuration
     */
    @NonNull
    private Configuration updateConfigurationIfSupported(@NonNull Configuration override) {
        // The loop runs at most once: a configuration that already has locales is returned
        // unchanged, an empty one falls through to the saved language.
        while (true) {
            if (override.getLocales().isEmpty()) break;
            return override;
        }
        // The saved language type is used as the language tag of the new locale, and the same
        // locale is passed to DateTimeLogic so formatted dates follow the app language.
        Locale locale = new Locale(SharedPreferencesProvider.getLanguagePreferences(this).getType());
        override.setLocale(locale);
        DateTimeLogic.updateLocale(locale);
        return override;
    }


    public BaseActivity() {
        super();
    }


    @Override
    public void applyOverrideConfiguration(Configuration override) {
        // Every override configuration passes through here, so the saved language is applied
        // whenever the override carries no locale of its own.
        super.applyOverrideConfiguration(updateConfigurationIfSupported(override));
    }

    @Override
    public void attachBaseContext(Context newContext) {
        super.attachBaseContext(newContext);
        // An empty Configuration has no locales, so this always sets the saved app language on the
        // Activity after the base context is attached.
        applyOverrideConfiguration(new Configuration());
    }


    @Override
    public void backgroundRunDialogCommunicator(int input_type) {
        // Input 1 means the background run dialog was accepted; the SMS permission check follows
        // only then, so the two dialogs appear one after the other.
        if (input_type == 1) {
            checkSmsPermissionsAndShowDialog();
        }
        backgroundRunDialogShown = false;
    }

    /**
     * Removes focus from currently focused view.
     */
    public void clearFocus() {
        View currentFocusedView = this.getCurrentFocus();
        if (currentFocusedView != null) {
            currentFocusedView.clearFocus();
        }
    }


    /**
     * Toggles the visibility of the SMS rules manual placed next to the clicked button.
     */
    public void displaySmsRulesManual(@NonNull View button) {
        // The button and the manual must share the same LinearLayout parent; otherwise the cast
        // fails or the manual is not found.
        LinearLayout buttonPath = (LinearLayout) button.getParent();
        LinearLayout smsPermsInfoDialogShowWhatToDoManual = buttonPath.findViewById(R.id.smsPermsInfoDialogShowWhatToDoManual);
        // INVISIBLE is treated like GONE, so a hidden manual is always shown on the next click,
        // and the arrow icon is switched to match.
        switch (smsPermsInfoDialogShowWhatToDoManual.getVisibility()) {
            case View.VISIBLE:
                smsPermsInfoDialogShowWhatToDoManual.setVisibility(View.GONE);
                ((Button) button).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_drop_down_black_36dp, 0, 0, 0);
                break;
            case View.INVISIBLE:
            case View.GONE:
                ((Button) button).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_drop_up_black_36dp, 0, 0, 0);
                smsPermsInfoDialogShowWhatToDoManual.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Hides keyboard after user finished editing some text.
     *
     * @param currentFocusedView currently focused view
     */
    public void hideKeyboard(View currentFocusedView) {
        // The view must be non-null; its window token tells the input method which window to hide
        // the keyboard for.
        InputMethodManager seeker = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (seeker != null) {
            seeker.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
        }
    }

    @Override
    public void mismatchDeviceIdDialogCommunicator(int input_type) {
    }



    /**
     * Shows the SMS permissions dialog fitting the Android version,
     * if the SMS permissions check and the saved preferences ask for it and the dialog is not shown yet.
     */
    public final void checkSmsPermissionsAndShowDialog() {
        // Android 15 and newer get an info dialog and read a different preference than older
        // versions, which get the request dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            if (SharedPreferencesProvider.getSmsPermsPreferences(this) &&
                    !smsPermissions15PlusDialogShown && PermissionsGetterLogic.checkSmsPermissions(this)) {
                showSmsPermsInfoA15Dialog();
            }
        } else if (PermissionsGetterLogic.checkSmsPermissions(this) &&
                SharedPreferencesProvider.getSmsPermissionsPreferences(this) && !smsPermissionsDialogShown) {
            showPermisionsRequestDialog();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The dialog flags are read back from the keys written in onSaveInstanceState; a
            // missing key means the dialog was not open.
            super.onRestoreInstanceState(savedInstanceState);
            smsPermissionsDialogShown = savedInstanceState.getBoolean("smsPermissionsDialogOpened", false);
            backgroundRunDialogShown = savedInstanceState.getBoolean("backgroundRunDialogOpened", false);
            smsPermissions15PlusDialogShown = savedInstanceState.getBoolean("smsPermissions15PlusDialogOpened", false);
        }

        // While the background run dialog is due, the SMS check is left to its callback and the
        // first language step below is skipped for this creation.
        if (SharedPreferencesProvider.getBackgroundRunPreferences(this) && !backgroundRunDialogShown) {
            showBackgroundRunDialog();
            return;
        } else {
            // accepted sources, from which an app shall be installed
            ArrayList<String> acceptedInstallersId = new ArrayList<>(Arrays.asList("com.android.vending",
                    "com.google.android.feedback"));
            InstallSourceInfo sourceInfo = null;
            try {
                sourceInfo = getPackageManager().getInstallSourceInfo(getPackageName());
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            // True only when the installer package name is known and is one of the accepted ones;
            // a missing package or installer counts as not from the store.
            boolean isInstalledFromStore = sourceInfo != null && (sourceInfo.getInstallingPackageName() != null && acceptedInstallersId.contains(sourceInfo.getInstallingPackageName()));

            boolean isAndroid15Plus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM;
            boolean permTaken = PermissionsGetterLogic.checkSmsPermissions(this);
            // The common check runs on older Android, when the permission check returns false, or
            // for store installs; only a non-store install on Android 15+ with a true check shows
            // the info dialog directly, and without the shown flag check.
            if ((!isAndroid15Plus || !permTaken) || isInstalledFromStore) {
                checkSmsPermissionsAndShowDialog();
            } else {
                if (SharedPreferencesProvider.getSmsPermsPreferences(this)) {
                    showSmsPermsInfoA15Dialog();
                }
            }
        }
        // The preference is set before recreate(), so the recreated Activity does not recreate
        // again.
        if (!SharedPreferencesProvider.getFirstLanguageSetPreference(this)) {
            SharedPreferencesProvider.setFirstLanguageSetPreference(this, true);
            recreate(); // updates translations in Activity for the first time
        }
    }

    @Override
    public void onPause() {
        // Receivers are registered in onResume and dropped here, so broadcasts reach only the
        // Activity in the foreground; the nulling keeps a second onPause from unregistering twice.
        super.onPause();
        // unregister
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
        if (jobReceiver != null) {
            unregisterReceiver(jobReceiver);
            jobReceiver = null;
        }
        if (newTranslationReceiver != null) {
            unregisterReceiver(newTranslationReceiver);
            newTranslationReceiver = null;
        }
        if (newPlantIdReceiver != null) {
            unregisterReceiver(newPlantIdReceiver);
            newPlantIdReceiver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fresh receivers are built on each resume because onPause discards them.
        smsReceiver = new BroadcastReceiver() {
            private final BaseActivity activity = BaseActivity.this;

            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                String smsNewTranslation = intent.getStringExtra("newTranslation");
                ControlUnit controlUnit = intent.getParcelableExtra("controlUnit");
                EventTypeEnum eventType = (EventTypeEnum) intent.getSerializableExtra("eventType");

                // The message ids come from the preferences, not the intent, and are reset to -1
                // afterwards so the check in onResume does not deliver the same message again.
                activity.onSmsReceive(SharedPreferencesProvider.getNewSmsReceivedPreferencesCuId(activity), SharedPreferencesProvider.getNewSmsReceivedPreferencesMsgId(activity));
                SharedPreferencesProvider.setNewSmsReceivedPreferences(activity, -1, -1); // unset the preference, to make sure the unnecessary call will not happen

                // Without a control unit in the intent, only onSmsReceive runs; translation and
                // plant id handling need it.
                if (controlUnit != null) {
                    if (smsNewTranslation != null && eventType != null) {
                        DialogsGetterLogic.createNewEventTranslationDialog(activity.getSupportFragmentManager(),
                                smsNewTranslation,
                                controlUnit.getControlUnitType(),
                                false, eventType);
                    }

                    // A changed id is passed on as a newPlantId broadcast with smsSend false,
                    // which newPlantIdReceiver turns into onNewPlantId.
                    if (intent.getBooleanExtra("idChanged", false)) {
                        Intent intent_idChanged = new Intent("newPlantId");
                        intent_idChanged.putExtra("controlUnitId", controlUnit.getControlUnitId());
                        intent_idChanged.putExtra("newName", controlUnit.getPlantId());
                        intent_idChanged.putExtra("smsSend", false);
                        activity.sendBroadcast(intent_idChanged);
                    } else if (intent.getBooleanExtra("idMismatch", false)) {
                        if (controlUnit.getMismatchId().isEmpty() || !controlUnit.getPlantId().isEmpty()) {
                            DialogsGetterLogic.createMismatchDeviceIdDialog(activity.getSupportFragmentManager(), controlUnit, controlUnit.getMismatchId(), 0);
                        }
                    }
                }
            }
        };

        jobReceiver = new BroadcastReceiver() {
            private final BaseActivity activity = BaseActivity.this;

            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                // Job results are read from the preferences and then cleared, so the same jobs are
                // not reported again by the check in onResume.
                Set<String> jobsExec = SharedPreferencesProvider.getJobExecutedPreference(receiverContext);
                JobTypeEnum jobTypeExec = SharedPreferencesProvider.getJobExecutedTypePreference(receiverContext);

                activity.onJobReceive(jobsExec, jobTypeExec);
                SharedPreferencesProvider.setJobExecutedPreference(receiverContext, new HashSet<>()); // unset the preference, to make sure the unnecessary call will not happen
                SharedPreferencesProvider.setJobExecutedTypePreference(receiverContext, null);
            }
        };

        newTranslationReceiver = new BroadcastReceiver() {
            private final BaseActivity activity = BaseActivity.this;

            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                // Broadcasts without a control unit type are ignored.
                if (intent.hasExtra("controlUnitType")) {
                    ControlUnitTypeEnum controlUnitTypeEnum = (ControlUnitTypeEnum) intent.getSerializableExtra("controlUnitType");
                    boolean onlyTranslation = intent.getBooleanExtra("isOnlyTranslation", false);
                    EventTypeEnum triggerType = (EventTypeEnum) intent.getSerializableExtra("eventType");
                    activity.onNewTranslation(controlUnitTypeEnum, onlyTranslation, triggerType);
                }
            }
        };

        newPlantIdReceiver = new BroadcastReceiver() {
            private final BaseActivity activity = BaseActivity.this;

            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                // A missing controlUnitId reaches onNewPlantId as -1.
                int controlUnitId = intent.getIntExtra("controlUnitId", -1);
                boolean isSmsSend = intent.getBooleanExtra("smsSend", false);
                String newPlantId = intent.getStringExtra("newName");
                activity.onNewPlantId(controlUnitId, isSmsSend, newPlantId);
            }
        };

        // register
        ContextCompat.registerReceiver(this, smsReceiver, smsIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, jobReceiver, jobIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, newTranslationReceiver, newTranslationIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, newPlantIdReceiver, newPlantIdIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // An SMS or job that arrived while the Activity was paused was only saved in the
        // preferences; it is delivered here once and then cleared. A controlUnitId of -1 means
        // nothing is pending.
        if (SharedPreferencesProvider.getNewSmsReceivedPreferencesCuId(this) != -1) {
            onSmsReceive(SharedPreferencesProvider.getNewSmsReceivedPreferencesCuId(this), SharedPreferencesProvider.getNewSmsReceivedPreferencesMsgId(this));
            SharedPreferencesProvider.setNewSmsReceivedPreferences(this, -1, -1);
        }

        // An empty job set means no job is pending.
        if (!SharedPreferencesProvider.getJobExecutedPreference(this).isEmpty()) {
            onJobReceive(SharedPreferencesProvider.getJobExecutedPreference(this), SharedPreferencesProvider.getJobExecutedTypePreference(this));
            SharedPreferencesProvider.setJobExecutedPreference(this, new HashSet<>());
            SharedPreferencesProvider.setJobExecutedTypePreference(this, null);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("smsPermissionsDialogOpened", smsPermissionsDialogShown);
        outState.putBoolean("backgroundRunDialogOpened", backgroundRunDialogShown);
        outState.putBoolean("smsPermissions15PlusDialogOpened", smsPermissions15PlusDialogShown);
    }

    /**
     * Opens app settings for manual permissions granting.
     */
    public void openAppSettings(@NonNull View view) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        // NEW_TASK opens the system settings screen as a separate task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    /**
     * Requests the SMS permissions if the user agreed in the SMS permissions dialog.
     */
    @Override
    public void smsPermissionsDialogCommunicator(int input_type) {
        if (input_type == 1) {
            // 99 is the request code passed along with the permission request.
            ActivityCompat.requestPermissions(this, PermissionsGetterLogic.getSmsPermissions(), 99);
        }
        // The flag is cleared after any answer, so a later check may show the dialog again.
        smsPermissionsDialogShown = false;
    }

    /**
     * Opens the SMS permissions dialog.
     */
    public void smsPermissionsRequest(@NonNull View view) {
        // Unlike showPermisionsRequestDialog, this does not set smsPermissionsDialogShown, so the
        // user can open the dialog at any time.
        DialogsGetterLogic.createSmsPermissionsDialog(getSupportFragmentManager(), 1);
    }


    /**
     * Sets up the views of the Activity.
     */
    public abstract void setViews();

    /**
     * Sets up the views of the Activity's sheet.
     */
    public abstract void setSheetViews();

    /**
     * Implementation of the actions to be taken every time an SMS message is received
     * while the Activity is active.
     *
     * @param controlUnitId the identifier of the Control Unit
     * @param smsId         the identifier of the received message
     */
    public abstract void onSmsReceive(int controlUnitId, int smsId);

    /**
     * Implementation of the actions to be taken every time a Job has executed
     * while the Activity is active.
     *
     * @param idsInJobs set of values indicating which Jobs have been executed
     * @param jobType   type of the executed Jobs
     */
    public abstract void onJobReceive(Set<String> idsInJobs, JobTypeEnum jobType);

    /**
     * Implementation of the actions to be taken every time a new event translation arrives
     * while the Activity is active.
     *
     * @param controlUnitType type of the Control Unit
     * @param onlyTranslation flag telling whether only the translation has changed
     * @param eventType       type of the event
     */
    public abstract void onNewTranslation(ControlUnitTypeEnum controlUnitType, boolean onlyTranslation, EventTypeEnum eventType);

    /**
     * Implementation of the actions to be taken every time a new plantId of a Control Unit arrives
     * while the Activity is active.
     *
     * @param controlUnitId identifier of the Control Unit to be updated
     * @param isSmsSend     flag, which value indicates whether an SMS has been sent
     * @param newName       plantId that is to be registered for the Control Unit
     */
    public abstract void onNewPlantId(int controlUnitId, boolean isSmsSend, String newName);

}
