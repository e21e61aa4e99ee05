package eu.torteto.aquavisor.business;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.JobTypeEnum;
import eu.torteto.aquavisor.business.enumerators.LanguageEnum;
import eu.torteto.aquavisor.business.enumerators.LocationEnum;
import eu.torteto.aquavisor.business.supportingMethods.ConstantsGetterLogic;

import java.util.HashSet;
import java.util.Set;

/**
 * Central point to manage SharedPreferences reading/writing
 */
public class SharedPreferencesProvider {

    // Private constants
    private static final String CALENDAR_PREFERENCE = "CALENDAR_PREFERENCE";
    /**
     * Each constant names a separate preferences file. The key strings used inside the methods
     * must stay unchanged across updates, or saved settings are lost.
     */
    private static final String JOB_EXECUTED_PREFERENCE = "JOB_EXECUTED_PREFERENCE";
    private static final String LANGUAGE_PREFERENCE = "LANGUAGE_PREFERENCE";
    private static final String LOCATION_PREFERENCE = "LOCATION_PREFERENCE";
    private static final String MANUAL_POPUP_DIALOG_PREFERENCE = "MANUAL_POPUP_DIALOG_PREFERENCE";
    private static final String BACKGROUND_RUN_PREFERENCE = "BACKGROUND_RUN_PREFERENCE";
    private static final String SMS_PREFERENCE = "SMS_PREFERENCE";
    private static final String SMS_PERMS_ON_START_A15PLUS = "SMS_PERMS_ON_START_A15PLUS";
    private static final String CALL_PREFERENCE = "CALL_PREFERENCE";
    private static final String FIRST_LANGUAGE_SET_PREFERENCE = "FIRST_LANGUAGE_SET_PREFERENCE";

    /**
     * Reads the shared preferences to see if the app can run in background
     *
     * @param context the context of the application
     * @return true if android is allowed to start background services, false else
     */
    public static boolean getBackgroundRunPreferences(@NonNull Context context) {

        SharedPreferences preferences = context.getSharedPreferences(BACKGROUND_RUN_PREFERENCE, Context.MODE_PRIVATE);
        // The default is true, so background work is allowed until the user turns it off.
        return preferences.getBoolean("background_run_preference", true);
    }

    /**
     * Reads the shared preferences to find the used calendar id
     *
     * @param context the context of the application
     * @return the calendar id if saved in preferences; -1 else
     */
    public static long getCalendarIdPreferences(@NonNull Context context) {

        SharedPreferences preferences = context.getSharedPreferences(CALENDAR_PREFERENCE, Context.MODE_PRIVATE);
        // -1 is both the "never saved" value and the value saved to mark the calendar as disabled.
        return preferences.getLong("calendar_id_preference", -1);
    }

    /**
     * Reads the shared preferences to see if the app can use a device calendar to save the jobs,
     * returns false if not set (new users)
     *
     * @param context the context of the application
     * @return true if the app can use device calendars, false else
     */
    public static boolean getCalendarInUsePreferences(@NonNull Context context) {

        SharedPreferences preferences = context.getSharedPreferences(CALENDAR_PREFERENCE, Context.MODE_PRIVATE);
        // The default is false, so new installs do not write jobs to a device calendar until the
        // user turns this on.
        return preferences.getBoolean("calendar_in_use_preference", false);
    }

    /**
     * Reads the shared preferences to find the set calendar name
     *
     * @param context the context of the application
     * @return the calendar name if saved in preferences; empty string else
     */
    public static String getCalendarNamePreferences(@NonNull Context context) {

        SharedPreferences preferences = context.getSharedPreferences(CALENDAR_PREFERENCE, Context.MODE_PRIVATE);
        // Returns an empty string when no name was saved. Callers cannot tell this apart from a
        // name that was saved as empty.
        return preferences.getString("calendar_name_preference", "");
    }

