package eu.torteto.aquavisor.gui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.JobCalendarLib;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.JobExecutedEnum;
import eu.torteto.aquavisor.business.enumerators.JobTypeEnum;
import eu.torteto.aquavisor.business.enumerators.ManualTypeEnum;
import eu.torteto.aquavisor.business.setContent.JobsSetContent;
import eu.torteto.aquavisor.business.supportingMethods.DateTimeLogic;
import eu.torteto.aquavisor.business.supportingMethods.DialogsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.ListFilterLogic;
import eu.torteto.aquavisor.business.supportingMethods.ListGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.database.entities.Job;
import eu.torteto.aquavisor.gui.dialog.DatePickerCustomDialog;
import eu.torteto.aquavisor.gui.dialog.OptionsDialog;
import eu.torteto.aquavisor.gui.dialog.YesNoDialog;
import eu.torteto.aquavisor.gui.support.CustomActivityResult;
import eu.torteto.aquavisor.gui.support.customAdapter.JobRow;
import eu.torteto.aquavisor.gui.support.customAdapter.JobRowAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Job list screen with two modes: currentMode 0 opens a job's detail on click, currentMode 1 shows
 * check boxes for bulk delete. Filter inputs live in a bottom sheet dialog built in onCreate.
 */
public class JobsActivity extends BaseDrawerActivity implements JobRowAdapter.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener, JobRowAdapter.OnItemLongClickListener,
        YesNoDialog.InterfaceCommunicator, OptionsDialog.InterfaceCommunicator, DialogInterface.OnDismissListener,
        DatePickerCustomDialog.InterfaceCommunicator {

    private static final int JOB_DETAIL_RESULT = 1;
    private static final int JOB_ADD_RESULT = 2;
    private static final int JOB_EDIT_RESULT = 3;
    private static final int REQUEST_CALENDAR = 10;
    private static final int ONE_MINUTE = 60000;

    /**
     * Static so other screens can ask for a reload through setRefresh. It is read and cleared in
     * onResume, so the list reloads when this screen is shown again.
     */
    private static boolean refresh = false;

    private Menu currentMenu;
    private FloatingActionButton fabAddJob;
    private TextView tvNoJobs;
    private LinearLayout llFilterInfo, llSelectAll;
    private ImageButton ibDeleteFilter;
    private CheckBox chkAll;

    private View bsFilter;
    private BottomSheetDialog bsDialog;
    private EditText etDateFrom, etDateTo, etExecuted, etOrderBy;
    private TextView tvShowFilter;

    private RecyclerView rvJob;
    private List<Job> jobList;
    private ArrayList<JobRow> jobRowList;
    private JobRowAdapter listAdapterJob;

    private String[] dialogCanceledJobOptions, dialogDoneJobOption, dialogSuspendedJobOptions, dialogToDoJobOptions;
    private boolean filterEmpty = true, filterSheetActive = false;
    private int totalChecked = 0, currentMode = 0, longClickPosition = -1, jobGroupId, jobListPosition;
    /**
     * Starts at 0. Holds the calendar event id of the job last acted on, so the permission
     * callback can repeat the delete after calendar access is granted.
     */
    private long currentEventId = 0; // For calendar info

    // Launch activity for result for the supported request codes
    private void initActivityLauncher(Intent intent, int requestCode) {
        // Other request codes are ignored, so nothing is launched for them.
        if (requestCode == JOB_DETAIL_RESULT || requestCode == JOB_ADD_RESULT || requestCode == JOB_EDIT_RESULT) {

            // Launch activity for result using the result callback
            resultLauncher.launch(intent, result -> handleLauncherResult(this, (ActivityResult) result));
        }
    }

    // Receive the result from the activity if something was done with the device or jobs
    private void onLauncherResult(ActivityResult result) {
        // If OK was pressed in the detail activity, refresh the job list because of probably change
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            // The list reloads only when the launched screen returns RESULT_OK with a true
            // "refresh" extra. A missing intent or extra leaves the list as it is.
            if (data != null && data.getBooleanExtra("refresh", false)) {
                resetToDefaultList();
            }
        }
    }

    // Filter delete button action
    private void onFilterDeleteButtonClick(View view) {
        filterDelete();
    }

    // Perform the action of the given menu item
    private static void onMenuItemAction(Menu menu, MenuItem item, View view) {
        // Sends the action view click back through the menu, so the delete confirm item is handled
        // like a normal menu selection.
        menu.performIdentifierAction(item.getItemId(), 0);
    }

    // Static method to handle onActivityResult action
    public static void handleLauncherResult(JobsActivity jobsActivity, ActivityResult result) {
        jobsActivity.onLauncherResult(result);
    }

    // Static method for action when menu item was selected
    public static void performMenuAction(Menu menu, MenuItem item, View view) {
        onMenuItemAction(menu, item, view);
    }

    // Static method to handle filter delete button click
    public static void onDeleteFilterClick(JobsActivity jobsActivity, View view) {
        jobsActivity.onFilterDeleteButtonClick(view);
    }

    // Static method to set refresh to do it after return
    public static void setRefresh() {
        refresh = true;
    }

    // Static method to get currentMode
    public static int getCurrentMode(JobsActivity jobsActivity) {
        return jobsActivity.currentMode;
    }

    // Static method to get FAB
    public static FloatingActionButton getFabAddJob(JobsActivity jobsActivity) {
        return jobsActivity.fabAddJob;
    }

    // Static method to reset current mode
    public static void resetCurrentMode(JobsActivity jobsActivity) {
        jobsActivity.currentMode = 0;
    }

    // Show check boxes for selecting jobs
    public void activeCheckBoxLayout() {
        // Show layout for check all
        llSelectAll.setVisibility(View.VISIBLE);

        // Show check boxes for each job row
        for (int i = 0; i < listAdapterJob.getItemCount(); i++) {
            // No null check here, unlike the other loops over adapter rows.
            JobRow jobRow = listAdapterJob.getItem(i);
            jobRow.setInCheckBoxMode(true);
            listAdapterJob.notifyItemChanged(i);
        }

        // Set new mode now we have chance to tick checkboxes
        currentMode = 1;
    }

    // Cancel jobs and cancel calendar event
    public void cancelJobs() {
        // Removes the calendar event first, then reschedules the group. The delete result arrives
        // later through the permission callback.
        if (currentEventId != -1) {
            JobCalendarLib jobCalendarLib = new JobCalendarLib(this, getSupportFragmentManager());
            jobCalendarLib.startEventDelete(currentEventId); // Return value here is handled in specific permission method
        }

        // Reschedule jobs of the job group
        List<Job> jobs = DBBridge.getJobsByJobGroupId(jobGroupId);
        // Reschedules every job in the group saved in jobGroupId by the options dialog, not only
        // the long-pressed row.
        SmallLogic.rescheduleJobs(jobs, this);
        // Cancel periodic alarms
        SmallLogic.cancelNotification(this);
    }

    // Disable listener for checkbox so if will not make endless loop
    public void checkAllNoListener(boolean isChecked) {
        // Sets the value with the listener detached, so onCheckedChanged does not fire and check
        // or uncheck every row.
        chkAll.setOnCheckedChangeListener(null); // Disable listener
        chkAll.setChecked(isChecked); // checkbox value
        chkAll.setOnCheckedChangeListener(this); // Restore listener
    }

    // Will go add job activity and start the activity method for results
    // which will be handled in callback
    public void createJob(View view) {
        Intent intent = new Intent(this, AddEditJobActivity.class);
        initActivityLauncher(intent, JOB_ADD_RESULT);
    }

    // Datepicker response from callback (clients)
    @Override
    public void datePickerCustomDialogCommunicator(String date, int editTextId) {
        // Look in the activity views first
        EditText tempEditText = findViewById(editTextId);

        // if null look in the bottom sheet dialog
        if (tempEditText == null) {
            // The date picker can target a field in the bottom sheet, which findViewById on the
            // activity does not reach.
            tempEditText = bsDialog.findViewById(editTextId);
        }

        // If not null get data
        if (tempEditText != null) {
            tempEditText.setText(date);
        }
    }

    // Delete a job and empty slot when job was removed
    public void deleteJob() {
        // Uses currentEventId and jobListPosition saved when delete was chosen in the options
        // dialog. The yes/no answer comes back after those values were stored.
        if (currentEventId != -1) {
            JobCalendarLib jobCalendarLib = new JobCalendarLib(this, getSupportFragmentManager());
            jobCalendarLib.startEventDelete(currentEventId); // Return value here is handled in specific permission method
        }

        // Delete the job group
        DBBridge.delJobGroup(jobGroupId);

        // Remove selected item from row list and notify that changes
        jobRowList.remove(jobListPosition);
        // Signalled as a removal, so the list drops the row and every later row moves up.
        listAdapterJob.notifyItemRemoved(jobListPosition);
        // Cancel periodic alarms
        SmallLogic.cancelNotification(this);
    }

    // Delete all jobs whose check box is checked
    public void deleteJobs(MenuItem item) {
        // Choose all rows
        for (int i = 0; i < listAdapterJob.getItemCount(); i++) {
            JobRow jobRow = listAdapterJob.getItem(i);

            // Look at the check boxes only
            if (jobRow != null) {
                if (jobRow.isChecked()) {
                    // currentEventId is overwritten for each checked row. After the loop it holds
                    // only the last one, which is the id the permission callback will retry.
                    currentEventId = jobRow.getJob().getCalendarEventId();
                    JobCalendarLib jobCalendarLib = new JobCalendarLib(this, getSupportFragmentManager());
                    jobCalendarLib.startEventDelete(currentEventId);

                    // Remove the job group of this job
                    DBBridge.delJobGroup(jobRow.getJob().getJobGroupId());
                }
            }
        }
        // Cancel periodic alarms
        SmallLogic.cancelNotification(this);

        // We will reset job and job list and it will include proper data
        jobList = ListGetterLogic.getUniqueJobsSortedByDate();
        // filterDelete reloads the full list again and rebuilds the adapter. If delete mode is on,
        // it re-enters that mode with nothing checked.
        filterDelete();

        // Notify that data has changed
        listAdapterJob.notifyItemRangeChanged(0, listAdapterJob.getItemCount());
    }

    // Cancel set filter and clear views data
    public void filterCancel(View view) {

        // If current filter is empty clear all the fields and that way return to most recent data
        if (filterEmpty) {
            // Reset filter data and selected date
            etDateFrom.getText().clear();
            // Clearing only runs when no filter is applied, so cancelling while a filter is active
            // keeps its inputs on screen.
            etDateTo.getText().clear();

            // Reset spinners
            etExecuted.setTag(JobExecutedEnum.NONE); // Set job type to default
            etExecuted.getText().clear(); // Empty text of the spinner so default (none) is selected

            // The order field tag is reset to 0 here, while the executed field's tag holds an
            // enum.
            etOrderBy.setTag(0);
            etOrderBy.getText().clear(); // Empty text is interpreted as none
        }

        // In both cases we'll just dismiss it
        bsDialog.dismiss();
    }

    // This method is executed when filter dialog is confirmed
    public void filterConfirm(View view) {
        // Get filter data labels
        String tempFrom = etDateFrom.getText().toString();
        // Empty text means that criterion is not set.
        String tempTo = etDateTo.getText().toString();
        String tempExecuted = etExecuted.getText().toString();
        String tempOrderBy = etOrderBy.getText().toString();

        // Create info message to return to the main window
        ArrayList<String> filterInfo = new ArrayList<>();
        // Add info message little format
        if (!tempFrom.isEmpty()) {
            filterInfo.add(getString(R.string.date_from) + ": " + tempFrom);
            // Make date ready for YYYY-MM-DD 00:00:00 hour format
            tempFrom = tempFrom.concat(" 00:00:00");
        }

        // Add info message little format
        if (!tempTo.isEmpty()) {
            filterInfo.add(getString(R.string.date_to) + ": " + tempTo);
            // Make date ready for YYYY-MM-DD 23:59:59 hour format, so the whole day is included
            tempTo = tempTo.concat(" 23:59:59");
        }

        // Add info message little format
        if (!tempExecuted.isEmpty()) {
            // The executed criterion goes to filterJobs through the field tag. The text is only
            // shown in the info line.
            filterInfo.add(getString(R.string.executed) + ": " + tempExecuted);
        }

        // Add info message little format
        if (!tempOrderBy.isEmpty()) {
            filterInfo.add(getString(R.string.sort_by) + ": " + tempOrderBy);
        }

        // Dismiss bottom sheet dialog
        bsDialog.dismiss();

        // Show created message and activate if something is to be filtered
        filterEmpty = filterInfo.isEmpty();
        // When every field is empty nothing is filtered and the current list stays as it was.
        if (!filterEmpty) {
            tvShowFilter.setText(TextUtils.join("\n", filterInfo));
            llFilterInfo.setVisibility(View.VISIBLE);

            // Only the insert date label sorts by insert order, newest first. Any other text, or
            // none, keeps the list's execution date order.
            boolean descending = tempOrderBy.equals(getString(R.string.insert_date_descending));

            // Make the filter and display jobs
            jobList = ListFilterLogic.filterJobs(ListGetterLogic.getUniqueJobsSortedByDate(), (JobExecutedEnum) etExecuted.getTag(),
                    descending, DateTimeLogic.getDateTimeToMillis(tempFrom, 0),
                    DateTimeLogic.getDateTimeToMillis(tempTo, 0));
            setupJobList();
        }
    }

    // Return from set filtered to all jobs
    public void filterDelete() {
        // Order matters: filterEmpty must be true before filterCancel so that it clears the
        // fields.
        llFilterInfo.setVisibility(View.GONE);
        tvShowFilter.setText(null);
        filterEmpty = true;

        // Reset filter info and spinners
        filterCancel(null);

        // Get full job list and update data
        jobList = ListGetterLogic.getUniqueJobsSortedByDate();
        setupJobList();

        // If we are at delete mode reapply check all to false
        if (currentMode == 1) {
            // The new adapter has no check box state, so it is turned on again and check all is
            // set to false. That setChecked runs with the listener attached and unchecks every
            // row.
            activeCheckBoxLayout();
            chkAll.setChecked(false);
        }
    }

    // Return dialog menu for certain work job type
    public String[] getDialogMenu(JobExecutedEnum jobType) {
        // Get proper dialog menu for this job type
        if (jobType == JobExecutedEnum.TO_DO) {
            return dialogToDoJobOptions;
        } else if (jobType == JobExecutedEnum.DONE) {
            return dialogDoneJobOption;
        } else if (jobType == JobExecutedEnum.SUSPENDED) {
            return dialogSuspendedJobOptions;
        } else {
            // Any other state, including NONE, gets the canceled menu.
            return dialogCanceledJobOptions;
        }
    }

    // Method used by the back press handler
    public void hideCheckBoxLayout() {
        // Hide layout for check all
        llSelectAll.setVisibility(View.GONE);

        // Hide and set non check all for each job row
        for (int i = 0; i < listAdapterJob.getItemCount(); i++) {
            JobRow jobRow = listAdapterJob.getItem(i);
            if (jobRow != null) {
                jobRow.setInCheckBoxMode(false);
                jobRow.setChecked(false);
                listAdapterJob.notifyItemChanged(i);
            }
        }

        // Leave select mode and uncheck check all
        currentMode = 0;
        // The listener is still attached, so this also runs onCheckedChanged and unchecks the rows
        // again.
        chkAll.setChecked(false);
    }

    // Check all or no checkboxes based on checked value
    @Override
    public void onCheckedChanged(@NonNull CompoundButton buttonView, boolean isChecked) {
        // Look at all items and depending on isChecked value check/uncheck them
        for (int i = 0; i < listAdapterJob.getItemCount(); i++) {
            JobRow jobRow = listAdapterJob.getItem(i);
            if (jobRow != null) {
                jobRow.setChecked(isChecked);
                listAdapterJob.notifyItemChanged(i);
            }
        }

        // Add or reset the check all check boxes depending on the state
        totalChecked = isChecked ? jobRowList.size(): 0;
    }

    // Create activity views
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_layout);
        inflatePageContent(R.layout.content_jobs);
        setTitle(getString(R.string.planner));

        // Kind of an initializator
        setViews();

        // Define dialog options based on the state that job is
        dialogCanceledJobOptions =
                new String[]{getString(R.string.remove), getString(R.string.reuse_now)};
        // Option positions are the optionId values in optionsDialogCommunicator: 0 remove, 1 reuse
        // now, 2 suspend or resume, 3 cancel, 4 edit. Done and canceled jobs offer only 0 and 1.
        dialogDoneJobOption =
                new String[]{getString(R.string.remove), getString(R.string.reuse_now)};
        dialogSuspendedJobOptions =
                new String[]{getString(R.string.remove), getString(R.string.reuse_now),
                        getString(R.string.resume), getString(R.string.cancel),
                        getString(R.string.edit)};
        dialogToDoJobOptions =
                new String[]{getString(R.string.remove), getString(R.string.reuse_now),
                        getString(R.string.suspend), getString(R.string.cancel),
                        getString(R.string.edit)};

        // Set support utility content to views
        JobsSetContent jobsSetContent = new JobsSetContent(this, bsFilter, getSupportFragmentManager());
        // bsFilter is null when passed in. The sheet is taken back from JobsSetContent after
        // setContent.
        jobsSetContent.setContent();
        bsFilter = jobsSetContent.getFilterSheet();

        // Create and bind bottom sheet dialog to sheet behavior
        bsDialog = new BottomSheetDialog(this);
        bsDialog.setContentView(bsFilter);
        bsDialog.setOnDismissListener(this);

        // Create list adapter parameters and set and enter listener to recycler view object
        jobList = ListGetterLogic.getUniqueJobsSortedByDate();
        setupJobList();
        // The listener is attached after the first setupJobList.
        chkAll.setOnCheckedChangeListener(this);

        // Filter delete listener
        ibDeleteFilter.setOnClickListener(view -> onDeleteFilterClick(this, view));

        // Receive broadcast when jobs were canceled
        ContextCompat.registerReceiver(this, broadcastReceiver, new IntentFilter("jobsCanceled"), ContextCompat.RECEIVER_NOT_EXPORTED);

        // Bind filter sheet views and show manual dialog
        setSheetViews();
        SmallLogic.showManualDialog(this, ManualTypeEnum.JOBS, getSupportFragmentManager());
        // The sheet was dismissed in onSaveInstanceState, so it is shown and expanded again here.
        if (savedInstanceState != null && savedInstanceState.getBoolean("filterSheetActive", false)) {
            filterSheetActive = true;
            bsDialog.show();
            View bsFlFilter = bsDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bsFlFilter != null) {
                BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bsFlFilter);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }

        // Override onBackPressed action
        getOnBackPressedDispatcher().addCallback(new JobsBackPressedCallback(this));
    }

    // Creates upper options menu for this activity
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        currentMenu = menu;
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.planner_header, menu);

        // Action view click for delete confirm
        final MenuItem delete = menu.findItem(R.id.jobsHeaderActionDeleteConfirm);
        // Throws if the menu layout gives this item no action view.
        Objects.requireNonNull(delete.getActionView()).setOnClickListener(view -> performMenuAction(menu, delete, view));

        // If mode is to select from existing jobs, the filters are not important
        if (currentMode == 1) {
            // Needed after recreation or invalidateOptionsMenu while in delete mode, so the header
            // matches the current mode.
            menu.findItem(R.id.jobsHeaderActionFilter).setVisible(false);
            menu.findItem(R.id.jobsHeaderActionDelete).setVisible(false);
            menu.findItem(R.id.jobsHeaderActionDeleteConfirm).setVisible(true);
        }

        return true;
    }

    // Unregister broadcast receiver when activity is destroyed
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        unregisterReceiver(broadcastReceiver);
    }

    // Sets proper filter sheet state and manages filters
    @Override
    public void onDismiss(DialogInterface dialog) {
        filterSheetActive = false;
    }

    // Click listener for recycler (list) view
    @Override
    public void onItemClick(View view, int position) {
        // Get proper job row
        JobRow jobRow = listAdapterJob.getItem(position);

        // Leave method if does not exist
        if (jobRow == null) {
            return;
        }

        // Proceed based on the mode (1 checked, another is default)
        if (currentMode == 0) {
            // View clicked item
            Intent intent = new Intent(this, JobDetailActivity.class);
            // Only the group id is passed, and the detail screen loads its jobs from it.
            intent.putExtra("jobGroupId", jobRow.getJob().getJobGroupId());
            initActivityLauncher(intent, JOB_DETAIL_RESULT);
        } else if (currentMode == 1) {
            // Change clicked row mode and increment or decrement current checked count
            jobRow.toggleChecked();
            if (jobRow.isChecked()) {
                totalChecked++;

                // If total checked is all then check state without a listener so it
                // will not get called and make endless loop
                if (totalChecked == jobRowList.size()) {
                    checkAllNoListener(true);
                }
            } else {
                totalChecked--;

                // One item is cleared so uncheck all checkboxes
                checkAllNoListener(false);
            }

            // Notify for change this position
            listAdapterJob.notifyItemChanged(position);
        }
    }

    // Long click listener for options menu
    @Override
    public void onItemLongClick(View view, int position) {
        JobRow jobRow = listAdapterJob.getItem(position);
        if (jobRow != null) {
            // Stored for optionsDialogCommunicator, which gets only the chosen option, not the
            // row.
            longClickPosition = position;
            // Create options dialog after long click
            DialogsGetterLogic.createOptionsDialog(getSupportFragmentManager(),
                    getString(R.string.options), getDialogMenu(jobRow.getJob().getExecuted()), 1);
        }
    }

    // Callback for received jobs
    @Override
    public void onJobReceive(Set<String> jobIds, JobTypeEnum jobType) {
        resetToDefaultList();
        SmallLogic.cancelNotification(this);
    }

    // Upper option menu item selected
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // Open filter sheet dialog
        if (id == R.id.jobsHeaderActionFilter) {
            openFilterDialog();
            return true;
        }

        // Activating (deleting) job check boxes and setting current mode
        if (id == R.id.jobsHeaderActionDelete) {
            // Make delete button as delete confirm
            currentMenu.findItem(R.id.jobsHeaderActionFilter).setVisible(false);
            item.setVisible(false);
            currentMenu.findItem(R.id.jobsHeaderActionDeleteConfirm).setVisible(true);

            // Set additional things at the same time
            activeCheckBoxLayout();
            currentMode = 1;
            fabAddJob.hide();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // Method called witch calendar access permission
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission granted
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Calendar event delete
            if (requestCode == REQUEST_CALENDAR) {
                JobCalendarLib jobCalendarLib = new JobCalendarLib(this, getSupportFragmentManager());
                jobCalendarLib.resolveDeleteEvent(currentEventId); // Return value here is handled in specific permission method
            }
        } else {
            // Permission is denied (this is also when "Never ask again" is checked).
            if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(), getString(R.string.permissions_auto_denied), getString(R.string.error));
            }
        }
    }

    @Override
    public final void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        filterEmpty = savedInstanceState.getBoolean("filterEmpty", true);
        currentEventId = savedInstanceState.getLong("currentEventId");
        currentMode = savedInstanceState.getInt("currentMode", 0);
        jobGroupId = savedInstanceState.getInt("jobGroupId");
        longClickPosition = savedInstanceState.getInt("longClickPosition");
        jobListPosition = savedInstanceState.getInt("jobListPosition");
        filterSheetActive = savedInstanceState.getBoolean("filterSheetActive", false);

        // If filter were used, dialogs are closed, just restore information data
        if (!filterEmpty || filterSheetActive) {
            etDateFrom.setText(savedInstanceState.getString("etDateFrom"));
            etDateTo.setText(savedInstanceState.getString("etDateTo"));
            etExecuted.setText(savedInstanceState.getString("etExecutedText"));
            etExecuted.setTag(savedInstanceState.getSerializable("etExecutedTag"));
            etOrderBy.setText(savedInstanceState.getString("etOrderBy"));
        }

        // If filter were used, dialogs are closed, use filter method
        if (!filterEmpty) {
            // Re-applies the filter to the list that onCreate loaded, which rebuilds the info line
            // too.
            filterConfirm(null);
        }

        // If choose mode was used, check the selected checkboxes
        if (currentMode == 1) {
            activeCheckBoxLayout();
            fabAddJob.hide();
            // Indexes are positions in the filtered list as it was saved. They match only if the
            // same filter yields the same rows.
            ArrayList<Integer> checkedIndexes = savedInstanceState.getIntegerArrayList("checkedIndexes");

            if (checkedIndexes != null) {
                for (int i = 0; i < listAdapterJob.getItemCount(); i++) {
                    if (checkedIndexes.contains(i)) {
                        JobRow jobRow = listAdapterJob.getItem(i);
                        jobRow.setChecked(true);
                        listAdapterJob.notifyItemChanged(i);
                    }
                }

                totalChecked = checkedIndexes.size();
                // If total checked is all then check also the checkbox
                if (totalChecked == listAdapterJob.getItemCount()) {
                    checkAllNoListener(true);
                }
            }
        }
    }

    // This will resume activity
    @Override
    public final void onResume() {
        super.onResume();
        if (refresh) {
            // We will reset job and job list and it will include proper data
            resetToDefaultList();
            SmallLogic.cancelNotification(this);
            refresh = false;
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save current data fragment state
        outState.putBoolean("filterEmpty", filterEmpty);
        outState.putLong("currentEventId", currentEventId);
        outState.putInt("currentMode", currentMode);
        outState.putInt("jobGroupId", jobGroupId);
        outState.putInt("longClickPosition", longClickPosition);
        outState.putInt("jobListPosition", jobListPosition);
        outState.putBoolean("filterSheetActive", filterSheetActive);

        // Save filter and info fields
        if (!filterEmpty) {
            outState.putString("tvShowFilter", tvShowFilter.getText().toString());
        }

        // If filtering was used save user inputs
        if (!filterEmpty || filterSheetActive) {
            outState.putString("etDateFrom", etDateFrom.getText().toString());
            outState.putString("etDateTo", etDateTo.getText().toString());
            outState.putString("etExecutedText", etExecuted.getText().toString());
            // The tag must hold a JobExecutedEnum here, or the cast fails.
            outState.putSerializable("etExecutedTag", (JobExecutedEnum) etExecuted.getTag());
            outState.putString("etOrderBy", etOrderBy.getText().toString());
        }

        // Save currently visible checked checkboxes
        if (currentMode == 1) {
            ArrayList<Integer> checkedIndexes = new ArrayList<>();
            for (int i = 0; i < listAdapterJob.getItemCount(); i++) {
                JobRow jobRow = listAdapterJob.getItem(i);
                if (jobRow.isChecked()) {
                    checkedIndexes.add(i);
                }
            }
            outState.putIntegerArrayList("checkedIndexes", checkedIndexes);
        }

        // The sheet is dismissed so it is not restored on its own, and onCreate reopens it from
        // the flag. The flag is saved before the dismiss listener clears it.
        if (filterSheetActive) {
            bsDialog.dismiss();
        }
    }

    // Opens bottom sheet dialog
    public void openFilterDialog() {
        filterSheetActive = true;
        bsDialog.show();
    }

    // Implementation of option dialog choices (from menu)
    @Override
    public void optionsDialogCommunicator(int dialogId, int optionId) {
        List<Job> jobs;
        int newJobGroupId;
        long newExecution;
        if (dialogId == 1) {
            if (longClickPosition != -1) {
                JobRow jobRow = listAdapterJob.getItem(longClickPosition);
                if (jobRow != null) {
                    Job job = jobRow.getJob();
                    currentEventId = job.getCalendarEventId();
                    // optionId indexes the arrays built in onCreate, where 3 is cancel. Cancel
                    // asks for confirmation as yes/no dialog 2.
                    if (optionId == 3) {
                        jobGroupId = job.getJobGroupId();
                        DialogsGetterLogic.createYesNoDialog(getSupportFragmentManager(), getString(R.string.information), getString(R.string.job_cancel_question), 0, 2);
                    } else if (optionId == 2) {
                        jobs = DBBridge.getJobsByJobGroupId(job.getJobGroupId());
                        JobExecutedEnum executedJobEnum = job.getExecuted();
                        // Toggles between SUSPENDED and TO_DO for the whole job group. The DB is
                        // updated per job, and only the shown row object is changed in place.
                        executedJobEnum = (executedJobEnum == JobExecutedEnum.SUSPENDED) ? JobExecutedEnum.TO_DO : JobExecutedEnum.SUSPENDED;

                        for (Job tempJob : jobs) {
                            DBBridge.updateJobExecuted(tempJob.getJobId(), executedJobEnum);
                        }

                        job.setExecuted(executedJobEnum);
                        listAdapterJob.notifyItemChanged(longClickPosition);

                        if (SmallLogic.commandIsRing((job.getCommandId()))) {
                            // Cancel periodic alarms
                            SmallLogic.cancelNotification(this);
                        }
                    } else if (optionId == 1) {
                        // A copy of the whole group is scheduled one minute from now, for example
                        // 10:00:00 becomes 10:01:00, in a new group in the TO_DO state.
                        newExecution = Calendar.getInstance().getTimeInMillis() + ONE_MINUTE;
                        // The row id returned as a long is cast to int for the group id.
                        newJobGroupId = (int) DBBridge.addJobGroup();

                        jobs = DBBridge.getJobsByJobGroupId(job.getJobGroupId());
                        for (Job tempJob : jobs) {
                            DBBridge.addJob(new Job(tempJob.getControlUnitId(), newExecution,
                                    tempJob.getName(), JobExecutedEnum.TO_DO, tempJob.getParameters(), newJobGroupId,
                                    tempJob.getDescription(), tempJob.getRepeating(), 0,
                                    tempJob.getCommandId()));
                        }

                        // Added to keep order in the right way
                        resetToDefaultList();
                    } else if (optionId == 4) {
                        // Assemble job group
                        Intent intent = new Intent(this, AddEditJobActivity.class);
                        intent.putExtra("isEdit", true);
                        jobs = DBBridge.getJobsByJobGroupId(job.getJobGroupId());
                        // The cast assumes DBBridge returns an ArrayList.
                        intent.putParcelableArrayListExtra("jobs", (ArrayList<Job>) jobs);

                        // View by job group id - include every job in this group
                        initActivityLauncher(intent, JOB_EDIT_RESULT);
                    } else if (optionId == 0) {
                        // Currently selected job id
                        jobListPosition = longClickPosition;
                        jobGroupId = job.getJobGroupId();
                        // Delete goes through yes/no dialog 1. The position and group are stored
                        // now because the answer comes back later.
                        DialogsGetterLogic.createYesNoDialog(getSupportFragmentManager(), getString(R.string.information), getString(R.string.job_delete_question), 0, 1);
                    }
                }
            }
        }
    }

    // This method resets to clean and default result job list
    public void resetToDefaultList() {
        // We will reset job and job list and it will include proper data
        jobList = ListGetterLogic.getUniqueJobsSortedByDate();
        filterDelete();
    }

    @Override
    public void setSheetViews() {
        // Bottom sheet filter dialog
        etDateFrom = bsFilter.findViewById(R.id.filterJobsDateFrom);
        etDateTo = bsFilter.findViewById(R.id.filterJobsDateTo);

        // Set spinner default value to tag
        etExecuted = bsFilter.findViewById(R.id.filterJobsExecuted);
        etExecuted.setTag(JobExecutedEnum.NONE);

        // Set order order spinner
        etOrderBy = bsFilter.findViewById(R.id.filterJobsOrder);
    }

    // Define views for this activity components
    @Override
    public void setViews() {
        rvJob = findViewById(R.id.jobList);
        llFilterInfo = findViewById(R.id.filterJobsInfoLayout);
        ibDeleteFilter = findViewById(R.id.filterJobsFilterDelete);
        tvShowFilter = findViewById(R.id.filterJobsShowFilter);
        llSelectAll = findViewById(R.id.jobsSelectAllLayout);
        chkAll = findViewById(R.id.jobsSelectAll);
        fabAddJob = findViewById(R.id.jobListAddJob);
        tvNoJobs = findViewById(R.id.jobsNoJobs);
    }

    // Set adapter for list of jobs
    public void setupJobList() {
        jobRowList = new ArrayList<>();
        for (Job job : jobList) {
            JobRow jobRow = new JobRow(job, false);
            jobRowList.add(jobRow);
        }

        // Set adapter to be recycler view adapter
        listAdapterJob = new JobRowAdapter(this, jobRowList, this, this);
        rvJob.setAdapter(listAdapterJob);

        // Initial set custom layout, decorator
        rvJob.setLayoutManager(new LinearLayoutManager(this));
        // Each rebuild adds another divider decoration to the same RecyclerView.
        rvJob.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        if (rvJob.getItemAnimator() != null) {
            ((DefaultItemAnimator) rvJob.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        // Job list has results?
        tvNoJobs.setVisibility((jobRowList.isEmpty()) ? View.VISIBLE : View.GONE);
    }

    // Choice from yes no dialog
    @Override
    public void yesNoDialogCommunicator(int dialogId) {
        if (dialogId == 1) {
            deleteJob();
        } else if (dialogId == 2) {
            cancelJobs();
        }
    }

    // Result launcher callbacks
    public final CustomActivityResult<Intent, ActivityResult> resultLauncher = CustomActivityResult.registerActivityForResult(this);

    // Refresh list when jobs were canceled
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // Reloads the full list and drops any applied filter.
        @Override
        public void onReceive(Context context, Intent intent) {
            resetToDefaultList();
        }
    };
}
