/*
 * Robolectric tests drive the conversation screen of one control unit. Messages are first stored
 * through DBBridge, and the screen is opened either from the home list or straight from an intent
 * that carries the unit and, if wanted, a message id to focus. Each test then clicks views and
 * answers the activities and dialogs it opens through the GuiSteps helpers. It checks the adapter
 * rows, the shadow SmsManager, the clipboard and the stored messages and jobs.
 */
package eu.torteto.aquavisor.gui;

import static eu.torteto.aquavisor.gui.GuiSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.JobExecutedEnum;
import eu.torteto.aquavisor.business.enumerators.MessageTypeEnum;
import eu.torteto.aquavisor.business.enumerators.ParseStatusEnum;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Job;
import eu.torteto.aquavisor.database.entities.Message;
import eu.torteto.aquavisor.gui.activity.CommandBuilderSqsActivity;
import eu.torteto.aquavisor.gui.activity.ControlUnitAllSmsActivity;
import eu.torteto.aquavisor.gui.activity.SmsManagerActivity;
import eu.torteto.aquavisor.gui.support.customAdapter.MessageUniversalAdapter;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConversationJobsTest {

    /**
     * Builds a message with the unit's id and mobile number and a NONE parse status, then stores
     * it. The returned database id is narrowed to int, and the focus test passes it on as the
     * focusMessageId extra.
     */
    private static int message(ControlUnit unit, String text, MessageTypeEnum type, long date) {
        return (int) DBBridge.addMessage(new Message(unit.getControlUnitId(), null, text, type, date, unit.getMobile(), ParseStatusEnum.NONE, null));
    }

    /**
     * Reads the texts from the adapter, not from laid-out views, so every row counts even when it
     * is off screen, and the order is exactly the adapter's.
     */
    private static List<String> shown(ControlUnitAllSmsActivity conversation) {
        MessageUniversalAdapter adapter = (MessageUniversalAdapter) ((RecyclerView) conversation.findViewById(R.id.allSmsMessagesUniversal)).getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++)
            texts.add(adapter.getItem(i).getMessage().getRawText());
        return texts;
    }

    /** Long-clicks the message in row {@code row} and picks {@code action}, titled {@code title}, in the action bar that opens. */
    private static void messageAction(ControlUnitAllSmsActivity conversation, int row, int content, int action, int title) {
        // A negative row skips the long-click, so the action applies to a selection that already
        // exists, such as the message opened by focusMessageId in the second test; the content id
        // is then ignored.
        if (row >= 0)
            ((RecyclerView) conversation.findViewById(R.id.allSmsMessagesUniversal)).findViewHolderForAdapterPosition(row)
                    .itemView.findViewById(content).performLongClick();
        // Lets the action bar opened by the long-click appear before pickAction looks for the
        // item.
        later();
        pickAction(conversation, action, title);
    }

    /**
     * The conversation is opened from the first home row and the list is checked, then an SQS
     * command is built and sent from it.
     */
    @Test
    public void conversationOpenedFromHomeListsMessagesInOrderAndSendsABuiltCommand() throws Exception {
        smsApp();
        ControlUnit unit = unit("+420601000020", "TANK1", ControlUnitTypeEnum.SQS);
        message(unit, "STATUS OK", MessageTypeEnum.INBOX, 2000);
        message(unit, "RING", MessageTypeEnum.SEND, 1000);
        SmsManagerActivity home = start(SmsManagerActivity.class, null);
        clickRow(home, R.id.smsListAdvanced, 0);
        ControlUnitAllSmsActivity conversation = nextForResult(home, ControlUnitAllSmsActivity.class);
        // The rows are sorted by date and not by insertion order: RING at 1000 comes before STATUS
        // OK at 2000.
        assertEquals(List.of("RING", "STATUS OK"), shown(conversation));

        conversation.findViewById(R.id.allSmsNewSmsText).performClick();
        CommandBuilderSqsActivity builder = nextForResult(conversation, CommandBuilderSqsActivity.class);
        // Picking the holiday option with 5 days makes the builder produce the command text HOL,5.
        builder.findViewById(R.id.commandBuilderSqsHolidayRb).performClick();
        ((EditText) builder.findViewById(R.id.commandBuilderSqsHolidayText)).setText("5");
        confirm(builder);
        // Hands the builder's result back to the conversation as the answer to the request it
        // started, so the built command becomes the pending text.
        reply(conversation, builder.getIntent(), builder);
        conversation.findViewById(R.id.allSmsSendOrPlanMessage).performClick();

        assertEquals("+420601000020", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("HOL,5", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        assertEquals(List.of("RING", "STATUS OK", "HOL,5"), shown(conversation));
        // The sent command is stored as the third message, with the SEND type, after the two
        // earlier ones.
        assertEquals(MessageTypeEnum.SEND, DBBridge.getMessagesByControlUnit(unit.getControlUnitId()).get(2).getType());
    }

    /**
     * Sending with no command picked is refused with an alert. The focused first message is then
     * copied, and row 1 is shown in detail and deleted. Deleting the whole conversation clears the
     * database and closes the screen.
     */
    @Test
    public void focusedMessageIsCopiedShownAndDeletedAndEmptySendIsRefused() throws Exception {
        Application app = smsApp();
        ControlUnit unit = unit("+420601000021", "TANK2", ControlUnitTypeEnum.BBC);
        int first = message(unit, "DEVID,TANK2,", MessageTypeEnum.SEND, 1000);
        message(unit, "ALARM 3", MessageTypeEnum.INBOX, 2000);
        ControlUnitAllSmsActivity conversation = start(ControlUnitAllSmsActivity.class, new Intent(app, ControlUnitAllSmsActivity.class)
                .putExtra("controlUnit", unit).putExtra("focusMessageId", first));
        later();
        conversation.findViewById(R.id.allSmsSendOrPlanMessage).performClick();
        // The refusal happens before anything else, because nothing has been picked yet on a
        // freshly focused conversation.
        assertEquals(app.getString(R.string.no_command_picked), alert(conversation));

        messageAction(conversation, -1, 0, R.id.smsLongClickContentCopy, R.string.copy_text);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("DEVID,TANK2,", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Row 1 is ALARM 3, the inbox message dated 2000, so its inbox content view is the one
        // long-clicked.
        messageAction(conversation, 1, R.id.messageUniInboxContent, R.id.smsLongClickInfo, R.string.message_detail);
        assertNotNull(conversation.getSupportFragmentManager().findFragmentByTag("messageInfoDialog"));

        messageAction(conversation, 1, R.id.messageUniInboxContent, R.id.smsLongClickDelete, R.string.delete);
        // Confirms the delete dialog; without it, both messages would remain.
        yes();
        assertEquals(List.of("DEVID,TANK2,"), shown(conversation));
        assertEquals(1, DBBridge.getMessagesByControlUnit(unit.getControlUnitId()).size());

        shadowOf(conversation).clickMenuItem(R.id.allSmsDeleteConversation);
        idle();
        yes();
        // The check uses the query that also returns rings, so no stored entry of any kind is left
        // for the unit.
        assertTrue(DBBridge.getAllMessageAndRingByControlUnit(unit.getControlUnitId()).isEmpty());
        assertTrue(conversation.isFinishing());
    }

    /**
     * The messages are deleted while the detail screen is open. The refresh flag in that screen's
     * reply must make the conversation reload from the database.
     */
    @Test
    public void historyDeletedOnTheUnitScreenEmptiesTheShownConversation() throws Exception {
        Application app = smsApp();
        ControlUnit unit = unit("+420601000024", "TANK5", ControlUnitTypeEnum.BBC);
        message(unit, "DEVID,TANK5,", MessageTypeEnum.SEND, 1000);
        message(unit, "ALARM 1", MessageTypeEnum.INBOX, 2000);
        ControlUnitAllSmsActivity conversation = start(ControlUnitAllSmsActivity.class, new Intent(app, ControlUnitAllSmsActivity.class).putExtra("controlUnit", unit));
        later();
        RecyclerView list = laidOut(conversation.findViewById(R.id.allSmsMessagesUniversal));
        // Clicking the inbox icon of row 1 starts a detail activity for result, and its intent is
        // kept so that it can be answered.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.messageUniInboxIcon).performClick();
        Intent detail = nextForResult(conversation).intent;
        for (Message message : DBBridge.getAllMessageAndRingByControlUnit(unit.getControlUnitId()))
            DBBridge.delMessage(message.getMessageId());
        reply(conversation, detail, new Intent().putExtra("refresh", true));
        later();
        assertTrue(shown(conversation).isEmpty());
        // After a new layout pass, the RecyclerView also holds no child views, not just an empty
        // adapter.
        assertEquals(0, laidOut(list).getChildCount());
    }

    /**
     * With a command chosen, planning without a date gives the mandatory-items alert. Once a date
     * is given, the send button stores a TO_DO job instead of sending an SMS or adding a message
     * row.
     */
    @Test
    public void scheduledSendNeedsADateAndStoresAJobInsteadOfAnSms() throws Exception {
        Application app = smsApp();
        ControlUnit unit = unit("+420601000022", "TANK3", ControlUnitTypeEnum.SQS);
        ControlUnitAllSmsActivity conversation = start(ControlUnitAllSmsActivity.class, new Intent(app, ControlUnitAllSmsActivity.class).putExtra("controlUnit", unit));
        conversation.findViewById(R.id.allSmsNewSmsText).performClick();
        CommandBuilderSqsActivity builder = nextForResult(conversation, CommandBuilderSqsActivity.class);
        builder.findViewById(R.id.commandBuilderSqsSmsNoRb).performClick();
        confirm(builder);
        reply(conversation, builder.getIntent(), builder);

        job(conversation, R.id.allSmsJobSetter, null, null);
        assertEquals(app.getString(R.string.unfilled_mandatory_items), alert(conversation));
        job(conversation, R.id.allSmsJobSetter, "01.01.2100 08:30:00", null);
        conversation.findViewById(R.id.allSmsSendOrPlanMessage).performClick();

        Job job = DBBridge.getJobsByControlUnitId(unit.getControlUnitId()).get(0);
        // The job's parameters equal the plain format string of its command.
        assertEquals(app.getString(DBBridge.getCommandById(job.getCommandId()).getFormat()), job.getParameters());
        assertEquals(JobExecutedEnum.TO_DO, job.getExecuted());
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
        assertTrue(shown(conversation).isEmpty());
    }

    /**
     * The job date is filled in through two pickers: the date field opens a date dialog, and
     * confirming it leads on to a time dialog.
     */
    @Test
    public void jobDateIsPickedThroughTheDateAndThenTheTimeDialog() throws Exception {
        Application app = smsApp();
        ControlUnit unit = unit("+420601000023", "TANK4", ControlUnitTypeEnum.SQS);
        ControlUnitAllSmsActivity conversation = start(ControlUnitAllSmsActivity.class, new Intent(app, ControlUnitAllSmsActivity.class).putExtra("controlUnit", unit));
        shadowOf(conversation).clickMenuItem(R.id.allSmsJobSetter);
        EditText date = inDialog(R.id.allSmsJobDatePick);
        touch(date);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2100, 0, 1);
        // The first confirmation accepts the date, and the second accepts the time that follows
        // it.
        yes();
        yes();
        // Only the date part is checked: dd.MM.yyyy followed by a space, since the time comes from
        // the time dialog's default.
        assertTrue(date.getText().toString().startsWith("01.01.2100 "));
    }
}
