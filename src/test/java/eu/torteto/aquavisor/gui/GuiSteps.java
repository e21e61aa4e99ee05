/*
 * Shared steps for the app's Robolectric GUI tests. They reset and seed the app database, set the
 * preferences and permissions that keep start-up dialogs away, insert units, events and messages,
 * start screens, and find and tap views, popups, dialogs and results. Almost every step ends with
 * idle, so work a screen posted to the main looper has run before the test looks at it. Screens
 * started by a screen are only recorded: tests take the recorded intent, start it with start and
 * hand results back with reply.
 */
package eu.torteto.aquavisor.gui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.internal.telephony.ISms;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.SharedPreferencesProvider;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.AccessRightsEnum;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventStateEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.MessageTypeEnum;
import eu.torteto.aquavisor.business.enumerators.MismatchIdTypeEnum;
import eu.torteto.aquavisor.business.enumerators.ParseStatusEnum;
import eu.torteto.aquavisor.business.enumerators.PlacementEnum;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Event;
import eu.torteto.aquavisor.database.entities.Message;
import eu.torteto.aquavisor.gui.activity.OverviewTabsActivity;
import eu.torteto.aquavisor.gui.dialog.DateTimePickerTimeCustomDialog;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowServiceManager;

/** Shared steps of the tests: quiet starts, units in the database, screens, taps, pickers, dialogs, results. */
public final class GuiSteps {
    private GuiSteps() {
    }

    /**
     * The Robolectric application shared by all steps; preferences, permissions and system
     * services are set on it.
     */
    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs every task now due on the main looper; delayed tasks wait for later or for idleFor.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for a second, for work the screens post with a delay. */
    static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A new database (the app keeps one across tests), seeded with its base data by its create callback on another thread. */
    public static void seeded() throws InterruptedException {
        // Polls up to 500 times at 20 ms, about ten seconds, until event translations appear. If
        // seeding takes longer, the loop ends and the test goes on anyway.
        AquaVisorApp.recreateDbInstance();
        for (int i = 0; i < 500 && DBBridge.getAllEventTranslation().isEmpty(); i++)
            Thread.sleep(20);
    }

    /** Background-run and language start-up dialogs off. */
    private static Application noStartDialogs() {
        Application app = app();
        SharedPreferencesProvider.setBackgroundRunPreferences(app, false);
        SharedPreferencesProvider.setFirstLanguageSetPreference(app, true);
        return app;
    }

    /** Start-up dialogs off (but the SMS-permissions one) and SMS permissions granted. */
    static void quietStart() {
        // Only the three SMS permissions are granted; the SMS-permission dialog preferences are
        // left as they are.
        shadowOf(noStartDialogs()).grantPermissions(Manifest.permission.RECEIVE_SMS, Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS);
    }

    /** A fresh seeded database, no start-up dialogs, SMS permissions granted. */
    static void seededQuiet() throws InterruptedException {
        seeded();
        quietStart();
        // Both SMS-permission preferences are set to false, beyond what quietStart sets.
        SharedPreferencesProvider.setSmsPermsPreferences(app(), false);
        SharedPreferencesProvider.setSmsPermissionsPreferences(app(), false);
    }

    /** A fresh database, start-up and manual dialogs off, SMS, call and calendar permissions, a ready SIM. */
    static void prepare() throws InterruptedException {
        seeded();
        quietStart();
        SharedPreferencesProvider.setManualJobsPreferences(app(), false);
        SharedPreferencesProvider.setManualRingsPreferences(app(), false);
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ANSWER_PHONE_CALLS,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Clears only the single-part record; smsApp clears the multipart one as well.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        // The SIM state is set to ready for the screens that check it.
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
    }

    /** A fresh seeded database, start-up and manual overview/translation dialogs off, no permissions. */
    static Application eventsStart() throws InterruptedException {
        // Grants no permissions, unlike the other starts, and sets its preferences before the
        // database is recreated.
        Application app = noStartDialogs();
        SharedPreferencesProvider.setSmsPermsPreferences(app, false);
        SharedPreferencesProvider.setSmsPermissionsPreferences(app, false);
        SharedPreferencesProvider.setManualOverviewStatusPreferences(app, false);
        SharedPreferencesProvider.setManualTranslationsPreferences(app, false);
        seeded();
        return app;
    }

