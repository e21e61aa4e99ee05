/*
 * An Android screen for creating a new scheduled command job for one or more control units, or for
 * editing an existing group of such jobs. Recipients come from an autocomplete field or a selector
 * activity. Each one is shown as a removable chip in a flow layout whose view tag is the unit id,
 * and it is also appended to the static selectedControlUnitList. The command text comes back from
 * a command-builder activity chosen by the unit type. On confirm, the form is validated and then
 * either handed to SendSmsLib (add) or compared with the original jobs and written through
 * DBBridge (edit). A permission check then ends the screen with a refresh result. Form state
 * survives recreation by being copied into and out of a fragment looked up by tag.
 */
package eu.torteto.aquavisor.gui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.JobCalendarLib;
import eu.torteto.aquavisor.business.SendSmsLib;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.JobExecutedEnum;
import eu.torteto.aquavisor.business.enumerators.JobRepeatingEnum;
import eu.torteto.aquavisor.business.enumerators.JobTypeEnum;
import eu.torteto.aquavisor.business.setContent.AddEditJobSetContent;
import eu.torteto.aquavisor.business.supportingMethods.DateTimeLogic;
import eu.torteto.aquavisor.business.supportingMethods.DialogsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.ListGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.PermissionsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Job;
import eu.torteto.aquavisor.gui.dialog.DatePickerCustomDialog;
import eu.torteto.aquavisor.gui.dialog.TimePickerCustomDialog;
import eu.torteto.aquavisor.gui.fragment.retainedFragment.AddEditJobRetainedFragment;
import eu.torteto.aquavisor.gui.support.CustomActivityResult;
import eu.torteto.aquavisor.gui.support.ScrollViewWithMaxHeight;
import eu.torteto.aquavisor.gui.support.customAdapter.AutoCompleteControlUnitAdapter;
import eu.torteto.aquavisor.gui.support.customView.CustomEditTextAutoComplete;
import eu.torteto.aquavisor.gui.support.customView.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Activity with the job add and job edit option.
 */
