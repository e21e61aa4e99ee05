package eu.torteto.aquavisor.gui.fragment.retainedFragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import eu.torteto.aquavisor.business.GpsCoordsHolder;
import eu.torteto.aquavisor.business.enumerators.AccessRightsEnum;
import eu.torteto.aquavisor.business.enumerators.ActiveEnum;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.PlacementEnum;
import eu.torteto.aquavisor.database.entities.ContactGroup;

import java.util.ArrayList;

/**
 * Holds the add/edit control unit screen's input and display state in a fragment with no view, so
 * the activity can read it back after being recreated. Every field starts at a value the screen
 * can show directly: empty strings, NONE tags, empty lists. The getters return the stored
 * references themselves, not copies, so a caller that mutates a returned list changes the state
 * held here.
 */
public class AddEditControlUnitRetainedFragment extends Fragment {
    /**
     * Flag set once the activity has been reset.
     */
    private Object activityResetFlag;
    /**
     * The current type of coordinates displayed (DMS or DD).
     */
    private int currentCoordsType = 1;
    /**
     * The visibility state of the DD layout.
     */
    private int llGpsDdVisibility = View.VISIBLE;
    /**
     * The visibility state of the layout containing control unit photo.
     */
    private int rlControlUnitPhotoLayoutVisibility = View.GONE;
    /**
     * The tag of the chosen outputs assignment.
     */
    private int etOutputsAssignmentTag = 0;
    /**
     * The name of the temporary file to edit.
     */
    private String tempFileName = "";
    /**
     * The content of the {@link android.widget.EditText} which contains the plant ID.
     */
    private String etControlUnitPlantId = "";
    /**
     * The content of the {@link android.widget.EditText} which contains the mobile phone number.
     */
    private String etControlUnitMobile = "";
    /**
     * The content of the {@link android.widget.EditText} which contains the placement mode text.
     */
    private String etControlUnitPlacementText = "";
    /**
     * The content of the {@link android.widget.EditText} which contains the control unit type text.
     */
    private String etControlUnitTypeText = "";
    /**
     * The content of the {@link android.widget.EditText} which contains the activity text.
     */
    private String etControlUnitActiveText = "";
    /**
     * The content of the {@link android.widget.EditText} which contains the entered PIN.
     */
    private String etControlUnitPin = "";
    /**
     * The content of the {@link android.widget.EditText} which contains the entered current inhabitants value.
     */
    private String etControlUnitCurrentInhabitants = "";
    /**
     * The content of the {@link android.widget.EditText} which contains the entered designated inhabitants value.
     */
    private String etControlUnitDesignatedInhabitants = "";
    /**
     * The content of the {@link android.widget.EditText} which contains the contact person for the control unit.
     */
    private String etControlUnitContactPerson = "";
    /**
     * The content of the {@link android.widget.EditText} which contains the contact person's mobile phone number.
     */
    private String etControlUnitContactPersonMobile = "";
    /**
     * The content of the {@link android.widget.EditText} which contains the serial number of the control unit.
     */
    private String etControlUnitSerialNumber = "";
    /**
     * The content of the {@link android.widget.EditText} which contains the entered description.
     */
    private String etControlUnitDescription = "";
    /**
     * The content of the {@link android.widget.EditText} which contains the entered control unit address.
     */
    private String etControlUnitAddress = "";
    /**
     * The content of the {@link android.widget.EditText} which contains the GPS coordinates text.
     */
    private String etControlUnitGpsText = "";
    /**
     * The tag of the {@link android.widget.EditText} which contains the GPS coordinates.
     */
    private String etControlUnitGpsTag = "";
    /**
     * The content of the {@link android.widget.EditText} which contains the names of the groups the control unit is in.
     */
    private String etControlUnitGroups = "";
    /**
     * The content of the {@link android.widget.TextView} which contains the accuracy of the coordinate reading.
     */
    private String tvGpsAccuracy = "";
    /**
     * The content of the {@link android.widget.EditText} which contains the half part (East/West) of the longitude coordinate (DMS).
     */
    private String etGpsDmsLonHalf = "";
    /**
     * The content of the {@link android.widget.EditText} which contains the half part (East/West) of the longitude coordinate (DD).
     */
    private String etGpsDdLonHalf = "";
    /**
     * The content of the {@link android.widget.EditText} which contains the pole (North/South) of the latitude coordinate (DMS).
     */
    private String etGpsDmsLatPole = "";
    /**
     * The content of the {@link android.widget.EditText} which contains the pole (North/South) of the latitude coordinate (DD).
     */
    private String etGpsDdLatPole = "";
    /**
     * The content of the {@link android.widget.EditText} which contains the latitude seconds (DMS).
     */
    private String etGpsDmsLatSec = "";
    /**
     * The content of the {@link android.widget.EditText} which contains the latitude minutes (DMS).
     */
    private String etGpsDmsLatMin = "";
    /**
     * The content of the {@link android.widget.EditText} which contains the latitude degrees (DMS).
     */
    private String etGpsDmsLatDeg = "";
    /**
     * The content of the {@link android.widget.EditText} which contains the longitude seconds (DMS).
     */
    private String etGpsDmsLonSec = "";
    /**
     * The content of the {@link android.widget.EditText} which contains the longitude minutes (DMS).
     */
    private String etGpsDmsLonMin = "";
    /**
     * The content of the {@link android.widget.EditText} which contains the longitude degrees (DMS).
     */
    private String etGpsDmsLonDeg = "";
    /**
     * The content of the {@link android.widget.EditText} which contains the longitude degrees (DD).
     */
    private String etGpsDdLon = "";
    /**
     * The content of the {@link android.widget.EditText} which contains the latitude  degrees (DD).
     */
    private String etGpsDdLat = "";
    /**
     * The content of the {@link android.widget.EditText} which contains the assigned access rights (all users, ...).
     */
    private String etAccessRights = "";
    /**
     * The content of the {@link android.widget.EditText} which contains the outputs assignment text.
     */
    private String etOutputsAssignmentText = "";
    /**
     * Flag signifying whether the activity is in edit mode (otherwise creation of new control unit).
     */
    private boolean isEditMode = false;
    /**
     * Flag signifying whether the {@link android.widget.EditText} of the bottom coordinates sheet should be updated.
     */
    private boolean sheetGpsActive = false;
    /**
     * Flag signifying whether the coordinates should be deleted.
     */
    private boolean coordsClear = false;
    /**
     * Flag signifying whether the more parameter or basic parameter section is displayed.
     */
    private boolean moreParamsDisplayed = false;
    /**
     * Flag signifying whether the photo has been changed in this control unit.
     */
    private boolean photoChanged = false;
    /**
     * The current photo of the control unit.
     */
    private Bitmap currentPhoto = null;
    /**
     * Object which holds the current GPS coordinates in either DMS or DD format.
     */
    private GpsCoordsHolder coordsHolder = null;
    /**
     * List with the original groups before changing them inside the activity.
     */
    private ArrayList<ContactGroup> originalGroupsOne = new ArrayList<>();
    /**
     * List with the original groups before changing them inside the activity.
     */
    private ArrayList<ContactGroup> originalGroupsTwo = new ArrayList<>();
    /**
     * List with the groups this control unit currently is in.
     */
    private ArrayList<ContactGroup> controlUnitGroups = new ArrayList<>();
    /**
     * The chosen activity state of the control unit.
     */
    private ActiveEnum etControlUnitActiveTag = ActiveEnum.NONE;
    /**
     * The ID of the chosen control unit type.
     */
    private ControlUnitTypeEnum etControlUnitTypeTag = ControlUnitTypeEnum.NONE;
    /**
     * The ID of the chosen placement.
     */
    private PlacementEnum etControlUnitPlacementTag = PlacementEnum.NONE;
    /**
     * Who has access rights to this control unit.
     */
    private AccessRightsEnum etAccessRightsTag = AccessRightsEnum.ALL;