    /** A fresh seeded database, no start-up or SMS manual dialogs, an SMS service and SMS permissions. */
    static Application smsApp() throws InterruptedException {
        seeded();
        quietStart();
        Application app = app();
        SharedPreferencesProvider.setSmsPermsPreferences(app, false);
        SharedPreferencesProvider.setManualJobsPreferences(app, false);
        SharedPreferencesProvider.setManualSmsSyncPreferences(app, false);
        SharedPreferencesProvider.setManualControlUnitIdSyncPreferences(app, false);
        // Robolectric has no SMS service, which SmsManager.divideMessage asks for the subscription.
        ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
            @Override
            public IBinder asBinder() {
                return new Binder();
            }
        });
        // SmsManager keeps its instance, and the last message sent through it, from test to test.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
        return app;
    }

    /** Starts the screen with start-up dialogs off and the given permissions. */
    public static <T extends Activity> T openQuiet(Class<T> screen, String... permissions) {
        // The permissions are added to any already granted, and the screen starts with no intent.
        shadowOf(noStartDialogs()).grantPermissions(permissions);
        SharedPreferencesProvider.setSmsPermsPreferences(app(), false);
        return start(screen, null);
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup runs the activity through create, start, post-create, resume and visible; idle
        // then runs what those steps posted.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    static <T extends Activity> T open(Class<T> cls) {
        return start(cls, null);
    }

    /**
     * count fills both count fields of the unit. A zero latitude or longitude leaves the matching
     * DMS text empty; otherwise the text is the number followed by a degree sign, so 50.0875 gives
     * "50.0875°". The unit is read back by its mobile to get its database id.
     */
    public static ControlUnit unit(String mobile, String plantId, String pin, ControlUnitTypeEnum type, double lat, double lon, boolean active, int count,
                                   String contactPerson, String contactPhone, PlacementEnum placement, int outputsAssignmentId) {
        DBBridge.addControlUnit(new ControlUnit(mobile, plantId, "", pin, type, lat, lon, lat == 0 ? "" : lat + "°", lon == 0 ? "" : lon + "°", "", active, count, count, "",
                new byte[0], new byte[0], contactPerson, contactPhone, placement, "", MismatchIdTypeEnum.NONE, AccessRightsEnum.ALL, outputsAssignmentId));
        return DBBridge.getControlUnitByMobile(mobile);
    }

    /** A fresh seeded database holding one BBC unit. */
    public static ControlUnit seededUnit(String mobile, String plantId) throws InterruptedException {
        seeded();
        return unit(mobile, plantId, "1234", ControlUnitTypeEnum.BBC, 0, 0, true, 1, "", "", PlacementEnum.OUTDOOR, 1);
    }

    static ControlUnit unit(String mobile, String plantId, ControlUnitTypeEnum type, String contactPerson, boolean active) {
        // Count -1, no position, and the type's default outputs assignment.
        return unit(mobile, plantId, "1234", type, 0, 0, active, -1, contactPerson, "", PlacementEnum.OUTDOOR,
                DBBridge.getDefaultOutputsAssignmentByType(type).getOutputsAssignmentId());
    }

    static ControlUnit unit(String mobile, String plantId, ControlUnitTypeEnum type, double lat, double lon) {
        // A saved position and a contact phone built from "777000" plus the mobile from its
        // seventh character on, so the mobile needs at least six characters.
        return unit(mobile, plantId, "1234", type, lat, lon, true, 4, "Eva", "777000" + mobile.substring(6), PlacementEnum.OUTDOOR, 1);
    }

    static ControlUnit unit(ControlUnitTypeEnum type, String plantId, String mobile) {
        // Count 0, pin "1111" and an outputs assignment id of the type's ordinal + 1.
        return unit(mobile, plantId, "1111", type, 0, 0, true, 0, "", "", PlacementEnum.OUTDOOR, type.ordinal() + 1);
    }

    static ControlUnit unit(String mobile, String plantId, ControlUnitTypeEnum type) {
        // Placement NONE, count -1 and an outputs assignment id of the type's ordinal + 1.
        return unit(mobile, plantId, "1234", type, 0, 0, true, -1, "", "", PlacementEnum.NONE, type.ordinal() + 1);
    }

    /** An inbox message from the unit and the event read from it. */
    static Event event(ControlUnit unit, EventTypeEnum type, String text, Integer translationId, EventStateEnum read, long time) {
        // The new event is taken to be the last one that getAllEvent returns.
        add(unit, type, text, translationId, read, time);
        List<Event> all = DBBridge.getAllEvent();
        return all.get(all.size() - 1);
    }

    /** An alarm event marked to process, with its inbox message; returns the message id. */
    static int history(ControlUnit unit, String text, long date) {
        return add(unit, EventTypeEnum.ALARM, text, null, EventStateEnum.TO_PROCESS, date);
    }

    /**
     * Each event gets an inbox message with the same text and time and the unit's mobile, parsed
     * OK. The message is stored first because the event holds its id.
     */
    private static int add(ControlUnit unit, EventTypeEnum type, String text, Integer translationId, EventStateEnum read, long time) {
        Event event = new Event();
        event.setControlUnitId(unit.getControlUnitId());
        event.setControlUnitType(unit.getControlUnitType());
        event.setEventType(type);
        event.setDescription(text);
        event.setEventTranslationId(translationId);
        event.setRead(read);
        event.setDateTime(time);
        int messageId = (int) DBBridge.addMessage(new Message(unit.getControlUnitId(), null, text, MessageTypeEnum.INBOX,
                time, unit.getMobile(), ParseStatusEnum.OK, null));
        event.setMessageId(messageId);
        DBBridge.addEvent(event);
        return messageId;
    }

    static int ring(ControlUnit unit, Integer answerId, long time) {
        // A ring message with empty text, pointing to an answer message through answerId; returns
        // the new message id.
        return (int) DBBridge.addMessage(new Message(unit.getControlUnitId(), answerId, "", MessageTypeEnum.RING,
                time, unit.getMobile(), ParseStatusEnum.OK, 1));
    }

    static OverviewTabsActivity overview(int page) {
        // Builds the overview with no intent and switches its pager page without animation; idle
        // then lets the page's content load.
        OverviewTabsActivity activity = Robolectric.buildActivity(OverviewTabsActivity.class).setup().get();
        ((ViewPager2) activity.findViewById(R.id.overviewViewPager)).setCurrentItem(page, false);
        idle();
        return activity;
    }

    /** The screen the activity started last, for a result or not. */
    static Intent next(Activity activity) {
        // Checks the for-result record first and falls back to plain starts. Either way the intent
        // is taken off Robolectric's record, so repeated calls return different intents.
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        return forResult != null ? forResult.intent : shadowOf(activity).getNextStartedActivity();
    }

    static ShadowActivity.IntentForResult nextForResult(Activity activity) {
        // Idles first, so a start posted to the looper has been recorded.
        idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Starts the screen that {@code from} started last, checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        return started(shadowOf(from).getNextStartedActivity(), cls);
    }

    /** Starts the screen that {@code from} started for a result, checking its class. */
    static <T extends Activity> T nextForResult(Activity from, Class<T> cls) {
        return started(shadowOf(from).getNextStartedActivityForResult().intent, cls);
    }

    /**
     * Fails when the recorded intent names another screen class.
     */
    private static <T extends Activity> T started(Intent intent, Class<T> cls) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /** Hands the callee's result to the caller that started it with {@code request}. */
    static void reply(Activity caller, Intent request, Activity callee) {
        reply(caller, request, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    static void reply(Activity caller, Intent request, Intent data) {
        reply(caller, request, Activity.RESULT_OK, data);
    }

    /**
     * Delivers the code and data to the caller's result handler for that request intent, then
     * idles for the work that follows.
     */
    private static void reply(Activity caller, Intent request, int code, Intent data) {
        shadowOf(caller).receiveResult(request, code, data);
        idle();
    }

    /** Lays the list out on a tall screen so every row has a view. */
    static RecyclerView laidOut(RecyclerView rv) {
        // Exactly 480 × 9000 px, tall enough that every row of the test lists gets a bound view
        // holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 9000);
        return rv;
    }

    static View row(RecyclerView list, int position) {
        idle();
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the
        // step then fails here.
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    static void tapRow(RecyclerView rv, int position) {
        row(rv, position).performClick();
        idle();
    }

    /** Clicks row {@code position} of the list {@code listId} of {@code activity}. */
    static void clickRow(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Scrolls to the row instead of laying the list out tall, so the row gets a holder at the
        // list's own size.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    static void type(Activity activity, int field, String text) {
        ((TextView) activity.findViewById(field)).setText(text);
    }

    /** Taps the first view showing the given text that is clickable or has a clickable view around it. */
    static void tap(View root, CharSequence text) {
        // Throws an AssertionError naming the missing text rather than failing on a null click.
        View view = clickable(root, text);
        if (view == null)
            throw new AssertionError("no row " + text);
        view.performClick();
        idle();
    }

    static void tap(Activity activity, int textRes) {
        tap(activity.getWindow().getDecorView(), activity.getString(textRes));
    }

    /** Clicks the clickable view that shows {@code text}, such as an action bar button with its own layout. */
    static boolean clickText(View view, CharSequence text) {
        View found = clickable(view, text);
        return found != null && found.performClick();
    }

    private static View clickable(View view, CharSequence text) {
        // The search is depth-first. A TextView with exactly this text is climbed to its nearest
        // clickable ancestor; if none of them is clickable, the search goes on with the next
        // views.
        if (view instanceof TextView && text.toString().contentEquals(((TextView) view).getText())) {
            View found = view;
            while (!found.isClickable() && found.getParent() instanceof View)
                found = (View) found.getParent();
            if (found.isClickable())
                return found;
        }
        // The loop runs only for view groups; a TextView leaf ends here with null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    static void tapAction(Activity activity, int item) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(item).getActionView().performClick();
        idle();
    }

    static View find(View root, CharSequence text) {
        // Unlike clickable, returns the first TextView with the text, whether or not it can be
        // clicked.
        if (root instanceof TextView && text.toString().contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static <V extends View> V find(View view, Class<V> cls) {
        // The view itself is checked first, then its children depth-first; null if no view of the
        // class is found.
        if (cls.isInstance(view))
            return cls.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), cls);
            if (found != null)
                return found;
        }
        return null;
    }

    static void touch(View field) {
        // Sends a single ACTION_UP at 0, 0 with zero times; fields that open their popup on touch
        // react to it.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    /** The item at position in the list of the popup menu shown last. */
    static void popup(int position) {
        idle();
        ((ListView) shadowOf(app()).getLatestPopupWindow().getContentView()).performItemClick(null, position, 0);
        idle();
    }

    static void popup(View field, int position) {
        touch(field);
        popup(position);
    }

    /** Touches a field that opens a popup menu and picks the item with the given title. */
    static void pick(TextView field, int titleRes) {
        pick(field, field.getContext().getString(titleRes));
    }

    static void pick(TextView field, String title) {
        touch(field);
        pickPopupItem(title);
    }

    /** Picks the item titled {@code title} in the popup menu shown last. */
    static void pickPopupItem(CharSequence title) {
        idle();
        ListView list = find(shadowOf(app()).getLatestPopupWindow().getContentView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are compared by their string form, so both an adapter of strings and one of
            // objects whose toString is the title will match.
            if (title.toString().contentEquals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, 0);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** Picks {@code action}, titled {@code title}, in the contextual action bar of {@code activity}, or in its overflow. */
    static void pickAction(Activity activity, int action, int title) {
        ActionBarContextView bar = find(activity.getWindow().getDecorView(), ActionBarContextView.class);
        // The action is clicked if its view is in the bar; otherwise the overflow is opened and
        // the item is picked by title. If the overflow does not open, nothing is picked.
        if (bar.findViewById(action) != null)
            bar.findViewById(action).performClick();
        else if (find(bar, ActionMenuView.class).showOverflowMenu())
            pickPopupItem(activity.getString(title));
        idle();
    }

    /** Opens the job sheet by the menu item {@code menuId}, picks {@code date} and {@code repeat} where given, and confirms it. */
    static void job(Activity activity, int menuId, String date, String repeat) {
        // The sheet is the last dialog shown after the menu click, and the repeat is picked before
        // the date.
        shadowOf(activity).clickMenuItem(menuId);
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        if (repeat != null) {
            touch(sheet.findViewById(R.id.allSmsJobRepeating));
            pickPopupItem(repeat);
        }
        if (date != null)
            ((DateTimePickerTimeCustomDialog.InterfaceCommunicator) activity).dateTimePickerTimeCustomDialogCommunicator(date, R.id.allSmsJobDatePick);
        // Confirms by clicking the view that shows the OK text in the sheet.
        clickText(sheet.getWindow().getDecorView(), activity.getString(R.string.ok));
        idle();
    }

    /** The alert dialog showing last, or null. */
    static AlertDialog dialog() {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Dialogs that are not alert dialogs, or that are already closed, count as none.
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    static <T extends View> T inDialog(int id) {
        idle();
        // Returns null when the latest dialog has no view with that id.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    static String dialogText() {
        AlertDialog dialog = dialog();
        // The text of the dialog's standard message view.
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static String shownMessage() {
        // A missing dialog becomes the text "null", so the result can always be compared as a
        // string.
        return String.valueOf(dialogText());
    }

    static void yes() {
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    static void answer(int button) {
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /** Picks option in the list of the alert dialog shown last. */
    static void choose(int option) {
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, option, option);
        idle();
    }

    /** The message of the dialog fragment the screen shows under the tag, or null. */
    static String alert(FragmentActivity activity, String tag) {
        idle();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // The message is read from the fragment's "message" argument; a fragment without arguments
        // throws here.
        return dialog == null ? null : dialog.requireArguments().getString("message");
    }

    /** The message of the error or information dialog that {@code activity} shows last, null if none. */
    static String alert(FragmentActivity activity) {
        return alert(activity, "oneButtonDialog");
    }

    /** Closes the dialog the screen shows under the given tag and returns its message, or null. */
    static String takeDialog(FragmentActivity activity, String tag) {
        String message = alert(activity, tag);
        // Dismissing the fragment lets a later check under the same tag see the next dialog
        // instead of this one.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (dialog != null) {
            dialog.dismiss();
            idle();
        }
        return message;
    }

    /** Confirms a command builder by its tick: the command it returns, the error it shows, or null while the tick is hidden. */
    static String confirm(FragmentActivity builder) {
        idle();
        // Without the tick view, nothing is clicked and null is returned.
        View tick = builder.findViewById(R.id.commandBuilderHeaderConfirm);
        if (tick == null)
            return null;
        tick.performClick();
        // A finishing builder gives the "command" extra of its result; otherwise the result is the
        // message of its one-button dialog, or null.
        return builder.isFinishing() ? shadowOf(builder).getResultIntent().getStringExtra("command") : alert(builder);
    }

    /** Location features, providers and permissions on, and a Wi-Fi network. */
    static LocationManager locationOn() {
        Application app = app();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        for (String feature : new String[]{PackageManager.FEATURE_LOCATION, PackageManager.FEATURE_LOCATION_GPS, PackageManager.FEATURE_LOCATION_NETWORK})
            shadowOf(app.getPackageManager()).setSystemFeature(feature, true);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        LocationManager location = app.getSystemService(LocationManager.class);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Returns the location manager, so a test can turn a single provider off afterwards.
        return location;
    }

    /** Answers each position request in turn (GPS with 5 m accuracy, others 20 m); returns the providers asked. */
    static List<String> locate(double lat, double lon) {
        LocationManager location = app().getSystemService(LocationManager.class);
        List<String> asked = new ArrayList<>();
        // Ten rounds, so that requests a screen makes in answer to a fix are answered too. A
        // provider that still holds requests is answered in every round and can appear more than
        // once in the list; with no requests the list is empty.
        for (int i = 0; i < 10; i++)
            for (String provider : location.getAllProviders())
                if (!shadowOf(location).getLocationRequests(provider).isEmpty()) {
                    Location fix = new Location(provider);
                    fix.setLatitude(lat);
                    fix.setLongitude(lon);
                    fix.setAccuracy(provider.equals(LocationManager.GPS_PROVIDER) ? 5 : 20);
                    // The times are the current wall-clock and elapsed-realtime values.
                    fix.setTime(System.currentTimeMillis());
                    fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                    shadowOf(location).simulateLocation(fix);
                    asked.add(provider);
                    idle();
                }
        return asked;
    }

    /** An SMS from the given number as the phone hands it over (3GPP SMS-DELIVER, GSM 7-bit text, to holders of RECEIVE_SMS). */
    static void sms(String from, String text) {
        // Bytes are written in this order: a fixed head ending with the number of digits, the
        // sender's digits, a fixed block ending with the text length in characters, then the
        // packed text.
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.writeBytes(new byte[]{0, 4, (byte) from.length(), (byte) 0x81});
        // An odd count of digits is padded with F to fill the last byte.
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2)
            pdu.write(Character.digit(digits.charAt(i + 1), 16) << 4 | Character.digit(digits.charAt(i), 16));
        pdu.writeBytes(new byte[]{0, 0, 0x52, 0x21, 0x41, 0x01, 0, 0, 0, (byte) text.length()});
        // Seven bits per character, packed low bit first: each character is shifted past the bits
        // still waiting, and whole bytes are written as they fill. For "AB", A (0x41) waits with 7
        // bits; B adds 0x42 << 7 to give 0x2141 with 14 bits, so 0x41 is written and 0x21 waits
        // with 6 bits.
        int bits = 0, septets = 0;
        for (char c : text.toCharArray())
            for (septets |= c << bits, bits += 7; bits >= 8; bits -= 8, septets >>= 8)
                pdu.write(septets);
        // The leftover bits, 0x21 in that example, make up a last byte.
        if (bits > 0)
            pdu.write(septets);
        // Sent as a broadcast that only receivers holding RECEIVE_SMS get, with one PDU in "pdus"
        // and the format "3gpp"; idle lets the receiver run.
        app().sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("pdus", new Object[]{pdu.toByteArray()})
                .putExtra("format", "3gpp"), Manifest.permission.RECEIVE_SMS);
        idle();
    }
}
