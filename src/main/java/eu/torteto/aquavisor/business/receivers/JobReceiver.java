/*
 * Each alarm broadcast reads the jobs due now and splits them by command into ring and SMS jobs.
 * It re-arms the alarm a minute ahead before doing any work. SMS jobs go out in one batch: on
 * success the unit ids are saved and announced by "jobExecuted", and otherwise a permission notice
 * is posted. Ring jobs are packed into index-aligned lists for RingActivity, which is both offered
 * as a notice and started directly.
 */
package eu.torteto.aquavisor.business.receivers;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.SendSmsLib;
import eu.torteto.aquavisor.business.SharedPreferencesProvider;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.JobTypeEnum;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Job;
import eu.torteto.aquavisor.gui.activity.RingActivity;
import eu.torteto.aquavisor.gui.activity.SmsPermissionsActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * Runs the due jobs on each alarm: sends the SMS jobs, starts RingActivity for the ring jobs and
 * sets the next alarm.
 */
public class JobReceiver extends BroadcastReceiver {

    /**
     * Each notice has its own fixed id, so a new ring notice replaces only the old ring notice,
     * and likewise for the permission notice.
     */
    private static final int NOTIFICATION_ID = 1;
    private static final int NO_SMS_NOTIFICATION_ID = 4;
    private static final String CHANNEL_ID = "Aquavisor";       // NotificationPublisher's channel
    private static final String NO_SMS_CHANNEL_ID = "AquavisorNoSms";
    /**
     * In milliseconds, so the next alarm fires 60 s after this run.
     */
    private static final int INTERVAL_TIME = 60000;         //Delay of the next check

    @Override
    public void onReceive(@NonNull Context context, @NonNull Intent intent) {
        ArrayList<Job> smsJobs = new ArrayList<>();
        ArrayList<Job> ringJobs = new ArrayList<>();
        for (Job job : DBBridge.getJobsToDo(Calendar.getInstance().getTimeInMillis())) {
            // Every job whose command is not a ring is treated as SMS; there is no third group.
            if (SmallLogic.commandIsRing(job.getCommandId()))
                ringJobs.add(job);
            else
                smsJobs.add(job);
        }

        // The next check is set every time; RingActivity cancels it while its calls run and sets
        // it again when it ends.
        PendingIntent alarmAction = PendingIntent.getBroadcast(context, 0, new Intent(context, JobReceiver.class),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        // The PendingIntent always has request code 0 and the same target, so each run gets the
        // same one back. setExact then replaces the pending alarm instead of adding a second.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // On Android 12 and later, exact alarms need the user's grant. Without it, this run sets
        // no next alarm.
        if (alarmManager != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()))
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + INTERVAL_TIME, alarmAction);

        // Without the SMS permission the jobs stay to do and are tried again on the next alarm; a
        // notice opens SmsPermissionsActivity to grant it.
        if (!smsJobs.isEmpty()) {
            if (new SendSmsLib(context).sendSmsFromJobs(smsJobs)) {
                // A set, so several jobs for one unit store its id once. The ids are turned into
                // strings because the preference takes a Set<String>.
                Set<String> controlUnitIds = new HashSet<>();
                for (Job job : smsJobs)
                    controlUnitIds.add(Integer.toString(job.getControlUnitId()));
                // The type and the ids are saved before the broadcast, so a screen reacting to
                // "jobExecuted" finds them already stored.
                SharedPreferencesProvider.setJobExecutedTypePreference(context, JobTypeEnum.MESSAGE);
                SharedPreferencesProvider.setJobExecutedPreference(context, controlUnitIds);
                context.sendBroadcast(new Intent("jobExecuted"));
            } else {
                NotificationChannel channel = new NotificationChannel(NO_SMS_CHANNEL_ID, context.getString(R.string.channel_name_no_sms), NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription(context.getString(R.string.channel_description_no_sms));
                notify(context, channel, NO_SMS_NOTIFICATION_ID, R.drawable.ic_sms_failed_red_24dp, R.string.no_sms_permissions_in_app,
                        PendingIntent.getActivity(context, 0, new Intent(context, SmsPermissionsActivity.class), PendingIntent.FLAG_IMMUTABLE));
            }
        }

        // When only SMS jobs were due, the run ends here with the next alarm already set.
        if (ringJobs.isEmpty())
            return;

        // RingActivity needs the units, commands and jobs in the same order.
        ArrayList<ControlUnit> controlUnits = new ArrayList<>();
        ArrayList<Integer> commandIds = new ArrayList<>();
        for (Job job : ringJobs) {
            // The unit is looked up once per job, so two ring jobs for one unit put that unit in
            // the list twice.
            controlUnits.add(DBBridge.getControlUnitById(job.getControlUnitId()));
            commandIds.add(job.getCommandId());
        }
        Intent ringIntent = new Intent(context, RingActivity.class);
        // A receiver has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        ringIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ringIntent.putExtra("isJob", true);
        // This is the same PendingIntent the alarm was set with, so RingActivity acts on that
        // alarm.
        ringIntent.putExtra("alarmAction", alarmAction);
        ringIntent.putParcelableArrayListExtra("jobList", ringJobs);
        ringIntent.putIntegerArrayListExtra("commandIds", commandIds);
        ringIntent.putParcelableArrayListExtra("controlUnits", controlUnits);

        // Android may not let a receiver open a screen from the background, so the rings can also
        // be started from the notification; RingActivity removes it when it starts.
        notify(context, new NotificationChannel(CHANNEL_ID, context.getString(R.string.channel_name_service), NotificationManager.IMPORTANCE_HIGH),
                NOTIFICATION_ID, R.drawable.ic_call_white_24dp, R.string.make_ring,
                PendingIntent.getActivity(context, 0, ringIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        // The start comes after the notice is posted, so if Android blocks it, the notice is
        // already there.
        context.startActivity(ringIntent);
    }

    /** Creates the channel (an existing one stays as it is) and posts a notice on it that its tap opens. */
    private static void notify(Context context, NotificationChannel channel, int id, int icon, int title, PendingIntent contentIntent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
        // Auto-cancel removes the notice when it is tapped, and posting again with the same id
        // replaces the earlier one.
        notificationManager.notify(id, new Notification.Builder(context, channel.getId())
                .setSmallIcon(icon)
                .setContentTitle(context.getString(title))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build());
    }
}