    /**
     * Called when the fragment is created.
     *
     * @param savedInstanceState the state saved previously
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass call has to come first, because Fragment requires it from every onCreate
        // override.
        super.onCreate(savedInstanceState);
        setRetainInstance(true);

        // Create the coordinates holder only if none exists yet
        if (coordsHolder == null) {
            // The null check keeps an existing holder when onCreate runs again on a retained
            // instance, so coordinates already read are not lost. getContext() comes from the host
            // at this point, so the holder is built against whichever context is attached when the
            // fragment is created.
            coordsHolder = new GpsCoordsHolder(getContext());
        }
    }

    // ACCESSOR METHODS
    public Object getActivityResetFlag() {
        // Returns null until setActivityResetFlag has been called, and Boolean.TRUE from then on.
        // Callers can treat a non-null value as meaning "reset already happened", since the field
        // is never set back.
        return activityResetFlag;
    }

    public ArrayList<ContactGroup> getControlUnitGroups() {
        // Returns the live list, not a copy. Adding or removing groups through it changes what
        // this fragment holds.
        return controlUnitGroups;
    }

    public GpsCoordsHolder getCoordsHolder() {
        // This can be null before onCreate has run, or after setCoordsHolder(null).
        return coordsHolder;
    }

    public int getCurrentCoordsType() {
        // Starts at 1. The field's own comment says it tells DMS from DD, but which number means
        // which is decided by the callers.
        return currentCoordsType;
    }

    public Bitmap getCurrentPhoto() {
        // Null until a photo is set. The bitmap is shared, not copied, so recycling it elsewhere
        // also invalidates it here.
        return currentPhoto;
    }

    public String getEtAccessRights() {
        return etAccessRights;
    }

    public AccessRightsEnum getEtAccessRightsTag() {
        return etAccessRightsTag;
    }

    public ActiveEnum getEtControlUnitActiveTag() {
        return etControlUnitActiveTag;
    }

    public String getEtControlUnitActiveText() {
        return etControlUnitActiveText;
    }

    public String getEtControlUnitAddress() {
        return etControlUnitAddress;
    }

    public String getEtControlUnitContactPerson() {
        return etControlUnitContactPerson;
    }

    public String getEtControlUnitContactPersonMobile() {
        return etControlUnitContactPersonMobile;
    }

    public String getEtControlUnitCurrentInhabitants() {
        return etControlUnitCurrentInhabitants;
    }

    public String getEtControlUnitDescription() {
        return etControlUnitDescription;
    }

    public String getEtControlUnitDesignatedInhabitants() {
        return etControlUnitDesignatedInhabitants;
    }

    public String getEtControlUnitGpsTag() {
        return etControlUnitGpsTag;
    }

    public String getEtControlUnitGpsText() {
        return etControlUnitGpsText;
    }

    public String getEtControlUnitGroups() {
        return etControlUnitGroups;
    }

    public String getEtControlUnitMobile() {
        return etControlUnitMobile;
    }

    public String getEtControlUnitPin() {
        return etControlUnitPin;
    }

    public PlacementEnum getEtControlUnitPlacementTag() {
        return etControlUnitPlacementTag;
    }

    public String getEtControlUnitPlacementText() {
        return etControlUnitPlacementText;
    }

    public String getEtControlUnitPlantId() {
        return etControlUnitPlantId;
    }

    public String getEtControlUnitSerialNumber() {
        return etControlUnitSerialNumber;
    }

    public ControlUnitTypeEnum getEtControlUnitTypeTag() {
        return etControlUnitTypeTag;
    }

    public String getEtControlUnitTypeText() {
        return etControlUnitTypeText;
    }

    public String getEtGpsDdLat() {
        return etGpsDdLat;
    }

    public String getEtGpsDdLatPole() {
        return etGpsDdLatPole;
    }

    public String getEtGpsDdLon() {
        return etGpsDdLon;
    }

    public String getEtGpsDdLonHalf() {
        return etGpsDdLonHalf;
    }

    public String getEtGpsDmsLatDeg() {
        return etGpsDmsLatDeg;
    }

    public String getEtGpsDmsLatMin() {
        return etGpsDmsLatMin;
    }

    public String getEtGpsDmsLatPole() {
        return etGpsDmsLatPole;
    }

    public String getEtGpsDmsLatSec() {
        return etGpsDmsLatSec;
    }

    public String getEtGpsDmsLonDeg() {
        return etGpsDmsLonDeg;
    }

    public String getEtGpsDmsLonHalf() {
        return etGpsDmsLonHalf;
    }

    public String getEtGpsDmsLonMin() {
        return etGpsDmsLonMin;
    }

    public String getEtGpsDmsLonSec() {
        return etGpsDmsLonSec;
    }

    public int getEtOutputsAssignmentTag() {
        return etOutputsAssignmentTag;
    }

    public String getEtOutputsAssignmentText() {
        return etOutputsAssignmentText;
    }

    public int getLlGpsDdVisibility() {
        // Holds a View visibility constant, VISIBLE by default, so the DD layout is shown until a
        // caller changes it.
        return llGpsDdVisibility;
    }

    public ArrayList<ContactGroup> getOriginalGroupsOne() {
        // Together with getOriginalGroupsTwo, this keeps a snapshot of the groups taken before
        // editing, which can be compared with controlUnitGroups. Both return the live lists.
        return originalGroupsOne;
    }

    public ArrayList<ContactGroup> getOriginalGroupsTwo() {
        return originalGroupsTwo;
    }

    public int getRlControlUnitPhotoLayoutVisibility() {
        // Holds a View visibility constant, GONE by default, so the photo area stays hidden until
        // a photo is set.
        return rlControlUnitPhotoLayoutVisibility;
    }

    public String getTempFileName() {
        return tempFileName;
    }

    public String getTvGpsAccuracy() {
        return tvGpsAccuracy;
    }

    public boolean isCoordsClear() {
        return coordsClear;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public boolean isMoreParamsDisplayed() {
        return moreParamsDisplayed;
    }

    public boolean isPhotoChanged() {
        return photoChanged;
    }

    public boolean isSheetGpsActive() {
        return sheetGpsActive;
    }

    public void setActivityResetFlag() {
        // Autoboxes to Boolean.TRUE. The flag is one-way: no method clears it.
        this.activityResetFlag = true;
    }

    public void setControlUnitGroups(ArrayList<ContactGroup> controlUnitGroups) {
        // Stores the caller's list by reference. A null argument is kept as is, and
        // getControlUnitGroups will then return null.
        this.controlUnitGroups = controlUnitGroups;
    }

    public void setCoordsClear(boolean coordsClear) {
        this.coordsClear = coordsClear;
    }

    public void setCoordsHolder(GpsCoordsHolder coordsHolder) {
        // Replaces the holder that onCreate made. A non-null holder set before onCreate keeps
        // onCreate from creating one.
        this.coordsHolder = coordsHolder;
    }

    public void setCurrentCoordsType(int currentCoordsType) {
        this.currentCoordsType = currentCoordsType;
    }

    public void setCurrentPhoto(Bitmap currentPhoto) {
        // Keeps a reference to the bitmap for as long as this fragment is retained, and that can
        // outlive the activity.
        this.currentPhoto = currentPhoto;
    }

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }

    public void setEtAccessRights(String etAccessRights) {
        this.etAccessRights = etAccessRights;
    }

    public void setEtAccessRightsTag(AccessRightsEnum etAccessRightsTag) {
        this.etAccessRightsTag = etAccessRightsTag;
    }

    public void setEtControlUnitActiveTag(ActiveEnum etControlUnitActiveTag) {
        this.etControlUnitActiveTag = etControlUnitActiveTag;
    }

    public void setEtControlUnitActiveText(String etControlUnitActiveText) {
        this.etControlUnitActiveText = etControlUnitActiveText;
    }

    public void setEtControlUnitAddress(String etControlUnitAddress) {
        this.etControlUnitAddress = etControlUnitAddress;
    }

    public void setEtControlUnitContactPerson(String etControlUnitContactPerson) {
        this.etControlUnitContactPerson = etControlUnitContactPerson;
    }

    public void setEtControlUnitContactPersonMobile(String etControlUnitContactPersonMobile) {
        this.etControlUnitContactPersonMobile = etControlUnitContactPersonMobile;
    }

    public void setEtControlUnitCurrentInhabitants(String etControlUnitCurrentInhabitants) {
        this.etControlUnitCurrentInhabitants = etControlUnitCurrentInhabitants;
    }

    public void setEtControlUnitDescription(String etControlUnitDescription) {
        this.etControlUnitDescription = etControlUnitDescription;
    }

    public void setEtControlUnitDesignatedInhabitants(String etControlUnitDesignatedInhabitants) {
        this.etControlUnitDesignatedInhabitants = etControlUnitDesignatedInhabitants;
    }

    public void setEtControlUnitGpsTag(String etControlUnitGpsTag) {
        this.etControlUnitGpsTag = etControlUnitGpsTag;
    }

    public void setEtControlUnitGpsText(String etControlUnitGpsText) {
        this.etControlUnitGpsText = etControlUnitGpsText;
    }

    public void setEtControlUnitGroups(String etControlUnitGroups) {
        this.etControlUnitGroups = etControlUnitGroups;
    }

    public void setEtControlUnitMobile(String etControlUnitMobile) {
        this.etControlUnitMobile = etControlUnitMobile;
    }

    public void setEtControlUnitPin(String etControlUnitPin) {
        this.etControlUnitPin = etControlUnitPin;
    }

    public void setEtControlUnitPlacementTag(PlacementEnum etControlUnitPlacementTag) {
        this.etControlUnitPlacementTag = etControlUnitPlacementTag;
    }

    public void setEtControlUnitPlacementText(String etControlUnitPlacementText) {
        this.etControlUnitPlacementText = etControlUnitPlacementText;
    }

    public void setEtControlUnitPlantId(String etControlUnitPlantId) {
        this.etControlUnitPlantId = etControlUnitPlantId;
    }

    public void setEtControlUnitSerialNumber(String etControlUnitSerialNumber) {
        this.etControlUnitSerialNumber = etControlUnitSerialNumber;
    }

    public void setEtControlUnitTypeTag(ControlUnitTypeEnum etControlUnitTypeTag) {
        this.etControlUnitTypeTag = etControlUnitTypeTag;
    }

    public void setEtControlUnitTypeText(String etControlUnitTypeText) {
        this.etControlUnitTypeText = etControlUnitTypeText;
    }

    public void setEtGpsDdLat(String etGpsDdLat) {
        this.etGpsDdLat = etGpsDdLat;
    }

    public void setEtGpsDdLatPole(String etGpsDdLatPole) {
        this.etGpsDdLatPole = etGpsDdLatPole;
    }

    public void setEtGpsDdLon(String etGpsDdLon) {
        this.etGpsDdLon = etGpsDdLon;
    }

    public void setEtGpsDdLonHalf(String etGpsDdLonHalf) {
        this.etGpsDdLonHalf = etGpsDdLonHalf;
    }

    public void setEtGpsDmsLatDeg(String etGpsDmsLatDeg) {
        this.etGpsDmsLatDeg = etGpsDmsLatDeg;
    }

    public void setEtGpsDmsLatMin(String etGpsDmsLatMin) {
        this.etGpsDmsLatMin = etGpsDmsLatMin;
    }

    public void setEtGpsDmsLatPole(String etGpsDmsLatPole) {
        this.etGpsDmsLatPole = etGpsDmsLatPole;
    }

    public void setEtGpsDmsLatSec(String etGpsDmsLatSec) {
        this.etGpsDmsLatSec = etGpsDmsLatSec;
    }

    public void setEtGpsDmsLonDeg(String etGpsDmsLonDeg) {
        this.etGpsDmsLonDeg = etGpsDmsLonDeg;
    }

    public void setEtGpsDmsLonHalf(String etGpsDmsLonHalf) {
        this.etGpsDmsLonHalf = etGpsDmsLonHalf;
    }

    public void setEtGpsDmsLonMin(String etGpsDmsLonMin) {
        this.etGpsDmsLonMin = etGpsDmsLonMin;
    }

    public void setEtGpsDmsLonSec(String etGpsDmsLonSec) {
        this.etGpsDmsLonSec = etGpsDmsLonSec;
    }

    public void setEtOutputsAssignmentTag(int etOutputsAssignmentTag) {
        // Defaults to 0 until a caller picks an outputs assignment.
        this.etOutputsAssignmentTag = etOutputsAssignmentTag;
    }

    public void setEtOutputsAssignmentText(String etOutputsAssignmentText) {
        this.etOutputsAssignmentText = etOutputsAssignmentText;
    }

    public void setLlGpsDdVisibility(int llGpsDdVisibility) {
        this.llGpsDdVisibility = llGpsDdVisibility;
    }

    public void setMoreParamsDisplayed(boolean moreParamsDisplayed) {
        this.moreParamsDisplayed = moreParamsDisplayed;
    }

    public void setOriginalGroupsOne(ArrayList<ContactGroup> originalGroupsOne) {
        // Stores the caller's list by reference, so later changes the caller makes to it show up
        // here.
        this.originalGroupsOne = originalGroupsOne;
    }

    public void setOriginalGroupsTwo(ArrayList<ContactGroup> originalGroupsTwo) {
        this.originalGroupsTwo = originalGroupsTwo;
    }

    public void setPhotoChanged(boolean photoChanged) {
        this.photoChanged = photoChanged;
    }

    public void setRlControlUnitPhotoLayoutVisibility(int rlControlUnitPhotoLayoutVisibility) {
        this.rlControlUnitPhotoLayoutVisibility = rlControlUnitPhotoLayoutVisibility;
    }

    public void setSheetGpsActive(boolean sheetGpsActive) {
        this.sheetGpsActive = sheetGpsActive;
    }

    public void setTempFileName(String tempFileName) {
        this.tempFileName = tempFileName;
    }

    public void setTvGpsAccuracy(String tvGpsAccuracy) {
        this.tvGpsAccuracy = tvGpsAccuracy;
    }
}
