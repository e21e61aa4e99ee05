/*
 * Shows one job group: the group id from the launching intent picks its jobs, their control units
 * are listed, and the toolbar offers edit, cancel and delete. setupList is the single reload path,
 * and it refills currentJob and currentEventId. The menu, the dialog answers and the broadcast
 * callbacks all read those fields, so setupList must have run before them. Child screens return
 * through handleEditResult, which reloads only when their result asks for it. Deleting the group,
 * or finding it empty, closes the page and passes a refresh flag to the caller.
 */
package eu.torteto.aquavisor.gui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.media.AdapterHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.JobCalendarLib;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.JobExecutedEnum;
import eu.torteto.aquavisor.business.enumerators.JobTypeEnum;
import eu.torteto.aquavisor.business.setContent.JobDetailSetContent;
import eu.torteto.aquavisor.business.supportingMethods.DialogsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.ListGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Job;
import eu.torteto.aquavisor.gui.dialog.YesNoDialog;
import eu.torteto.aquavisor.gui.support.CustomActivityResult;
import eu.torteto.aquavisor.gui.support.customAdapter.Contact;
import eu.torteto.aquavisor.gui.support.customAdapter.GroupControlUnitListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * A page with detail about a job group.
 */

public class JobDetailActivity extends BaseActivity implements YesNoDialog.InterfaceCommunicator {

/**VARIABLES ==================================================================================================VARIABLES**/
    private static final int CONTROL_UNIT_DETAIL_RESULT = 1;
    /**
     * Request codes for child screens; initActivityLauncher sends both results to
     * handleEditResult.
     */
    private static final int JOB_EDIT_RESULT = 2;
    /**
     * Permission request code that onRequestPermissionsResult matches in order to finish a
     * calendar event delete.
     */
    private static final int REQUEST_CALENDAR = 10;

    /**
     * Jobs of the group, refilled by setupList. Element 0 supplies the header, title, event id and
     * menu choice, so every reader assumes the list is not empty.
     */
    private List<Job> currentJob;
    /**
     * Calendar event id of the first job; cancelJobs treats -1 as meaning there is no event to
     * delete.
     */
    private long currentEventId;
    private int jobGroupId;
    private RecyclerView rvControlUnits;
    private GroupControlUnitListAdapter listAdapterControlUnit;

    //---------------------------------------------------------------------------------------------------------------------

/**INITS ======================================================================================================INITS**/
    public final CustomActivityResult<Intent, ActivityResult> activityResultLauncher = CustomActivityResult.registerActivityForResult(this);
    //---------------------------------------------------------------------------------------------------------------------

/**LOGIC ======================================================================================================LOGIC**/
private void initActivityLauncher(Intent intent, int requestCode){
    // Both codes share one callback; any other code launches nothing.
    switch (requestCode){
        case JOB_EDIT_RESULT:
        case CONTROL_UNIT_DETAIL_RESULT:
            activityResultLauncher.launch(intent, this::handleEditResult);
            break;
        default: break;
    }
}

@Override
public final void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_job_detail);
    setViews();

    if (getSupportActionBar() != null){
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    // -1 is the default when the extra is absent, and it closes the page.
    jobGroupId = getIntent().getIntExtra("jobGroupId", -1);
    if (jobGroupId == -1){
        finish();
    }

    setupList();
}

@Override
public void setViews(){
    rvControlUnits = findViewById(R.id.jobDetailControlUnitList);
}
@Override
public void setSheetViews(){

}

/**
 * loads the job group and sets its data to ui elements
 */
