/*
 * Manages a local Android calendar named "Aquavisor" through the CalendarContract content
 * provider, and adds, updates and deletes one-hour job events in it. Callers normally go through
 * the start methods. These first check calendar permissions and, if any are missing, ask the
 * Activity for them and stop. resolveCreateCalendarOptions uses calendarExists to choose one of
 * three outcomes: adopt a calendar it found, create a new one with createCalendar, or report an
 * error. It then stores the calendar id and name in shared preferences and shows a dialog. Event
 * insertion reads the calendar id from those preferences rather than from this object. Insertion
 * and deletion are skipped unless the calendar-in-use preference is set.
 */
package eu.torteto.aquavisor.business;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.enumerators.CalendarStateEnum;
import eu.torteto.aquavisor.business.supportingMethods.DialogsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.PermissionsGetterLogic;
import eu.torteto.aquavisor.gui.activity.SettingsActivity;

import java.util.TimeZone;

/**
 * This library provide communication with the calendar interface.
 * Its main mission is to create, add, update, delete calendar events which keep job info.
 */
public class JobCalendarLib {

    /**
     * Used for the content resolver, preferences and strings, and also cast to Activity for
     * permission requests and dialogs, so it must be an Activity whenever those paths run.
     */
    private Context context;
    /**
     * Request code sent with the calendar permission request, so the Activity's result callback
     * can tell this request apart from others.
     */
    private static final int REQUEST_CALENDAR = 10;
    /**
     * Column order matters: calendarExists reads the id at index 0, the display name at index 1
     * and the account type at index 2.
     */
    private static final String[] EVENT_PROJECTION = new String[] {
            CalendarContract.Calendars._ID,                           // 0
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,         // 1
            CalendarContract.Calendars.ACCOUNT_TYPE                   // 2
    };

    /**
     * Id of the matching calendar found by the last calendarExists call. It stays -1 when nothing
     * matched, and createCalendar does not update it.
     */
    private long calendarId = -1;

    /**
     * Outcome of the last resolveCreateCalendarOptions run, reported by isCalendarCreated; false
     * until that method succeeds.
     */
    private boolean calendarCreated = false;

    /**
     * Needed only for the dialogs shown by resolveCreateCalendarOptions. It may be null when the
     * object is used just for events, and can be replaced with setFragmentManager.
     */
    private FragmentManager fragmentManager;


    public JobCalendarLib(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Builds the row for a new local calendar with owner access, visible and synced. The device's
     * default time zone is captured at the moment of the call.
     */
    @NonNull
    private static ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put(CalendarContract.Calendars.ACCOUNT_NAME, "Example.Aquavisor");
        contentValues.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        contentValues.put(CalendarContract.Calendars.NAME, "Example");
        contentValues.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Aquavisor");
        contentValues.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        contentValues.put(CalendarContract.Calendars.VISIBLE, 1);
        contentValues.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        contentValues.put(CalendarContract.Calendars.OWNER_ACCOUNT, "Example.Aquavisor");
        contentValues.put(CalendarContract.Calendars.DIRTY, 1);
        contentValues.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        return contentValues;
    }

    /**
     * Check if app calendar exists.
     * @return status that keeps calendar state, according to existed preferences.
     */
    @SuppressLint("MissingPermission")
    public CalendarStateEnum calendarExists() {

        Cursor cur = null;
        ContentResolver cr = context.getContentResolver();
        Uri uri = CalendarContract.Calendars.CONTENT_URI;
        String selection = null;
        String[] selectionArgs = null;
        // Queries every calendar on the device with no selection, so matching happens row by row
        // in Java. A null cursor yields NONE.
        cur = cr.query(uri, EVENT_PROJECTION, selection, selectionArgs, null);
        if (cur != null) {
            // With no stored calendar name, the first local calendar whose display name is exactly
            // "Aquavisor" is adopted and its id recorded. With a stored name, a row must also
            // match the stored calendar id, so a same-named calendar with a different id reports
            // GOT_PREFERENCES_NO_CALENDAR.
            if (SharedPreferencesProvider.getCalendarNamePreferences(context).isEmpty()) {
                while (cur.moveToNext()) {
                    if (cur.getString(2).equals(CalendarContract.ACCOUNT_TYPE_LOCAL)) {
                        if ("Aquavisor".equals(cur.getString(1))) {
                            calendarId = cur.getLong(0);
                            // The cursor is closed on every return that follows a successful
                            // query, including the early returns from inside the loops.
                            cur.close();
                            return CalendarStateEnum.NO_PREFERENCES_FOUND_CALENDAR;
                        }
                    }
                }
                cur.close();
                return CalendarStateEnum.NO_PREFERENCES_NO_CALENDAR;
            } else {
                while (cur.moveToNext()) {
                    if (cur.getString(2).equals(CalendarContract.ACCOUNT_TYPE_LOCAL)) {
                        if (cur.getLong(0) == SharedPreferencesProvider.getCalendarIdPreferences(context)) {
                            if ("Aquavisor".equals(cur.getString(1))) {
                                calendarId = cur.getLong(0);
                                cur.close();
                                return CalendarStateEnum.GOT_PREFERENCES_FOUND_CALENDAR;
                            }
                        }
                    }
                }
                cur.close();
                return CalendarStateEnum.GOT_PREFERENCES_NO_CALENDAR;
            }
        }
        return CalendarStateEnum.NONE;
    }

