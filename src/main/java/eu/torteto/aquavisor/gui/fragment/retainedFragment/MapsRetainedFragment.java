package eu.torteto.aquavisor.gui.fragment.retainedFragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import eu.torteto.aquavisor.business.SingleShotLocationLib;
import eu.torteto.aquavisor.business.enumerators.ActiveEnum;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.PlacementEnum;
import eu.torteto.aquavisor.database.entities.ControlUnit;

import java.util.ArrayList;

/**
 * This fragment is used to store information in between the activity and fragment
 */
public class MapsRetainedFragment
        extends Fragment {

    //custom single shot location lib
    private SingleShotLocationLib locationLib = null;

    //indicates if the current or last known location was selected, from mapSelectFragment to mapSelectActivity
    private boolean currentLocation = true;

    //indicates if the filterSheet was opened or not
    private boolean filterSheetActive = false;

    //indicates if the select all checkbox is ticked or not
    private boolean chkSelectAll = false;

    //indicates if the contactsList is empty or not
    private boolean filterEmpty = true;

    //indicates if the show contacts to process only was ticked or not
    private boolean chkToProcess = false;

    //the position of the last chosen controlUnit from the map, from mapFilterFragment to mapFilterActivity
    private int lastFocusedPosition = 0;

    //the ID of the last chosen controlUnit from the map, from mapFilterFragment to mapFilterActivity
    private int focusedControlUnitId = -1;

    //the position of the last long clicked item on the map
    private int longClickPosition = -1;

    //the found controlUnits on the map
    private ArrayList<ControlUnit> mapContacts = new ArrayList<>();

    //the accompanying controlUnit flags used as search filter:
    private String etContactPerson = "";
    private String etControlUnitTypeText = "";
    private String etPlacementText = "";
    private String etActiveText = "";
    /**
     * Every filter field starts empty or NONE, so a fresh instance means no filter is applied.
     */
    private ArrayList<Integer> checkedItems = new ArrayList<>();
    private ControlUnitTypeEnum etControlUnitTypeTag = ControlUnitTypeEnum.NONE;
    private PlacementEnum etPlacementTag = PlacementEnum.NONE;
    private ActiveEnum etActiveTag = ActiveEnum.NONE;

    //total number of items checked
    private int totalChecked = 1;

    /*GETTERS/SETTERS*/
    public ArrayList<Integer> getCheckedItems() {
        return checkedItems;
    }

    public ActiveEnum getEtActiveTag() {
        return etActiveTag;
    }

    public String getEtActiveText() {
        return etActiveText;
    }

    public String getEtContactPerson() {
        return etContactPerson;
    }

    public ControlUnitTypeEnum getEtControlUnitTypeTag() {
        return etControlUnitTypeTag;
    }

    public String getEtControlUnitTypeText() {
        return etControlUnitTypeText;
    }

    public PlacementEnum getEtPlacementTag() {
        return etPlacementTag;
    }

    public String getEtPlacementText() {
        return etPlacementText;
    }

    public int getFocusedControlUnitId() {
        return focusedControlUnitId;
    }

    public int getLastFocusedPosition() {
        return lastFocusedPosition;
    }

    public SingleShotLocationLib getLocationLib() {
        return locationLib;
    }

    public int getLongClickPosition() {
        return longClickPosition;
    }

    /**
     * Returns the live list, so callers that modify it change the retained state directly.
     */
    public ArrayList<ControlUnit> getMapContacts() {
        return mapContacts;
    }

    public int getTotalChecked() {
        return totalChecked;
    }

    public boolean isChkSelectAll() {
        return chkSelectAll;
    }

    public boolean isChkToProcess() {
        return chkToProcess;
    }

    public boolean isCurrentLocation() {
        return currentLocation;
    }

    public boolean isFilterEmpty() {
        return filterEmpty;
    }

    public boolean isFilterSheetActive() {
        return filterSheetActive;
    }

    /**
     * The list is stored by reference; later changes by the caller show up here, and passing null
     * replaces the empty default.
     */
    public void setCheckedItems(ArrayList<Integer> checkedItems) {
        this.checkedItems = checkedItems;
    }

    public void setChkSelectAll(boolean chkSelectAll) {
        this.chkSelectAll = chkSelectAll;
    }

    public void setChkToProcess(boolean chkToProcess) {
        this.chkToProcess = chkToProcess;
    }

    /**
     * Defaults to true, so a fresh instance reports the current location as selected.
     */
    public void setCurrentLocation(boolean currentLocation) {
        this.currentLocation = currentLocation;
    }

    public void setEtActiveTag(ActiveEnum etActiveTag) {
        this.etActiveTag = etActiveTag;
    }

    public void setEtActiveText(String etActiveText) {
        this.etActiveText = etActiveText;
    }

    public void setEtContactPerson(String etContactPerson) {
        this.etContactPerson = etContactPerson;
    }

    public void setEtControlUnitTypeTag(ControlUnitTypeEnum etControlUnitTypeTag) {
        this.etControlUnitTypeTag = etControlUnitTypeTag;
    }

    public void setEtControlUnitTypeText(String etControlUnitTypeText) {
        this.etControlUnitTypeText = etControlUnitTypeText;
    }

    public void setEtPlacementTag(PlacementEnum etPlacementTag) {
        this.etPlacementTag = etPlacementTag;
    }

    public void setEtPlacementText(String etPlacementText) {
        this.etPlacementText = etPlacementText;
    }

    public void setFilterEmpty(boolean filterEmpty) {
        this.filterEmpty = filterEmpty;
    }

    public void setFilterSheetActive(boolean filterSheetActive) {
        this.filterSheetActive = filterSheetActive;
    }

    /**
     * Minus one is the starting value and reads as no control unit focused; callers should keep
     * that meaning.
     */
    public void setFocusedControlUnitId(int focusedControlUnitId) {
        this.focusedControlUnitId = focusedControlUnitId;
    }

    /**
     * Starts at 0, which is also a valid first position, so it cannot tell "none" from the first
     * item.
     */
    public void setLastFocusedPosition(int lastFocusedPosition) {
        this.lastFocusedPosition = lastFocusedPosition;
    }

    /**
     * Starts null; callers must check before use, since nothing here creates one.
     */
    public void setLocationLib(SingleShotLocationLib locationLib) {
        this.locationLib = locationLib;
    }

    /**
     * Minus one is the starting value and reads as no long click recorded.
     */
    public void setLongClickPosition(int longClickPosition) {
        this.longClickPosition = longClickPosition;
    }

    public void setMapContacts(ArrayList<ControlUnit> mapContacts) {
        this.mapContacts = mapContacts;
    }

    public void setTotalChecked(int totalChecked) {
        this.totalChecked = totalChecked;
    }

    /*ON CREATE*/


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }
}
