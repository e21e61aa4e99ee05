package eu.torteto.aquavisor.gui.fragment.retainedFragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import eu.torteto.aquavisor.gui.support.customAdapter.AddMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * This Fragment is used to store information in a retained way in between the SmsImportFragment and
 * the SmsImportActivity.
 */
public class SmsImportRetainFragment
        extends Fragment {

    //the whole list with SMS messages
    private List<AddMessage> addMessagesList = new ArrayList<>();

    //selected messages for import to the sources database
    private List<AddMessage> selectedMessages = new ArrayList<>();

    //the selected indexes in the listview, used to display list item selection states
    private ArrayList<Integer> selectedIndexes = new ArrayList<>();

    //field that contains response from the activity
    //to reload or not the whole selectActivity, when returning from selectActivity
    private Object activityResetFlag;


    /*GETTERS/SETTERS*/
    public Object getActivityResetFlag() {
        // Null until setActivityResetFlag runs; after that it stays true.
        return activityResetFlag;
    }

    public List<AddMessage> getAddMessagesList() {
        return addMessagesList;
    }

    /**
     * Returns the live list, so its indexes must stay in step with the current message list.
     */
    public ArrayList<Integer> getSelectedIndexes() {
        return selectedIndexes;
    }

    public List<AddMessage> getSelectedMessages() {
        return selectedMessages;
    }

    public void setActivityResetFlag() {
        this.activityResetFlag = true;
    }

    /**
     * Stored by reference; selectedIndexes and selectedMessages are not updated to match.
     */
    public void setAddMessagesList(List<AddMessage> addMessagesList) {
        this.addMessagesList = addMessagesList;
    }

    public void setSelectedIndexes(ArrayList<Integer> selectedIndexes) {
        this.selectedIndexes = selectedIndexes;
    }

    public void setSelectedMessages(List<AddMessage> selectedMessages) {
        this.selectedMessages = selectedMessages;
    }


    /*ON CREATE*/

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

}