    /**
     * Create the app calendar.
     * @return calendar id, or -1 on failure.
     */
    public long createCalendar() {

        // -1 is the failure value that resolveCreateCalendarOptions checks for.
        long calID = -1;
        ContentResolver cr = context.getContentResolver();

        ContentValues contentValues = getContentValues();
        // The calendar provider accepts new calendars only from a sync adapter, so the insert
        // carries the caller flag plus the account name and type as query parameters. These must
        // match the values set in getContentValues.
        Uri builtUri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "Example.Aquavisor")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();


        Uri uri = cr.insert(builtUri, contentValues);

        // The provider returns the new row's URI, whose last segment is the numeric id; for
        // example, a URI ending in /calendars/7 gives 7. A null URI leaves -1.
        if (uri != null && uri.getLastPathSegment() != null) {
            calID = Long.parseLong(uri.getLastPathSegment());
        }
        return calID;
    }

    /**
     * Reflects only the last resolveCreateCalendarOptions call on this instance, not whether a
     * calendar currently exists.
     */
    public boolean isCalendarCreated() {
        return calendarCreated;
    }

    /**
     * Create an calendar event.
     * @param startTime event start.
     * @param name of the event.
     * @param description of the event.
     * @return event id.
     */
    @SuppressLint("MissingPermission")
    public long resolveAddEvent(long startTime, String name, String description) {

        // Returns -1 without touching the provider when the calendar is not in use, and 0 if the
        // insert yields no URI, so callers see two distinct non-event values.
        if (SharedPreferencesProvider.getCalendarInUsePreferences(context)) {
            long calID = 0;

            ContentResolver cr = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.DTSTART, startTime);
            // Events always last one hour: 3600000 ms = 60 × 60 × 1000. For example, a start of
            // 1000000 gives an end of 4600000.
            values.put(CalendarContract.Events.DTEND, startTime + 3600000);
            values.put(CalendarContract.Events.TITLE, name);
            values.put(CalendarContract.Events.DESCRIPTION, description);
            // The calendar id comes from shared preferences, so resolveCreateCalendarOptions must
            // have stored it before any event is added.
            values.put(CalendarContract.Events.CALENDAR_ID, SharedPreferencesProvider.getCalendarIdPreferences(context));
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);

            if (uri != null && uri.getLastPathSegment() != null) {
                calID = Long.parseLong(uri.getLastPathSegment());
            }
            return calID;

        } else {
            return -1;
        }
    }

    /**
     * Checks calendar existence and creates an calendar according to that.
     */
    public void resolveCreateCalendarOptions() {

        // Each state maps to one outcome. Found without preferences adopts the existing calendar;
        // a missing calendar, with or without preferences, creates one; found with preferences
        // changes nothing; NONE shows an error.
        CalendarStateEnum calendarStateEnum = calendarExists();
        if (calendarStateEnum == CalendarStateEnum.NO_PREFERENCES_FOUND_CALENDAR) {
            // Uses the calendarId field that calendarExists has just filled in.
            SharedPreferencesProvider.setCalendarIdPreferences(context, calendarId);
            SharedPreferencesProvider.setCalendarNamePreferences(context, "Aquavisor");
            DialogsGetterLogic.createOneButtonDialog(fragmentManager,
                    context.getString(R.string.calendar_found) + "\"Aquavisor\" " + context.getString(R.string.calendar_connected) + ".",
                    context.getString(R.string.information));

            // Compares the exact runtime class, so a subclass of SettingsActivity is not
            // refreshed. The cast means context must be an Activity here.
            if (((Activity) context).getClass() == SettingsActivity.class) {
                ((SettingsActivity) context).setCalendarSettings();
            }
            calendarCreated = true;

        } else if (calendarStateEnum == CalendarStateEnum.NO_PREFERENCES_NO_CALENDAR || calendarStateEnum == CalendarStateEnum.GOT_PREFERENCES_NO_CALENDAR) {
            // This local variable shadows the calendarId field, so after a fresh calendar is
            // created the field keeps its old value. Only the preferences receive the new id.
            long calendarId = createCalendar();
            if (calendarId != -1) {
                SharedPreferencesProvider.setCalendarIdPreferences(context, calendarId);
                SharedPreferencesProvider.setCalendarNamePreferences(context, "Aquavisor");
                DialogsGetterLogic.createOneButtonDialog(fragmentManager,
                        context.getString(R.string.calendar_created) + " \"Aquavisor\" " + context.getString(R.string.calendar_connected) + ".",
                        context.getString(R.string.information));

                if (((Activity) context).getClass() == SettingsActivity.class) {
                    ((SettingsActivity) context).setCalendarSettings();
                }
                calendarCreated = true;

            } else {
                DialogsGetterLogic.createOneButtonDialog(fragmentManager, context.getString(R.string.unknown_error), context.getString(R.string.information));
                calendarCreated = false;
            }

        } else if (calendarStateEnum == CalendarStateEnum.GOT_PREFERENCES_FOUND_CALENDAR) {
            // Preferences already point to an existing calendar, so nothing is stored and no
            // dialog is shown.
            calendarCreated = true;

        } else {
            DialogsGetterLogic.createOneButtonDialog(fragmentManager, context.getString(R.string.unknown_error), context.getString(R.string.information));
            calendarCreated = false;
        }

        // Runs after every branch, failures included, so SettingsActivity can read
        // isCalendarCreated for the final result.
        if (((Activity) context).getClass() == SettingsActivity.class) {
            ((SettingsActivity) context).resolveCalendarCreation();
        }
    }

    /**
     * Delete predefined event.
     * @param eventId event to delete.
     */
    public void resolveDeleteEvent(long eventId) {
        // When the calendar is not in use, deletion is skipped entirely and the event stays in the
        // calendar.
        if (SharedPreferencesProvider.getCalendarInUsePreferences(context)) {
            ContentResolver cr = context.getContentResolver();
            ContentValues values = new ContentValues();
            Uri deleteUri = null;

            // Deletes by the events URI with the event id appended; an id that matches no row
            // deletes nothing.
            deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
            context.getContentResolver().delete(deleteUri, null, null);

        }
    }

    /**
     * Update predefined event.
     * @param eventId event to be updated.
     * @param name of the event.
     * @param time of the event to be set.
     */
    public void resolveUpdateEvent(long eventId, String name, long time) {
        // Unlike add and delete, updating does not check the calendar-in-use preference. Only the
        // title and times are replaced, keeping the one-hour length, and the description is left
        // as it was.
        ContentValues cv = new ContentValues();
        cv.put(CalendarContract.Events.TITLE, name);
        cv.put(CalendarContract.Events.DTSTART, time);
        cv.put(CalendarContract.Events.DTEND, time + 3600000);
        Uri updateUri = null;

        updateUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
        context.getContentResolver().update(updateUri, cv, null, null);
    }

    /**
     * Lets an existing instance be rebound to another Activity, since permission requests and
     * dialogs cast this context.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void startCalendarCreate() {
        // When permissions are missing, the request is sent and nothing else happens; the
        // operation is not repeated here after the user answers.
        if (verifyCalendarPermissions()) {
            resolveCreateCalendarOptions();
        }
    }

    public void startEventDelete(long eventId) {
        if (verifyCalendarPermissions()) {
            resolveDeleteEvent(eventId);
        }
    }

    public void startEventUpdate(long eventId, String name, long time) {
        if (verifyCalendarPermissions()) {
            resolveUpdateEvent(eventId, name, time);
        }
    }

    /**
     * Check calendar permissions.
     * @return true, if permissions are granted.
     */
    public boolean verifyCalendarPermissions() {
        // A true result from checkCalendarPermissions is treated as permissions missing: the
        // request is shown and false is returned. The context must be an Activity for the request.
        if (PermissionsGetterLogic.checkCalendarPermissions(context)) {
            ActivityCompat.requestPermissions((Activity) context, PermissionsGetterLogic.getCalendarPermissions(), REQUEST_CALENDAR);
            return false;
        } else {
            return true;
        }
    }

    public boolean verifyCalendarPermissionsOnly() {
        // Same check without asking the user. When permissions are missing it also turns off the
        // calendar-in-use preference, so later resolveAddEvent and resolveDeleteEvent calls do
        // nothing.
        if (PermissionsGetterLogic.checkCalendarPermissions(context)) {
            SharedPreferencesProvider.setCalendarInUsePreferences(context, false);
            return false;
        } else {
            return true;
        }
    }

}
