/*
 * Walks the SMS composing flow from choosing recipients to sending or scheduling. Recipients are
 * picked in NewSmsTabsActivity from the unit, group or last-contacted tab, or from group members
 * in NewSmsGroupContactsActivity, and passed on to NewSmsActivity. There a command builder started
 * for result supplies the text, and the send button either sends through SmsManager and stores a
 * sent message, or stores a job and a calendar event. Each test sets up its own app with smsApp
 * and seeds units through DBBridge, and reply passes the results of screens started for result
 * back to their caller.
 */
package eu.torteto.aquavisor.gui;

import static eu.torteto.aquavisor.gui.GuiSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.CalendarContract;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSmsManager;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.SharedPreferencesProvider;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.JobExecutedEnum;
import eu.torteto.aquavisor.business.enumerators.JobRepeatingEnum;
import eu.torteto.aquavisor.business.enumerators.MessageTypeEnum;
import eu.torteto.aquavisor.business.enumerators.ParseStatusEnum;
import eu.torteto.aquavisor.business.supportingMethods.DateTimeLogic;
import eu.torteto.aquavisor.database.entities.ContactGroup;
import eu.torteto.aquavisor.database.entities.ContactInGroup;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Job;
import eu.torteto.aquavisor.database.entities.Message;
import eu.torteto.aquavisor.gui.activity.CommandBuilderBbcActivity;
import eu.torteto.aquavisor.gui.activity.CommandBuilderSqsActivity;
import eu.torteto.aquavisor.gui.activity.NewSmsActivity;
import eu.torteto.aquavisor.gui.activity.NewSmsGroupContactsActivity;
import eu.torteto.aquavisor.gui.activity.NewSmsTabsActivity;
import eu.torteto.aquavisor.gui.activity.SmsManagerActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewSmsJobsTest {

    @Test
    public void longTextToPickedUnitGoesAsMultipartAndIsStoredAsSent() throws Exception {
        // There is no shared setup here; each test builds its own app state and units.
        smsApp();
        ControlUnit unit = unit("+420601000001", "WELL1", ControlUnitTypeEnum.SQS);
        SmsManagerActivity home = start(SmsManagerActivity.class, null);
        home.findViewById(R.id.messageListNewMessage).performClick();
        NewSmsTabsActivity tabs = next(home, NewSmsTabsActivity.class);
        // Row 0 is the only seeded unit, WELL1.
        clickRow(tabs, R.id.newSmsControlUnitList, 0);
        assertTrue(clickText(tabs.getWindow().getDecorView(), tabs.getString(R.string.compose)));
        NewSmsActivity compose = next(tabs, NewSmsActivity.class);
        compose.findViewById(R.id.newSmsNewSmsText).performClick();
        CommandBuilderSqsActivity builder = nextForResult(compose, CommandBuilderSqsActivity.class);
        builder.findViewById(R.id.commandBuilderSqsCustomMessageRb).performClick();
        // 170 characters exceed the 160 that fit in one 7-bit SMS, so the send must take the
        // multipart path checked below.
        String text = "Z".repeat(170);
        ((EditText) builder.findViewById(R.id.commandBuilderSqsCustomMessageText)).setText(text);
        confirm(builder);
        // The builder's text reaches the compose screen only through this hand-back, so it must
        // come before the send click.
        reply(compose, builder.getIntent(), builder);
        compose.findViewById(R.id.newSmsSendOrPlanMessage).performClick();

        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        assertEquals("+420601000001", sms.getLastSentMultipartTextMessageParams().getDestinationAddress());
        // Joining the parts must give back the full text, so no characters are lost in the split.
        assertEquals(text, String.join("", sms.getLastSentMultipartTextMessageParams().getParts()));
        List<Message> sent = DBBridge.getMessagesByControlUnit(unit.getControlUnitId());
        assertEquals(1, sent.size());
        // Exactly one SEND message holding the whole text is stored, not one per part.
        assertEquals(MessageTypeEnum.SEND, sent.get(0).getType());
        assertEquals(text, sent.get(0).getRawText());
    }

    @Test
    public void commandWithDateAndRepeatBecomesCalendarJobNotSmsAndPastDateIsRefused() throws Exception {
        Application app = smsApp();
        // Calendar permissions and the calendar preference are both set so that scheduling also
        // writes a calendar event.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        SharedPreferencesProvider.setCalendarInUsePreferences(app, true);
        ControlUnit unit = unit("+420601000002", "WELL2", ControlUnitTypeEnum.BBC);
        NewSmsActivity compose = start(NewSmsActivity.class, new Intent(app, NewSmsActivity.class)
                .putParcelableArrayListExtra("contactsArray", new ArrayList<>(List.of(unit))));
        compose.findViewById(R.id.newSmsNewSmsText).performClick();
        CommandBuilderBbcActivity builder = nextForResult(compose, CommandBuilderBbcActivity.class);
        builder.findViewById(R.id.commandBuilderBbcAlarmResetRb).performClick();
        confirm(builder);
        reply(compose, builder.getIntent(), builder);
        // A past date with daily repeat comes first; sending must be refused with the
        // job_time_before_now alert and no job stored.
        job(compose, R.id.newSmsJobSetter, "01.01.2020 10:00:00", app.getString(R.string.daily));
        compose.findViewById(R.id.newSmsSendOrPlanMessage).performClick();
        assertEquals(app.getString(R.string.job_time_before_now), alert(compose));
        assertTrue(DBBridge.getJobsByControlUnitId(unit.getControlUnitId()).isEmpty());

        // Only the date changes here; null leaves the earlier repeat choice in place, which is why
        // the saved job is still DAILY.
        job(compose, R.id.newSmsJobSetter, "01.01.2100 10:00:00", null);
        compose.findViewById(R.id.newSmsSendOrPlanMessage).performClick();

        Job job = DBBridge.getJobsByControlUnitId(unit.getControlUnitId()).get(0);
        assertEquals(JobExecutedEnum.TO_DO, job.getExecuted());
        assertEquals(JobRepeatingEnum.DAILY, job.getRepeating());
        // The expected time is parsed with the same helper and the same second argument 0, so both
        // sides convert the date the same way.
        assertEquals(DateTimeLogic.getDateTimeToMillis("01.01.2100 10:00:00", 0), job.getTime());
        // The job keeps the command's format string as its parameters, found through the stored
        // command id.
        assertEquals(app.getString(DBBridge.getCommandById(job.getCommandId()).getFormat()), job.getParameters());
        // The first insert through the content resolver is the calendar event, titled with the
        // job's name.
        ContentValues event = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(job.getName(), event.getAsString(CalendarContract.Events.TITLE));
        // A scheduled job sends nothing now, and the compose screen closes.
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
        assertTrue(compose.isFinishing());
    }

    @Test
    public void recipientsComeFromGroupOrLastContactedAndMixedTypesAreRefused() throws Exception {
        Application app = smsApp();
        ControlUnit a = unit("+420601000003", "A1", ControlUnitTypeEnum.SQS);
        ControlUnit b = unit("+420601000004", "B1", ControlUnitTypeEnum.SQS);
        ControlUnit c = unit("+420601000005", "C1", ControlUnitTypeEnum.BBC);
        // Group "Field" holds A1 and B1, both SQS; C1 is the only BBC unit.
        int group = (int) DBBridge.addContactGroup(new ContactGroup("Field", ControlUnitTypeEnum.SQS, 2));
        DBBridge.addContactInGroup(new ContactInGroup(group, a.getControlUnitId()));
        DBBridge.addContactInGroup(new ContactInGroup(group, b.getControlUnitId()));
        // A SEND message gives C1 a last-contacted entry, so it becomes row 0 of that tab.
        DBBridge.addMessage(new Message(c.getControlUnitId(), null, "DEVID", MessageTypeEnum.SEND, 1000, "user", ParseStatusEnum.NONE, null));
        Intent pick = new Intent(app, NewSmsTabsActivity.class).putExtra("caller", "SmsManagerActivity");

        NewSmsTabsActivity tabs = start(NewSmsTabsActivity.class, pick);
        clickRow(tabs, R.id.newSmsControlUnitList, 0);
        // Rows 0 and 2 mix the SQS and BBC units, so compose must show the same-type alert and
        // start nothing.
        clickRow(tabs, R.id.newSmsControlUnitList, 2);
        clickText(tabs.getWindow().getDecorView(), app.getString(R.string.compose));
        assertEquals(app.getString(R.string.same_control_unit_types_alert), alert(tabs));
        assertNull(shadowOf(tabs).getNextStartedActivity());

        ((ViewPager2) tabs.findViewById(R.id.newSmsViewPager)).setCurrentItem(1, false);
        idle();
        clickRow(tabs, R.id.newSmsGroupList, 0);
        NewSmsGroupContactsActivity members = nextForResult(tabs, NewSmsGroupContactsActivity.class);
        clickRow(members, R.id.newSmsGroupContactsControlUnitList, 0);
        clickRow(members, R.id.newSmsGroupContactsControlUnitList, 1);
        members.findViewById(R.id.newSmsGroupContactsConfirmButton).performClick();
        reply(tabs, members.getIntent(), members);
        NewSmsActivity compose = next(tabs, NewSmsActivity.class);
        assertEquals(2, NewSmsActivity.getSelectedUnitCount());
        // With two recipients the shortcut shows the first name, then the word for "and", then 1,
        // then the word for "others", each followed by a space.
        assertEquals("A1 " + app.getString(R.string.and) + " 1 " + app.getString(R.string.others) + " ",
                ((TextView) compose.findViewById(R.id.newSmsContactsShortcut)).getText().toString());

        // A fresh tabs screen is started from the same intent, so nothing ticked earlier carries
        // over.
        tabs = start(NewSmsTabsActivity.class, pick);
        ((ViewPager2) tabs.findViewById(R.id.newSmsViewPager)).setCurrentItem(2, false);
        idle();
        clickRow(tabs, R.id.newSmsLastContactedList, 0);
        clickText(tabs.getWindow().getDecorView(), app.getString(R.string.compose));
        // With one recipient, the activity started next carries it in the single controlUnit
        // extra.
        ControlUnit opened = shadowOf(tabs).getNextStartedActivity().getParcelableExtra("controlUnit");
        assertEquals(c.getControlUnitId(), opened.getControlUnitId());
    }

    @Test
    public void groupMembersTickedWhileSearchingAreTheOnesReturned() throws Exception {
        Application app = smsApp();
        ControlUnit a = unit("+420601000003", "A1", ControlUnitTypeEnum.SQS);
        unit("+420601000004", "B1", ControlUnitTypeEnum.SQS);
        ControlUnit c = unit("+420601000005", "C1", ControlUnitTypeEnum.SQS);
        // All three SQS units are put in the group, so the member list holds A1, B1 and C1.
        int group = (int) DBBridge.addContactGroup(new ContactGroup("Field", ControlUnitTypeEnum.SQS, 3));
        for (ControlUnit member : DBBridge.getAllControlUnit())
            DBBridge.addContactInGroup(new ContactInGroup(group, member.getControlUnitId()));
        NewSmsGroupContactsActivity members = start(NewSmsGroupContactsActivity.class, new Intent(app, NewSmsGroupContactsActivity.class)
                .putExtra("group", DBBridge.getContactGroupById(group)).putExtra("caller", "SmsManagerActivity"));
        clickRow(members, R.id.newSmsGroupContactsControlUnitList, 0);
        ((EditText) members.findViewById(R.id.newSmsGroupContactsSearch)).setText("c1");
        idle();
        clickRow(members, R.id.newSmsGroupContactsControlUnitList, 0);
        // A1 was ticked before the search hid it and must still be returned, ahead of C1.
        members.findViewById(R.id.newSmsGroupContactsConfirmButton).performClick();
        List<ControlUnit> picked = shadowOf(members).getResultIntent().getParcelableArrayListExtra("contactsArray");
        assertEquals(2, picked.size());
        assertEquals(a.getControlUnitId(), picked.get(0).getControlUnitId());
        assertEquals(c.getControlUnitId(), picked.get(1).getControlUnitId());
    }

    @Test
    public void preselectedRecipientsKeepTheirChoiceOverRotationAndAReplacedSearchFindsAllUnits() throws Exception {
        Application app = smsApp();
        ControlUnit a = unit("+420601000006", "WELL6", ControlUnitTypeEnum.SQS);
        ControlUnit b = unit("+420601000007", "PUMP7", ControlUnitTypeEnum.SQS);
        // Both units arrive preselected by id, the way the screen is reopened from NewSmsActivity.
        ActivityController<NewSmsTabsActivity> screen = Robolectric.buildActivity(NewSmsTabsActivity.class, new Intent(app, NewSmsTabsActivity.class)
                .putExtra("caller", "NewSmsActivity")
                .putIntegerArrayListExtra("controlUnitList", new ArrayList<>(List.of(a.getControlUnitId(), b.getControlUnitId())))).setup();
        idle();
        type(screen.get(), R.id.newSmsContactsSearch, "WEL");
        // "PUMP" replaces "WEL"; if it were applied to the "WEL" results, only WELL6 would be left
        // and PUMP7 could not be found.
        type(screen.get(), R.id.newSmsContactsSearch, "PUMP");
        // Row 0 is now PUMP7, and clicking a preselected row unticks it.
        clickRow(screen.get(), R.id.newSmsControlUnitList, 0);
        // The untick must survive recreation, so only WELL6 is returned.
        screen.recreate();
        idle();
        NewSmsTabsActivity tabs = screen.get();
        clickText(tabs.getWindow().getDecorView(), app.getString(R.string.compose));
        // For the NewSmsActivity caller, the choice goes back as a result under controlUnitList
        // rather than starting a new screen.
        ArrayList<ControlUnit> picked = shadowOf(tabs).getResultIntent().getParcelableArrayListExtra("controlUnitList");
        assertEquals(1, picked.size());
        assertEquals(a.getControlUnitId(), picked.get(0).getControlUnitId());
    }

    @Test
    public void aReplacedGroupMemberSearchFindsAllMembers() throws Exception {
        Application app = smsApp();
        unit("+420601000008", "WELL8", ControlUnitTypeEnum.SQS);
        unit("+420601000009", "PUMP9", ControlUnitTypeEnum.SQS);
        int group = (int) DBBridge.addContactGroup(new ContactGroup("Yard", ControlUnitTypeEnum.SQS, 2));
        for (ControlUnit member : DBBridge.getAllControlUnit())
            DBBridge.addContactInGroup(new ContactInGroup(group, member.getControlUnitId()));
        NewSmsGroupContactsActivity members = start(NewSmsGroupContactsActivity.class, new Intent(app, NewSmsGroupContactsActivity.class)
                .putExtra("group", DBBridge.getContactGroupById(group)).putExtra("caller", "SmsManagerActivity"));
        type(members, R.id.newSmsGroupContactsSearch, "we");
        // Searching "pump9" after "we" must still find PUMP9: applied to the "we" results, which
        // hold only WELL8, it would find nothing, so each search runs over all members.
        type(members, R.id.newSmsGroupContactsSearch, "pump9");
        idle();
        assertEquals(1, ((RecyclerView) members.findViewById(R.id.newSmsGroupContactsControlUnitList)).getAdapter().getItemCount());
    }
}
