package eu.torteto.aquavisor.gui.fragment.retainedFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import eu.torteto.aquavisor.business.enumerators.JobRepeatingEnum;
import eu.torteto.aquavisor.database.entities.ControlUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * This fragment is used to store information in a retained way between the newSmsFragment and the
 * newSmsActivity.
 */
public class NewSmsRetainedFragment
        extends Fragment {

    //the returning intent to the mainActivity
    private Intent returnIntent = new Intent();

    //the event title of a scheduled event
    private String eventName = "";

    //the job repeating picker state
    private String etJobRepeatingText = "";

    //job date, for eventName displaying
    private String etJobDate = "";

    //previous jobName
    private String etNewSms = "";

    //previous job description
    private String etJobDescription = "";

    //the etAutoComplete contents (will retain the cursor position in most cases)
    private String etAutoCompleteContacts = "";

    //the 3 buttons have ID's of: 0 -> send normal sms, 1 -> send sms (without delay), 2 -> send by phone
    private int sendCommandId = 0;

    //field that contains visibility property value for the contacts lLayout
    private int llContactsShortcut = View.GONE;

    //the list containing all controlUnits on which the sms will be sent to
    private ArrayList<ControlUnit> selectedControlUnitList = new ArrayList<>();

    //this hashMap contains per controlUnit, all the unique actions required for each
    private Map<ControlUnit, String> actionsToDo = new HashMap<>();

    //fetches the sendAsJob state
    private boolean isJob = false;

    //sets if to schedule a job of a lazy password retrieval
    private boolean isSetAsMasterPhoneCommand = false;

    //sets if the scheduleDialog was active or not
    private boolean jobSheetActive = false;

    //field that contains response from the activity
    //to reload or not the whole selectActivity, when returning from selectActivity
    private Object activityResetFlag;

    //field that contains the tag value for the job repetition value
    private JobRepeatingEnum etJobRepeatingTag = JobRepeatingEnum.NONE;


    /*GETTERS/SETTERS*/

    public Map<ControlUnit, String> getActionsToDo() {
        return actionsToDo;
    }

    /**
     * Stays null until setActivityResetFlag runs; after that it holds Boolean true, and nothing
     * here ever clears it.
     */
    public Object getActivityResetFlag() {
        return activityResetFlag;
    }

    public String getEtAutoCompleteContacts() {
        return etAutoCompleteContacts;
    }

    public String getEtJobDate() {
        return etJobDate;
    }

    public String getEtJobDescription() {
        return etJobDescription;
    }

    public JobRepeatingEnum getEtJobRepeatingTag() {
        return etJobRepeatingTag;
    }

    public String getEtJobRepeatingText() {
        return etJobRepeatingText;
    }

    public String getEtNewSms() {
        return etNewSms;
    }

    public String getEventName() {
        return eventName;
    }

    public int getLlContactsShortcut() {
        return llContactsShortcut;
    }

    /**
     * Starts as an empty Intent, so this is non-null unless set to null.
     */
    public Intent getReturnIntent() {
        return returnIntent;
    }

    public ArrayList<ControlUnit> getSelectedControlUnitList() {
        return selectedControlUnitList;
    }

    public int getSendCommandId() {
        return sendCommandId;
    }

    public boolean isJob() {
        return isJob;
    }

    public boolean isJobSheetActive() {
        return jobSheetActive;
    }

    public boolean isSetAsMasterPhoneCommand() {
        return isSetAsMasterPhoneCommand;
    }

    /**
     * The map is keyed by ControlUnit, so lookups depend on that class's equals and hashCode.
     */
    public void setActionsToDo(Map<ControlUnit, String> actionsToDo) {
        this.actionsToDo = actionsToDo;
    }

    /**
     * Takes no argument and can only set the flag to true.
     */
    public void setActivityResetFlag() {
        this.activityResetFlag = true;
    }

    public void setEtAutoCompleteContacts(String etAutoCompleteContacts) {
        this.etAutoCompleteContacts = etAutoCompleteContacts;
    }

    public void setEtJobDate(String etJobDate) {
        this.etJobDate = etJobDate;
    }

    public void setEtJobDescription(String etJobDescription) {
        this.etJobDescription = etJobDescription;
    }

    public void setEtJobRepeatingTag(JobRepeatingEnum etJobRepeatingTag) {
        this.etJobRepeatingTag = etJobRepeatingTag;
    }

    public void setEtJobRepeatingText(String etJobRepeatingText) {
        this.etJobRepeatingText = etJobRepeatingText;
    }

    public void setEtNewSms(String etNewSms) {
        this.etNewSms = etNewSms;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    /**
     * The field name starts with "is" while the setter drops it; both refer to the same flag.
     */
    public void setJob(boolean job) {
        isJob = job;
    }

    public void setJobSheetActive(boolean jobSheetActive) {
        this.jobSheetActive = jobSheetActive;
    }

    /**
     * Expected to hold a View visibility constant; it starts as View.GONE.
     */
    public void setLlContactsShortcut(int llContactsShortcut) {
        this.llContactsShortcut = llContactsShortcut;
    }

    public void setReturnIntent(Intent returnIntent) {
        this.returnIntent = returnIntent;
    }

    /**
     * Stored by reference; passing null replaces the empty default list.
     */
    public void setSelectedControlUnitList(ArrayList<ControlUnit> selectedControlUnitList) {
        this.selectedControlUnitList = selectedControlUnitList;
    }

    /**
     * Only 0, 1 and 2 are listed above; no check here rejects other values.
     */
    public void setSendCommandId(int sendCommandId) {
        this.sendCommandId = sendCommandId;
    }

    /**
     * Defaults to false until a caller sets it.
     */
    public void setSetAsMasterPhoneCommand(boolean setAsMasterPhoneCommand) {
        isSetAsMasterPhoneCommand = setAsMasterPhoneCommand;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

}
