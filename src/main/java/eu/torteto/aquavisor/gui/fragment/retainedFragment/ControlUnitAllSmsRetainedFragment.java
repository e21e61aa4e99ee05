package eu.torteto.aquavisor.gui.fragment.retainedFragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import eu.torteto.aquavisor.business.enumerators.JobRepeatingEnum;

/**
 * Holds the SMS and job sheet state for the control unit screen in a fragment with no view, so it
 * survives the activity being recreated.
 */
public class ControlUnitAllSmsRetainedFragment extends Fragment {
    /**
     * The intent to return.
     */
    private Intent returnIntent = new Intent();
    /**
     * The event to process.
     */
    private String eventName = "";
    /**
     * The entered string in the {@link android.widget.EditText}.
     */
    private String etNewSms = "";
    /**
     * String with jobDate to show at job creation.
     */
    private String tvJobShowDate = "";
    /**
     * String with entered job repeating text.
     */
    private String etJobRepeatingText = "";
    /**
     * String with entered job description.
     */
    private String etJobDescription = "";
    /**
     * String with current job date of the control unit.
     */
    private String etJobDate = "";
    /**
     * Flag to signify that the current request is job related.
     */
    private boolean isJob = false;
    /**
     * Flag signifying whether the job sheet is opened.
     */
    private boolean jobSheetActive = false;
    /**
     * Flag signifying whether the action bar is up.
     */
    private boolean actionBarUp = false;
    /**
     * ID of the command to send.
     */
    private Integer sendCommandId = null;
    /**
     * The chosen job repeating mode.
     */
    private JobRepeatingEnum etJobRepeatingTag = JobRepeatingEnum.NONE;
    /**
     * Contains the current control unit photo.
     */
    private Bitmap photo;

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

    public Bitmap getPhoto() {
        // Null until setPhoto is called. The bitmap is shared with the caller, not copied.
        return photo;
    }

    public Intent getReturnIntent() {
        // Returns the same Intent instance, so extras added through it persist while this fragment
        // is retained.
        return returnIntent;
    }

    public Integer getSendCommandId() {
        // Boxed Integer that starts as null, meaning no command has been chosen yet. Unboxing it
        // to an int before a command is set throws a NullPointerException.
        return sendCommandId;
    }

    public String getTvJobShowDate() {
        return tvJobShowDate;
    }

    public boolean isActionBarUp() {
        return actionBarUp;
    }

    public boolean isJob() {
        return isJob;
    }

    public boolean isJobSheetActive() {
        return jobSheetActive;
    }

    public void setActionBarUp(boolean actionBarUp) {
        this.actionBarUp = actionBarUp;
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

    public void setJob(boolean job) {
        isJob = job;
    }

    public void setJobSheetActive(boolean jobSheetActive) {
        this.jobSheetActive = jobSheetActive;
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }

    public void setReturnIntent(Intent returnIntent) {
        this.returnIntent = returnIntent;
    }

    public void setSendCommandId(Integer sendCommandId) {
        // Passing null resets the state to "no command chosen".
        this.sendCommandId = sendCommandId;
    }

    public void setTvJobShowDate(String tvJobShowDate) {
        this.tvJobShowDate = tvJobShowDate;
    }
}
