/*
 * Composes an SMS for one or more control units and sends it right away, or schedules it as a job.
 * Chosen units are shown as chips in a FlowLayout, and the static selectedControlUnitList mirrors
 * them in the same order. Each chip's tag holds its unit id, which later lookups, recolouring and
 * removal use. The command builder and the contact selector are launched through activityLauncher,
 * and their results flow back into the message text and the chip list. The optional job is filled
 * in on a bottom sheet. sendMessage hands the text to SendSmsLib, or for a ring command opens
 * RingActivity. Across recreation, all state is copied into a retained fragment in
 * onSaveInstanceState and read back in onRestoreInstanceState. That fragment is dropped in onPause
 * once the activity is finishing.
 */
package eu.torteto.aquavisor.gui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.SendSmsLib;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.JobRepeatingEnum;
import eu.torteto.aquavisor.business.enumerators.JobTypeEnum;
import eu.torteto.aquavisor.business.enumerators.ManualTypeEnum;
import eu.torteto.aquavisor.business.setContent.NewSmsSetContent;
import eu.torteto.aquavisor.business.supportingMethods.DateTimeLogic;
import eu.torteto.aquavisor.business.supportingMethods.DialogsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.ListGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.gui.dialog.DateTimePickerTimeCustomDialog;
import eu.torteto.aquavisor.gui.fragment.retainedFragment.NewSmsRetainedFragment;
import eu.torteto.aquavisor.gui.support.CustomActivityResult;
import eu.torteto.aquavisor.gui.support.ScrollViewWithMaxHeight;
import eu.torteto.aquavisor.gui.support.customAdapter.AutoCompleteControlUnitAdapter;
import eu.torteto.aquavisor.gui.support.customView.CustomEditTextAutoComplete;
import eu.torteto.aquavisor.gui.support.customView.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Also serves as the bottom sheet's dismiss listener and as the receiver of date strings picked in
 * DateTimePickerTimeCustomDialog.
 */