public class AddEditJobActivity extends BaseActivity
        implements DatePickerCustomDialog.InterfaceCommunicator,
                   TimePickerCustomDialog.InterfaceCommunicator {
    /**
     * Command id reported by the builder or loaded from the edited job; 0 until one is picked. It
     * selects the call or SMS permission path in confirmAddEditJob and is stored with every job.
     */
    private int sendCommandId = 0;
    private AddEditJobRetainedFragment retainedFragment;
    private static final String TAG_RETAINED_FRAGMENT = "RetainedFragment";
    private AddEditJobSetContent setContent;
    private CustomEditTextAutoComplete etAutoCompleteContacts;
    /**
     * Static so getSelectedUnitCount can read it without an instance; onCreate replaces it with an
     * empty list each time. addContactToBuffer appends here and to flContacts together, so both
     * stay in the same order.
     */
    private static ArrayList<ControlUnit> selectedControlUnitList;
    private EditText etDescription, etTime, etDate, etRepeating, etJobText;
    private FlowLayout flContacts;
    private TextView tvContactsShortcut;
    private Drawable drawBadContactBg;
    private LinearLayout llContactChooser, llContactsShortcut;
    private ScrollViewWithMaxHeight svContacts;
    /**
     * Type of the first selected unit, used as the reference type for mismatch warnings, the
     * builder choice and the PIN placeholder; NONE while nothing is selected.
     */
    private ControlUnitTypeEnum currentControlUnitType = ControlUnitTypeEnum.NONE;
    /**
     * Per-unit command parameters, filled only for set-as-master-phone commands, where each unit's
     * text depends on its own PIN.
     */
    private Map<ControlUnit, String> actionsToDo = new HashMap<>();
    private String eventName = "";
    /**
     * False as soon as any chip's type differs from currentControlUnitType; openCommandBuilder
     * refuses to open while it is false.
     */
    private boolean allSelectedUnitsSameType = true;
    private boolean isEdit = false;
    /**
     * When true, the job text is only a placeholder and the real parameters are built per unit
     * from actionsToDo at save time.
     */
    private boolean isSetAsMasterPhoneCommand = false;
    /**
     * Jobs being edited, as passed in the intent; resolveJobEdit removes from it the jobs whose
     * unit was deselected.
     */
    private List<Job> originalJobs;
    /**
     * First of originalJobs. It supplies the stored time for the edit-time check, and the calendar
     * event id, group id and executed state that jobs added during an edit inherit.
     */
    private Job backupJob = null;
    /**
     * Collects extras for the caller (refresh, rename data) and is carried across recreation by
     * the retained fragment.
     */
    private Intent returnIntent = new Intent();
    // ActivityResult registration
    public final CustomActivityResult<Intent, ActivityResult> activityLauncher =
            CustomActivityResult.registerActivityForResult(this);

    //////////////////////////////////////////////////////////////////
    //                   STATIC VALUES AND FINALS                   //
    //////////////////////////////////////////////////////////////////
    private static final int REQUEST_CALL = 10;
    /**
     * Permission request codes matched in onRequestPermissionsResult; both lead to
     * setResultAndFinish once granted.
     */
    private static final int REQUEST_SMS = 20;
    /**
     * Launcher codes used by initActivityLauncher to pick which result callback handles the
     * returned intent.
     */
    private static final int COMMAND_RESULT = 1;
    private static final int CONTACTS_SELECTION = 2;

    //////////////////////////////////////////////////////////////////
    //                 CLASS AND STATIC GETTERS                     //
    //////////////////////////////////////////////////////////////////

    /**
     * Getter of number of currently selected unit numbers.
     *
     * @return Integer, number of currently selected unit numbers.
     */
    public static int getSelectedUnitCount(){
        // Counts whatever list the most recently created instance installed in onCreate.
        return selectedControlUnitList.size();
    }

    //////////////////////////////////////////////////////////////////
    //                           LAUNCHER                           //
    //////////////////////////////////////////////////////////////////

    /**
     * Start an activity through launcher
     *
     * @param intent   {@link Intent} to start Activity and to obtain result intent
     * @param activity Integer to compare and select the successFunction in switch
     */
    private void initActivityLauncher(Intent intent, int activity) {
        CustomActivityResult<Intent, ActivityResult> cAR = this.activityLauncher;
        // Any code other than the two launcher constants falls through to default and launches
        // nothing.
        switch (activity) {

            case COMMAND_RESULT:
                cAR.launch(intent, this::onCommandResult);
                break;

            case CONTACTS_SELECTION:
                cAR.launch(intent, this::onContactsResult);
                break;

            default:
        }
    }

    /**
     * Handles the command builder's answer. For a ring command the field shows the status label
     * instead of the returned command. For set-as-master-phone it shows the SQS or BBC PIN
     * placeholder and sets the flag, so the real text is later built per unit. Any other command
     * is shown as returned.
     */
    void onCommandResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                String cmdBuilderCommand = data.getStringExtra("command");
                sendCommandId = data.getIntExtra("commandId", 0);
                eventName = data.getStringExtra("commandName");
                // Reset first so a previously picked set-as-master-phone command does not leak
                // into a newly picked one.
                isSetAsMasterPhoneCommand = false;
                if (SmallLogic.commandIsRing(sendCommandId)) {
                    etJobText.setText(getString(R.string.status));
                } else if (SmallLogic.commandIsSetAsMasterPhone(sendCommandId)) {
                    if (currentControlUnitType == ControlUnitTypeEnum.SQS)
                        etJobText.setText(getString(R.string.pin_xxxxxx));
                    else if (currentControlUnitType == ControlUnitTypeEnum.BBC)
                        etJobText.setText(getString(R.string.pin_xxxx));
                    isSetAsMasterPhoneCommand = true;
                } else {
                    etJobText.setText(cmdBuilderCommand);
                }
                // The builder can also report that a unit's plant id was changed; this is
                // forwarded so the chip label and the caller's result follow.
                if (data.getBooleanExtra("newPlantId", false))
                    onNewPlantId(data.getIntExtra("controlUnitId", -1),
                            data.getBooleanExtra("smsSend", false),
                            data.getStringExtra("newName"));
            }
        }
    }

    /**
     * Replaces the whole selection with the list from the selector. The list, chips and reference
     * type are all reset before re-adding, so the first returned unit defines the type and later
     * mismatches get the warning background again.
     */
    void onContactsResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                ArrayList<ControlUnit> controlUnitList = data.getParcelableArrayListExtra("controlUnitList");
                selectedControlUnitList.clear();
                flContacts.removeAllViews();
                currentControlUnitType = ControlUnitTypeEnum.NONE;
                if (controlUnitList != null) {
                    for (ControlUnit unit : controlUnitList) {
                        addContactToBuffer(unit);
                    }
                }
                // Re-shows the chooser and, if at least one unit came back, the chip scroll view.
                addJobMoreContacts(null);
                if (data.getBooleanExtra("newPlantId", false))
                    onNewPlantId(data.getIntExtra("controlUnitId", -1),
                            data.getBooleanExtra("smsSend", false),
                            data.getStringExtra("newName"));
            }
        }
    }

    //////////////////////////////////////////////////////////////////
    //                      METHODS FOR BUTTONS                     //
    //////////////////////////////////////////////////////////////////

    /**
     * Method for adding new unit number to the selected list.
     * The contact gets a warning background if its unit type does not equal the currently set
     * selected unit type.
     *
     * @param newControlUnit {@link ControlUnit}, new unit to add to the recipient list
     */
    public void addContactToBuffer(@NonNull ControlUnit newControlUnit) {
        // Inflated with no parent, so the chip gets its layout params from flContacts on addView.
        // The id tag set below is the key used by removal, type checks, rename lookup and
        // duplicate checks.
        LinearLayout contact = (LinearLayout) getLayoutInflater()
                .inflate(R.layout.template_flow_layout_added_contact, null);
        TextView tvContact = contact.findViewById(R.id.flowLayoutAddedContactName);
        ImageButton ibContact = contact.findViewById(R.id.flowLayoutAddedContactRemove);

        tvContact.setText(newControlUnit.getUserName());
        contact.setTag(newControlUnit.getControlUnitId());

        ibContact.setOnClickListener(v -> {
            // Reads the id from the button's direct parent, so the remove button must stay an
            // immediate child of the tagged chip root.
            int controlUnitId = (int) ((ViewGroup) v.getParent()).getTag();
            removeContactFromBuffer(controlUnitId);
        });

        // The first chip sets the reference type. A later chip of another type is marked, blocks
        // the builder and clears the job text and master-phone flag, because a command built for
        // one unit type is not kept once another type is present.
        if (currentControlUnitType == ControlUnitTypeEnum.NONE) {
            currentControlUnitType = newControlUnit.getControlUnitType();
            allSelectedUnitsSameType = true;
        } else if (currentControlUnitType != newControlUnit.getControlUnitType()) {
            contact.setBackground(drawBadContactBg);
            allSelectedUnitsSameType = false;
            isSetAsMasterPhoneCommand = false;
            etJobText.getText().clear();
        }
        flContacts.addView(contact);
        // The view and the list entry are added together, keeping chip index and list index
        // aligned.
        selectedControlUnitList.add(newControlUnit);
        setContactsShortcutText();
    }

    /**
     * Method for switching view to selected contact list for displaying and adding new
     * contacts to the contact list.
     *
     * @param v {@link View} from which method is called. Can be null.
     */
    public void addJobMoreContacts(View v) {
        // Shows the chooser and hides the one-line shortcut; the scroll view is only made visible
        // here, never hidden, and stays untouched when the list is empty.
        llContactChooser.setVisibility(View.VISIBLE);
        llContactsShortcut.setVisibility(View.GONE);
        if (selectedControlUnitList.isEmpty())
            return;
        svContacts.setVisibility(View.VISIBLE);
    }

    /**
     * Method for checking the type of control units in selected control unit list for command
     * builder opening.
     */
    public void checkControlUnitTypes() {
        // Needs at least one chip, since child 0 gives the reference type. Types are looked up
        // through SmallLogic by the chip's id tag rather than read from the in-memory units.
        // Backgrounds are left unchanged; recolorBackgrounds also repaints them.
        currentControlUnitType = SmallLogic.getControlUnitType((int) flContacts.getChildAt(0).getTag());
        allSelectedUnitsSameType = true;
        for (int i = 0; i < flContacts.getChildCount(); i++) {
            if (SmallLogic.getControlUnitType((int) flContacts.getChildAt(i).getTag())
                    != currentControlUnitType) {
                allSelectedUnitsSameType = false;
            }
        }
    }

    /**
     * Method that closes the activity and returns to previous one.
     *
     * @param v {@link View} from which method is called.
     */
    public void closeAddJob(View v) {
        finish();
    }

    /**
     * Method for job resolving. Checks the contents of all needed elements and executes the
     * job add or edit.
     *
     * @param v {@link View} from which method is called.
     */
    public void confirmAddEditJob(View v) {
        // Checks run in this order and each one stops at its own error dialog: mandatory time,
        // date and recipients, then a start time in the past, then a missing command.
        if (etTime.getText().toString().isEmpty()
                || etDate.getText().toString().isEmpty()
                || selectedControlUnitList.isEmpty()) {
            DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(),
                    getString(R.string.unfilled_mandatory_items),
                    getString(R.string.error));
            return;
        }

        if (DateTimeLogic.timeIsBeforeNow(
                DateTimeLogic.getDateAndTimeToMillis(
                        etDate.getText().toString(),
                        etTime.getText().toString()))) {
            DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(),
                    getString(R.string.job_time_before_now),
                    getString(R.string.error));
            return;
        }

        if (etJobText.getText().toString().isEmpty()) {
            DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(),
                    getString(R.string.no_command_picked),
                    getString(R.string.error));
            return;
        }

        if (isEdit) {
            // Checks the stored time of the job being edited, not the newly entered one, with
            // DateTimeLogic.timeIsOneMinBeforeNow, and refuses the edit when it matches.
            if (DateTimeLogic.timeIsOneMinBeforeNow(backupJob.getTime())) {
                DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(),
                        getString(R.string.job_edit_time_error),
                        getString(R.string.error)
                );
                return;
            }
            resolveJobEdit();
            // Tells the job list to reload after the database rows were changed directly.
            JobsActivity.setRefresh();
        } else
            resolveJobAdd();

        // The job has already been passed on above. Ring commands need call permissions and
        // everything else needs SMS permission. Each path finishes at once when nothing is
        // requested, or waits for onRequestPermissionsResult.
        if (SmallLogic.commandIsRing(sendCommandId))
            verifyCallPermissions();
        else
            verifySelfSmsPermissions();
    }

    //////////////////////////////////////////////////////////////////
    //                   METHODS FOR INTERFACES                     //
    //////////////////////////////////////////////////////////////////

    @Override
    public void datePickerCustomDialogCommunicator(String date, int id) {
        // The picker reports the id of the field it was opened for; only a match with the date
        // field is applied.
        if (etDate.getId() == id) {
            etDate.setText(date);
        }
    }

    //////////////////////////////////////////////////////////////////
    //                        UTILITY METHODS                       //
    //////////////////////////////////////////////////////////////////

    public void insertEditValues() {
        // Fills the form from the jobs being edited. The shared fields come from the first job,
        // and each job adds a chip for its unit, so originalJobs must be non-empty. Repeating NONE
        // is shown as empty text, while the tag keeps the enum that is read back on save.
        backupJob = originalJobs.get(0);
        etTime.setText(DateTimeLogic.getSimpleTimeFromMillis(originalJobs.get(0).getTime()));
        etDate.setText(DateTimeLogic.getSimpleDateFromMillis(backupJob.getTime()));
        etDescription.setText(backupJob.getDescription());
        etRepeating.setText(backupJob.getRepeating() == JobRepeatingEnum.NONE ? "" : backupJob.getRepeating().getType(this));
        etRepeating.setTag(backupJob.getRepeating());
        for (Job job : originalJobs) {
            addContactToBuffer(DBBridge.getControlUnitById(job.getControlUnitId()));
        }

        // For set-as-master-phone jobs, the pin_xxxx placeholder is always shown and each unit's
        // stored parameters are kept in actionsToDo.
        if (SmallLogic.commandIsSetAsMasterPhone(backupJob.getCommandId())) {
            etJobText.setText(getString(R.string.pin_xxxx));
            for (Job someJob : originalJobs)
                actionsToDo.put(DBBridge.getControlUnitById(someJob.getControlUnitId())
                        , someJob.getParameters());
            isSetAsMasterPhoneCommand = true;
        } else
            etJobText.setText(backupJob.getParameters());

        // Restoring id and name keeps the same command on save unless the builder is reopened and
        // replaces them.
        sendCommandId = backupJob.getCommandId();
        eventName = backupJob.getName();
    }

    @Override
    public final void onNewPlantId(int controlUnitId, boolean smsSend, String plantId){
        // Acts only when smsSend is false and the renamed unit is currently selected. Its plant id
        // is set, its chip label and the shortcut text are refreshed, and the rename is recorded
        // in the result intent so the caller sees it even if this screen is closed without saving.
        if (!smsSend) {
            ControlUnit renamedUnit = null;
            for (ControlUnit unit : selectedControlUnitList) {
                if (unit.getControlUnitId() == controlUnitId) {
                    renamedUnit = unit;
                    break;
                }
            }
            // Unit is not among the selected ones, nothing to update
            if (renamedUnit == null)
                return;
            renamedUnit.setPlantId(plantId);
            for (int i = 0; i < flContacts.getChildCount(); i++) {
                if ((int) flContacts.getChildAt(i).getTag() == controlUnitId) {
                    TextView flowLayoutContactNickname = flContacts.getChildAt(i)
                    .findViewById(R.id.flowLayoutAddedContactName);
                    // Relabels with getUserName after setPlantId, so the chip shows whatever that
                    // getter now returns for the renamed unit.
                    flowLayoutContactNickname.setText(renamedUnit.getUserName());
                    break;
                }
            }
            setContactsShortcutText();
            returnIntent.putExtra("newPlantId", true);
            returnIntent.putExtra("controlUnitId", controlUnitId);
            returnIntent.putExtra("smsSend", false);
            returnIntent.putExtra("newName", plantId);
            setResult(Activity.RESULT_OK, returnIntent);
        }
    }

    @Override
    public final void onNewTranslation(ControlUnitTypeEnum controlUnitType, boolean success, EventTypeEnum eventType) {
        /*NOT IMPLEMENTED*/
    }

    //////////////////////////////////////////////////////////////////
    //                       ACTIVITY METHODS                       //
    //////////////////////////////////////////////////////////////////
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // setViews must run first because everything below touches the views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_job);
        setViews();
        currentControlUnitType = ControlUnitTypeEnum.NONE;

        // A fresh empty list each time, so chips restored later in onRestoreInstanceState are not
        // added twice.
        selectedControlUnitList = new ArrayList<>();
        List<ControlUnit> nonfilteredControlUnitList =
                ListGetterLogic.sortControlUnitList(1, 0, currentControlUnitType, null);
        AutoCompleteControlUnitAdapter adapter = new AutoCompleteControlUnitAdapter(this,
                ListGetterLogic.getAutoCompleteUnits(nonfilteredControlUnitList));
        etAutoCompleteContacts.setAdapter(adapter);
        etAutoCompleteContacts.setOnItemClickListener((parent, view, position, id) -> onAutoCompleteItemClick(adapter, parent, view, position, id));

        setContent = new AddEditJobSetContent(this, getSupportFragmentManager());
        setContent.setContent();

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a configuration change, the existing fragment that holds the saved form is found
        // again by tag; otherwise a new empty one is added.
        retainedFragment =
                (AddEditJobRetainedFragment) fragmentManager.findFragmentByTag(TAG_RETAINED_FRAGMENT);
        if (retainedFragment == null) {
            retainedFragment = new AddEditJobRetainedFragment();
            fragmentManager.beginTransaction().add(retainedFragment, TAG_RETAINED_FRAGMENT).commit();
        }

        // Edit values are loaded only on a fresh start; on recreation onRestoreInstanceState
        // refills the form from the fragment, and loading here as well would duplicate the chips.
        if (getIntent().getBooleanExtra("isEdit", false)) {
            isEdit = true;
            originalJobs = getIntent().getParcelableArrayListExtra("jobs");
            if (savedInstanceState == null)
                insertEditValues();
        }
    }

    /**
     * The position refers to the adapter's filtered list, so the unit is taken from getFilterItem.
     * Typed text is cleared either way, and a unit that already has a chip only produces a
     * duplicate toast.
     */
    void onAutoCompleteItemClick(AutoCompleteControlUnitAdapter adapter, AdapterView<?> parent, View view, int position, long id) {
        etAutoCompleteContacts.getText().clear();
        ControlUnit unit = adapter.getFilterItem(position).controlUnit();
        if (!SmallLogic.checkUnitExistenceInFlowLayout(flContacts, unit.getControlUnitId()))
            addContactToBuffer(unit);
        else
            Toast.makeText(this,
                    getString(R.string.duplicated_recipient),
                    Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onJobReceive(Set jobIds, JobTypeEnum jobType) {
        // Adding only marks the result for refresh. When editing, the first original job is
        // reloaded: if it is not DONE, the job list is told to refresh; if it is DONE, the screen
        // returns a refresh result and closes.
        if (!isEdit) {
            returnIntent.putExtra("refresh", true);
            setResult(Activity.RESULT_OK, returnIntent);
        } else {
            if (DBBridge.getJobById(backupJob.getJobId()).getExecuted() != JobExecutedEnum.DONE)
                JobsActivity.setRefresh();
            else {
                returnIntent.putExtra("refresh", true);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The fragment is removed only when the activity is really finishing; on a configuration
        // change it must survive to carry the form state.
        if (this.isFinishing()) {
            getSupportFragmentManager().beginTransaction().remove(retainedFragment).commit();
            retainedFragment = null;
        }
    }

    //////////////////////////////////////////////////////////////////
    //                      PERMISSIONS METHODS                     //
    //////////////////////////////////////////////////////////////////

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission result is examined. When it is granted for either request
        // code, the screen finishes with a refresh result. When it is denied and no rationale
        // should be shown, an error dialog explains the automatic denial. In both denial cases the
        // screen stays open.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_CALL || requestCode == REQUEST_SMS) {
                setResultAndFinish();
            }

        } else {
            if (permissions.length > 0
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager()
                        , getString(R.string.permissions_auto_denied)
                        , getString(R.string.error));
            }
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing reset flag means onSaveInstanceState never filled this fragment, so the
        // activity restarts itself with the same intent rather than showing an empty form.
        if (retainedFragment != null) {
            if (retainedFragment.getActivityResetFlag() == null) {
                finish();
                startActivity(getIntent());
            } else {
                returnIntent = retainedFragment.getReturnIntent();
                // The result is set again so renames or refresh requests recorded before
                // recreation still reach the caller.
                if (returnIntent != null && returnIntent.getExtras() != null)
                    setResult(Activity.RESULT_OK, returnIntent);
                etDescription.setText(retainedFragment.getEtDescription());
                etTime.setText(retainedFragment.getEtTime());
                etDate.setText(retainedFragment.getEtDate());
                etRepeating.setText(retainedFragment.getEtRepeatingText());
                etRepeating.setTag(retainedFragment.getEtRepeatingTag());
                etJobText.setText(retainedFragment.getEtJobText());
                backupJob = retainedFragment.getBackupJob();
                allSelectedUnitsSameType = retainedFragment.isAllSelectedUnitsSameType();
                isEdit = retainedFragment.isEdit();
                isSetAsMasterPhoneCommand = retainedFragment.isSetAsMasterPhoneCommand();
                eventName = retainedFragment.getEventName();
                currentControlUnitType = retainedFragment.getCurrentControlUnitType();
                sendCommandId = retainedFragment.getSendCommandId();
                actionsToDo.clear();
                actionsToDo = retainedFragment.getActionsToDo();
                // Chips are rebuilt through addContactToBuffer against the just-restored reference
                // type. Because that type is not NONE, each restored unit is compared with it and
                // mismatches get their warning background back.
                ArrayList<ControlUnit> retainedList = retainedFragment.getSelectedControlUnitList();
                if (retainedList != null) {
                    for (ControlUnit unit : retainedList) {
                        addContactToBuffer(unit);
                    }
                }
                // The saved shortcut visibility decides whether the collapsed shortcut view is
                // shown again.
                if (retainedFragment.getLlChosenContacts() == View.VISIBLE) {
                    setContent.showContactsShortcut();
                }
                etAutoCompleteContacts.setText(retainedFragment.getEtAutoCompleteContacts());
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Copies every piece of form and flag state into the fragment. setActivityResetFlag marks
        // the fragment as filled, which onRestoreInstanceState relies on to tell real saved state
        // from a fresh fragment.
        super.onSaveInstanceState(outState);
        if (retainedFragment != null) {
            retainedFragment.setActivityResetFlag();
            retainedFragment.setReturnIntent(returnIntent);
            retainedFragment.setEtDescription(etDescription.getText().toString());
            retainedFragment.setEtTime(etTime.getText().toString());
            retainedFragment.setEtDate(etDate.getText().toString());
            retainedFragment.setEtRepeatingText(etRepeating.getText().toString());
            retainedFragment.setEtRepeatingTag((JobRepeatingEnum) etRepeating.getTag());
            retainedFragment.setEtJobText(etJobText.getText().toString());
            retainedFragment.setBackupJob(backupJob);
            retainedFragment.setAllSelectedUnitsSameType(allSelectedUnitsSameType);
            retainedFragment.setEdit(isEdit);
            retainedFragment.setSetAsMasterPhoneCommand(isSetAsMasterPhoneCommand);
            retainedFragment.setEventName(eventName);
            retainedFragment.setCurrentControlUnitType(currentControlUnitType);
            retainedFragment.setSendCommandId(sendCommandId);
            retainedFragment.setSelectedControlUnitList(selectedControlUnitList);
            retainedFragment.setActionsToDo(actionsToDo);
            retainedFragment.setLlChosenContacts(llContactsShortcut.getVisibility());
            retainedFragment.setEtAutoCompleteContacts(etAutoCompleteContacts.getText().toString());
        }
    }

    @Override
    public final void onSmsReceive(int controlUnitId, int hPlantId) {
        /*NOT IMPLEMENTED*/
    }

    /**
     * Opens the builder matching the common unit type: SQS, SQSP, or the BBC builder for any other
     * type. Nothing happens while no unit is selected, and a toast is shown when the types differ.
     * The answer is handled in onCommandResult.
     */
    public void openCommandBuilder(View v) {
        if (allSelectedUnitsSameType) {
            if (currentControlUnitType == ControlUnitTypeEnum.NONE)
                return;
            // Collapses the chip chooser to the shortcut line before leaving for the builder.
            setContent.showContactsShortcut();
            Intent commandBuilderIntent;
            if (currentControlUnitType == ControlUnitTypeEnum.SQS) {
                commandBuilderIntent = new Intent(getApplicationContext(), CommandBuilderSqsActivity.class);
            } else if (currentControlUnitType == ControlUnitTypeEnum.SQSP) {
                commandBuilderIntent = new Intent(getApplicationContext(), CommandBuilderSqspTabsActivity.class);
                // SQSP builders also receive access rights derived from the whole selection.
                commandBuilderIntent.putExtra("accessRights",
                        SmallLogic.getSqspAccessRights(selectedControlUnitList));
            } else {
                commandBuilderIntent = new Intent(getApplicationContext(), CommandBuilderBbcActivity.class);
            }
            commandBuilderIntent.putExtra("controlUnitType", currentControlUnitType);
            initActivityLauncher(commandBuilderIntent, COMMAND_RESULT);

        } else {
            Toast.makeText(this,
                    getString(R.string.different_control_unit_types_alert),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void openContactSelectorTabs(View v) {
        // The current unit ids are sent so the selector can show them as chosen. Its answer
        // replaces the entire selection in onContactsResult.
        Intent contactSelectorIntent = new Intent(this, NewSmsTabsActivity.class);
        contactSelectorIntent.putExtra("caller", "JobAddActivity");

        ArrayList<Integer> assortedControlUnitIdList = new ArrayList<>();
        for (ControlUnit unit : selectedControlUnitList)
            assortedControlUnitIdList.add(unit.getControlUnitId());
        contactSelectorIntent.putIntegerArrayListExtra("controlUnitList", assortedControlUnitIdList);
        initActivityLauncher(contactSelectorIntent, CONTACTS_SELECTION);
    }

    /**
     * Rebuilds the type state and all warning backgrounds with the first chip as reference:
     * matching chips become transparent and the others are marked. This is needed when the
     * previous reference chip was removed.
     */
    public void recolorBackgrounds() {
        currentControlUnitType = SmallLogic.getControlUnitType((int) flContacts.getChildAt(0).getTag());
        allSelectedUnitsSameType = true;
        for (int i = 0; i < flContacts.getChildCount(); i++) {
            if (SmallLogic.getControlUnitType((int) flContacts.getChildAt(i).getTag())
                    == currentControlUnitType) {
                flContacts.getChildAt(i).setBackgroundResource(android.R.color.transparent);
            } else {
                flContacts.getChildAt(i).setBackground(drawBadContactBg);
                allSelectedUnitsSameType = false;
            }
        }
    }

    public void removeContactFromBuffer(int controlUnitId) {
        // The first chip's id is captured before removal, to tell whether the reference chip is
        // the one going away.
        int backupChild = (int) flContacts.getChildAt(0).getTag();
        flContacts.removeView(flContacts.findViewWithTag(controlUnitId));
        for (ControlUnit unit : selectedControlUnitList) {
            if (unit.getControlUnitId() == controlUnitId) {
                // Removing inside the for-each is followed by break, so iteration never continues
                // over the modified list.
                selectedControlUnitList.remove(unit);
                break;
            }
        }
        // With no recipients left, the command text and master-phone flag are dropped, and the
        // type resets below.
        if (selectedControlUnitList.isEmpty()) {
            isSetAsMasterPhoneCommand = false;
            etJobText.getText().clear();
        }
        setContactsShortcutText();
        if (flContacts.getChildCount() == 0) {
            currentControlUnitType = ControlUnitTypeEnum.NONE;
            allSelectedUnitsSameType = true;
            addJobMoreContacts(null);
            return;
        }
        // Requires at least one chip, which the return above guarantees. For example, with chips
        // SQS id 5 and BBC id 7, removing 5 makes BBC the reference and recolorBackgrounds clears
        // 7's warning; removing 7 leaves 5 as reference and only the same-type flag needs
        // recomputing.
        checkControlUnitTypes();
        if (backupChild == controlUnitId)
            recolorBackgrounds();
    }

    /**
     * Builds a new job from the form and hands it to SendSmsLib. For set-as-master-phone, each BBC
     * unit gets "PIN,<pin>," and each SQS unit "PIN,<pin>" (for PIN 1234: "PIN,1234," and
     * "PIN,1234"), while other unit types get no entry. Otherwise every selected unit shares the
     * job text.
     */
    public void resolveJobAdd() {
        SendSmsLib serviceSMS;
        long timeMillis = DateTimeLogic.getDateAndTimeToMillis(etDate.getText().toString(),
                etTime.getText().toString());

        if (isSetAsMasterPhoneCommand) {
            actionsToDo.clear();
            for (ControlUnit unit : selectedControlUnitList) {
                if (unit.getControlUnitType() == ControlUnitTypeEnum.BBC) {
                    actionsToDo.put(unit, "PIN," + unit.getPin() + ",");
                } else if (unit.getControlUnitType() == ControlUnitTypeEnum.SQS) {
                    actionsToDo.put(unit, "PIN," + unit.getPin());
                }
            }
            serviceSMS = new SendSmsLib(actionsToDo, true, this, sendCommandId);
        } else {
            serviceSMS = new SendSmsLib(selectedControlUnitList, etJobText.getText().toString(), this, sendCommandId);

        }
        // Schedule data (time, name, description, repeating enum from the tag) is set on
        // SendSmsLib before sendSms is called.
        serviceSMS.setJobParams(
                timeMillis,
                eventName,
                etDescription.getText().toString(),
                (JobRepeatingEnum) etRepeating.getTag());
        serviceSMS.sendSms();
    }

    /**
     * Compares the selection with the original jobs by control unit id. For example, original jobs
     * for units 1 and 2 with units 2 and 3 selected give unitsToAdd [3] and jobsToDelete [job of
     * 1], leaving only unit 2's job in originalJobs for updating.
     */
    public void resolveJobEdit() {
        List<Integer> unitsToAdd = new ArrayList<>(), jobsToDelete = new ArrayList<>();

        // Units to add in DB
        boolean isNew;
        for (ControlUnit aktUnit : selectedControlUnitList) {
            isNew = true;
            for (Job job : originalJobs) {
                if (aktUnit.getControlUnitId() == job.getControlUnitId()) {
                    isNew = false;
                    break;
                }
            }
            if (isNew)
                unitsToAdd.add(aktUnit.getControlUnitId());
        }

        // Jobs to delete in DB
        for (Iterator<Job> it = originalJobs.iterator(); it.hasNext(); ) {
            Job job = it.next();
            isNew = true;
            for (ControlUnit aktUnit : selectedControlUnitList) {
                if (job.getControlUnitId() == aktUnit.getControlUnitId()) {
                    isNew = false;
                    break;
                }
            }
            if (isNew) {
                jobsToDelete.add(job.getJobId());
                // Removal goes through the iterator so that originalJobs can be changed while it
                // is being walked.
                it.remove();
            }
        }

        // Obtaining edited parameters
        long timeMillis;
        String jobDescription, parameters;
        JobRepeatingEnum jobRepeating;

        timeMillis = DateTimeLogic.getDateAndTimeToMillis(etDate.getText().toString(),
                etTime.getText().toString());
        jobDescription = etDescription.getText().toString();
        parameters = etJobText.getText().toString();
        jobRepeating = (JobRepeatingEnum) etRepeating.getTag();

        // Calendar update
        if (backupJob.getCalendarEventId() != 0 && backupJob.getCalendarEventId() != -1) {
            JobCalendarLib calendarLib = new JobCalendarLib(this, getSupportFragmentManager());
            calendarLib.startEventUpdate(backupJob.getCalendarEventId(), eventName, timeMillis);
        }

        // Deletion of jobs from DB
        for (int jobId : jobsToDelete) {
            DBBridge.delJobById(jobId);
        }

        // Update of remaining jobs
        if (isSetAsMasterPhoneCommand) {
            actionsToDo.clear();
            for (ControlUnit unit : selectedControlUnitList) {
                if (unit.getControlUnitType() == ControlUnitTypeEnum.BBC) {
                    actionsToDo.put(unit, "PIN," + unit.getPin() + ",");
                } else if (unit.getControlUnitType() == ControlUnitTypeEnum.SQS) {
                    actionsToDo.put(unit, "PIN," + unit.getPin());
                }
            }
            for (Job job : originalJobs) {
                for (Map.Entry<ControlUnit, String> action : actionsToDo.entrySet())
                    if (action.getKey().getControlUnitId() == job.getControlUnitId()) {
                        DBBridge.updateJobFull(timeMillis, job.getControlUnitId(), jobDescription,
                                action.getValue(), eventName, jobRepeating, job.getCalendarEventId(),
                                sendCommandId, job.getJobId(), job.getJobGroupId(), job.getExecuted());
                        break;
                    }
            }
            for (int controlUnitId : unitsToAdd) {
                for (Map.Entry<ControlUnit, String> action : actionsToDo.entrySet())
                    if (action.getKey().getControlUnitId() == controlUnitId) {
                        // New jobs copy the group id, executed state and calendar event id of
                        // backupJob so they join the edited group.
                        DBBridge.addJob(new Job(
                                controlUnitId,
                                timeMillis,
                                eventName,
                                backupJob.getExecuted(),
                                action.getValue(),
                                backupJob.getJobGroupId(),
                                jobDescription,
                                jobRepeating,
                                backupJob.getCalendarEventId(),
                                sendCommandId));
                        break;
                    }
            }
        } else {
            // Without per-unit PINs, every kept job and every added job gets the same parameters
            // text.
            for (Job job : originalJobs) {
                DBBridge.updateJobFull(timeMillis, job.getControlUnitId(), jobDescription,
                        parameters, eventName, jobRepeating, job.getCalendarEventId(),
                        sendCommandId, job.getJobId(), job.getJobGroupId(), job.getExecuted());
            }
            // Addition of new entries to DB
            for (int controlUnitId : unitsToAdd) {
                DBBridge.addJob(new Job(
                        controlUnitId,
                        timeMillis,
                        eventName,
                        backupJob.getExecuted(),
                        parameters,
                        backupJob.getJobGroupId(),
                        jobDescription,
                        jobRepeating,
                        backupJob.getCalendarEventId(),
                        sendCommandId));
            }
        }
    }

    /**
     * The label is the first unit's plant id, or its mobile number when the plant id is empty,
     * followed by "and N others" when more units are selected. For example, with 3 units and plant
     * id "Pump" the result is "Pump <and> 2 <others> ", ending in a space. An empty selection
     * reopens the chooser and clears the label.
     */
    public void setContactsShortcutText() {
        String nicknames = "";
        if (selectedControlUnitList.isEmpty())
            addJobMoreContacts(null);
        else {
            if (selectedControlUnitList.get(0).getPlantId().isEmpty())
                nicknames = selectedControlUnitList.get(0).getMobile();
            else
                nicknames = selectedControlUnitList.get(0).getPlantId();
            if (selectedControlUnitList.size() != 1) {
                nicknames = new StringBuilder().append(nicknames).append(" ").
                        append(getString(R.string.and))
                        .append(" ")
                        .append(selectedControlUnitList.size() - 1)
                        .append(" ")
                        .append(getString(R.string.others))
                        .append(" ")
                        .toString();
            }
        }
        tvContactsShortcut.setText(nicknames);
    }

    public void setResultAndFinish() {
        // Tells the caller to reload its job list.
        returnIntent.putExtra("refresh", true);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void setSheetViews() {
        /*NOT IMPLEMENTED*/
    }

    @Override
    public void setViews() {
        etAutoCompleteContacts = findViewById(R.id.addJobContactsAutoCompleteText);
        etDescription = findViewById(R.id.addJobDescription);
        etTime = findViewById(R.id.addJobTime);
        etDate = findViewById(R.id.addJobDate);
        etRepeating = findViewById(R.id.addJobRepeating);
        // The default tag is NONE, so saving without picking a repeating option still casts a
        // valid enum from the tag.
        etRepeating.setTag(JobRepeatingEnum.NONE);
        etJobText = findViewById(R.id.addJobText);
        flContacts = findViewById(R.id.addJobContacts);
        tvContactsShortcut = findViewById(R.id.addJobContactsShortcut);
        // Background applied to chips whose unit type differs from the reference type.
        drawBadContactBg = ContextCompat.getDrawable(this, R.drawable.flow_layout_added_bad_contact_bg);
        llContactChooser = findViewById(R.id.addJobContactChooser);
        llContactsShortcut = findViewById(R.id.addJobChosenContactsShortcut);
        svContacts = findViewById(R.id.addJobContactsScrollView);
    }

    @Override
    public void timePickerCustomDialogCommunicator(String time, int id) {
        // Same id matching as the date picker, applied to the time field.
        if (etTime.getId() == id) {
            etTime.setText(time);
        }
    }

    public void verifyCallPermissions() {
        // Requests the call permissions when PermissionsGetterLogic.checkCallPermissions returns
        // true; otherwise it finishes at once.
        if (PermissionsGetterLogic.checkCallPermissions(this)) {
            ActivityCompat.requestPermissions(
                    this,
                    PermissionsGetterLogic.getCallPermissions(),
                    REQUEST_CALL);
        } else {
            setResultAndFinish();
        }
    }

    public void verifySelfSmsPermissions() {
        // Checks SEND_SMS directly and, if it is missing, requests the set returned by
        // getSmsPermissions.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    PermissionsGetterLogic.getSmsPermissions(),
                    REQUEST_SMS);
        } else {
            setResultAndFinish();
        }
    }
}