    /**
     * Retrieves the preference to know if ring request must be done from the app or from the
     * control unit
     *
     * @param context the context of the application
     * @return true if the app triggers ring calls, false else
     */
    public static boolean getCallFromAppPreference(@NonNull Context context) {

        SharedPreferences preferences = context.getSharedPreferences(CALL_PREFERENCE, Context.MODE_PRIVATE);
        // The default is false, so ring requests are left to the control unit unless the user
        // chooses otherwise.
        return preferences.getBoolean("call_from_app_preference", false);
    }

    /**
     * Gets if the user already selected at least one time the application language
     *
     * @param context the context of the application
     * @return true is the language has been already set at least one time, false else
     */
    public static boolean getFirstLanguageSetPreference(@NonNull Context context) {

        SharedPreferences preferences = context.getSharedPreferences(FIRST_LANGUAGE_SET_PREFERENCE, Context.MODE_PRIVATE);
        // The default is false, so a new install reports that the language has not yet been
        // chosen.
        return preferences.getBoolean("first_lang_set_preference", false);
    }

    /**
     * Reads the shared preferences to know which jobs were executed
     *
     * @param context the context of the application
     * @return the set of strings marking the executed jobs; empty set if not saved
     */
    public static Set<String> getJobExecutedPreference(@NonNull Context context) {

        SharedPreferences preferences = context.getSharedPreferences(JOB_EXECUTED_PREFERENCE, Context.MODE_PRIVATE);
        // The Android SharedPreferences contract forbids modifying the set returned by
        // getStringSet. Callers that need to add or remove entries must copy it first and save the
        // copy through setJobExecutedPreference.
        return preferences.getStringSet("job_executed_preference", new HashSet<>());
    }

    /**
     * Reads the shared preferences to get the last requested job type which was started
     *
     * @param context the context of the application
     * @return the job type enumerator mapped to the saved constant (-1 if not set)
     */
    public static JobTypeEnum getJobExecutedTypePreference(@NonNull Context context) {

        SharedPreferences preferences = context.getSharedPreferences(JOB_EXECUTED_PREFERENCE, Context.MODE_PRIVATE);
        // -1 is passed through to ConstantsGetterLogic both when the key was never written and
        // when it was cleared with null. The two cases cannot be told apart here.
        return ConstantsGetterLogic.getJobTypeEnum(preferences.getInt("job_executed_type_preference", -1));
    }

    /**
     * Reads the setting on what language the user wants the application. Default returns English.
     *
     * @param context the context of the application
     * @return the language user has chosen
     */
    public static LanguageEnum getLanguagePreferences(@NonNull Context context) {

        SharedPreferences preferences = context.getSharedPreferences(LANGUAGE_PREFERENCE, Context.MODE_PRIVATE);
        // The contains check means a fresh install never touches the stored value and goes
        // straight to English.
        if (preferences.contains("language_preference")) {
            try {
                // The stored value is an enum ordinal, so reordering or inserting LanguageEnum
                // constants silently changes which language existing users get. The stored int
                // must be a valid index into values(); only a non-int value under this key is
                // caught below.
                return LanguageEnum.values()[preferences.getInt("language_preference", LanguageEnum.ENGLISH.ordinal())];
            }
            catch (ClassCastException e) {
                // getInt throws ClassCastException when the key holds another type, for example a
                // String or boolean written under the same name. Falling back to English keeps the
                // settings screen usable instead of crashing on start.
                return LanguageEnum.values()[LanguageEnum.ENGLISH.ordinal()];
            }
        }
        else {
            return LanguageEnum.values()[LanguageEnum.ENGLISH.ordinal()];
        }
    }

    /**
     * Reads the set position mode for the app
     *
     * @param context the context of the application
     * @return the location mode set in the app
     */
    public static LocationEnum getLocationPreferences(@NonNull Context context) {

        SharedPreferences preferences = context.getSharedPreferences(LOCATION_PREFERENCE, Context.MODE_PRIVATE);
        // This reads back an ordinal written by setLocationPreferences. The LocationEnum order
        // must stay stable across updates. A stored int outside 0..values().length-1 throws
        // ArrayIndexOutOfBoundsException here, since there is no catch as in the language reader.
        return LocationEnum.values()[preferences.getInt("location_preference", LocationEnum.HIGH_ACCURACY.ordinal())];
    }

