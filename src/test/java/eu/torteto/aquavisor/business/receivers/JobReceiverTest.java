package eu.torteto.aquavisor.business.receivers;

import static android.os.Looper.getMainLooper;
import static eu.torteto.aquavisor.gui.GuiSteps.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Intent;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.view.View;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.SendSmsLib;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.JobExecutedEnum;
import eu.torteto.aquavisor.business.enumerators.JobRepeatingEnum;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Job;
import eu.torteto.aquavisor.gui.GuiSteps;
import eu.torteto.aquavisor.gui.activity.RingActivity;
import eu.torteto.aquavisor.gui.activity.SmsManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSmsManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JobReceiverTest {

    /** Plans a due job as the SMS screens do, and returns its id. */
    private static int dueJob(ControlUnit unit, String text, int commandId) {
        SendSmsLib sendSmsLib = new SendSmsLib(new ArrayList<>(List.of(unit)), text, app(), commandId);
        sendSmsLib.setJobParams(System.currentTimeMillis() - 60000, "Job", "", JobRepeatingEnum.NONE);
        sendSmsLib.sendSms();
        return DBBridge.getAllJob().get(DBBridge.getAllJob().size() - 1).getJobId();
    }

    /** Opens the start screen, which arms the job alarm (exact alarms allowed), and lets the alarm fire. */
    private static SmsManagerActivity fireAlarm(String... permissions) {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ShadowAlarmManager.setAutoSchedule(true);
        SmsManagerActivity screen = GuiSteps.openQuiet(SmsManagerActivity.class, permissions);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        return screen;
    }

    /** The next check is armed about a minute ahead, later than the first one. */
    private static void assertNextAlarmArmed() {
        long next = shadowOf(app().getSystemService(AlarmManager.class)).peekNextScheduledAlarm().triggerAtTime - SystemClock.elapsedRealtime();
        assertTrue(next > 50000 && next <= 60000);
    }

    @Test
    public void dueJobsRunWhenTheirAlarmFires() throws Exception {
        ControlUnit unit = GuiSteps.seededUnit("600100200", "GARDEN-1");
        int smsJob = dueJob(unit, "STATUS", 2);
        int ringJob = dueJob(unit, "", 1);
        SmsManagerActivity screen = fireAlarm(Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS);

        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("600100200 STATUS", sms.getDestinationAddress() + " " + sms.getText());
        assertEquals(JobExecutedEnum.DONE, DBBridge.getJobById(smsJob).getExecuted());
        assertEquals(View.GONE, screen.findViewById(R.id.messageListNoMessages).getVisibility());
        assertNextAlarmArmed();

        Intent ring = shadowOf(app()).getNextStartedActivity();
        assertEquals(RingActivity.class.getName(), ring.getComponent().getClassName());
        assertTrue(ring.getBooleanExtra("isJob", false));
        assertNotNull(ring.getParcelableExtra("alarmAction"));
        assertEquals(ringJob, ring.<Job>getParcelableArrayListExtra("jobList").get(0).getJobId());
        assertEquals(List.of(1), ring.getIntegerArrayListExtra("commandIds"));
        assertEquals(unit.getControlUnitId(), ring.<ControlUnit>getParcelableArrayListExtra("controlUnits").get(0).getControlUnitId());
        assertEquals(JobExecutedEnum.TO_DO, DBBridge.getJobById(ringJob).getExecuted());
    }

    @Test
    public void withoutSmsPermissionTheJobWaitsForTheNextAlarm() throws Exception {
        int smsJob = dueJob(GuiSteps.seededUnit("600100200", "GARDEN-1"), "STATUS", 2);
        fireAlarm();

        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
        assertEquals(JobExecutedEnum.TO_DO, DBBridge.getJobById(smsJob).getExecuted());
        assertNextAlarmArmed();
    }
}
