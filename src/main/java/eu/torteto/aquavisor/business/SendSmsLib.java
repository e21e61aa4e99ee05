/*
 * Sends SMS commands to control units or, in job mode, stores them as scheduled jobs instead. A
 * constructor supplies either one message for a list of units or a map with a message per unit,
 * and setJobParams switches on job mode. sendSms picks the map path, a multipart path for messages
 * over 160 characters, or a single-part path. In send mode each message is logged as a SEND
 * record; in job mode each unit gets a TO_DO Job in a new job group, optionally with a calendar
 * event. sendSmsFromJobs sends due jobs, marks them done and, for repeating jobs, reuses the
 * job-mode map path to schedule the next occurrence.
 */
package eu.torteto.aquavisor.business;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.SmsManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.JobExecutedEnum;
import eu.torteto.aquavisor.business.enumerators.JobRepeatingEnum;
import eu.torteto.aquavisor.business.enumerators.MessageTypeEnum;
import eu.torteto.aquavisor.business.enumerators.ParseStatusEnum;
import eu.torteto.aquavisor.business.supportingMethods.ConstantsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.PermissionsGetterLogic;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Job;
import eu.torteto.aquavisor.database.entities.Message;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This library provide communication with the sms messages interface.
 * Its main mission is to send sms messages to control units.
 */
public class SendSmsLib {

    /**
     * Request code sent with the SMS permission request.
     */
    private static final int REQUEST_SMS = 20;
    private final Context context;

    private String message;
    private int commandId;

    /**
     * Selects the per-unit map path in sendSms; only the map constructor sets it.
     */
    private boolean isDifferentMessages;
    /**
     * Maps each control unit to its own message text; sendSmsFromJobs replaces it when it
     * schedules repeats.
     */
    private Map<ControlUnit, String> controlUnitMobilesAndCommand = new HashMap<>();

    private ArrayList<ControlUnit> controlUnits = new ArrayList<>();

    private String jobTitle = "";
    private String jobDescription = "";
    /**
     * Job-mode settings are filled by setJobParams or by sendSmsFromJobs. While isJob is true,
     * every send path creates jobs instead of sending.
     */
    private boolean isJob = false;
    private long jobTime = 0;
    private JobRepeatingEnum repeatingEnum;

    public SendSmsLib(Context context) {
        this.context = context;

    }

    public SendSmsLib(ArrayList<ControlUnit> controlUnits, String message, Context context, int commandId) {
        this.controlUnits = controlUnits;
        this.message = message;
        this.context = context;
        this.commandId = commandId;
    }

    public SendSmsLib(Map<ControlUnit, String> controlUnitMobilesAndCommand, boolean isDifferentMessages, Context context, int commandId) {
        this.controlUnitMobilesAndCommand = controlUnitMobilesAndCommand;
        this.context = context;
        this.commandId = commandId;
        this.isDifferentMessages = isDifferentMessages;
    }

    /**
     * Main mission is to send long messages.
     */
    private void sendLongSms() {
        SmsManager smsManager = SmsManager.getDefault();
        Calendar calendar = Calendar.getInstance();

        JobCalendarLib jobCalendarLib = new JobCalendarLib(context, null);
        long calID;

        int groupJobId;

        ArrayList<String> messagesSplit;
        // A new job group is allocated once per call, so all jobs created in the loop share one
        // group id.
        groupJobId = (int) DBBridge.addJobGroup();
        // Checked once before the loop. When calendar permissions are missing, this call also
        // switches the calendar-in-use preference off.
        boolean allowToUseCalendar = jobCalendarLib.verifyCalendarPermissionsOnly();

        for (ControlUnit controlUnit : controlUnits) {
            if (isJob) {
                if (allowToUseCalendar) {
                    // resolveAddEvent returns -1 when the calendar is not in use and 0 when the
                    // insert gives no id. 0 is also stored when permissions are missing.
                    calID = jobCalendarLib.resolveAddEvent(jobTime, jobTitle, jobDescription);
                } else {
                    calID = 0;
                }

                Job job = new Job(controlUnit.getControlUnitId(), jobTime, jobTitle, JobExecutedEnum.TO_DO, message, groupJobId, jobDescription, repeatingEnum, calID, commandId);
                DBBridge.addJob(job);

            } else {
                // divideMessage splits the text into SMS-sized parts. The parts go out as one
                // multipart send and are logged as one Message holding the full text.
                messagesSplit = smsManager.divideMessage(message);
                smsManager.sendMultipartTextMessage(controlUnit.getMobile(), null, messagesSplit, null, null);
                // The timestamp comes from the Calendar created before the loop, so all messages
                // of one call share the same time.
                Message msg = new Message(controlUnit.getControlUnitId(), null, message, MessageTypeEnum.SEND, calendar.getTimeInMillis(), "user", ParseStatusEnum.NONE, commandId);
                DBBridge.addMessage(msg);
            }
        }
    }