    /**
     * Gets if the dialog to advise the user how to manually replace the control unit id is visible
     *
     * @param context the context of the application
     * @return false if the dialog will be always filtered, true else
     */
    public static boolean getManualControlUnitIdSyncPreferences(@NonNull Context context) {

        SharedPreferences preferences = context.getSharedPreferences(MANUAL_POPUP_DIALOG_PREFERENCE, Context.MODE_PRIVATE);
        // All manual-dialog flags default to true, so each dialog shows until the user turns it
        // off. They share one file, keyed separately.
        return preferences.getBoolean("control_unit_id_sync_dialog_preference", true);
    }

    /**
     * Gets if the dialog to advise the user how set new jobs is visible
     *
     * @param context the context of the application
     * @return false if the dialog will be always filtered, true else
     */
    public static boolean getManualJobsPreferences(@NonNull Context context) {

        SharedPreferences preferences = context.getSharedPreferences(MANUAL_POPUP_DIALOG_PREFERENCE, Context.MODE_PRIVATE);
        return preferences.getBoolean("jobs_preference", true);
    }

    /**
     * Gets if the dialog to advise the user how set status is visible
     *
     * @param context the context of the application
     * @return false if the dialog will be always filtered, true else
     */
    public static boolean getManualOverviewStatusPreferences(@NonNull Context context) {

        SharedPreferences preferences = context.getSharedPreferences(MANUAL_POPUP_DIALOG_PREFERENCE, Context.MODE_PRIVATE);
        return preferences.getBoolean("overview_status_preference", true);
    }

    /**
     * Gets if the dialog to advise the user that we cannot ring control units is visible
     *
     * @param context the context of the application
     * @return false if the dialog will be always filtered, true else
     */
    public static boolean getManualRingsPreferences(@NonNull Context context) {

        SharedPreferences preferences = context.getSharedPreferences(MANUAL_POPUP_DIALOG_PREFERENCE, Context.MODE_PRIVATE);
        return preferences.getBoolean("rings_preference", true);
    }

    /**
     * Gets if the dialog to advise the user how to manually set up sms sync is visible
     *
     * @param context the context of the application
     * @return false if the dialog will be always filtered, true else
     */
    public static boolean getManualSmsSyncPreferences(@NonNull Context context) {

        SharedPreferences preferences = context.getSharedPreferences(MANUAL_POPUP_DIALOG_PREFERENCE, Context.MODE_PRIVATE);
        return preferences.getBoolean("sms_sync_preference", true);
    }

    /**
     * Gets if the dialog to advise the user that the translations are not complete is visible
     *
     * @param context the context of the application
     * @return false if the dialog will be always filtered, true else
     */
    public static boolean getManualTranslationsPreferences(@NonNull Context context) {

        SharedPreferences preferences = context.getSharedPreferences(MANUAL_POPUP_DIALOG_PREFERENCE, Context.MODE_PRIVATE);
        return preferences.getBoolean("translations_preference", true);
    }

    /**
     * Gets the id of control unit of last received sms from preferences
     *
     * @param context the context of the application
     * @return the control unit id saved into preferences, -1 if not found
     */
    public static int getNewSmsReceivedPreferencesCuId(@NonNull Context context) {

        SharedPreferences preferences = context.getSharedPreferences(SMS_PREFERENCE, Context.MODE_PRIVATE);
        // -1 means no SMS has been recorded yet. The control unit id and message id are always
        // written together by setNewSmsReceivedPreferences.
        return preferences.getInt("new_sms_received_preference_cu_id", -1);
    }

    /**
     * Gets the message id of last received sms from preferences
     *
     * @param context the context of the application
     * @return the sms message id saved into preferences, -1 if not found
     */
    public static int getNewSmsReceivedPreferencesMsgId(@NonNull Context context) {

        SharedPreferences preferences = context.getSharedPreferences(SMS_PREFERENCE, Context.MODE_PRIVATE);
        return preferences.getInt("new_sms_received_preference_msg_id", -1);
    }

