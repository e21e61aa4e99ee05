package eu.torteto.aquavisor.gui.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.SendSmsLib;
import eu.torteto.aquavisor.business.SharedPreferencesProvider;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.JobExecutedEnum;
import eu.torteto.aquavisor.business.enumerators.JobRepeatingEnum;
import eu.torteto.aquavisor.business.enumerators.JobTypeEnum;
import eu.torteto.aquavisor.business.enumerators.ManualTypeEnum;
import eu.torteto.aquavisor.business.enumerators.MessageTypeEnum;
import eu.torteto.aquavisor.business.enumerators.ParseStatusEnum;
import eu.torteto.aquavisor.business.receivers.JobReceiver;
import eu.torteto.aquavisor.business.receivers.PhoneStateReceiver;
import eu.torteto.aquavisor.business.supportingMethods.ConstantsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.DialogsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.PermissionsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Job;
import eu.torteto.aquavisor.database.entities.Message;
import eu.torteto.aquavisor.gui.dialog.OnDismissOneButtonDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Places phone calls one after another to the given control units, and logs each finished call as
 * a RING message when the user comes back to this activity. calledNumberCounter counts the calls
 * already started, so the unit at index calledNumberCounter - 1 is the one just called.
 */
public class RingActivity extends AppCompatActivity implements OnDismissOneButtonDialog.InterfaceCommunicator {
    private static final int REQUEST_CALL = 10;
    private static final int INTERVAL_TIME = 60000;         //Delay of the job receiver alarm set when the activity is destroyed

    /**
     * Static, so the receiver callback and any instance share it; onCreate resets it to false so a
     * stale value from an earlier run does not end this one at once.
     */
    private static boolean ringInProgress;
    private int calledNumberCounter = 0;
    private ArrayList<ControlUnit> controlUnits = new ArrayList<>();        //Every called control unit
    private ArrayList<Integer> commandIds = new ArrayList<>();
    private ArrayList<Job> jobList = new ArrayList<>();                     //All called jobs
    private int commandId;                                                  //Id of the command
    private long lastCallStart;                                             //The timestamp when the call started (outgoing)
    private boolean permissionCheckUnderWay = true;                         //Is the permission check under way
    private boolean isContactPerson = false;                                //Is this a contact person call
    private boolean isJob = false;                                          //Is this a job
    private boolean isRingsFragment = false;                                //Is this a ring from rings fragment
    private boolean simReady = true;                                        //Is the SIM card ready
    private boolean receiverRegistered = false;                             //Is broadcast receiver registered
    private Intent resultIntent = new Intent();                             //Result returned when the activity finishes
    private final PhoneStateReceiver broadcastReceiver = new PhoneStateReceiver()
    {
        @Override
        public void onReceive(Context context, @NonNull Intent ringResultIntent)
        {
            // A missing "ringState" extra counts as no ring in progress.
            boolean value = ringResultIntent.getBooleanExtra("ringState", false);
            setRingInProgress(value);
        }
    };

    /**
     * Set whether ring is currently in progress
     * @param value    True if ringing is in progress, otherwise false
     */
    public static void setRingInProgress(boolean value)
    {
        ringInProgress = value;
    }

    /**
     * Set the preferred locale if the configuration has none
     * @param baseConfiguration Base configuration
     * @return                  Updated if needed
     */
    @NonNull
    private Configuration updateConfigurationIfSupported(@NonNull Configuration baseConfiguration)
    {
        // Keeps any locale the configuration already has; the stored language preference only
        // fills an empty locale list.
        if (!baseConfiguration.getLocales().isEmpty())
        {
            return baseConfiguration;
        }

        Locale locale = new Locale(SharedPreferencesProvider.getLanguagePreferences(this).getType());
        baseConfiguration.setLocale(locale);
        return baseConfiguration;
    }

    /**
     * Update base configuration if needed
     * @param newBase Base configuration
     */
    @Override
    public void applyOverrideConfiguration(Configuration newBase)
    {
        super.applyOverrideConfiguration(updateConfigurationIfSupported(newBase));
    }

