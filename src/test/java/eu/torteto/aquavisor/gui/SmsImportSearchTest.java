/*
 * Drives the SMS import screen and the SMS search screen through their real views under
 * Robolectric, with control units and messages written straight through DBBridge. Each test
 * prepares the app with smsApp() and stores its data. It then opens the screen from
 * SmsManagerActivity, acts on its views, and checks both what the rows show and what the database
 * holds. The helpers work as a chain: message stores data and returns its id, search opens the
 * search screen, and found reads the shown texts through content.
 */
package eu.torteto.aquavisor.gui;

import static eu.torteto.aquavisor.gui.GuiSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.MessageTypeEnum;
import eu.torteto.aquavisor.business.enumerators.ParseStatusEnum;
import eu.torteto.aquavisor.business.supportingMethods.DateTimeLogic;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Message;
import eu.torteto.aquavisor.gui.activity.ControlUnitAllSmsActivity;
import eu.torteto.aquavisor.gui.activity.SmsImportActivity;
import eu.torteto.aquavisor.gui.activity.SmsManagerActivity;
import eu.torteto.aquavisor.gui.activity.SmsSearchActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmsImportSearchTest {

    /**
     * Stores one message for the unit, addressed with the unit's mobile and left with parse status
     * NONE, its date turned into millis from the given text with offset 0. The id is narrowed to
     * int so a test can compare it with the focusMessageId extra, which then has to hold an
     * Integer of the same value.
     */
    private static int message(ControlUnit unit, String text, MessageTypeEnum type, String date) {
        return (int) DBBridge.addMessage(new Message(unit.getControlUnitId(), null, text, type,
                DateTimeLogic.getDateTimeToMillis(date, 0), unit.getMobile(), ParseStatusEnum.NONE, null));
    }

    /**
     * Opens the home list, taps its search menu item and takes the SmsSearchActivity that home
     * started for a result, so the search screen's replies and result intent can be checked.
     */
    private static SmsSearchActivity search() {
        SmsManagerActivity home = start(SmsManagerActivity.class, null);
        shadowOf(home).clickMenuItem(R.id.smsManagerHeaderActionSearchAndFilter);
        return nextForResult(home, SmsSearchActivity.class);
    }

    /** The texts of the found messages, as shown. */
    private static List<String> found(Activity search) {
        ViewGroup rows = search.findViewById(R.id.findSmsFoundSms);
        List<String> texts = new ArrayList<>();
        // The isShown check sits in the loop condition, so while the found layout is hidden the
        // list comes back empty, even if old rows are still children of findSmsFoundSms.
        for (int i = 0; search.findViewById(R.id.findSmsFoundSmsLayout).isShown() && i < rows.getChildCount(); i++)
            texts.add(content(rows.getChildAt(i)).getText().toString());
        return texts;
    }

    private static TextView content(View row) {
        // A row holds its text in either the right-aligned or the left-aligned content view; the
        // right one is tried first and the left one is used when it is missing.
        TextView text = row.findViewById(R.id.messageAlignRightContent);
        return text != null ? text : row.findViewById(R.id.messageAlignLeftContent);
    }

    @Test
    public void inboxMessagesOfKnownUnitsAreImportedAsMessagesEventsAndIds() throws Exception {
        Application app = smsApp();
        ControlUnit fresh = unit("+420601000030", "", ControlUnitTypeEnum.BBC);
        ControlUnit named = unit("+420601000031", "PUMPA", ControlUnitTypeEnum.BBC);
        RoboCursor inbox = new RoboCursor();
        inbox.setColumnNames(List.of("type", "address", "date", "body"));
        // In Android's SMS provider, type 1 is a received message and 2 a sent one. Only the two
        // received rows from registered numbers are expected in the list; the unknown number and
        // the type-2 row are left out.
        inbox.setResults(new Object[][]{
                {1, "+420601000030", 3000L, "<WELL9>: GSM is ready."},
                {1, "+420777000000", 2500L, "Hello"},
                {2, "+420601000030", 2200L, "RING"},
                {1, "+420601000031", 2000L, "<OTHER>: GSM is ready."}});
        shadowOf(app.getContentResolver()).setCursor(Uri.parse("content://sms/inbox"), inbox);
        SmsManagerActivity home = start(SmsManagerActivity.class, null);
        shadowOf(home).clickMenuItem(R.id.smsManagerHeaderActionAddMessage);
        SmsImportActivity importer = nextForResult(home, SmsImportActivity.class);
        assertEquals(2, ((RecyclerView) importer.findViewById(R.id.addSmsList)).getAdapter().getItemCount());

        // Synchronizing before any row is picked must still find the button, and it must show only
        // the no_messages_picked alert.
        assertTrue(clickText(importer.getWindow().getDecorView(), app.getString(R.string.synchronize)));
        assertEquals(app.getString(R.string.no_messages_picked), alert(importer));
        clickRow(importer, R.id.addSmsList, 0);
        clickRow(importer, R.id.addSmsList, 1);
        clickText(importer.getWindow().getDecorView(), app.getString(R.string.synchronize));
        idle();
        yes();

        assertTrue(importer.isFinishing());
        assertEquals("<WELL9>: GSM is ready.", DBBridge.getMessagesByControlUnit(fresh.getControlUnitId()).get(0).getRawText());
        assertEquals(MessageTypeEnum.INBOX, DBBridge.getMessagesByControlUnit(fresh.getControlUnitId()).get(0).getType());
        assertEquals(EventTypeEnum.COMMAND_RESPONSE, DBBridge.getEventsByControlUnitId(fresh.getControlUnitId()).get(0).getEventType());
        // The "<WELL9>:" prefix fills the empty plant id of the first unit. The second unit,
        // already named PUMPA, keeps its name, and the differing OTHER is recorded as a mismatch.
        assertEquals("WELL9", DBBridge.getControlUnitById(fresh.getControlUnitId()).getPlantId());
        assertEquals("PUMPA", DBBridge.getControlUnitById(named.getControlUnitId()).getPlantId());
        assertEquals("OTHER", DBBridge.getControlUnitById(named.getControlUnitId()).getMismatchId());
        // One event for the named unit shows its message was imported even though the names
        // disagree.
        assertEquals(1, DBBridge.getEventsByControlUnitId(named.getControlUnitId()).size());
    }

    @Test
    public void searchFromHomeFindsByTextOpensTheConversationAndDeletes() throws Exception {
        smsApp();
        ControlUnit unit = unit("+420601000032", "BASIN", ControlUnitTypeEnum.SQS);
        message(unit, "PUMP ON", MessageTypeEnum.INBOX, "01.03.2024 10:00:00");
        int asked = message(unit, "PUMP?", MessageTypeEnum.SEND, "05.03.2024 10:00:00");
        message(unit, "VALVE", MessageTypeEnum.INBOX, "06.03.2024 10:00:00");
        SmsSearchActivity search = search();
        ((EditText) search.findViewById(R.id.findSmsFindEditText)).setText("pump");
        idle();
        // Results are newest first by default: PUMP? of 05.03 comes before PUMP ON of 01.03.
        assertEquals(List.of("PUMP?", "PUMP ON"), found(search));

        content(((ViewGroup) search.findViewById(R.id.findSmsFoundSms)).getChildAt(0)).performClick();
        Intent opened = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(ControlUnitAllSmsActivity.class.getName(), opened.getComponent().getClassName());
        // The conversation opens focused on the tapped message, so the id returned by message()
        // must come back as focusMessageId.
        assertEquals(asked, opened.getSerializableExtra("focusMessageId"));

        content(((ViewGroup) search.findViewById(R.id.findSmsFoundSms)).getChildAt(0)).performLongClick();
        idle();
        // The long click opens the row's action menu. Choosing delete and confirming removes PUMP?
        // from both the results and the database, so three stored messages leave two.
        pickAction(search, R.id.smsLongClickDelete, R.string.delete);
        yes();
        assertEquals(List.of("PUMP ON"), found(search));
        assertEquals(2, DBBridge.getMessagesByControlUnit(unit.getControlUnitId()).size());
        // The search screen's result tells its caller to reload, since a message it showed is
        // gone.
        assertTrue(shadowOf(search).getResultIntent().getBooleanExtra("refresh", false));
    }

    @Test
    public void filterByTypeDateAndOrderNarrowsTheFoundMessages() throws Exception {
        Application app = smsApp();
        ControlUnit unit = unit("+420601000033", "LAKE", ControlUnitTypeEnum.BBC);
        message(unit, "PUMP ON", MessageTypeEnum.INBOX, "01.03.2024 10:00:00");
        message(unit, "PUMP?", MessageTypeEnum.SEND, "05.03.2024 10:00:00");
        message(unit, "PUMP OFF", MessageTypeEnum.INBOX, "10.03.2024 10:00:00");
        SmsSearchActivity search = search();
        EditText text = search.findViewById(R.id.findSmsFindEditText);
        text.setText("pumpx");
        idle();
        assertEquals(app.getString(R.string.no_results_found), ((TextView) search.findViewById(R.id.findSmsFindingOrNotFoundInfo)).getText().toString());
        text.setText("");

        search.findViewById(R.id.findSmsSetFilter).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The fields are driven with a bare ACTION_UP at 0,0 rather than a click; the test relies
        // on that touch to open their pop-up, where pickPopupItem then makes the choice.
        sheet.findViewById(R.id.findSmsType).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        pickPopupItem(app.getString(MessageTypeEnum.INBOX.getResId()));
        sheet.findViewById(R.id.findSmsOutputOrder).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        pickPopupItem(app.getString(R.string.date_ascending));
        clickText(sheet.getWindow().getDecorView(), app.getString(R.string.filter));
        idle();
        // With INBOX only, oldest first and an empty text, the order is PUMP ON (01.03) then PUMP
        // OFF (10.03), and the sent PUMP? is left out.
        assertEquals(List.of("PUMP ON", "PUMP OFF"), found(search));

        search.findViewById(R.id.findSmsSetFilter).performClick();
        // Dates go in through the screen's picker callback as day.month.year without leading
        // zeros, skipping the picker dialog; the same sheet is then confirmed again.
        search.datePickerCustomDialogCommunicator("2.3.2024", R.id.findSmsDateFrom);
        search.datePickerCustomDialogCommunicator("10.3.2024", R.id.findSmsDateTo);
        clickText(sheet.getWindow().getDecorView(), app.getString(R.string.filter));
        idle();
        // The range from 2.3 to 10.3 keeps only PUMP OFF. PUMP ON of 01.03 falls before the start,
        // and PUMP OFF at 10:00 on the end day itself is still kept.
        assertEquals(List.of("PUMP OFF"), found(search));

        // Deleting the filter drops type, order and dates together, so "pump" again finds all
        // three messages, newest first: 10.03, 05.03, 01.03.
        search.findViewById(R.id.findSmsFilterDelete).performClick();
        text.setText("pump");
        idle();
        assertEquals(List.of("PUMP OFF", "PUMP?", "PUMP ON"), found(search));
    }

    @Test
    public void tappedResultOpensItsConversationAndADeletionThereLeavesTheResults() throws Exception {
        smsApp();
        ControlUnit unit = unit("+420601000034", "POND", ControlUnitTypeEnum.SQS);
        int deleted = message(unit, "PUMP ON", MessageTypeEnum.INBOX, "01.03.2024 10:00:00");
        message(unit, "PUMP OFF", MessageTypeEnum.INBOX, "02.03.2024 10:00:00");
        SmsSearchActivity search = search();
        EditText text = search.findViewById(R.id.findSmsFindEditText);
        // Typing in two steps, "pum" then "p", checks that the result follows the last text and
        // not an earlier, shorter search.
        text.setText("pum");
        text.append("p");
        idle();
        TextView first = content(((ViewGroup) search.findViewById(R.id.findSmsFoundSms)).getChildAt(0));
        first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Intent opened = nextForResult(search).intent;
        assertEquals(ControlUnitAllSmsActivity.class.getName(), opened.getComponent().getClassName());

        // The message is removed behind the search screen's back, as the opened conversation could
        // do; only the refresh reply below tells the screen to search again.
        DBBridge.delMessage(deleted);
        reply(search, opened, new Intent().putExtra("refresh", true));
        assertEquals(List.of("PUMP OFF"), found(search));
    }

    @Test
    public void anSmsArrivingDuringASearchIsFoundAndTypingStillSearches() throws Exception {
        smsApp();
        ControlUnit unit = unit("600100500", "DAM", ControlUnitTypeEnum.SQS);
        message(unit, "PUMP ON", MessageTypeEnum.INBOX, "01.03.2024 10:00:00");
        SmsSearchActivity search = search();
        EditText text = search.findViewById(R.id.findSmsFindEditText);
        text.setText("pump");
        idle();
        sms("600100500", "PUMP OFF");
        // An SMS received while the screen is open shows up without new typing, newest first. The
        // added " off" then narrows "pump off" down to that one message.
        assertEquals(List.of("PUMP OFF", "PUMP ON"), found(search));
        text.append(" off");
        idle();
        assertEquals(List.of("PUMP OFF"), found(search));
    }

    @Test
    public void aChangedFilterOrAReplacedTextSearchesAllMessagesAgain() throws Exception {
        Application app = smsApp();
        ControlUnit unit = unit("+420601000035", "BROOK", ControlUnitTypeEnum.SQS);
        message(unit, "PUMP ON", MessageTypeEnum.INBOX, "01.03.2024 10:00:00");
        message(unit, "PUMP?", MessageTypeEnum.SEND, "05.03.2024 10:00:00");
        message(unit, "VALVE", MessageTypeEnum.INBOX, "06.03.2024 10:00:00");
        SmsSearchActivity search = search();
        EditText text = search.findViewById(R.id.findSmsFindEditText);
        text.setText("pum");
        text.append("p");
        // The INBOX filter is applied and then replaced by SEND. Had the second search only
        // narrowed the first results it would find nothing, yet it must find the sent PUMP?.
        for (MessageTypeEnum type : new MessageTypeEnum[]{MessageTypeEnum.INBOX, MessageTypeEnum.SEND}) {
            search.findViewById(R.id.findSmsSetFilter).performClick();
            idle();
            Dialog sheet = ShadowDialog.getLatestDialog();
            sheet.findViewById(R.id.findSmsType).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            pickPopupItem(app.getString(type.getResId()));
            clickText(sheet.getWindow().getDecorView(), app.getString(R.string.filter));
            idle();
        }
        assertEquals(List.of("PUMP?"), found(search));
        search.findViewById(R.id.findSmsFilterDelete).performClick();
        // VALVE was not among the "pump" results, so replacing the text must search all messages
        // again.
        text.setText("valve");
        idle();
        assertEquals(List.of("VALVE"), found(search));
    }
}