public void setupList(){
    ArrayList<ControlUnit> controlUnits = new ArrayList<>();
    // Reloaded from the database on every call, so later reads see the current state of the group.
    currentJob = DBBridge.getJobsByJobGroupId(jobGroupId);
    //check for no jobs to show
    if (currentJob.isEmpty()){
        // An empty group, for example after its jobs were removed elsewhere, closes the page and
        // asks the caller to refresh instead of showing a header with no data.
        setResultAndFinish();
        return;

    }

    //get plants in job group
    for (Job job : currentJob) {
        // One lookup per job, in job order, so a control unit used by two jobs is added twice.
        controlUnits.add(DBBridge.getControlUnitById(job.getControlUnitId()));
    }

    //sort plants
    List<ControlUnit> sortedControlUnits = ListGetterLogic.sortControlUnitList(4, 0,
                                                                               ControlUnitTypeEnum.NONE, controlUnits);

    //event id
    currentEventId = currentJob.get(0).getCalendarEventId();

    //set header info
    JobDetailSetContent jobDetailSetContent = new JobDetailSetContent(this, getSupportFragmentManager());
    // The header shows only the first job, so it assumes the jobs of a group share the data it
    // displays.
    jobDetailSetContent.setContent(currentJob.get(0));

    //list
    List<Contact> contacts = ListGetterLogic.getContactList(sortedControlUnits, false);
    // The adapter holds the sorted contacts, so a click position indexes that sorted list and not
    // currentJob.
    listAdapterControlUnit = new GroupControlUnitListAdapter(this, contacts,
                                                             (view, position) -> handleControlUnitClick(view, position));
    rvControlUnits.setAdapter(listAdapterControlUnit);
    rvControlUnits.setLayoutManager(new LinearLayoutManager(this));
    AdapterHelper.setRecyclerViewTouch(rvControlUnits);

    //title
    setTitle(currentJob.get(0).getName());
}

/**
 * when finish of activity is needed
 */
public void setResultAndFinish(){
    // The caller reads the "refresh" extra to decide whether to reload its own lists.
    Intent intent = new Intent().putExtra("refresh", true);
    setResult(RESULT_OK, intent);
    finish();
}

void handleControlUnitClick(View view, int position){
    // Looks up the clicked item in the adapter, so the position and the list always come from the
    // same source.
    Contact contact = listAdapterControlUnit.getItem(position);

    Intent intent = new Intent(this, ControlUnitDetailActivity.class);

    intent.putExtra("controlUnitId", contact.getControlUnitId());

    initActivityLauncher(intent, CONTROL_UNIT_DETAIL_RESULT);
}

void handleEditResult(ActivityResult result){
    //if something changed and click back
    if (result.getResultCode() == RESULT_OK) {
        // A result without data leaves isRefresh false, and nothing reloads.
        Intent intent = result.getData();

        //refresh lists
        boolean isRefresh = false;

        if (intent != null) {
            isRefresh = intent.getBooleanExtra("refresh", false);

            //new plant id without sent sms - refresh if the plant is in this job group
            if (intent.getBooleanExtra("newPlantId", false) && !intent.getBooleanExtra("smsSend", false)) {
                for (Job job : currentJob) {
                    if (job.getControlUnitId() == intent.getIntExtra("controlUnitId", -1)) {
                        isRefresh = true;
                        break;
                    }
                }
            }
        }

        if (isRefresh) {
            setupList();
        }
    }
}


//OPTIONS MENU - toolbar up menu
//---------------------------------------------------------------------------------------------------------------------

@Override
public boolean onCreateOptionsMenu(Menu menu) {
    // TO_DO and SUSPENDED jobs get the full menu with cancel and edit; other states get the short
    // menu, which has only delete. Relies on setupList having filled currentJob.
    if (currentJob.get(0).getExecuted() == JobExecutedEnum.TO_DO || currentJob.get(0).getExecuted() == JobExecutedEnum.SUSPENDED) {
        getMenuInflater().inflate(R.menu.job_detail_full_header, menu);
    } else {
        getMenuInflater().inflate(R.menu.job_detail_short_header, menu);
    }

    return true;
}

@Override
public boolean onOptionsItemSelected(@NonNull MenuItem item){
    int id = item.getItemId();

    if (id == R.id.jobDetailFullHeaderActionDelete || id == R.id.jobDetailShortHeaderActionDelete){
        // The last arguments, 1 here and 2 below, match the cases handled in
        // yesNoDialogCommunicator.
        DialogsGetterLogic.createYesNoDialog(getSupportFragmentManager(),
                                             getString(R.string.information), getString(R.string.job_delete_question), 0,1);
        return true;
    }
    if (id == R.id.jobDetailFullHeaderActionCancel){
        DialogsGetterLogic.createYesNoDialog(getSupportFragmentManager(),
                                             getString(R.string.information), getString(R.string.job_cancel_question), 0,2);
        return true;

    }
    if (id == R.id.jobDetailFullHeaderActionEdit){
        Intent intent = new Intent(this, AddEditJobActivity.class);

        intent.putExtra("isEdit", true);
        // The cast requires the list from DBBridge to be an ArrayList of Parcelable jobs.
        intent.putParcelableArrayListExtra("jobs", (ArrayList<? extends Parcelable>) currentJob);

        initActivityLauncher(intent, JOB_EDIT_RESULT);

        return true;
    }
    if (id == android.R.id.home){
        // Leaves without setting a result, so the caller gets no refresh flag from this path.
        finish();
        return true;
    }
    return super.onOptionsItemSelected(item);
}

