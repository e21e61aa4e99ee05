/*
 * Robolectric tests drive the job planner screens (job list, add/edit form and job detail) and
 * check the outcome through DBBridge reads and the list adapter counts. Each test starts from
 * GuiSteps.prepare and one control unit made in setUp. Jobs are seeded straight into the database
 * with job(), or entered through the form with newJob, command and confirm. Robolectric records
 * activities started for a result instead of running them, so each test starts the recorded intent
 * itself and hands results back with GuiSteps.reply.
 */
package eu.torteto.aquavisor.gui;

import static eu.torteto.aquavisor.gui.GuiSteps.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.JobExecutedEnum;
import eu.torteto.aquavisor.business.enumerators.JobRepeatingEnum;
import eu.torteto.aquavisor.business.supportingMethods.DateTimeLogic;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Job;
import eu.torteto.aquavisor.gui.activity.AddEditJobActivity;
import eu.torteto.aquavisor.gui.activity.JobDetailActivity;
import eu.torteto.aquavisor.gui.activity.JobsActivity;
import eu.torteto.aquavisor.gui.support.customAdapter.JobRowAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JobsJobsTest {
    /**
     * Milliseconds in one day, 24 * 60 * 60 * 1000 = 86400000, used both to seed job times and to
     * check the weekly step.
     */
    private static final long DAY = 86400000L;
    /**
     * Worked out once when the class loads; newJob types it into the date field, and the
     * assertions pair it with a time through getDateAndTimeToMillis.
     */
    private static final String TOMORROW = DateTimeLogic.getSimpleDateFromMillis(System.currentTimeMillis() + DAY);
    /**
     * Recreated before every test; job() and newJob() attach every job to it, so the detail screen
     * lists exactly one unit.
     */
    private ControlUnit unit;
    /**
     * Set by newJob and read by confirm, so confirm only works after a newJob in the same test.
     */
    private IntentForResult request;

    @Before
    public void setUp() throws InterruptedException {
        GuiSteps.prepare();
        // The unit is made after GuiSteps.prepare on every run, so each test sees just this one
        // unit.
        unit = GuiSteps.unit("600100200", "GARDEN", ControlUnitTypeEnum.BBC, 0, 0);
    }

    @Test
    public void messageJobAndRingJobAreMadeInThePlanner() {
        JobsActivity jobs = GuiSteps.start(JobsActivity.class, null);
        AddEditJobActivity form = newJob(jobs);
        command(form, 2, "DEVID,GARDEN2,");
        ((EditText) form.findViewById(R.id.addJobTime)).setText("10:00");
        GuiSteps.touch(form.findViewById(R.id.addJobRepeating));
        // Index 0 of the repeating popup; the DAILY assertion below shows which choice it is.
        GuiSteps.popup(0);
        confirm(jobs, form);
        form = newJob(jobs);
        // An empty command with commandId 1 still ends up stored with the status string as its
        // parameters, as the assertions show.
        command(form, 1, "");
        ((EditText) form.findViewById(R.id.addJobTime)).setText("11:00");
        confirm(jobs, form);

        // The checks use index 0 for the first job confirmed and index 1 for the second, relying
        // on getAllJob returning them in that order here.
        List<Job> made = DBBridge.getAllJob();
        assertEquals("DEVID,GARDEN2,", made.get(0).getParameters());
        assertEquals(JobRepeatingEnum.DAILY, made.get(0).getRepeating());
        // The date comes from TOMORROW typed in newJob and the time from this form, e.g. tomorrow
        // at 10:00.
        assertEquals(DateTimeLogic.getDateAndTimeToMillis(TOMORROW, "10:00"), made.get(0).getTime());
        assertEquals(app().getString(R.string.status), made.get(1).getParameters());
        assertEquals(1, made.get(1).getCommandId());
        assertEquals(JobRepeatingEnum.NONE, made.get(1).getRepeating());
        assertEquals(JobExecutedEnum.TO_DO, made.get(1).getExecuted());
        assertEquals(2, list(jobs).getAdapter().getItemCount());
    }

    @Test
    public void plannerFiltersAndShowsTheDetailWhereTheJobIsCanceledAndDeleted() {
        int toDo = job(DAY, JobExecutedEnum.TO_DO, JobRepeatingEnum.WEEKLY, 2);
        int done = job(-DAY, JobExecutedEnum.DONE, JobRepeatingEnum.NONE, 2);
        JobsActivity jobs = GuiSteps.start(JobsActivity.class, null);
        shadowOf(jobs).clickMenuItem(R.id.jobsHeaderActionFilter);
        GuiSteps.idle();
        // Calls the dialog callback directly to set the upper date bound to TOMORROW instead of
        // working a date picker.
        jobs.datePickerCustomDialogCommunicator(TOMORROW, R.id.filterJobsDateTo);
        GuiSteps.pick(GuiSteps.inDialog(R.id.filterJobsOrder), R.string.insert_date_descending);
        GuiSteps.inDialog(R.id.filterJobsConfirmFilter).performClick();
        GuiSteps.idle();
        assertEquals(2, list(jobs).getAdapter().getItemCount());
        // The done job was added second, so the descending order puts its group first.
        assertEquals(done, ((JobRowAdapter) list(jobs).getAdapter()).getItem(0).getJob().getJobGroupId());
        shadowOf(jobs).clickMenuItem(R.id.jobsHeaderActionFilter);
        GuiSteps.idle();
        GuiSteps.touch(GuiSteps.inDialog(R.id.filterJobsExecuted));
        // Executed filter index 0 leaves one row, and the row opened below is the TO_DO job.
        GuiSteps.popup(0);
        GuiSteps.inDialog(R.id.filterJobsConfirmFilter).performClick();
        GuiSteps.idle();
        assertEquals(1, list(jobs).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, jobs.findViewById(R.id.filterJobsInfoLayout).getVisibility());

        GuiSteps.row(list(jobs), 0).performClick();
        IntentForResult open = GuiSteps.nextForResult(jobs);
        // The row click starts the detail screen for a result, with the group id as the only key
        // the detail needs.
        assertEquals(toDo, open.intent.getIntExtra("jobGroupId", 0));
        JobDetailActivity detail = GuiSteps.start(JobDetailActivity.class, open.intent);
        assertEquals("DEVID,GARDEN2,", ((TextView) detail.findViewById(R.id.jobDetailParameters)).getText().toString());
        assertEquals(app().getString(R.string.weekly), ((TextView) detail.findViewById(R.id.jobDetailRepeating)).getText().toString());
        assertEquals(1, list(detail, R.id.jobDetailControlUnitList).getAdapter().getItemCount());

        shadowOf(detail).clickMenuItem(R.id.jobDetailFullHeaderActionCancel);
        GuiSteps.yes();
        Job canceled = DBBridge.getJobsByJobGroupId(toDo).get(0);
        assertEquals(JobExecutedEnum.CANCELED, canceled.getExecuted());
        // Cancelling a repeating job adds a third job. Its time is the cancelled time plus 7 *
        // 86400000 ms, e.g. tomorrow plus a week.
        Job next = DBBridge.getAllJob().get(2);
        assertEquals(canceled.getTime() + 7 * DAY, next.getTime());
        assertEquals(JobExecutedEnum.TO_DO, next.getExecuted());

        shadowOf(detail).clickMenuItem(R.id.jobDetailShortHeaderActionDelete);
        GuiSteps.yes();
        // After delete, no job of the group remains, and the detail screen finishes on its own.
        assertTrue(DBBridge.getJobsByJobGroupId(toDo).isEmpty());
        assertTrue(detail.isFinishing());
        // The list refreshes only after the detail's result is handed back; the done group stays
        // untouched.
        GuiSteps.reply(jobs, open.intent, detail);
        assertEquals(2, list(jobs).getAdapter().getItemCount());
        assertEquals(1, DBBridge.getJobsByJobGroupId(done).size());
    }

    @Test
    public void aChangedFilterSearchesAllJobsAgain() {
        job(DAY, JobExecutedEnum.TO_DO, JobRepeatingEnum.NONE, 2);
        int done = job(-DAY, JobExecutedEnum.DONE, JobRepeatingEnum.NONE, 2);
        JobsActivity jobs = GuiSteps.start(JobsActivity.class, null);
        // Applies executed filter index 0 and then index 1. Ending with the done job alone shows
        // that the second filter searches all jobs again, not just the rows the first filter left.
        for (int executed = 0; executed < 2; executed++) {
            shadowOf(jobs).clickMenuItem(R.id.jobsHeaderActionFilter);
            GuiSteps.idle();
            GuiSteps.touch(GuiSteps.inDialog(R.id.filterJobsExecuted));
            GuiSteps.popup(executed);
            GuiSteps.inDialog(R.id.filterJobsConfirmFilter).performClick();
            GuiSteps.idle();
        }
        assertEquals(1, list(jobs).getAdapter().getItemCount());
        assertEquals(done, ((JobRowAdapter) list(jobs).getAdapter()).getItem(0).getJob().getJobGroupId());
    }

    @Test
    public void longPressCopiesSuspendsResumesEditsAndDeletesAJob() {
        int group = job(DAY, JobExecutedEnum.TO_DO, JobRepeatingEnum.DAILY, 2);
        JobsActivity jobs = GuiSteps.start(JobsActivity.class, null);
        // Option 2 toggles the job: the first use suspends it and the second sets it back to
        // TO_DO.
        option(jobs, group, 2);
        assertEquals(JobExecutedEnum.SUSPENDED, DBBridge.getJobsByJobGroupId(group).get(0).getExecuted());
        option(jobs, group, 2);
        assertEquals(JobExecutedEnum.TO_DO, DBBridge.getJobsByJobGroupId(group).get(0).getExecuted());

        long before = System.currentTimeMillis();
        option(jobs, group, 1);
        Job copy = DBBridge.getAllJob().get(1);
        // The copy gets its own group, and its time is one minute after the moment of copying,
        // e.g. copied at t gives t + 60000, not the original's time tomorrow.
        assertTrue(copy.getJobGroupId() != group && copy.getTime() >= before + 60000 && copy.getTime() <= System.currentTimeMillis() + 60000);
        assertEquals("DEVID,GARDEN2,", copy.getParameters());
        assertEquals(2, list(jobs).getAdapter().getItemCount());

        // Option 4 opens the form for editing; only the time is changed, so the date stays
        // TOMORROW.
        option(jobs, group, 4);
        IntentForResult edit = GuiSteps.nextForResult(jobs);
        AddEditJobActivity form = GuiSteps.start(AddEditJobActivity.class, edit.intent);
        ((EditText) form.findViewById(R.id.addJobTime)).setText("18:30");
        form.findViewById(R.id.addJobConfirmAdd).performClick();
        GuiSteps.reply(jobs, edit.intent, form);
        assertEquals(DateTimeLogic.getDateAndTimeToMillis(TOMORROW, "18:30"), DBBridge.getJobsByJobGroupId(group).get(0).getTime());

        // Option 0 deletes after a yes, leaving only the copy in the list.
        option(jobs, group, 0);
        GuiSteps.yes();
        assertTrue(DBBridge.getJobsByJobGroupId(group).isEmpty());
        assertEquals(1, list(jobs).getAdapter().getItemCount());
    }

    @Test
    public void jobFormRefusesMissingFieldsPastTimeNoCommandAndLateEdits() {
        JobsActivity jobs = GuiSteps.start(JobsActivity.class, null);
        AddEditJobActivity form = newJob(jobs);
        ((EditText) form.findViewById(R.id.addJobDate)).getText().clear();
        form.findViewById(R.id.addJobConfirmAdd).performClick();
        assertEquals(app().getString(R.string.unfilled_mandatory_items), GuiSteps.dialogText());

        ((EditText) form.findViewById(R.id.addJobDate)).setText(DateTimeLogic.getSimpleDateFromMillis(System.currentTimeMillis() - DAY));
        ((EditText) form.findViewById(R.id.addJobTime)).setText("10:00");
        form.findViewById(R.id.addJobConfirmAdd).performClick();
        assertEquals(app().getString(R.string.job_time_before_now), GuiSteps.dialogText());

        ((EditText) form.findViewById(R.id.addJobDate)).setText(TOMORROW);
        form.findViewById(R.id.addJobConfirmAdd).performClick();
        assertEquals(app().getString(R.string.no_command_picked), GuiSteps.dialogText());
        assertFalse(form.isFinishing());
        assertTrue(DBBridge.getAllJob().isEmpty());

        // A job due only 50 s from now is opened for editing the way the list would open it. The
        // edit is refused and the stored time stays as it was.
        int group = job(50000, JobExecutedEnum.TO_DO, JobRepeatingEnum.NONE, 2);
        ArrayList<Job> edited = new ArrayList<>(DBBridge.getJobsByJobGroupId(group));
        form = GuiSteps.start(AddEditJobActivity.class, new Intent(app(), AddEditJobActivity.class).putExtra("isEdit", true).putParcelableArrayListExtra("jobs", edited));
        ((EditText) form.findViewById(R.id.addJobDate)).setText(TOMORROW);
        form.findViewById(R.id.addJobConfirmAdd).performClick();
        assertEquals(app().getString(R.string.job_edit_time_error), GuiSteps.dialogText());
        assertEquals(edited.get(0).getTime(), DBBridge.getJobsByJobGroupId(group).get(0).getTime());
    }

    @Test
    public void interruptedPermissionRequestLeavesTheJobFormOpen() {
        AddEditJobActivity form = newJob(GuiSteps.start(JobsActivity.class, null));
        // Request code 20 with empty permission and result arrays must not close the form.
        form.onRequestPermissionsResult(20, new String[0], new int[0]);
        assertFalse(form.isFinishing());
    }

    /**
     * Creates a new group holding one job and returns the group id, e.g. job(DAY, ...) is due
     * 86400000 ms after now. commandId 1 stores the status string as parameters; any other id
     * stores the fixed device string.
     */
    private int job(long fromNow, JobExecutedEnum state, JobRepeatingEnum repeat, int commandId) {
        int group = (int) DBBridge.addJobGroup();
        DBBridge.addJob(new Job(unit.getControlUnitId(), System.currentTimeMillis() + fromNow, "Job " + group, state,
                commandId == 1 ? app().getString(R.string.status) : "DEVID,GARDEN2,", group, "", repeat, 0, commandId));
        return group;
    }

    /**
     * Opens the form from the list, keeps the request for confirm, picks the setUp unit through
     * the contacts result and types TOMORROW. The caller still supplies the time and the command.
     */
    private AddEditJobActivity newJob(JobsActivity jobs) {
        jobs.findViewById(R.id.jobListAddJob).performClick();
        request = GuiSteps.nextForResult(jobs);
        AddEditJobActivity form = GuiSteps.start(AddEditJobActivity.class, request.intent);
        form.findViewById(R.id.addJobContactsImageOne).performClick();
        ArrayList<ControlUnit> picked = new ArrayList<>(List.of(unit));
        GuiSteps.reply(form, GuiSteps.nextForResult(form).intent, new Intent().putParcelableArrayListExtra("controlUnitList", picked));
        ((EditText) form.findViewById(R.id.addJobDate)).setText(TOMORROW);
        return form;
    }

    /**
     * Stands in for the command picker by replying with the command, commandId and commandName
     * extras.
     */
    private static void command(AddEditJobActivity form, int commandId, String command) {
        form.findViewById(R.id.addJobText).performClick();
        GuiSteps.reply(form, GuiSteps.nextForResult(form).intent, new Intent().putExtra("command", command).putExtra("commandId", commandId).putExtra("commandName", "Job"));
    }

    /**
     * The form must finish on confirm; its result then goes back to the list under the stored
     * request so the list reloads.
     */
    private void confirm(JobsActivity jobs, AddEditJobActivity form) {
        form.findViewById(R.id.addJobConfirmAdd).performClick();
        assertTrue(form.isFinishing());
        GuiSteps.reply(jobs, request.intent, form);
    }

    /**
     * Finds the row whose job belongs to the group by scanning from the top, long-clicks it and
     * picks the context option by index.
     */
    private static void option(JobsActivity jobs, int group, int option) {
        RecyclerView list = list(jobs);
        int i = 0;
        while (((JobRowAdapter) list.getAdapter()).getItem(i).getJob().getJobGroupId() != group)
            i++;
        GuiSteps.row(list, i).performLongClick();
        GuiSteps.choose(option);
    }

    private static RecyclerView list(JobsActivity jobs) {
        return list(jobs, R.id.jobList);
    }

    /**
     * Shared lookup, also used for the control unit list on the detail screen.
     */
    private static RecyclerView list(android.app.Activity screen, int id) {
        return screen.findViewById(id);
    }
}
