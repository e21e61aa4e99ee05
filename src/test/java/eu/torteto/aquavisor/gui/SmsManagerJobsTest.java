/*
 * Tests the home SMS list under Robolectric. It shows one row per control unit with that unit's
 * newest message, rows ordered newest first, and the tests check which screens a click, a swipe,
 * the new-message button and the menu items start. Before each test seededQuiet prepares the app.
 * Each test then stores its messages, starts home with launch, and reads rows by adapter position
 * from the laid-out list.
 */
package eu.torteto.aquavisor.gui;

import static eu.torteto.aquavisor.gui.GuiSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.MessageTypeEnum;
import eu.torteto.aquavisor.business.enumerators.ParseStatusEnum;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Message;
import eu.torteto.aquavisor.gui.activity.ControlUnitAllSmsActivity;
import eu.torteto.aquavisor.gui.activity.NewSmsTabsActivity;
import eu.torteto.aquavisor.gui.activity.RingActivity;
import eu.torteto.aquavisor.gui.activity.SmsImportActivity;
import eu.torteto.aquavisor.gui.activity.SmsManagerActivity;
import eu.torteto.aquavisor.gui.activity.SmsSearchActivity;

@RunWith(RobolectricTestRunner.class)
public class SmsManagerJobsTest {

    @Before
    public void setUp() throws InterruptedException {
        seededQuiet();
    }

    private static SmsManagerActivity launch() {
        // Uses the package's launcher intent, so home starts as it does from the app icon.
        return start(SmsManagerActivity.class, app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    private static RecyclerView list(SmsManagerActivity home) {
        // Rows are read with findViewHolderForAdapterPosition, which gives null for rows that are
        // not laid out, so the list goes through laidOut first.
        return laidOut(home.findViewById(R.id.smsListAdvanced));
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Drags the row sideways by most of its width, as a finger does. */
    private static void swipe(RecyclerView rv, int position, int direction) {
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        float y = row.getTop() + row.getHeight() / 2f;
        // The finger starts at x 240 and makes ten moves of 40 px, 10 ms apart, travelling 400 px.
        // It ends at 640 for direction 1 or -160 for -1, and lifts at 120 ms.
        float x = 240;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            x += direction * 40;
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y, 0));
        // Two seconds of main-looper time let the swipe settle and its action run before the test
        // looks for a started activity.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void message(ControlUnit unit, String text, MessageTypeEnum type, long date) {
        // Dates are given straight as millis, so 1000, 2000 and 3000 set the order directly.
        DBBridge.addMessage(new Message(unit.getControlUnitId(), null, text, type, date, unit.getMobile(), ParseStatusEnum.OK, null));
    }

    @Test
    public void conversationsByUnitAndDateOpenOne() {
        ControlUnit alpha = unit("+420631000001", "Alpha", ControlUnitTypeEnum.SQS, "", true);
        ControlUnit beta = unit("+420631000002", "Beta", ControlUnitTypeEnum.BBC, "", true);
        message(alpha, "STATUS?", MessageTypeEnum.SEND, 1000);
        message(beta, "ALARM 12", MessageTypeEnum.INBOX, 2000);
        message(alpha, "OK 7", MessageTypeEnum.INBOX, 3000);
        SmsManagerActivity home = launch();
        RecyclerView rv = list(home);
        // Three messages but only two units give two rows. Alpha's newest message, OK 7 at 3000,
        // puts Alpha first and hides its older STATUS?; Beta's ALARM 12 at 2000 comes second.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertNotNull(find(rv.findViewHolderForAdapterPosition(0).itemView, "OK 7"));
        assertNotNull(find(rv.findViewHolderForAdapterPosition(1).itemView, "ALARM 12"));
        assertEquals(View.GONE, home.findViewById(R.id.messageListNoMessages).getVisibility());

        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = next(home);
        assertEquals(ControlUnitAllSmsActivity.class.getName(), className(open));
        // The conversation screen receives the whole unit as a parcelable extra.
        assertEquals(beta.getControlUnitId(), ((ControlUnit) open.getParcelableExtra("controlUnit")).getControlUnitId());

        home.findViewById(R.id.messageListNewMessage).performClick();
        Intent compose = next(home);
        assertEquals(NewSmsTabsActivity.class.getName(), className(compose));
        // The composer is told its caller by name.
        assertEquals("SmsManagerActivity", compose.getStringExtra("caller"));
        shadowOf(home).clickMenuItem(R.id.smsManagerHeaderActionSearchAndFilter);
        assertEquals(SmsSearchActivity.class.getName(), className(next(home)));
        shadowOf(home).clickMenuItem(R.id.smsManagerHeaderActionAddMessage);
        assertEquals(SmsImportActivity.class.getName(), className(next(home)));
    }

    @Test
    public void swipeLeftOpensConversationSwipeRightRings() {
        ControlUnit alpha = unit("+420632000001", "Alpha", ControlUnitTypeEnum.SQS, "", true);
        message(alpha, "OK 7", MessageTypeEnum.INBOX, 3000);
        SmsManagerActivity home = launch();
        RecyclerView rv = list(home);
        swipe(rv, 0, -1);
        Intent open = next(home);
        assertEquals(ControlUnitAllSmsActivity.class.getName(), className(open));
        assertEquals(alpha.getControlUnitId(), ((ControlUnit) open.getParcelableExtra("controlUnit")).getControlUnitId());
        // The list is laid out again before the second swipe, since the first swipe moved the row.
        swipe(list(home), 0, 1);
        Intent ring = next(home);
        assertEquals(RingActivity.class.getName(), className(ring));
        assertEquals(7, ring.getIntExtra("commandId", -1));
    }

    @Test
    public void emptyListAndRingsShowAsStatus() {
        SmsManagerActivity empty = launch();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.messageListNoMessages).getVisibility());
        ControlUnit beta = unit("+420633000001", "", ControlUnitTypeEnum.BBC, "", true);
        // The unit has no name and the RING message has no text, so the row shows the status label
        // and falls back to the mobile number.
        message(beta, "", MessageTypeEnum.RING, 5000);
        RecyclerView rv = list(launch());
        assertEquals(1, rv.getAdapter().getItemCount());
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertNotNull(find(row, app().getString(R.string.status)));
        assertNotNull(find(row, "+420633000001"));
    }
}
