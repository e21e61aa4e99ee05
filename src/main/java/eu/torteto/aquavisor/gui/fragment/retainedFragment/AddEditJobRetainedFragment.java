package eu.torteto.aquavisor.gui.fragment.retainedFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.JobRepeatingEnum;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Job;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the add/edit job screen's input state in a fragment with no view, so it survives the
 * activity being recreated. Collections and the intent are handed out by reference.
 */
public class AddEditJobRetainedFragment extends Fragment {
    /**
     * The intent to return.
     */
    private Intent returnIntent = new Intent();
    /**
     * Job description entered.
     */
    private String etDescription = "";
    /**
     * Time for the job entered.
     */
    private String etTime = "";
    /**
     * Date for the job entered.
     */
    private String etDate = "";
    /**
     * String of repeating entered.
     */
    private String etRepeatingText = "";
    /**
     * String of the job entered.
     */
    private String etJobText = "";
    /**
     * The name of the event to process.
     */
    private String eventName = "";
    /**
     * The label entered for the contact.
     */
    private String etAutoCompleteContacts = "";
    /**
     * Flag set once the activity has been reset.
     */
    private Object activityResetFlag;
    /**
     * Holds a backup of the job being modified.
     */
    private Job backupJob = null;
    /**
     * Flag signifying whether all selected control units are from the same type.
     */
    private boolean allSelectedUnitsSameType = true;
    /**
     * Flag signifying whether this activity is in edit mode (otherwise creation mode).
     */
    private boolean isEdit = false;
    /**
     * Flag signifying whether the command to be executed is to set this phone as master phone.
     */
    private boolean isSetAsMasterPhoneCommand = false;
    /**
     * The ID of the command to send.
     */
    private int sendCommandId = 0;
    /**
     * Visibility of the layout with chosen contacts.
     */
    private int llChosenContacts = View.GONE;
    /**
     * List with control units to generate jobs for.
     */
    private ArrayList<ControlUnit> selectedControlUnitList = new ArrayList<>();
    /**
     * Map which connects the selected control units with the SMS to be sent to get things done.
     */
    private Map<ControlUnit, String> actionsToDo = new HashMap<>();
    /**
     * Repeating mode of the job.
     */
    private JobRepeatingEnum etRepeatingTag = JobRepeatingEnum.NONE;
    /**
     * The current type of the selected control units.
     */
    private ControlUnitTypeEnum currentControlUnitType = ControlUnitTypeEnum.NONE;

    /**
     * Called when the fragment is created.
     *
     * @param savedInstanceState the state saved previously
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // This only passes the call on to the superclass. Every default value is already set by
        // the field initializers.
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    // ACCESSOR METHODS
    public Map<ControlUnit, String> getActionsToDo() {
        // Returns the live map. Entries are keyed on ControlUnit, so lookups depend on how
        // ControlUnit defines equals and hashCode.
        return actionsToDo;
    }

    public Object getActivityResetFlag() {
        // Null until setActivityResetFlag is called, and Boolean.TRUE afterwards. It is never
        // cleared.
        return activityResetFlag;
    }

    public Job getBackupJob() {
        // Null unless a job has been backed up. In creation mode it can stay null.
        return backupJob;
    }

    public ControlUnitTypeEnum getCurrentControlUnitType() {
        return currentControlUnitType;
    }

    public String getEtAutoCompleteContacts() {
        return etAutoCompleteContacts;
    }

    public String getEtDate() {
        return etDate;
    }

    public String getEtDescription() {
        return etDescription;
    }

    public String getEtJobText() {
        return etJobText;
    }

    public JobRepeatingEnum getEtRepeatingTag() {
        return etRepeatingTag;
    }

    public String getEtRepeatingText() {
        return etRepeatingText;
    }

    public String getEtTime() {
        return etTime;
    }

    public String getEventName() {
        return eventName;
    }

    public int getLlChosenContacts() {
        return llChosenContacts;
    }

    public Intent getReturnIntent() {
        // Returns the same Intent instance each time, so extras put on it build up across calls
        // until setReturnIntent replaces it.
        return returnIntent;
    }

    public ArrayList<ControlUnit> getSelectedControlUnitList() {
        // Returns the live list of units that jobs are generated for.
        return selectedControlUnitList;
    }

    public int getSendCommandId() {
        // Defaults to 0. Unlike ControlUnitAllSmsRetainedFragment, this is a primitive and cannot
        // be null.
        return sendCommandId;
    }

    public boolean isAllSelectedUnitsSameType() {
        // Starts as true, so an empty selection counts as all units being the same type.
        return allSelectedUnitsSameType;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public boolean isSetAsMasterPhoneCommand() {
        return isSetAsMasterPhoneCommand;
    }

    public void setActionsToDo(Map<ControlUnit, String> actionsToDo) {
        this.actionsToDo = actionsToDo;
    }

    public void setActivityResetFlag() {
        // Autoboxes to Boolean.TRUE. The flag is one-way: no method clears it.
        this.activityResetFlag = true;
    }

    public void setAllSelectedUnitsSameType(boolean allSelectedUnitsSameType) {
        this.allSelectedUnitsSameType = allSelectedUnitsSameType;
    }

    public void setBackupJob(Job backupJob) {
        this.backupJob = backupJob;
    }

    public void setCurrentControlUnitType(ControlUnitTypeEnum currentControlUnitType) {
        this.currentControlUnitType = currentControlUnitType;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setEtAutoCompleteContacts(String etAutoCompleteContacts) {
        this.etAutoCompleteContacts = etAutoCompleteContacts;
    }

    public void setEtDate(String etDate) {
        this.etDate = etDate;
    }

    public void setEtDescription(String etDescription) {
        this.etDescription = etDescription;
    }

    public void setEtJobText(String etJobText) {
        this.etJobText = etJobText;
    }

    public void setEtRepeatingTag(JobRepeatingEnum etRepeatingTag) {
        this.etRepeatingTag = etRepeatingTag;
    }

    public void setEtRepeatingText(String etRepeatingText) {
        this.etRepeatingText = etRepeatingText;
    }

    public void setEtTime(String etTime) {
        this.etTime = etTime;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setLlChosenContacts(int llChosenContacts) {
        this.llChosenContacts = llChosenContacts;
    }

    public void setReturnIntent(Intent returnIntent) {
        this.returnIntent = returnIntent;
    }

    public void setSelectedControlUnitList(ArrayList<ControlUnit> selectedControlUnitList) {
        this.selectedControlUnitList = selectedControlUnitList;
    }

    public void setSendCommandId(int sendCommandId) {
        this.sendCommandId = sendCommandId;
    }

    public void setSetAsMasterPhoneCommand(boolean setAsMasterPhoneCommand) {
        isSetAsMasterPhoneCommand = setAsMasterPhoneCommand;
    }
}