    /**
     * Gets if the dialog to advise the user that he is using an offline map is visible
     *
     * @param context the context of the application
     * @return false if the dialog will be always filtered, true else
     */
    public static boolean getOfflineMapAlertPreferences(@NonNull Context context) {

        SharedPreferences preferences = context.getSharedPreferences(LOCATION_PREFERENCE, Context.MODE_PRIVATE);
        // This flag shares the LOCATION_PREFERENCE file with the location mode but uses its own
        // key. Clearing that file resets both.
        return preferences.getBoolean("offline_map_alert_preference", true);
    }

    /**
     * Gets, in milliseconds, the last set ring length (so the time we continue to try ring request
     * into the control unit retry)
     *
     * @param context the context of the application
     * @return the ring length set by the user
     */
    public static int getRingLengthPreference(@NonNull Context context) {

        SharedPreferences preferences = context.getSharedPreferences(CALL_PREFERENCE, Context.MODE_PRIVATE);
        // The default is 15000 ms (5000 * 3). It is used until the user saves a length, and it is
        // kept in the same file as the other call settings.
        return preferences.getInt("ring_length_preference", 5000 * 3);
    }

    /**
     * Gets the flag about which type of ring call the app has to use
     *
     * @param context the context of the application
     * @return the ring type which will be used
     */
    public static ControlUnitTypeEnum getRingUnitTypePreference(@NonNull Context context) {

        SharedPreferences preferences = context.getSharedPreferences(CALL_PREFERENCE, Context.MODE_PRIVATE);
        // This reads the same ordinal rule as the location reader. Reordering ControlUnitTypeEnum
        // remaps saved choices, and an out-of-range int throws here. BBC is only used when nothing
        // was ever saved.
        return ControlUnitTypeEnum.values()[preferences.getInt("ring_unit_type_preference", ControlUnitTypeEnum.BBC.ordinal())];
    }

    /**
     * Gets if the alert which says the jobs aren't present for the current control unit type is visible
     *
     * @param context the context of the application
     * @return false if the user toggled the alert never visible, true else
     */
    public static boolean getSmsAddWarningPreferences(@NonNull Context context) {

        SharedPreferences preferences = context.getSharedPreferences(SMS_PREFERENCE, Context.MODE_PRIVATE);
        // The default is true, so the alert shows until the user turns it off. The setter for this
        // key is setSmsAddAlertPreferences.
        return preferences.getBoolean("sms_add_alert_preference", true);
    }

    /**
     * Gets if the alert which says there are no permissions to send and receive sms is visible
     *
     * @param context the context of the application
     * @return true if the alert is visible, false else
     */
    public static boolean getSmsPermissionsPreferences(@NonNull Context context) {

        SharedPreferences preferences = context.getSharedPreferences(SMS_PREFERENCE, Context.MODE_PRIVATE);
        // The default is true, so the alert shows until the user turns it off.
        return preferences.getBoolean("sms_permissions_preference", true);
    }

    /**
     * Gets if the dialog to advise the user about the sms granted permissions is visible
     *
     * @param context the context of the application
     * @return true if the dialog is visible, false else
     */
    public static boolean getSmsPermsPreferences(@NonNull Context context) {

        SharedPreferences preferences = context.getSharedPreferences(SMS_PERMS_ON_START_A15PLUS, Context.MODE_PRIVATE);
        // This flag has its own preferences file, separate from SMS_PREFERENCE, and defaults to
        // true so the dialog shows until dismissed.
        return preferences.getBoolean("sms_on_start_a15plus", true);
    }

    /**
     * Sets if the app can use background processes when user close it
     *
     * @param context the context of the application
     * @param check   true if user wants background processes; false else
     */
    public static void setBackgroundRunPreferences(@NonNull Context context, boolean check) {

        SharedPreferences.Editor editor = context.getSharedPreferences(BACKGROUND_RUN_PREFERENCE, Context.MODE_PRIVATE).edit();
        editor.putBoolean("background_run_preference", check);
        // apply() updates the in-memory value at once and writes to disk asynchronously. A read
        // right after this call already sees the new value, but a process kill before the write
        // finishes can lose it.
        editor.apply();
    }

