package eu.torteto.aquavisor.gui.fragment.retainedFragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import eu.torteto.aquavisor.business.JobCalendarLib;

import java.util.ArrayList;
import java.util.List;

/**
 * This fragment is used to store information in a retained way from the alarmLib and pingLib
 * calling this database activity and the databaseActivity and databaseFragment
 */
public class SettingsRetainedFragment
        extends Fragment {

    //defines the caller: 1-> database, 2-> alarmScheduler, 3-> alarmCaller, 4-> logbook
    private int databaseCaller = 1;

    //the jobCalendarLib from the ID serializable
    private JobCalendarLib jobCalendarLib = null;

    //the old assignments that can still be read from the controlUnit, used to activate new jobs
    public List oldOutputsAssignments;

    //field that contains response from the activity
    //to reload or not the whole selectActivity, when returning from selectActivity
    private Object activityResetFlag;


    /*GETTERS/SETTERS*/

    public void clearOutputsAssignments() {
        // Replaces the list with a new empty one rather than clearing the old one, so holders of
        // the old list keep its contents.
        this.oldOutputsAssignments = new ArrayList<>();
    }

    /**
     * Null means the flag was never set; otherwise it is Boolean true.
     */
    public Object getActivityResetFlag() {
        return activityResetFlag;
    }

    public int getDatabaseCaller() {
        return databaseCaller;
    }

    public JobCalendarLib getJobCalendarLib() {
        return jobCalendarLib;
    }

    /**
     * The field is a raw List, so the returned List of String is not checked; a non-String element
     * fails only when read as a String.
     */
    @SuppressWarnings("unchecked")
    public List<String> getOldOutputsAssignments() {
        return this.oldOutputsAssignments;
    }

    /**
     * Takes no argument and can only set the flag to true; it is never reset here.
     */
    public void setActivityResetFlag() {
        this.activityResetFlag = true;
    }

    /**
     * Only 1 to 4 are listed above; no check here rejects other values.
     */
    public void setDatabaseCaller(int databaseCaller) {
        this.databaseCaller = databaseCaller;
    }

    public void setJobCalendarLib(JobCalendarLib jobCalendarLib) {
        this.jobCalendarLib = jobCalendarLib;
    }

    /**
     * Stored by reference; the field stays null until this or clearOutputsAssignments runs.
     */
    public void setOldOutputsAssignments(List<String> oldOutputs) {
        this.oldOutputsAssignments = oldOutputs;
    }

    /*ON CREATE*/

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }
}