    /**
     * Main mission is to send short messages.
     */
    private void sendShortSms() {
        SmsManager smsManager = SmsManager.getDefault();
        Calendar calendar = Calendar.getInstance();
        JobCalendarLib jobCalendarLib = new JobCalendarLib(context, null);
        long calID;
        int groupJobId;
        groupJobId = (int) DBBridge.addJobGroup();
        boolean allowToUseCalendar = jobCalendarLib.verifyCalendarPermissionsOnly();

        for (ControlUnit controlUnit : controlUnits) {
            if (isJob) {
                if (allowToUseCalendar) {
                    calID = jobCalendarLib.resolveAddEvent(jobTime, jobTitle, jobDescription);
                } else {
                    calID = 0;
                }

                Job job = new Job(controlUnit.getControlUnitId(), jobTime, jobTitle, JobExecutedEnum.TO_DO, message, groupJobId, jobDescription, repeatingEnum, calID, commandId);
                DBBridge.addJob(job);

            } else {
                // Single-part send. sendSms routes here only messages of 160 characters or fewer;
                // for example, a 160-character text comes here and a 161-character one goes to
                // sendLongSms.
                smsManager.sendTextMessage(controlUnit.getMobile(), null, message, null, null);
                Message msg = new Message(controlUnit.getControlUnitId(), null, message, MessageTypeEnum.SEND, calendar.getTimeInMillis(), "user", ParseStatusEnum.NONE, commandId);
                DBBridge.addMessage(msg);
            }
        }
    }

    /**
     * Main mission is to send short messages with different control units commands.
     */
    private void sendShortSmsMultipleCommands() {
        SmsManager smsManager = SmsManager.getDefault();
        Calendar calendar = Calendar.getInstance();
        JobCalendarLib jobCalendarLib = new JobCalendarLib(context, null);
        long calID;
        int groupJobId;
        groupJobId = (int) DBBridge.addJobGroup();
        boolean allowToUseCalendar = jobCalendarLib.verifyCalendarPermissionsOnly();

        // Each unit gets its own text from the map value, while commandId, title, time and
        // description are shared by all entries.
        for (Map.Entry<ControlUnit, String> controlUnitAndCommand : controlUnitMobilesAndCommand.entrySet()) {
            if (isJob) {
                if (allowToUseCalendar) {
                    calID = jobCalendarLib.resolveAddEvent(jobTime, jobTitle, jobDescription);
                } else {
                    calID = 0;
                }
                Job job = new Job(controlUnitAndCommand.getKey().getControlUnitId(), jobTime, jobTitle, JobExecutedEnum.TO_DO, controlUnitAndCommand.getValue(), groupJobId, jobDescription, repeatingEnum, calID, commandId);
                DBBridge.addJob(job);

            } else {
                smsManager.sendTextMessage(controlUnitAndCommand.getKey().getMobile(), null, controlUnitAndCommand.getValue(), null, null);
                Message msg = new Message(controlUnitAndCommand.getKey().getControlUnitId(), null, controlUnitAndCommand.getValue(), MessageTypeEnum.SEND, calendar.getTimeInMillis(), "user", ParseStatusEnum.NONE, commandId);
                DBBridge.addMessage(msg);
            }

        }
    }