    /**
     * Sets the used calendar id
     *
     * @param context    the context of the application
     * @param calendarId the id of the used calendar id from preferences; -1 for disabled calendar
     */
    public static void setCalendarIdPreferences(@NonNull Context context, long calendarId) {

        SharedPreferences.Editor editor = context.getSharedPreferences(CALENDAR_PREFERENCE, Context.MODE_PRIVATE).edit();
        // Pass -1 to mark the calendar as disabled. getCalendarIdPreferences returns the same -1
        // when nothing was saved.
        editor.putLong("calendar_id_preference", calendarId);
        editor.apply();
    }

    /**
     * Sets if the app can use a device calendar to save the jobs
     *
     * @param context the context of the application
     * @param check   true if user wants use the device calendar; false to not use
     */
    public static void setCalendarInUsePreferences(@NonNull Context context, boolean check) {

        SharedPreferences.Editor editor = context.getSharedPreferences(CALENDAR_PREFERENCE, Context.MODE_PRIVATE).edit();
        editor.putBoolean("calendar_in_use_preference", check);
        editor.apply();
    }

    /**
     * Sets the used calendar name
     *
     * @param context the context of the application
     * @param name    the name of the used calendar name from preferences
     */
    public static void setCalendarNamePreferences(@NonNull Context context, String name) {

        SharedPreferences.Editor editor = context.getSharedPreferences(CALENDAR_PREFERENCE, Context.MODE_PRIVATE).edit();
        // A null name is allowed by putString and removes the key, after which the reader returns
        // the empty default.
        editor.putString("calendar_name_preference", name);
        editor.apply();
    }

    /**
     * Sets if the ring has to come from the application
     *
     * @param context  the context of the application
     * @param callApp true if the call must be triggered from app, false else
     */
    public static void setCallFromAppPreference(@NonNull Context context, boolean callApp) {

        SharedPreferences.Editor editor = context.getSharedPreferences(CALL_PREFERENCE, Context.MODE_PRIVATE).edit();
        editor.putBoolean("call_from_app_preference", callApp);
        editor.apply();
    }

    /**
     * Sets if the language has been already set at least one time
     *
     * @param context the context of the application
     * @param set     true if language has been already set, false else
     */
    public static void setFirstLanguageSetPreference(@NonNull Context context, boolean set) {

        SharedPreferences.Editor editor = context.getSharedPreferences(FIRST_LANGUAGE_SET_PREFERENCE, Context.MODE_PRIVATE).edit();
        editor.putBoolean("first_lang_set_preference", set);
        editor.apply();
    }

    /**
     * Saves which jobs were executed
     *
     * @param context    the context of the application
     * @param amorningpm the strings marking the executed jobs
     */
    public static void setJobExecutedPreference(@NonNull Context context, Set<String> amorningpm) {

        SharedPreferences.Editor editor = context.getSharedPreferences(JOB_EXECUTED_PREFERENCE, Context.MODE_PRIVATE).edit();
        // The same set passed here should not be changed afterwards. Build a new set for each
        // save, because mutating a set already handed to the preferences can leave the stored
        // value out of step with what was meant.
        editor.putStringSet("job_executed_preference", amorningpm);
        editor.apply();
    }

    /**
     * set a specific job type which will be executed
     *
     * @param context the context of the application
     * @param jobType the job type enumerator mapped to constant will be executed; null for not set (saved as -1)
     */
    public static void setJobExecutedTypePreference(@NonNull Context context, JobTypeEnum jobType) {

        SharedPreferences.Editor editor = context.getSharedPreferences(JOB_EXECUTED_PREFERENCE, Context.MODE_PRIVATE).edit();
        // This stores getConstant(), not the ordinal, so JobTypeEnum can be reordered without
        // changing saved data as long as the constants stay the same. A null job type is written
        // as -1, the same value the reader uses when the key is absent.
        editor.putInt("job_executed_type_preference", (jobType == null) ? -1 : jobType.getConstant());
        editor.apply();
    }