    /**
     * Attach base context
     * @param newBase Base context
     */
    @Override
    public final void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(newBase);
        // An empty Configuration has no locales, so this always applies the preferred language to
        // the activity.
        applyOverrideConfiguration(new Configuration());
    }

    /**
     * Creates new jobs
     */
    public void createNewJobs()
    {
        // Only repeating jobs are grouped by job group id; one-shot jobs get no follow-up job.
        Map<Integer, List<Job>> jobMap = new HashMap<>();
        List<Job> jobValues;

        //Create a hashmap from the list of jobs, so that each group is stored in an array list
        for (Job job : jobList)
        {
            if (job.getRepeating() != JobRepeatingEnum.NONE)
            {
                jobValues = jobMap.get(job.getJobGroupId());

                if (jobValues == null)
                {
                    jobValues = new ArrayList<>();
                    jobValues.add(job);
                    jobMap.put(job.getJobGroupId(), jobValues);
                }
                else
                {
                    jobValues.add(job);
                }
            }
        }

        //Get a list of all control units sorted ascending by id
        List<ControlUnit> controlUnitsSortedById = DBBridge.getControlUnitsSortedById();
        // Each group sends one SMS batch built from its first job's parameters, for all control
        // units in the group.
        int id;

        ArrayList<ControlUnit> controlUnits = new ArrayList<>();

        //Go through each list
        for (Map.Entry<Integer, List<Job>> entry : jobMap.entrySet())
        {
            controlUnits.clear();

            //Get the job object from the first node
            Job jobDetails = entry.getValue().get(0);

            //Go through each node in a job group and match the control units list
            for (Job job : entry.getValue())
            {
                //Get the id of the control unit object in the list, -1 = object is not in the list
                id = SmallLogic.searchControlUnitInList(job.getControlUnitId(), controlUnitsSortedById);
                // The lookup returns an index into controlUnitsSortedById, or -1 when the unit is
                // not there; a miss falls back to a single fetch by id.
                if (id != -1)
                {
                    //If object is found use the object from the list
                    controlUnits.add(controlUnitsSortedById.get(id));
                }
                else
                {
                    //If object is not found fetch the object by id
                    ControlUnit controlUnit = DBBridge.getControlUnitById(job.getControlUnitId());
                    controlUnits.add(controlUnit);
                }
            }

            SendSmsLib smsLib = new SendSmsLib(controlUnits, jobDetails.getParameters(), this, jobDetails.getCommandId());
            // The next run time is the current job time plus the repeat interval for its repeating
            // type.
            smsLib.setJobParams(jobDetails.getTime() + ConstantsGetterLogic.getRepeatingConstant(jobDetails.getRepeating()), jobDetails.getName(), jobDetails.getDescription(), jobDetails.getRepeating());
            smsLib.sendSms();
        }
    }

    /**
     * Disable broadcast receiver
     */
    public void disableBroadcastReceiver()
    {
        ComponentName receiver = new ComponentName(this, PhoneStateReceiver.class);
        PackageManager pm = this.getPackageManager();
        // DONT_KILL_APP keeps the process alive while the manifest receiver is toggled, so this
        // activity is not torn down mid-call.
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Enable broadcast receiver
     */
    public void enableBroadcastReceiver()
    {
        ComponentName receiver = new ComponentName(this, PhoneStateReceiver.class);
        PackageManager pm = this.getPackageManager();
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Init calls
     */
    public void initCalls()
    {
        boolean manualCheck = SharedPreferencesProvider.getManualRingsPreferences(this);

        if (manualCheck)
        {
            DialogsGetterLogic.createPopupManualDialog(this, getSupportFragmentManager(), ManualTypeEnum.RINGS);
        }
        else
        {
            // Passing 0 leaves onStart to start calls; only a value of 1 triggers onStart
            // directly.
            verifyCallPermissions(0);
        }
    }

    /**
     * On activity create
     * @param savedInstanceState Bundle instance state
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring);
        // Reset before the receiver is registered, so only broadcasts from this run can end the
        // activity.
        ringInProgress = false;

        //Retrieve intent options
        controlUnits = getIntent().getParcelableArrayListExtra("controlUnits");
        // A missing "commandId" extra gives -1.
        commandId = getIntent().getIntExtra("commandId", -1);
        isContactPerson = getIntent().getBooleanExtra("isContactPerson", false);
        isJob = getIntent().getBooleanExtra("isJob", false);
        isRingsFragment = getIntent().getBooleanExtra("isRingsFragment", false);

        //Check if this job and sim ready
        if (isJob)
        {
            simReady = SmallLogic.isSimReady(this);
            // The jobs run now, so the notification JobReceiver posted for them goes.
            SmallLogic.cancelNotification(this);

            AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
            PendingIntent pendingIntent = getIntent().getParcelableExtra("alarmAction");

            //Cancel and disable alarm
            if (alarmManager != null)
            {
                // Cancels the alarm that launched this job so it does not fire again while the
                // calls run; onDestroy schedules the next check.
                alarmManager.cancel(pendingIntent);
            }

            if (pendingIntent != null)
            {
                pendingIntent.cancel();
            }

            if (!simReady)
            {
                DialogsGetterLogic.createOnDismissOneButtonDialog(this.getSupportFragmentManager(), getString(R.string.error), getString(R.string.sim_not_ready), 1);
                // Returns before the receiver is registered and before the calls;
                // receiverRegistered stays false, so onDestroy skips unregistering. Tag 1 on the
                // dialog closes the activity.
                return;
            }

            commandIds = getIntent().getIntegerArrayListExtra("commandIds");
            jobList = getIntent().getParcelableArrayListExtra("jobList");
        }
        else if (isRingsFragment)
        {
            commandIds = getIntent().getIntegerArrayListExtra("commandIds");
        }

        //Check SDK version and register receiver
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            // From Android 13 a runtime receiver must say whether it is exported; this one only
            // hears the app's own "ringBroadcast".
            registerReceiver(broadcastReceiver, new IntentFilter("ringBroadcast"), Context.RECEIVER_NOT_EXPORTED);
        }
        else
        {
            registerReceiver(broadcastReceiver, new IntentFilter("ringBroadcast"));
        }

        receiverRegistered = true;

        //Set the default result
        resultIntent.putExtra("controlUnitId", -1);
        // The default result reports control unit id -1, so a caller sees no unit unless this is
        // changed.
        setResult(RESULT_OK, resultIntent);

        //Init calls
        initCalls();
    }

    /**
     * On activity destroy
     */
    @Override
    public final void onDestroy()
    {
        super.onDestroy();

        if (receiverRegistered)
        {
            // Unregistering a receiver that was never registered throws, so the flag guards this
            // call.
            unregisterReceiver(broadcastReceiver);
        }

        //Enable the broadcast receiver again if needed
        if (isContactPerson)
        {
            // Turns the manifest receiver back on after onStart switched it off for contact person
            // calls.
            enableBroadcastReceiver();
        }

        //Reschedule the job receiver and create the next repeating jobs
        if (isJob)
        {
            //Set up the new alarm
            Intent sendIntent = new Intent(this, JobReceiver.class);

            PendingIntent sendPendingIntent;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            {
                // Android 12 and later need an explicit mutability flag; FLAG_UPDATE_CURRENT with
                // request code 0 replaces any pending JobReceiver broadcast with the same intent.
                sendPendingIntent = PendingIntent.getBroadcast(this, 0, sendIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            } else
            {
                sendPendingIntent = PendingIntent.getBroadcast(this, 0, sendIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);

            //Schedule the alarm
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && alarmManager != null)
            {
                // Without the exact alarm permission no follow-up alarm is set here, and nothing
                // falls back to an inexact one.
                if (alarmManager.canScheduleExactAlarms())
                {
                    // The job receiver fires again 60000 ms, one minute, after this activity is
                    // destroyed.
                    alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + INTERVAL_TIME, sendPendingIntent);  //Elapsed realtime is not affected by wall clock changes
                }
            }
            else if (alarmManager != null)
            {
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + INTERVAL_TIME, sendPendingIntent);  //Elapsed realtime is not affected by wall clock changes
            }

            if (simReady)
            {
                createNewJobs();
                SharedPreferencesProvider.setJobExecutedTypePreference(this, JobTypeEnum.RING);

                Set<String> typePreferences = new HashSet<>();
                // Stores the ids of every control unit passed in, whether or not its call was
                // reached.
                for (ControlUnit controlUnit : this.controlUnits)
                {
                    typePreferences.add(Integer.toString(controlUnit.getControlUnitId()));
                }

                SharedPreferencesProvider.setJobExecutedPreference(this, typePreferences);

                // Tells listeners a ring job has finished; the preferences above hold its type and
                // units.
                sendBroadcast(new Intent("jobExecuted"));
            }
        }
    }

    /**
     * On dismiss one button dialog communicator callback function
     * @param tag Tag
     */
    @Override
    public void onDismissOneButtonDialogCommunicator(int tag)
    {
        switch (tag)
        {
            case 1:
                finish();
                break;
            case 2:
                ActivityCompat.requestPermissions(RingActivity.this, PermissionsGetterLogic.getCallPermissions(), REQUEST_CALL);
                break;
        }
    }

    /**
     * On request permissions result
     * @param requestCode  Request code
     * @param permissions  Granted permissions
     * @param grantResults Request results
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) //Permission was just granted
        {
            switch (requestCode)
            {
                case REQUEST_CALL:
                    // Clears the gate so the direct onStart call below starts the first call.
                    permissionCheckUnderWay = false;
                    onStart();
                    break;
            }
        }
        else
        {
            // Only the first permission's result decides; a denial finishes the activity and no
            // call is placed.
            if (permissions.length == 0 || ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]))   //Permission was denied till now
            {
                finish();
            }
            else    //Permission was denied and permission rationale should not be shown
            {
                DialogsGetterLogic.createOneButtonDialog(this.getSupportFragmentManager(), getString(R.string.permissions_auto_denied), getString(R.string.error));
                finish();
            }
        }
    }

    /**
     * On activity start
     */
    @Override
    public final void onStart()
    {
        super.onStart();

        if (!permissionCheckUnderWay)
        {
            // A ring still in progress when the user comes back ends the activity without logging
            // the call.
            if (ringInProgress)
            {
                finish();
            }
            else
            {
                // Logs the call just made, at index calledNumberCounter - 1. Job and
                // rings-fragment runs use a command id for each unit; other runs share one
                // commandId. Contact person calls are not logged.
                if (calledNumberCounter > 0 && !isContactPerson)
                {
                    if (isJob)
                    {
                        DBBridge.addMessage(new Message(controlUnits.get(calledNumberCounter - 1).getControlUnitId(),
                                null, "", MessageTypeEnum.RING,
                                lastCallStart, "user", ParseStatusEnum.NONE, commandIds.get(calledNumberCounter - 1)));
                        // Marks the job tied to that call as done; jobList and commandIds must
                        // line up with controlUnits by index.
                        DBBridge.updateJobExecuted(jobList.get(calledNumberCounter - 1).getJobId(), JobExecutedEnum.DONE);
                    }
                    else if (isRingsFragment)
                    {
                        DBBridge.addMessage(new Message(controlUnits.get(calledNumberCounter - 1).getControlUnitId(),
                                null, "", MessageTypeEnum.RING,
                                lastCallStart, "user", ParseStatusEnum.NONE, commandIds.get(calledNumberCounter - 1)));
                    }
                    else
                    {
                        DBBridge.addMessage(new Message(controlUnits.get(calledNumberCounter - 1).getControlUnitId(),
                                null, "", MessageTypeEnum.RING,
                                lastCallStart, "user", ParseStatusEnum.NONE, commandId));
                    }
                }

                // After the last unit is called and logged, the activity finishes. An empty unit
                // list finishes before any call.
                if (calledNumberCounter == controlUnits.size())
                {
                    finish();
                    return;
                }

                Intent callIntent = new Intent(Intent.ACTION_CALL);
                SharedPreferencesProvider.setCallFromAppPreference(this, true);
                // The ring type is always taken from the first unit, even for later calls.
                SharedPreferencesProvider.setRingUnitTypePreference(this, controlUnits.get(0).getControlUnitType());

                //Check if the broadcast receiver should be disabled
                if (isContactPerson)
                {
                    disableBroadcastReceiver();

                    callIntent.setData(Uri.parse("tel:" + controlUnits.get(calledNumberCounter).getContactPersonMobile()));
                }
                else
                {
                    callIntent.setData(Uri.parse("tel:" + controlUnits.get(calledNumberCounter).getMobile()));
                }

                // The counter goes up before the call starts, so the next onStart logs this unit.
                calledNumberCounter++;

                // Wall clock time of the call start, stored on the logged message.
                lastCallStart = Calendar.getInstance().getTimeInMillis();
                startActivity(callIntent);
            }
        }
    }

    /**
     * Show permission request dialog
     */
    public void showPermisionsRequestDialog()
    {
        DialogsGetterLogic.createOnDismissOneButtonDialog(this.getSupportFragmentManager(), getString(R.string.information), getString(R.string.ring_permission_information), 2);
    }

    /**
     * Verify call permissions
     * @param checkPermissions Check permissions
     */
    public void verifyCallPermissions(int checkPermissions)
    {
        // A true result here leads to the explanation dialog; its tag 2 then asks for call
        // permissions. Otherwise the gate opens at once.
        if(PermissionsGetterLogic.checkCallPermissions(this))
        {
            showPermisionsRequestDialog();
        }
        else
        {
            permissionCheckUnderWay = false;
        }

        if (checkPermissions == 1)
        {
            onStart();
        }
    }
}