//YES/NO DIALOG IMPLEMENTATION
//---------------------------------------------------------------------------------------------------------------------

@Override
public void yesNoDialogCommunicator(int option) {
    switch (option) {
        case 1:
            //delete job group including job
            deleteJob();
            break;
        case 2:
            //cancel job
            cancelJobs();
            break;
    }
}

public void cancelJobs(){
    //delete event for calendar
    if (currentEventId != -1) {
        // Only runs when a calendar event id was stored.
        JobCalendarLib jobCalendarLib = new JobCalendarLib(this, getSupportFragmentManager());
        jobCalendarLib.startEventDelete(currentEventId);
    }

    //reschedule jobs of the group
    List<Job> jobs = DBBridge.getJobsByJobGroupId(currentJob.get(0).getJobGroupId());
    SmallLogic.rescheduleJobs(jobs, this);

    //reload the page
    setupList();
    // Rebuilds the menu after the reload so onCreateOptionsMenu re-checks the new executed state.
    invalidateOptionsMenu();

    //remove notification job occurred
    SmallLogic.cancelNotification(this);
}

/**
 * deletes event in calendar and removes job group from database
 */
public void deleteJob(){
    // The event id is read before the group is deleted, and setResultAndFinish then closes the
    // page so nothing reads the deleted group.
    new JobCalendarLib(this, getSupportFragmentManager()).startEventDelete(currentEventId);
    DBBridge.delJobGroup(jobGroupId);

    setResultAndFinish();
}

//REQUEST PERMISSIONS RESULT/CALLBACK
//---------------------------------------------------------------------------------------------------------------------

@Override
public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // Only the first result is checked; an empty array counts as a denial.
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
        switch (requestCode){
            case REQUEST_CALENDAR:
                JobCalendarLib jobCalendarLib = new JobCalendarLib(this, getSupportFragmentManager());
                jobCalendarLib.resolveDeleteEvent(currentEventId);
                break;
        }
    }else{
        // Android returns false from shouldShowRequestPermissionRationale when further requests
        // are blocked, so this dialog explains the automatic denial.
        if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])){
           DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(), getString(R.string.permissions_auto_denied), getString(R.string.error));
        }
    }
}

//COMMUNICATION CALLBACKS
//---------------------------------------------------------------------------------------------------------------------
@Override
public void onSmsReceive(int smsType, int controlUnitId) {

}
@Override
public void onJobReceive(@NonNull Set<String> plantIds, JobTypeEnum jobReceived) {
    // Set when a received control-unit id belongs to this group and its job, reread from the
    // database, is a different object from the one held.
    boolean isChanged = false;

    loop:
    for (String key : plantIds) {
        for (Job job : currentJob) {
            // Integer.parseInt throws NumberFormatException when an id is not numeric.
            if (job.getControlUnitId() == Integer.parseInt(key)) {
                Job currentJob = DBBridge.getJobById(job.getJobId());
                // If the reread job is the same object, the method returns at once and sets no
                // result.
                if (job != currentJob){
                    isChanged = true;
                    break loop;

                }else{
                    return;
                }
            }
        }
    }

    //reload job list
    if (isChanged){
        setupList();
        // Both branches give the caller the same refresh result; only a detected change also
        // reloads this page.
        setResult(RESULT_OK, new Intent().putExtra("refresh", true));
    }else{
        setResult(RESULT_OK, new Intent().putExtra("refresh", true));
    }
}

@Override
public final void onNewTranslation(ControlUnitTypeEnum newType, boolean isControlUnit,  EventTypeEnum localization) {

}
@Override
public final void onNewPlantId(int newPlantId, boolean deleted, String type) {
    // Deleted ids never reload; a new id reloads once, at the first matching job.
    if (!deleted) {
        //reload if the control unit is in this job group
        for (Job job : currentJob) {
            if (job.getControlUnitId() == newPlantId) {
                //reload job list
                setupList();
                return;
            }
        }
    }
}
}