    /**
     * Sets user end language setting
     *
     * @param context the context of the application
     * @param lang    the language set
     */
    public static void setLanguagePreferences(@NonNull Context context, @NonNull LanguageEnum lang) {

        SharedPreferences.Editor editor = context.getSharedPreferences(LANGUAGE_PREFERENCE, Context.MODE_PRIVATE).edit();
        // Storing ordinal() ties the saved value to the declaration order of LanguageEnum, which
        // getLanguagePreferences relies on.
        editor.putInt("language_preference", lang.ordinal());
        editor.apply();
    }

    /**
     * Sets the position mode chosen by user
     *
     * @param context  the context of the application
     * @param location the location mode chosen
     */
    public static void setLocationPreferences(@NonNull Context context, @NonNull LocationEnum location) {

        SharedPreferences.Editor editor = context.getSharedPreferences(LOCATION_PREFERENCE, Context.MODE_PRIVATE).edit();
        // Storing ordinal() ties the saved value to the declaration order of LocationEnum, which
        // getLocationPreferences relies on.
        editor.putInt("location_preference", location.ordinal());
        editor.apply();
    }

    /**
     * Sets if the dialog to advise to manually replace the control unit id will be visible for every visit to the overview screen
     *
     * @param context the context of the application
     * @param enable  true if the user want continue to see it, false else
     */
    public static void setManualControlUnitIdSyncPreferences(@NonNull Context context, boolean enable) {

        SharedPreferences.Editor editor = context.getSharedPreferences(MANUAL_POPUP_DIALOG_PREFERENCE, Context.MODE_PRIVATE).edit();
        editor.putBoolean("control_unit_id_sync_dialog_preference", enable);
        editor.apply();
    }

    /**
     * Sets if the dialog to advise to set a new job will be visible for every visit to the overview screen
     *
     * @param context the context of the application
     * @param enable  true if the user want continue to see it, false else
     */
    public static void setManualJobsPreferences(@NonNull Context context, boolean enable) {

        SharedPreferences.Editor editor = context.getSharedPreferences(MANUAL_POPUP_DIALOG_PREFERENCE, Context.MODE_PRIVATE).edit();
        editor.putBoolean("jobs_preference", enable);
        editor.apply();
    }

    /**
     * Sets if the dialog to advise to set the status will be visible for every visit to the overview screen
     *
     * @param context the context of the application
     * @param enable  true if the user want continue to see it, false else
     */
    public static void setManualOverviewStatusPreferences(@NonNull Context context, boolean enable) {

        SharedPreferences.Editor editor = context.getSharedPreferences(MANUAL_POPUP_DIALOG_PREFERENCE, Context.MODE_PRIVATE).edit();
        editor.putBoolean("overview_status_preference", enable);
        editor.apply();
    }

    /**
     * Sets if the dialog to advise ring action not supported will be visible for every visit to the overview screen
     *
     * @param context the context of the application
     * @param enable  true if the user want continue to see it, false else
     */
    public static void setManualRingsPreferences(@NonNull Context context, boolean enable) {

        SharedPreferences.Editor editor = context.getSharedPreferences(MANUAL_POPUP_DIALOG_PREFERENCE, Context.MODE_PRIVATE).edit();
        editor.putBoolean("rings_preference", enable);
        editor.apply();
    }

    /**
     * Sets if the dialog to advise to set up the sms receiving will be visible for every visit to the overview screen
     *
     * @param context the context of the application
     * @param enable  true if the user want continue to see it, false else
     */
    public static void setManualSmsSyncPreferences(@NonNull Context context, boolean enable) {

        SharedPreferences.Editor editor = context.getSharedPreferences(MANUAL_POPUP_DIALOG_PREFERENCE, Context.MODE_PRIVATE).edit();
        editor.putBoolean("sms_sync_preference", enable);
        editor.apply();
    }

    /**
     * Sets if the dialog to advise that translations aren't complete will be visible for every visit to the overview screen
     *
     * @param context the context of the application
     * @param enable  true if the user want continue to see it, false else
     */
    public static void setManualTranslationsPreferences(@NonNull Context context, boolean enable) {

        SharedPreferences.Editor editor = context.getSharedPreferences(MANUAL_POPUP_DIALOG_PREFERENCE, Context.MODE_PRIVATE).edit();
        editor.putBoolean("translations_preference", enable);
        editor.apply();
    }

