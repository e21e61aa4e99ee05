/*
 * Drives SettingsActivity under Robolectric. The tests cover language choice through
 * LanguageOptionsActivity, the calendar switch against an in-memory calendar provider, the
 * ring-length seek bar, the info toggles and the outbound links. setUp seeds data and builds the
 * screen once; pick runs a child activity that settings started for result and passes its result
 * back. text always reads from the instance the controller holds now, which matters once a
 * language change recreates the activity. Calendars is registered under the calendar authority, so
 * the settings code's queries and inserts reach its rows, which tests seed and inspect directly.
 */
package eu.torteto.aquavisor.gui;

import static eu.torteto.aquavisor.gui.GuiSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.SharedPreferencesProvider;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.LanguageEnum;
import eu.torteto.aquavisor.database.entities.OutputsAssignment;
import eu.torteto.aquavisor.gui.activity.LanguageOptionsActivity;
import eu.torteto.aquavisor.gui.activity.PrivacyPolicyActivity;
import eu.torteto.aquavisor.gui.activity.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Answers every query with all stored rows, whatever the selection, in a MatrixCursor built on
     * the caller's projection. addRow throws unless that projection has exactly the three columns
     * each row holds.
     */
    public static class Calendars extends ContentProvider {
        /**
         * Each row is id, display name and account type. Tests append rows to seed existing
         * calendars and read rows to check what was inserted.
         */
        final List<Object[]> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        @Override
        public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(projection);
            for (Object[] row : rows) c.addRow(row);
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues v) {
            // The id is the row count after the add, so on an empty list the first insert gets 1,
            // and beside one seeded row the insert gets 2. The returned uri ends with that same
            // id.
            rows.add(new Object[]{rows.size() + 1L, v.getAsString(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME),
                    v.getAsString(CalendarContract.Calendars.ACCOUNT_TYPE)});
            return ContentUris.withAppendedId(uri, rows.size());
        }
    }

    private ActivityController<SettingsActivity> c;
    /**
     * s stays the first instance, while c.get() follows any recreation; tests compare the two to
     * detect a restart.
     */
    private SettingsActivity s;

    @Before
    public void setUp() throws InterruptedException {
        quietStart();
        seeded();
        c = Robolectric.buildActivity(SettingsActivity.class).setup();
        s = c.get();
        idle();
    }

    /**
     * Taps a settings row by its label string, builds the activity it started for result and,
     * unless option is 0, clicks that view in it. The child's result code and intent are then
     * passed back to settings through receiveResult, and idle runs before the child is returned.
     */
    private <T extends Activity> T pick(int row, Class<T> cls, int option) {
        tap(s, row);
        ShadowActivity.IntentForResult req = shadowOf(s).getNextStartedActivityForResult();
        T a = Robolectric.buildActivity(cls, req.intent).setup().get();
        if (option != 0) a.findViewById(option).performClick();
        shadowOf(s).receiveResult(req.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        idle();
        return a;
    }

    private String text(int id) {
        return ((TextView) c.get().findViewById(id)).getText().toString();
    }

    private static OutputsAssignment bbc() {
        return DBBridge.getDefaultOutputsAssignmentByType(ControlUnitTypeEnum.BBC);
    }

    @Test
    public void languageChangeRenamesScreenAndDefaultOutputs() {
        LanguageOptionsActivity l = pick(R.string.language, LanguageOptionsActivity.class, R.id.languageOptionGermanRb);
        assertTrue(l.isFinishing());
        assertEquals(LanguageEnum.GERMAN, SharedPreferencesProvider.getLanguagePreferences(s));
        SettingsActivity recreated = c.get();
        // Choosing German recreates settings, so the controller now holds a different instance
        // whose locale is German.
        assertNotSame(s, recreated);
        assertEquals("de", recreated.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(s.getString(R.string.german), text(R.id.settingsLanguageOption));
        assertEquals(s.getString(R.string.settings), recreated.getTitle().toString());
        // The default output names are renamed to the new language's strings.
        assertEquals(recreated.getString(R.string.valve_one), bbc().getOut1Name());
        assertFalse(recreated.isFinishing());
    }

    @Test
    public void languageKeepsUserNamesAndIgnoresSameLanguage() {
        pick(R.string.language, LanguageOptionsActivity.class, R.id.languageOptionEnglishRb);
        // Choosing English again leaves the same instance, so choosing the current language causes
        // no recreation.
        assertSame(s, c.get());
        OutputsAssignment oa = bbc();
        oa.setOut2Name("Front lawn");
        DBBridge.updateOutputsAssignment(oa);
        pick(R.string.language, LanguageOptionsActivity.class, R.id.languageOptionCzechRb);
        assertEquals(s.getString(R.string.czech), text(R.id.settingsLanguageOption));
        // A user-renamed output keeps its name after the change to Czech, while the untouched Out1
        // takes the new language's default.
        assertEquals("Front lawn", bbc().getOut2Name());
        assertEquals(s.getString(R.string.valve_one), bbc().getOut1Name());
    }

    /**
     * Sends down, move and up events, all at the same timestamp and at mid height. Down is at x 0,
     * and the move and up events go to the point that maps progress onto the track between the
     * paddings. For example, width 300, paddings 20 each, max 30 and progress 15 give x = 20 + 260
     * * 15 / 30 = 150.
     */
    private static void drag(SeekBar sb, int progress) {
        long t = SystemClock.uptimeMillis();
        float y = sb.getHeight() / 2f;
        float x = sb.getPaddingLeft() + (sb.getWidth() - sb.getPaddingLeft() - sb.getPaddingRight()) * progress / (float) sb.getMax();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
            sb.dispatchTouchEvent(MotionEvent.obtain(t, t, action, action == MotionEvent.ACTION_DOWN ? 0 : x, y, 0));
    }

    @Test
    public void otherSettings() {
        Calendars cal = Robolectric.setupContentProvider(Calendars.class, CalendarContract.AUTHORITY);
        shadowOf(s.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        tap(s, R.string.calendar_and_app_connection);
        // With the permissions granted and no calendars present, the tap inserts one local
        // calendar under the app's name with id 1, saves that id and turns the switch on.
        assertArrayEquals(new Object[]{1L, "Aquavisor", CalendarContract.ACCOUNT_TYPE_LOCAL}, cal.rows.get(0));
        assertEquals(1, SharedPreferencesProvider.getCalendarIdPreferences(s));
        assertTrue(SharedPreferencesProvider.getCalendarInUsePreferences(s));
        assertTrue(((CompoundButton) s.findViewById(R.id.settingsCalendarInUse)).isChecked());
        assertEquals("Aquavisor", text(R.id.settingsCalendarName));

        drag(s.findViewById(R.id.settingsRingLengthSeeker), 15);
        // The test expects progress 15 to store a ring length of 25000 and to show 25 with the
        // seconds suffix.
        assertEquals(25000, SharedPreferencesProvider.getRingLengthPreference(s));
        assertEquals("25" + s.getString(R.string.seconds), text(R.id.settingsRingLengthNumber));

        tap(s, R.string.no_sms_permissions_information);
        // Tapping these info rows turns their preferences off.
        assertFalse(SharedPreferencesProvider.getSmsPermissionsPreferences(s));
        tap(s, R.string.offline_map_warning);
        assertFalse(SharedPreferencesProvider.getOfflineMapAlertPreferences(s));
        tap(s, R.string.privacy_policy);
        Intent policy = shadowOf(s).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), policy.getComponent().getClassName());
        Robolectric.buildActivity(PrivacyPolicyActivity.class, policy).setup();
        s.findViewById(R.id.sideMenuTortetoTechnologieLogo).performClick();
        Intent web = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The side menu logo opens a VIEW intent with an https link.
        assertEquals("https", web.getData().getScheme());
    }

    @Test
    public void calendarIsSetUpBesideALocalCalendarWithoutName() {
        Calendars cal = Robolectric.setupContentProvider(Calendars.class, CalendarContract.AUTHORITY);
        cal.rows.add(new Object[]{1L, null, CalendarContract.ACCOUNT_TYPE_LOCAL});
        shadowOf(s.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        tap(s, R.string.calendar_and_app_connection);
        // A local calendar without a name is not reused. A second row is inserted, and its id 2 is
        // the one saved.
        assertArrayEquals(new Object[]{2L, "Aquavisor", CalendarContract.ACCOUNT_TYPE_LOCAL}, cal.rows.get(1));
        assertEquals(2, SharedPreferencesProvider.getCalendarIdPreferences(s));
    }

    @Test
    public void calendarSwitchRules() {
        Calendars cal = Robolectric.setupContentProvider(Calendars.class, CalendarContract.AUTHORITY);
        tap(s, R.string.calendar_and_app_connection);
        assertArrayEquals(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                shadowOf(s).getLastRequestedPermission().requestedPermissions);
        // A denial is delivered by hand with request code 10. It is expected to show the
        // auto-denied message and leave both the switch and the preference off.
        s.onRequestPermissionsResult(10, new String[]{Manifest.permission.READ_CALENDAR}, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(s.getString(R.string.permissions_auto_denied), shownMessage());
        assertFalse(((CompoundButton) s.findViewById(R.id.settingsCalendarInUse)).isChecked());
        assertFalse(SharedPreferencesProvider.getCalendarInUsePreferences(s));

        cal.rows.add(new Object[]{7L, "Aquavisor", CalendarContract.ACCOUNT_TYPE_LOCAL});
        shadowOf(s.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        tap(s, R.string.calendar_and_app_connection);
        // A local calendar already named like the app's is reused: nothing is inserted, its id 7
        // is saved and a found message is shown.
        assertEquals(1, cal.rows.size());
        assertEquals(7, SharedPreferencesProvider.getCalendarIdPreferences(s));
        assertTrue(shownMessage().startsWith(s.getString(R.string.calendar_found)));
        assertTrue(SharedPreferencesProvider.getCalendarInUsePreferences(s));
    }

    @Test
    public void cancelledCalendarRequestTurnsTheSwitchOff() {
        Robolectric.setupContentProvider(Calendars.class, CalendarContract.AUTHORITY);
        tap(s, R.string.calendar_and_app_connection);
        // Empty permission and result arrays, as when the request is cancelled, turn the switch
        // and the stored preference off.
        s.onRequestPermissionsResult(10, new String[0], new int[0]);
        idle();
        assertFalse(((CompoundButton) s.findViewById(R.id.settingsCalendarInUse)).isChecked());
        assertFalse(SharedPreferencesProvider.getCalendarInUsePreferences(s));
    }
}