public class NewSmsActivity extends BaseActivity implements
        DialogInterface.OnDismissListener, DateTimePickerTimeCustomDialog.InterfaceCommunicator {

    /**
     * Created when the instance is constructed, so the launcher exists before onCreate runs and
     * before any click can launch through it.
     */
    public final CustomActivityResult<Intent, ActivityResult> activityLauncher = CustomActivityResult.registerActivityForResult(this);

    /**
     * Request codes are used only inside initActivityLauncher to pick the result callback; they
     * are never handed to the system.
     */
    private static final int COMMAND_RESULT = 1;
    private static final int CONTACTS_SELECTION = 2;

    private static final String TAG_RETAINED_FRAGMENT = "RetainedFragment";

    /**
     * True while every chip has the same type as currentControlUnitType; openCommandBuilder
     * refuses to open a builder when it is false.
     */
    private boolean allSelectedUnitsSameType;
    /**
     * NONE means no unit is selected yet; the first unit added sets it, and later mismatching
     * units do not change it.
     */
    private ControlUnitTypeEnum currentControlUnitType = ControlUnitTypeEnum.NONE;

    private boolean isJob = false;
    /**
     * Set when the builder returned the set-as-master-phone command; sendMessage then sends
     * per-unit PIN texts from actionsToDo instead of the edit text.
     */
    private boolean isSetAsMasterPhoneCommand = false;

    private View bsJob;
    private BottomSheetDialog bsDialog;

    /**
     * Cleared by onDismiss and stored in the retained fragment, so onCreate can reopen the sheet
     * after recreation.
     */
    private boolean jobSheetActive = false; //Flag to save sheet state

    /**
     * Per-unit message texts used only on the master-phone path; onRestoreInstanceState replaces
     * it with the fragment's map.
     */
    private Map<ControlUnit, String> actionsToDo = new HashMap<>();

    /**
     * Static, so it is shared by every instance and readable through getSelectedUnitCount; each
     * onCreate replaces it with a new empty list.
     */
    private static ArrayList<ControlUnit> selectedControlUnitList;

    private EditText etNewSms;
    private EditText etJobDescription;
    private TextView tvJobShowDate;
    private LinearLayout llJob;
    private LinearLayout llContactChooser;
    private LinearLayout llContactsShortcut;
    private TextView tvContactsShortcut;
    private Drawable drawBadContactBg;
    private EditText etJobRepeating;
    private EditText etJobDate;

    private NewSmsSetContent setContent;

    /**
     * Command id returned by the builder, 0 when the extra is absent; it is forwarded to
     * SendSmsLib and RingActivity.
     */
    private int sendCommandId;
    private String eventName = "";
    private ScrollViewWithMaxHeight svContacts;
    private CustomEditTextAutoComplete etAutoCompleteContacts;
    private FlowLayout flContacts;
    private NewSmsRetainedFragment retainedFragment;
    /**
     * Collects result extras such as refresh and newPlantId; every setResult call reuses this same
     * intent, so extras accumulate across calls.
     */
    private Intent returnIntent = new Intent();

    // Launches the given intent and routes its result by request code
    private void initActivityLauncher(@NonNull Intent intent, int requestCode){
        // No default branch, so any other request code launches nothing.
        switch (requestCode){
            case COMMAND_RESULT:
                activityLauncher.launch(intent, result -> handleCommandResult(this, result));
                break;
            case CONTACTS_SELECTION:
                activityLauncher.launch(intent, result -> handleUnitListResult(this, result));
                break;
        }
    }

    ////////////////////////////////////////////////////////////////////////// ON CLICK FUNCTIONS

    private void contactRemoveClick(View view) {
        // The remove button's parent is the chip layout, whose tag is the control unit id set in
        // addContactToBuffer.
        removeContactFromBuffer((int)((ViewGroup) view.getParent()).getTag());
    }

    /**
     * Replaces the whole selection with the list the selector returned rather than merging into
     * it; a cancelled result leaves everything untouched.
     */
    private void unitListResult(@NonNull ActivityResult activityResult) {
        if (activityResult.getResultCode() == RESULT_OK) {
            Intent data = activityResult.getData();

            if (data != null) {
                ArrayList<ControlUnit> list = data.getParcelableArrayListExtra("controlUnitList");
                // List, chips and type are all reset before re-adding, so addContactToBuffer
                // recomputes the type from the new first unit instead of keeping the old one.
                selectedControlUnitList.clear();
                flContacts.removeAllViews();
                currentControlUnitType = ControlUnitTypeEnum.NONE;
                if(list != null){   //if at least one recipient was chosen, add
                    for(ControlUnit unit : list) {
                        addContactToBuffer(unit);
                    }
                }
                // Shows the chooser again; with an empty list it stays visible and the scroll view
                // is not shown.
                newSmsAddMoreContacts(null);
                //Check for return of plantId from CommandBuilder activities
                if(data.getBooleanExtra("newPlantId", false)){
                    onNewPlantId(data.getIntExtra("controlUnitId", -1),
                            data.getBooleanExtra("smsSend", false),
                            data.getStringExtra("newName"));
                }
            }
        }
    }

    /**
     * Fills the message from the builder's result. Any result other than RESULT_OK empties the
     * message and actionsToDo, while a rename reported in the data is applied either way.
     */
    private void commandResult(@NonNull ActivityResult activityResult) {
        Intent data = activityResult.getData();
        // The comparison is against RESULT_OK, so a success code carrying no data changes nothing
        // in the message.
        if(activityResult.getResultCode() == RESULT_OK) {   //if SMS was build in second activity, has cool text and should work
            if (data != null) {
                String returnString = data.getStringExtra("command");
                sendCommandId = data.getIntExtra("commandId", 0);
                eventName = data.getStringExtra("commandName");
                // Reset before every branch, so only the master-phone command can leave it true.
                isSetAsMasterPhoneCommand = false;
                if (SmallLogic.commandIsRing(sendCommandId)) {
                    // A ring command puts the status string in the field; sendMessage matches that
                    // exact string to place a call instead of sending an SMS.
                    etNewSms.setText(NewSmsActivity.this.getString(R.string.status));
                } else if (SmallLogic.commandIsSetAsMasterPhone(sendCommandId)) {
                    // The field shows a placeholder here; the real texts are built per unit from
                    // each unit's PIN in sendMessage.
                    etNewSms.setText(NewSmsActivity.this.getString(R.string.pin_xxxx));
                    isSetAsMasterPhoneCommand = true;
                } else {
                    etNewSms.setText(returnString);
                }
            }
        }else{  //if back button was hit or no command selected, clear buffer
            actionsToDo.clear();
            etNewSms.getText().clear();
        }
        // A rename can be reported even when the builder was left without picking a command.
        if(data != null) {  //could be null on back button hit
            if (data.getBooleanExtra("newPlantId", false)) {
                onNewPlantId(data.getIntExtra("controlUnitId", -1),
                        data.getBooleanExtra("smsSend", false),
                        data.getStringExtra("newName"));
            }
        }
    }


    /**
     * i is a position in the adapter's filtered items, hence getFilterItem; the typed text is
     * cleared first whether or not the unit is added.
     */
    private void contactSuggestionClick(AutoCompleteControlUnitAdapter adapter, AdapterView adapterView, View view, int i, long l) {
        etAutoCompleteContacts.getText().clear();
        ControlUnit selectedUnit = adapter.getFilterItem(i).controlUnit();
        // Duplicates are detected by unit id among the existing chips, so the same unit is never
        // added twice from suggestions.
        if (SmallLogic.checkUnitExistenceInFlowLayout(flContacts, selectedUnit.getControlUnitId())) {  //check if unit is already in chip list
            Toast.makeText(NewSmsActivity.this, this.getString(R.string.duplicated_recipient), Toast.LENGTH_SHORT).show();
        }else{
            addContactToBuffer(selectedUnit);
        }
    }
    // ON CLICK FUNCTIONS HANDLERS

    public static void handleUnitListResult(NewSmsActivity instance,  ActivityResult activityResult) {
        instance.unitListResult(activityResult);
    }
    public static void handleContactSuggestionClick(NewSmsActivity instance, AutoCompleteControlUnitAdapter adapter, AdapterView adapterView, View view, int i, long l) {
        instance.contactSuggestionClick(adapter, adapterView, view, i, l);
    }
    public static void handleCommandResult(NewSmsActivity instance,  ActivityResult activityResult) {
        instance.commandResult(activityResult);
    }
    public static void handleContactRemoveClick(NewSmsActivity instance, View view) {
        instance.contactRemoveClick(view);
    }

    ////////////////////////////////////////////////////////////////////////// ON CLICK FUNCTIONS

    /**
     * This function is called after adding contact to compare its type with list
     * type to prevent from sending same message to different contact types
     * @param controlUnit Control unit
     */
    public void addContactToBuffer(@NonNull ControlUnit controlUnit) {
        // Inflated without a parent; layout params come from the FlowLayout when addView attaches
        // it.
        LinearLayout contactLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.template_flow_layout_added_contact, null);
        TextView textViewName = contactLayout.findViewById(R.id.flowLayoutAddedContactName);
        ImageButton imageButton = contactLayout.findViewById(R.id.flowLayoutAddedContactRemove);
        textViewName.setText(controlUnit.getUserName());

        // An Integer id tag; checkControlUnitTypes, recolorBackgrounds, removeContactFromBuffer
        // and onNewPlantId all cast it back to int.
        contactLayout.setTag(controlUnit.getControlUnitId());

        imageButton.setOnClickListener(v -> handleContactRemoveClick(this, v));

        // Example: adding SQS sets the type to SQS; adding BBC next marks that chip bad, clears
        // the flag and the message; adding another SQS leaves it plain, but the flag stays false.
        if (currentControlUnitType == ControlUnitTypeEnum.NONE) {
            currentControlUnitType = controlUnit.getControlUnitType();
            allSelectedUnitsSameType = true;
        } else if (currentControlUnitType != controlUnit.getControlUnitType()) {
            contactLayout.setBackground(drawBadContactBg);
            allSelectedUnitsSameType = false;
            // Clearing the text and the master-phone flag stops a command built for one unit type
            // from being sent to a mixed list.
            isSetAsMasterPhoneCommand = false;
            etNewSms.getText().clear();
        }

        flContacts.addView(contactLayout);
        selectedControlUnitList.add(controlUnit);
        // Keeps the shortcut line in step with the list after every addition.
        setContactsShortcutText();
    }

    /**
     * Check if all control units have same type
     */
    public void checkControlUnitTypes() {
        // Precondition: at least one chip, since getChildAt(0) is read unchecked;
        // removeContactFromBuffer calls this only when chips remain. The first chip's type becomes
        // the reference.
        currentControlUnitType = SmallLogic.getControlUnitType((int) flContacts.getChildAt(0).getTag());
        allSelectedUnitsSameType = true;
        // The loop compares every chip, including the first, against the first chip's type;
        // backgrounds are not touched here.
        for (int i = 0; i < flContacts.getChildCount(); i++) {
            if (SmallLogic.getControlUnitType((int) flContacts.getChildAt(i).getTag()) != currentControlUnitType) {
                allSelectedUnitsSameType = false;
            }
        }
    }

    /**
     * These methods are implemented from dialog interface to write TextView
     */
    @Override
    public void dateTimePickerTimeCustomDialogCommunicator(String dateStamp, int textViewId) {
        // The target field may sit in the activity layout or in the bottom sheet, which is a
        // separate dialog window, so both are searched.
        EditText editText = findViewById(textViewId);
        if (editText == null) {
            editText = bsDialog.findViewById(textViewId);
        }
        // An id found in neither place is ignored.
        if (editText != null) {
            editText.setText(dateStamp);
        }
    }

    /**
     * Reset dialog content and close
     *
     * @param v View
     */
    public void jobCancel(View v) {
        // The repeating tag goes back to NONE because sendMessage casts that tag to
        // JobRepeatingEnum.
        bsDialog.dismiss();
        etJobRepeating.setTag(JobRepeatingEnum.NONE);
        etJobRepeating.getText().clear();
        etJobDate.getText().clear();
        etJobDescription.getText().clear();
        llJob.setVisibility(View.GONE);
        tvJobShowDate.setText(null);
        isJob = false;
    }

    /**
     * Check the picked date and time, show the confirmed Job and close the sheet
     *
     * @param v View
     */
    public void jobConfirm(View v) {
        String repeating = getString(R.string.none);
        // An empty repeating field is shown as the localized "none" text; only the date is
        // mandatory.
        if (!etJobRepeating.getText().toString().isEmpty()) {
            repeating = etJobRepeating.getText().toString();
        }
        String description = etJobDescription.getText().toString();
        String date = etJobDate.getText().toString();

        // Without a date the sheet stays open and isJob stays unchanged.
        if (date.isEmpty()) {
            DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(), getString(R.string.unfilled_mandatory_items), getString(R.string.error));
            return;
        }

        if (description.isEmpty()) {
            description = getString(R.string.blank);
        }

        // Example: description "feed", date "10:00" and empty repeating yield three lines:
        // description, time, and repeating with the "none" text.
        tvJobShowDate.setText(getString(R.string.description)
                + ": " + description + "\n"
                + getString(R.string.time)
                + ": " + date + "\n" + getString(R.string.repeating)
                + ": " + repeating);
        bsDialog.dismiss();
        // From now on sendMessage schedules a job instead of sending immediately.
        isJob = true;
        llJob.setVisibility(View.VISIBLE);
    }

    /**
     * This method is fired when clicking on date EditText and opens Android DateTimePicker
     *
     * @param v View
     */
    public void jobTimeChange(View v) {
        // Hands the date field a synthetic ACTION_UP at its right edge, with x = getRight() and y
        // = 0, so the field's own touch-release handling runs as if it had been tapped there.
        long now = System.currentTimeMillis();
        if (etJobDate != null) {
            MotionEvent downEvent = MotionEvent.obtain(now, now + 1, MotionEvent.ACTION_UP, etJobDate.getRight(), 0, 0);
            etJobDate.dispatchTouchEvent(downEvent);
            // Events from obtain are pooled, so each one is recycled after dispatch.
            downEvent.recycle();
        }
    }

    /**
     * Updates the plant id of a selected unit and its chip, unless an SMS was sent
     *
     * @param controlUnitId Control unit id
     */
    @Override
    public final void onNewPlantId(int controlUnitId, boolean ok, String newName) {
        // The manager screen is marked for refresh even when nothing else changes here.
        SmsManagerActivity.setRefresh();
        // When ok is true (the smsSend extra), the rename is not applied to the list or the chips.
        if (ok) {
            return;
        }
        //find unit
        for (ControlUnit unit : selectedControlUnitList) {
            if (unit.getControlUnitId() == controlUnitId) {

                //set new plant id
                unit.setPlantId(newName);

                //change chip
                for(int i = 0; i < flContacts.getChildCount(); i++){
                    // Only the first chip with a matching tag is relabeled; ids are unique because
                    // duplicates are rejected when chips are added.
                    if(((int)flContacts.getChildAt(i).getTag()) == controlUnitId){
                        TextView textView = flContacts.getChildAt(i).findViewById(R.id.flowLayoutAddedContactName);
                        textView.setText(unit.getUserName());
                        break;
                    }
                }

                setContactsShortcutText();

                // The rename is passed on to whoever started this activity through the shared
                // returnIntent.
                returnIntent.putExtra("newPlantId", true);
                returnIntent.putExtra("controlUnitId", controlUnitId);
                returnIntent.putExtra("smsSend", false);
                returnIntent.putExtra("newName", newName);
                setResult(RESULT_OK, returnIntent);
                // Stops after the first matching unit; an id that matches no unit changes nothing
                // beyond the refresh flag.
                return;
            }
        }
    }

    @Override
    public final void onNewTranslation(ControlUnitTypeEnum controlUnitType, boolean ok, EventTypeEnum eventType) {
        // Do nothing.
    }

    /**
     * This function checks, if selected number can be called and calls it
     */
    public void makeCall() {
        // Rechecks the SIM on its own, so it holds up when called from places other than
        // sendMessage.
        if (SmallLogic.isSimReady(this)) {  //if everything is fine, call
            Intent intent = new Intent(this, RingActivity.class);   //open transparent ring activity
            // RingActivity receives the whole selection and the command id; this activity then
            // finishes with the refresh result.
            intent.putParcelableArrayListExtra("controlUnits", selectedControlUnitList);
            intent.putExtra("commandId", sendCommandId);
            startActivity(intent);

            setResultAndFinish();

        } else {    //phone call would fail
            DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(), getString(R.string.sim_not_ready), getString(R.string.error));
        }
    }

    /**
     * This function shows the contact chooser instead of the contacts shortcut
     *
     * @param v View
     */
    public void newSmsAddMoreContacts(View v) {
        // The chooser is always shown, but the scroll view is made visible only when units exist;
        // it is never hidden here.
        llContactChooser.setVisibility(View.VISIBLE);
        llContactsShortcut.setVisibility(View.GONE);
        if (selectedControlUnitList.isEmpty()) {
            return;
        }
        svContacts.setVisibility(View.VISIBLE);
    }

    // LIFECYCLE METHODS //
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_sms);

        setViews();

        setTitle(getString(R.string.new_message));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Units preselected by the caller, read on a fresh start only.
        ArrayList<ControlUnit> receivedList = getIntent().getParcelableArrayListExtra("contactsArray");

        /////////////////////////////////////
        selectedControlUnitList = new ArrayList<>();

        // All known units are loaded once here and feed the autocomplete suggestions.
        List<ControlUnit> unitList = ListGetterLogic.sortControlUnitList(
                1, 0, ControlUnitTypeEnum.NONE, null);

        allSelectedUnitsSameType = true;
        currentControlUnitType = ControlUnitTypeEnum.NONE;

        // On recreation the chips are rebuilt from the retained fragment instead, so they are not
        // added twice.
        if (savedInstanceState == null) {
            if (receivedList != null) {
                for (ControlUnit unit : receivedList) {
                    addContactToBuffer(unit);
                }
            }
            setContactsShortcutText();
        }
        ////////////////////////////////////

        AutoCompleteControlUnitAdapter adapter = new AutoCompleteControlUnitAdapter(this, ListGetterLogic.getAutoCompleteUnits(unitList));
        etAutoCompleteContacts.setAdapter(adapter);
        etAutoCompleteContacts.setOnItemClickListener((adapterView, view, i, l) ->
                handleContactSuggestionClick(this, adapter, adapterView, view, i, l));


        // bsJob is still null when passed here; NewSmsSetContent builds the sheet view, and the
        // field is read back from getViewJobSheet.
        setContent = new NewSmsSetContent(this, bsJob, getSupportFragmentManager());
        setContent.setContent();
        bsJob = setContent.getViewJobSheet();


        // The dismiss listener resets jobSheetActive whenever the sheet closes.
        bsDialog = new BottomSheetDialog(this);
        bsDialog.setContentView(bsJob);
        bsDialog.setOnDismissListener(this);

        // Must come after bsJob is assigned, because it looks up the sheet's fields inside bsJob.
        setSheetViews();

        // FIND OR CREATE RETAINED BINDER FRAGMENT
        FragmentManager fm = getSupportFragmentManager();
        // The retained fragment survives recreation and is found again by its tag.
        retainedFragment = (NewSmsRetainedFragment) fm.findFragmentByTag(TAG_RETAINED_FRAGMENT);

        if (retainedFragment != null) {
            jobSheetActive = retainedFragment.isJobSheetActive();
            // A sheet that was open before recreation is reopened fully expanded rather than half
            // collapsed.
            if (jobSheetActive) {
                bsDialog.show();
                View bottomSheet = bsDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        }

        // Only on the first creation; committed without being waited for.
        if (retainedFragment == null) {
            retainedFragment = new NewSmsRetainedFragment();
            fm.beginTransaction().add(retainedFragment, TAG_RETAINED_FRAGMENT).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sms_manager_new_sms_header, menu);
        return true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Covers every way the sheet closes, including cancel, confirm and a swipe down.
        jobSheetActive = false;
    }

    @Override
    public void onJobReceive(Set<String> idSet, JobTypeEnum shareRecipientJobType) {
        // Any incoming job or SMS event marks the result for refresh without finishing.
        returnIntent.putExtra("refresh", true);
        setResult(RESULT_OK, returnIntent);
        SmsManagerActivity.setRefresh();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }
        // Opening the sheet also shows the jobs manual dialog.
        if(id == R.id.newSmsJobSetter) {
            bsDialog.show();
            jobSheetActive = true;
            SmallLogic.showManualDialog(this, ManualTypeEnum.JOBS, getSupportFragmentManager());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();

        // in case that finishing activity, destroy retained fragment with all saved data
        if (isFinishing()) {
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().remove(retainedFragment).commit();
            retainedFragment = null;
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedState) {
        super.onRestoreInstanceState(savedState);

        // Null once onPause has removed the fragment while finishing, so nothing is restored.
        if (retainedFragment == null) {
            return;
        }

        // if activity was reset, restart it
        if (retainedFragment.getActivityResetFlag() == null) {
            finish();
            startActivity(getIntent());
            return;
        }

        // read return intent
        returnIntent = retainedFragment.getReturnIntent();
        // A result is set only when the saved intent actually carries extras.
        if ((returnIntent != null) && (returnIntent.getExtras() != null)) {
            setResult(RESULT_OK, returnIntent);
        }

        eventName = retainedFragment.getEventName();
        etJobRepeating.setText(retainedFragment.getEtJobRepeatingText());
        etJobRepeating.setTag(retainedFragment.getEtJobRepeatingTag());
        etJobDate.setText(retainedFragment.getEtJobDate());
        etNewSms.setText(retainedFragment.getEtNewSms());
        etJobDescription.setText(retainedFragment.getEtJobDescription());
        sendCommandId = retainedFragment.getSendCommandId();
        isJob = retainedFragment.isJob();
        isSetAsMasterPhoneCommand = retainedFragment.isSetAsMasterPhoneCommand();
        jobSheetActive = retainedFragment.isJobSheetActive();

        // Clearing affects only the old map; the field then points at the fragment's map.
        actionsToDo.clear();
        actionsToDo = retainedFragment.getActionsToDo();

        ArrayList<ControlUnit> unitList = retainedFragment.getSelectedControlUnitList();

        if (unitList != null) {
            // Chips are rebuilt through addContactToBuffer, so the type and the bad-chip
            // backgrounds are recomputed starting from NONE, as set in onCreate.
            selectedControlUnitList.clear();
            for (ControlUnit unit : unitList) {
                addContactToBuffer(unit);
            }
        }

        // Restores whichever of the shortcut line or the chooser was visible.
        if (retainedFragment.getLlContactsShortcut() == View.VISIBLE) {
            setContent.showContactsShortcut();
        } else {
            newSmsAddMoreContacts(null);
        }

        etAutoCompleteContacts.setText(retainedFragment.getEtAutoCompleteContacts());

        // Rebuilds the job summary from the restored fields; jobConfirm(null) also dismisses the
        // sheet and sets isJob again.
        if (isJob) {
            jobConfirm(null);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Fragment already removed because the activity is finishing; only the sheet is closed.
        if (retainedFragment == null) {
            if (jobSheetActive) {
                bsDialog.dismiss();
            }
            return;
        }

        // Marks the fragment as holding saved state, which onRestoreInstanceState checks.
        retainedFragment.setActivityResetFlag();
        retainedFragment.setReturnIntent(returnIntent);
        retainedFragment.setEventName(eventName);
        retainedFragment.setEtJobRepeatingText(etJobRepeating.getText().toString());
        retainedFragment.setEtJobRepeatingTag((JobRepeatingEnum) etJobRepeating.getTag());
        retainedFragment.setEtJobDate(etJobDate.getText().toString());
        retainedFragment.setEtNewSms(etNewSms.getText().toString());
        retainedFragment.setEtJobDescription(etJobDescription.getText().toString());
        retainedFragment.setEtAutoCompleteContacts(etAutoCompleteContacts.getText().toString());
        retainedFragment.setSendCommandId(sendCommandId);
        retainedFragment.setLlContactsShortcut(llContactsShortcut.getVisibility());
        retainedFragment.setActionsToDo(actionsToDo);
        retainedFragment.setJob(isJob);
        retainedFragment.setSetAsMasterPhoneCommand(isSetAsMasterPhoneCommand);
        retainedFragment.setJobSheetActive(jobSheetActive);
        retainedFragment.setSelectedControlUnitList(selectedControlUnitList);

        // jobSheetActive is saved before the dismissal, so onDismiss clearing the field does not
        // lose it; onCreate reopens the sheet from the saved flag.
        if (jobSheetActive) {
            bsDialog.dismiss();
        }
    }


    @Override
    public void onSmsReceive(int controlUnitId, int smsType) {
        returnIntent.putExtra("refresh", true);
        setResult(RESULT_OK, returnIntent);
        SmsManagerActivity.setRefresh();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * This function opens proper command builder
     */
    public void openCommandBuilder(View v) {
        // Mixed unit types only get a toast; the builder opens when all chips share one type.
        if (allSelectedUnitsSameType) {
            setContent.showContactsShortcut();
            Intent intent;
            // SQS and SQSP get their own builders; every other type, NONE included, opens the BBC
            // builder.
            if (currentControlUnitType == ControlUnitTypeEnum.SQS) {
                intent = new Intent(this, CommandBuilderSqsActivity.class);
            } else if (currentControlUnitType == ControlUnitTypeEnum.SQSP) {
                intent = new Intent(this, CommandBuilderSqspTabsActivity.class);
                // The SQSP builder is given access rights derived from the whole selection.
                intent.putExtra("accessRights", SmallLogic.getSqspAccessRights(selectedControlUnitList));
            } else {
                intent = new Intent(this, CommandBuilderBbcActivity.class);
            }
            intent.putExtra("controlUnitType", currentControlUnitType);

            // A unit id is passed only for a single recipient.
            if (selectedControlUnitList.size() == 1) {
                intent.putExtra("controlUnitId", selectedControlUnitList.get(0).getControlUnitId());
            }
            initActivityLauncher(intent, COMMAND_RESULT);
        } else {
            Toast.makeText(this, this.getString(R.string.different_control_unit_types_alert), Toast.LENGTH_SHORT).show();
        }
    }

    public void openContactSelectorTabs(View v) {
        Intent intent = new Intent(this, NewSmsTabsActivity.class);
        // Passes the ids of the current selection; the result replaces the selection in
        // unitListResult.
        intent.putExtra("caller", "NewSmsActivity");

        ArrayList<Integer> list = new ArrayList<>();
        for(ControlUnit unit : selectedControlUnitList){
            list.add(unit.getControlUnitId());
        }
        intent.putIntegerArrayListExtra("controlUnitList", list);

        initActivityLauncher(intent, CONTACTS_SELECTION);
    }

    /**
     * Like checkControlUnitTypes, but it also repaints chips: those matching the first chip's type
     * go transparent and the rest get the bad background. Precondition: at least one chip.
     */
    public void recolorBackgrounds() {
        currentControlUnitType = SmallLogic.getControlUnitType((int) flContacts.getChildAt(0).getTag());
        allSelectedUnitsSameType = true;
        for (int i = 0; i < flContacts.getChildCount(); i++) {
            if (SmallLogic.getControlUnitType((int) flContacts.getChildAt(i).getTag()) == currentControlUnitType) {
                flContacts.getChildAt(i).setBackgroundResource(android.R.color.transparent);
            } else {
                flContacts.getChildAt(i).setBackground(drawBadContactBg);
                allSelectedUnitsSameType = false;
            }
        }
    }

    /**
     * Remove contact along with layout and from array. Check, if control unit replace is needed,
     * or if entire buffer is empty
     *
     * @param id Contact to remove
     */
    public void removeContactFromBuffer(int id) {
        // Read before removal, to tell whether the reference chip is the one being removed; needs
        // at least one chip.
        int firstChildTag = (int) flContacts.getChildAt(0).getTag();
        flContacts.removeView(flContacts.findViewWithTag(id));
        for (ControlUnit unit : selectedControlUnitList) {
            if (unit.getControlUnitId() == id) {
                // Breaks right after removing, so the loop does not continue over the modified
                // list.
                selectedControlUnitList.remove(unit);
                break;
            }
        }
        // With no recipients left, a pending master-phone command and its text are discarded.
        if(selectedControlUnitList.isEmpty()){
            isSetAsMasterPhoneCommand = false;
            etNewSms.getText().clear();
        }
        setContactsShortcutText();
        // With no chips left, type tracking resets so the next added unit sets the type.
        if (flContacts.getChildCount() == 0) {
            currentControlUnitType = ControlUnitTypeEnum.NONE;
            allSelectedUnitsSameType = true;
            newSmsAddMoreContacts(null);
        } else {
            checkControlUnitTypes();
            // Example: chips SQS(1), BBC(2), BBC(3). Removing 1 makes BBC the reference, and
            // recolorBackgrounds clears the bad background from 2 and 3. Removing 2 instead only
            // recomputes the flag.
            if (firstChildTag == id) {
                recolorBackgrounds();
            }
        }
    }

    /**
     * This function sends SMS
     */
    public void sendMessage(View v) {
        SendSmsLib sendSmsLib;
        // Checked before the job and SIM checks, so an empty message is always rejected first.
        if (etNewSms.getText().toString().isEmpty()) {
            DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(), getString(R.string.no_command_picked), getString(R.string.error));
            return;
        }

        if (isJob) {
            // The job time is parsed from the date field's text with an extra offset of 0.
            long jobMillis = DateTimeLogic.getDateTimeToMillis(etJobDate.getText().toString(), 0); //plus is irelevant
            // A job time in the past is rejected and the activity stays open.
            if (DateTimeLogic.timeIsBeforeNow(jobMillis)) {
                DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(), getString(R.string.job_time_before_now), getString(R.string.error));
                return;
            }
            // For the master-phone command, BBC units get "PIN,<pin>," and SQS units "PIN,<pin>";
            // units of any other type get no entry in the map.
            if (isSetAsMasterPhoneCommand){
                actionsToDo.clear();
                for(ControlUnit unit : selectedControlUnitList){
                    if(unit.getControlUnitType() == ControlUnitTypeEnum.BBC) {
                        actionsToDo.put(unit, "PIN," + unit.getPin() + ",");
                    }else if(unit.getControlUnitType() == ControlUnitTypeEnum.SQS){
                        actionsToDo.put(unit, "PIN," + unit.getPin());
                    }
                }
                sendSmsLib = new SendSmsLib(actionsToDo, true, this, sendCommandId);
                // The repeating tag is cast to JobRepeatingEnum, which is why jobCancel and
                // setSheetViews always reset it to NONE.
                sendSmsLib.setJobParams(jobMillis, eventName, etJobDescription.getText().toString(), (JobRepeatingEnum) etJobRepeating.getTag());
                sendSmsLib.startSendSms();
            }else{
                sendSmsLib = new SendSmsLib(selectedControlUnitList, etNewSms.getText().toString(), this, sendCommandId);
                sendSmsLib.setJobParams(jobMillis, eventName, etJobDescription.getText().toString(), (JobRepeatingEnum) etJobRepeating.getTag());
                sendSmsLib.startSendSms();
            }
            Toast.makeText(getApplicationContext(), getString(R.string.job_created), Toast.LENGTH_LONG).show();
            // Finishes without setResultAndFinish, so the result carries only extras set earlier.
            finish();
        } else {
            if (SmallLogic.isSimReady(this)) {
                // The exact status text set by commandResult for the ring command turns sending
                // into a call; typing the same text by hand has the same effect.
                if (etNewSms.getText().toString().equals(getString(R.string.status))) {
                    makeCall();
                    return;
                }
                if (isSetAsMasterPhoneCommand){
                    actionsToDo.clear();
                    for(ControlUnit unit : selectedControlUnitList){
                        if(unit.getControlUnitType() == ControlUnitTypeEnum.BBC) {
                            actionsToDo.put(unit, "PIN," + unit.getPin() + ",");
                        }else if(unit.getControlUnitType() == ControlUnitTypeEnum.SQS){
                            actionsToDo.put(unit, "PIN," + unit.getPin());
                        }
                    }
                    // Same PIN texts as the job path, but sent immediately.
                    sendSmsLib = new SendSmsLib(actionsToDo, true, this, sendCommandId);
                }else{
                    sendSmsLib = new SendSmsLib(selectedControlUnitList, etNewSms.getText().toString(), this, sendCommandId);
                }
                sendSmsLib.startSendSms();

                setResultAndFinish();
            } else {
                DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(), getString(R.string.sim_not_ready), getString(R.string.error));
            }
        }
    }

    /**
     * Show contacs, that will be included in this message
     */
    @SuppressLint("SetTextI18n")
    public void setContactsShortcutText(){
        String text = "";

        // An empty list reopens the chooser and blanks the shortcut text.
        if(selectedControlUnitList.isEmpty()){
            newSmsAddMoreContacts(null);
        }else{
            // The first unit is labeled by its plant id, or by its mobile number when the plant id
            // is empty.
            if(selectedControlUnitList.get(0).getPlantId().isEmpty()){
                text = selectedControlUnitList.get(0).getMobile();
            }else{
                text = selectedControlUnitList.get(0).getPlantId();
            }
            if(selectedControlUnitList.size() != 1){
                // Example: three units where the first has plant id "A" gives "A <and> 2 <others>
                // ", using the localized words and keeping a trailing space.
                text = text + " " + this.getString(R.string.and) + " " + (selectedControlUnitList.size()-1) + " " + this.getString(R.string.others) +" ";
            }
        }
        tvContactsShortcut.setText(text);
    }

    public void setResultAndFinish(){
        // Every immediate send or call ends here, flagging the caller for refresh.
        returnIntent.putExtra("refresh", true);
        setResult(RESULT_OK, returnIntent);
        SmsManagerActivity.setRefresh();
        finish();
    }

    @Override
    public void setSheetViews() {
        // Starts at NONE so the cast in sendMessage always finds a JobRepeatingEnum.
        etJobRepeating = bsJob.findViewById(R.id.allSmsJobRepeating);
        etJobRepeating.setTag(JobRepeatingEnum.NONE);
        etJobDate = bsJob.findViewById(R.id.allSmsJobDatePick);
        etJobDescription = bsJob.findViewById(R.id.allSmsJobDescription);
    }

    @Override
    public void setViews() {
        etAutoCompleteContacts = findViewById(R.id.newSmsContactsAutoCompleteText);
        llJob = findViewById(R.id.newSmsJobInfoLayout);
        tvJobShowDate = findViewById(R.id.newSmsJobShowDate);
        llContactChooser = findViewById(R.id.newSmsContactChooser);
        llContactsShortcut = findViewById(R.id.newSmsChosenContactsShortcut);
        svContacts = findViewById(R.id.newSmsContactsScrollView);
        // The bad-contact background is one drawable instance shared by every mismatched chip.
        drawBadContactBg = ContextCompat.getDrawable(this, R.drawable.flow_layout_added_bad_contact_bg);
        flContacts = findViewById(R.id.newSmsContacts);
        tvContactsShortcut = findViewById(R.id.newSmsContactsShortcut);
        etNewSms = findViewById(R.id.newSmsNewSmsText);
    }

    /**
     * Reads the static list, so it reports the selection of the most recently created instance.
     */
    public static int getSelectedUnitCount(){
        return selectedControlUnitList.size();
    }
}