    /**
     * Sets the id of control unit of last received sms plus its message id
     *
     * @param context              the context of the application
     * @param idControlUnit        the control unit id
     * @param idReceivedSmsMessage the received sms message id
     */
    public static void setNewSmsReceivedPreferences(@NonNull Context context, int idControlUnit, int idReceivedSmsMessage) {

        SharedPreferences.Editor editor = context.getSharedPreferences(SMS_PREFERENCE, Context.MODE_PRIVATE).edit();
        // Both ids go through a single editor and one apply(), so a reader never sees the control
        // unit id from one SMS paired with the message id from another.
        editor.putInt("new_sms_received_preference_cu_id", idControlUnit);
        editor.putInt("new_sms_received_preference_msg_id", idReceivedSmsMessage);
        editor.apply();
    }

    /**
     * Sets if the dialog to advise the user that he is using an offline map will be visible
     *
     * @param context the context of the application
     * @param enable  true if the user want continue to see it, false else
     */
    public static void setOfflineMapAlertPreferences(@NonNull Context context, boolean enable) {

        SharedPreferences.Editor editor = context.getSharedPreferences(LOCATION_PREFERENCE, Context.MODE_PRIVATE).edit();
        // This is written to the LOCATION_PREFERENCE file, not MANUAL_POPUP_DIALOG_PREFERENCE like
        // the other dialog flags.
        editor.putBoolean("offline_map_alert_preference", enable);
        editor.apply();
    }

    /**
     * Saves the last set ring length (so the time we continue to try ring request into the control
     * unit retry)
     *
     * @param context the context of the application
     * @param length  the ring length set by the user
     */
    public static void setRingLengthPreference(@NonNull Context context, int length) {

        SharedPreferences.Editor editor = context.getSharedPreferences(CALL_PREFERENCE, Context.MODE_PRIVATE).edit();
        editor.putInt("ring_length_preference", length);
        editor.apply();
    }

    /**
     * Updates setting flag about which type of ring call the app has to use
     *
     * @param context     the context of the application
     * @param ringingType the ring type which will be used
     */
    public static void setRingUnitTypePreference(@NonNull Context context, @NonNull ControlUnitTypeEnum ringingType) {

        SharedPreferences.Editor editor = context.getSharedPreferences(CALL_PREFERENCE, Context.MODE_PRIVATE).edit();
        // Storing ordinal() ties the saved value to the declaration order of ControlUnitTypeEnum,
        // which getRingUnitTypePreference relies on.
        editor.putInt("ring_unit_type_preference", ringingType.ordinal());
        editor.apply();
    }

    /**
     * Sets if the alert which says the jobs aren't present for the current control unit type is visible
     *
     * @param context the context of the application
     * @param enable  true if the user want continue to see it, false else
     */
    public static void setSmsAddAlertPreferences(@NonNull Context context, boolean enable) {

        SharedPreferences.Editor editor = context.getSharedPreferences(SMS_PREFERENCE, Context.MODE_PRIVATE).edit();
        editor.putBoolean("sms_add_alert_preference", enable);
        editor.apply();
    }

    /**
     * Sets if the alert which says we don't have permissions to send and receive sms is visible
     *
     * @param context the context of the application
     * @param enable  true if the user want continue to see it, false else
     */
    public static void setSmsPermissionsPreferences(@NonNull Context context, boolean enable) {

        SharedPreferences.Editor editor = context.getSharedPreferences(SMS_PREFERENCE, Context.MODE_PRIVATE).edit();
        editor.putBoolean("sms_permissions_preference", enable);
        editor.apply();
    }

    /**
     * Sets if the dialog to advise the user about the sms granted permissions is visible
     *
     * @param context the context of the application
     * @param enable  true if the user want continue to see it, false else
     */
    public static void setSmsPermsPreferences(@NonNull Context context, boolean enable) {

        SharedPreferences.Editor editor = context.getSharedPreferences(SMS_PERMS_ON_START_A15PLUS, Context.MODE_PRIVATE).edit();
        editor.putBoolean("sms_on_start_a15plus", enable);
        editor.apply();
    }

}
