/*
 * Checks, under Robolectric, what happens when the job alarm fires. Due jobs planned through
 * SendSmsLib are carried out: SMS jobs at once, and ring jobs by handing them to RingActivity.
 * DAILY jobs then get a copy one day later. Each test first stores a unit and its jobs, then opens
 * SmsManagerActivity with chosen permissions, which arms the alarm, and advances the main looper
 * so it fires. Results are read back through DBBridge, the shadow SMS, alarm and notification
 * services, and the started intents; jobs and preferences must be in place before fireAlarm runs.
 */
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
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.SendSmsLib;
import eu.torteto.aquavisor.business.SharedPreferencesProvider;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.JobExecutedEnum;
import eu.torteto.aquavisor.business.enumerators.JobRepeatingEnum;
import eu.torteto.aquavisor.business.enumerators.MessageTypeEnum;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Job;
import eu.torteto.aquavisor.gui.GuiSteps;
import eu.torteto.aquavisor.gui.activity.JobsActivity;
import eu.torteto.aquavisor.gui.activity.RingActivity;
import eu.torteto.aquavisor.gui.activity.SmsManagerActivity;
import eu.torteto.aquavisor.gui.activity.SmsPermissionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSmsManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JobReceiverTest {
    /**
     * One day in milliseconds (24 × 60 × 60 × 1000), the step by which a DAILY job's follow-up
     * copy must be later than the job it repeats.
     */
    private static final long DAY = 86400000L;

    /** Plans a job as the SMS screens do, due at the given time from now, and returns its id. */
    private static int job(ControlUnit unit, String text, int commandId, JobRepeatingEnum repeat, long fromNow) {
        // The unit is passed as a one-element list, so the job targets only this unit; commandId
        // picks the command, 1 or 2 in the tests below.
        SendSmsLib sendSmsLib = new SendSmsLib(new ArrayList<>(List.of(unit)), text, app(), commandId);
        // A negative fromNow puts the due time in the past: -60000 gives a job that was due a
        // minute ago, so the first alarm run picks it up.
        sendSmsLib.setJobParams(System.currentTimeMillis() + fromNow, "Job", "", repeat);
        sendSmsLib.sendSms();
        // The new job is read as the last row of getAllJob, so this relies on jobs coming back in
        // insertion order, as do the index reads in the tests.
        return DBBridge.getAllJob().get(DBBridge.getAllJob().size() - 1).getJobId();
    }

    /** Opens the start screen, which arms the job alarm (exact alarms allowed), and lets the alarm fire. */
    private static SmsManagerActivity fireAlarm(String... permissions) {
        // Exact alarms are allowed and auto-scheduling is on, so the shadow alarm manager fires
        // the armed alarm once the looper clock passes its trigger time.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ShadowAlarmManager.setAutoSchedule(true);
        SmsManagerActivity screen = GuiSteps.openQuiet(SmsManagerActivity.class, permissions);
        // Moving the main looper clock ten seconds lets the alarm armed by opening the screen
        // fire, and lets its posted work finish before the caller asserts.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        return screen;
    }

    /** The next check is armed about a minute ahead, later than the first one. */
    private static void assertNextAlarmArmed() {
        // The next scheduled alarm is measured against elapsedRealtime, so its trigger time is on
        // the elapsed-realtime clock and the result is the wait until the next check.
        long next = shadowOf(app().getSystemService(AlarmManager.class)).peekNextScheduledAlarm().triggerAtTime - SystemClock.elapsedRealtime();
        // The wait must be over 50 s and at most 60 s: 55000 passes, while 45000 or 61000 fails.
        assertTrue(next > 50000 && next <= 60000);
    }

    @Test
    public void dueJobsRunWhenTheirAlarmFires() throws Exception {
        // 600100200 is both the address the SMS must go to and the number the ring must dial.
        ControlUnit unit = GuiSteps.seededUnit("600100200", "GARDEN-1");
        // Both jobs are DAILY and a minute overdue: the SMS job uses command 2 with text STATUS,
        // the ring job command 1 with no text.
        int smsJob = job(unit, "STATUS", 2, JobRepeatingEnum.DAILY, -60000);
        int ringJob = job(unit, "", 1, JobRepeatingEnum.DAILY, -60000);
        // A ready SIM and both manual preferences set to false are in place before the alarm; the
        // assertions below expect the SMS to go out and the ring screen to start with no user
        // step.
        shadowOf(app().getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
        SharedPreferencesProvider.setManualJobsPreferences(app(), false);
        SharedPreferencesProvider.setManualRingsPreferences(app(), false);
        // The jobs screen is opened first and kept open, so its adapter count later shows the
        // follow-up jobs added while it is showing.
        RecyclerView jobs = GuiSteps.start(JobsActivity.class, null).findViewById(R.id.jobList);
        SmsManagerActivity screen = fireAlarm(Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ANSWER_PHONE_CALLS);

        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("600100200 STATUS", sms.getDestinationAddress() + " " + sms.getText());
        Job sent = DBBridge.getJobById(smsJob);
        assertEquals(JobExecutedEnum.DONE, sent.getExecuted());
        assertEquals(MessageTypeEnum.SEND, DBBridge.getMessagesByControlUnit(unit.getControlUnitId()).get(0).getType());
        // Index 2 is the third job: the two planned above hold 0 and 1, so the first row the alarm
        // run adds is the SMS job's repeat, exactly one DAY later.
        assertEquals(sent.getTime() + DAY, DBBridge.getAllJob().get(2).getTime());
        assertEquals(JobExecutedEnum.TO_DO, DBBridge.getAllJob().get(2).getExecuted());
        // Two planned jobs plus one repeat give 3 rows in the open list.
        assertEquals(3, jobs.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.messageListNoMessages).getVisibility());
        // Running the jobs does not stop the next check from being armed about a minute ahead.
        assertNextAlarmArmed();

        // The receiver does not ring by itself. It starts RingActivity with the job, command id 1
        // and unit as extras, and the ring job stays TO_DO until the call ends.
        Intent ring = shadowOf(app()).getNextStartedActivity();
        assertEquals(RingActivity.class.getName(), ring.getComponent().getClassName());
        assertTrue(ring.getBooleanExtra("isJob", false));
        assertNotNull(ring.getParcelableExtra("alarmAction"));
        assertEquals(ringJob, ring.<Job>getParcelableArrayListExtra("jobList").get(0).getJobId());
        assertEquals(List.of(1), ring.getIntegerArrayListExtra("commandIds"));
        assertEquals(unit.getControlUnitId(), ring.<ControlUnit>getParcelableArrayListExtra("controlUnits").get(0).getControlUnitId());
        assertEquals(JobExecutedEnum.TO_DO, DBBridge.getJobById(ringJob).getExecuted());

        // setup on the captured intent must open the dialer with a tel: URI of the unit's number.
        ActivityController<RingActivity> call = Robolectric.buildActivity(RingActivity.class, ring).setup();
        assertEquals("tel:600100200", shadowOf(call.get()).getNextStartedActivity().getDataString());
        // Pause and stop stand for the dialer taking the foreground; restart and resume stand for
        // the user coming back, after which the screen finishes itself.
        call.pause().stop().restart().resume();
        assertTrue(call.get().isFinishing());
        call.pause().stop().destroy();
        // Idling after destroy runs the work posted on the way out before the ring log and job
        // state are read.
        shadowOf(getMainLooper()).idle();
        // Only now is a RING message logged, the job DONE and its repeat added at index 3, giving
        // the open list 4 rows.
        assertEquals(MessageTypeEnum.RING, DBBridge.getControlUnitLastRing(unit.getControlUnitId()).getType());
        assertEquals(JobExecutedEnum.DONE, DBBridge.getJobById(ringJob).getExecuted());
        assertEquals(DBBridge.getJobById(ringJob).getTime() + DAY, DBBridge.getAllJob().get(3).getTime());
        assertEquals(4, jobs.getAdapter().getItemCount());
    }

    @Test
    public void withoutSmsPermissionTheJobWaitsForTheNextAlarm() throws Exception {
        ControlUnit unit = GuiSteps.seededUnit("600100200", "GARDEN-1");
        // Both jobs are NONE; the second is due a day from now, so neither alarm run may touch it.
        int smsJob = job(unit, "STATUS", 2, JobRepeatingEnum.NONE, -60000);
        int later = job(unit, "STATUS", 2, JobRepeatingEnum.NONE, DAY);
        // No permissions are granted, so the alarm finds the due SMS job but cannot send it.
        fireAlarm();

        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
        assertEquals(JobExecutedEnum.TO_DO, DBBridge.getJobById(smsJob).getExecuted());
        assertNextAlarmArmed();
        // Instead, a notification titled no_sms_permissions_in_app is posted, and tapping it opens
        // SmsPermissionsActivity.
        Notification notice = shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(app().getString(R.string.no_sms_permissions_in_app), shadowOf(notice).getContentTitle());
        assertEquals(SmsPermissionsActivity.class.getName(), shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());

        // Once SEND_SMS is granted, advancing 60 s reaches the next alarm, armed within a minute,
        // and that run sends the overdue job.
        shadowOf(app()).grantPermissions(Manifest.permission.SEND_SMS);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(JobExecutedEnum.DONE, DBBridge.getJobById(smsJob).getExecuted());
        assertEquals(JobExecutedEnum.TO_DO, DBBridge.getJobById(later).getExecuted());
        // NONE jobs get no repeat, so the table still holds only the two planned jobs.
        assertEquals(2, DBBridge.getAllJob().size());
    }
}