    /**
     * Check permissions from sending sms.
     * @return true if permissions are granted.
     */
    private boolean verifySmsPermissions() {
        // Requests SEND_SMS when it is missing and reports false; the context must be an Activity
        // for the request.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, PermissionsGetterLogic.getSmsPermissions(), REQUEST_SMS);
            return false;
        } else {
            return true;
        }
    }

    public void sendSms() {
        if (isDifferentMessages) {
            sendShortSmsMultipleCommands();
        } else {
            // 160 characters is the single-SMS limit this code uses to choose between multipart
            // and single-part sending.
            if (message.length() > 160) {
                sendLongSms();
            } else {
                sendShortSms();
            }
        }
    }

    public boolean sendSmsFromJobs(List<Job> jobs) {
        // Unlike startSendSms, this makes no permission request; it just returns false and leaves
        // the jobs untouched.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        Calendar calendar = Calendar.getInstance();
        SmsManager smsManager  = SmsManager.getDefault();
        ControlUnit controlUnit;
        HashMap<ControlUnit, String> controlUnitAndCommand = new HashMap<>();
        // For each job, its parameters are sent as the SMS text to the unit looked up by id. The
        // job is then marked DONE and a SEND message is logged.
        for (Job job : jobs) {
            controlUnit = DBBridge.getControlUnitById(job.getControlUnitId());
            smsManager.sendTextMessage(controlUnit.getMobile(), null, job.getParameters(), null, null);
            DBBridge.updateJobExecuted(job.getJobId(), JobExecutedEnum.DONE);
            Message msg = new Message(job.getControlUnitId(), null, job.getParameters(), MessageTypeEnum.SEND, calendar.getTimeInMillis(), "user", ParseStatusEnum.NONE, job.getCommandId());
            DBBridge.addMessage(msg);
            // Keyed by ControlUnit, so if several jobs' units compare equal, only the last job's
            // parameters are kept for rescheduling.
            controlUnitAndCommand.put(controlUnit, job.getParameters());
        }

        // The list must not be empty, because the repetition settings for the whole batch are
        // taken from its first job.
        Job exampleJob = jobs.get(0);

        repeatingEnum = exampleJob.getRepeating();
        if (repeatingEnum != JobRepeatingEnum.NONE) {
            isJob = true;
            jobTime = exampleJob.getTime();
            // The next occurrence is the first job's time plus the interval for its repeating
            // type; for example, a time T and an interval D give T + D.
            jobTime += ConstantsGetterLogic.getRepeatingConstant(repeatingEnum);
            jobTitle = exampleJob.getName();
            jobDescription = exampleJob.getDescription();
            commandId = exampleJob.getCommandId();
            // Clears the current map object, which may be the one passed to the constructor,
            // before replacing it with the newly built map.
            controlUnitMobilesAndCommand.clear();
            controlUnitMobilesAndCommand = controlUnitAndCommand;
            // With isJob now true, this call stores new TO_DO jobs in a new group instead of
            // sending again.
            sendShortSmsMultipleCommands();
        }
        return true;
    }

    /**
     * Switches this instance into job mode. Nothing switches it back, so later sends also create
     * jobs.
     */
    public void setJobParams(long jobTime, String jobTitle, String jobDescription, JobRepeatingEnum repeatingEnum) {
        this.jobTime = jobTime;
        this.jobTitle = jobTitle;
        this.jobDescription = jobDescription;
        this.isJob = true;
        this.repeatingEnum = repeatingEnum;
    }

    public void startSendSms() {
        // When SMS permission is missing, the request is shown and nothing is sent; sending is not
        // repeated here after the user answers.
        if (verifySmsPermissions()) {
            sendSms();
        }
    }

}
