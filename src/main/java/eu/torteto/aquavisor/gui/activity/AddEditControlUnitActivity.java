/*
 * Collects the fields of a control unit on one form and saves them, either as a new unit or as an
 * update of the unit passed in the "controlUnit" intent extra. Form values, photo, GPS sheet
 * contents and group selections are copied into a retained fragment in onSaveInstanceState and
 * read back in onRestoreInstanceState, so they survive recreation. onCreate fills the form from
 * the database only on a first start. Coordinates move between the bottom sheet fields and a
 * GpsCoordsHolder, and the confirmed "lat, lon" pair lives in the GPS field's tag. Photos and
 * group lists return through result callbacks chosen in initActivityLauncher, and
 * confirmAddControlUnit validates, saves and finishes with a refresh result.
 */
package eu.torteto.aquavisor.gui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.GpsCoordsHolder;
import eu.torteto.aquavisor.business.SingleShotLocationLib;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.AccessRightsEnum;
import eu.torteto.aquavisor.business.enumerators.ActiveEnum;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.JobExecutedEnum;
import eu.torteto.aquavisor.business.enumerators.JobTypeEnum;
import eu.torteto.aquavisor.business.enumerators.MismatchIdTypeEnum;
import eu.torteto.aquavisor.business.enumerators.PlacementEnum;
import eu.torteto.aquavisor.business.setContent.AddEditControlUnitSetContent;
import eu.torteto.aquavisor.business.supportingMethods.DateTimeLogic;
import eu.torteto.aquavisor.business.supportingMethods.DialogsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.PermissionsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.database.entities.ContactGroup;
import eu.torteto.aquavisor.database.entities.ContactInGroup;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Event;
import eu.torteto.aquavisor.database.entities.Job;
import eu.torteto.aquavisor.database.entities.Message;
import eu.torteto.aquavisor.database.entities.OutputsAssignment;
import eu.torteto.aquavisor.gui.dialog.OptionsDialog;
import eu.torteto.aquavisor.gui.dialog.YesNoDialog;
import eu.torteto.aquavisor.gui.fragment.retainedFragment.AddEditControlUnitRetainedFragment;
import eu.torteto.aquavisor.gui.support.CustomActivityResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Answers the yes/no and options dialogs through their communicator callbacks, where integer
 * action codes decide what each answer does. It also listens for the GPS sheet being dismissed.
 */
public class AddEditControlUnitActivity extends BaseActivity implements YesNoDialog.InterfaceCommunicator, OptionsDialog.InterfaceCommunicator, DialogInterface.OnDismissListener {
    private Button btShowMore;
    private EditText etControlUnitAccessRights;
    private EditText etControlUnitActive;
    private EditText etControlUnitAddress;
    private EditText etControlUnitContactPerson;
    private EditText etControlUnitContactPersonMobile;
    private EditText etControlUnitCurrentInhabitants;
    private EditText etControlUnitDescription;
    private EditText etControlUnitDesignatedInhabitants;
    private EditText etControlUnitGps;
    private EditText etControlUnitGroups;
    private EditText etControlUnitMobile;
    private EditText etControlUnitPin;
    private EditText etControlUnitPlacement;
    private EditText etControlUnitPlantId;
    private EditText etControlUnitSerialNumber;
    private EditText etControlUnitType;
    private EditText etOutputsAssignment;
    private ImageView ivControlUnitPhoto;
    private RelativeLayout rlControlUnitPhotoLayout;
    private FloatingActionButton fabControlUnitAddPhoto;

    // Gps bottom sheet views
    private EditText etGpsDdLat;
    private EditText etGpsDdLatPole;
    private EditText etGpsDdLon;
    private EditText etGpsDdLonHalf;
    private EditText etGpsDmsLatDeg;
    private EditText etGpsDmsLatMin;
    private EditText etGpsDmsLatPole;
    private EditText etGpsDmsLatSec;
    private EditText etGpsDmsLonDeg;
    private EditText etGpsDmsLonHalf;
    private EditText etGpsDmsLonMin;
    private EditText etGpsDmsLonSec;
    private LinearLayout llGpsDd;
    private LinearLayout llGpsDms;
    private TextView tvGpsAccuracy;

    /**
     * Both arrays feed the photo source dialog, and their positions map to cases in
     * optionsDialogCommunicator: 0 for a file and 1 for the camera. The storage-only array
     * therefore offers only position 0.
     */
    private String[] photoFullOptions;
    private String[] photoStorageOnlyOptions;

    /**
     * Bitmap currently shown in the photo area, or null when there is none. It is what gets
     * encoded on save and what removeImage clears.
     */
    private Bitmap currentPhoto;
    /**
     * Registered as a field initializer, while the activity is being constructed and before it
     * starts. initActivityLauncher attaches a separate callback to each launch.
     */
    public final CustomActivityResult<Intent, ActivityResult> resultLauncher =CustomActivityResult.registerActivityForResult(this);
    /**
     * Local keys used only by initActivityLauncher to pick the result callback; they are never put
     * into the intent.
     */
    private static final int TAKE_PHOTO=100;
    private static final int PICK_PHOTO=200;
    private static final int ADD_GROUPS=1;

    /**
     * Set in onCreate only when a unit was passed in and no retained fragment existed, then
     * carried across recreation by the retained fragment. It chooses between the insert path and
     * the update path in confirmAddControlUnit.
     */
    private boolean isEditMode= false;
    /**
     * True while the GPS bottom sheet is open. onDismiss and gpsConfirm reset it, and onCreate
     * reopens the sheet when the retained fragment reports it was open.
     */
    private boolean sheetGpsActive=false;
    private boolean moreParamsDisplayed=false;
    /**
     * Marks a photo loaded in this session from the camera or a file. getFinalEditControlUnit
     * re-encodes the bitmap only when this is set; otherwise the stored bytes are kept.
     */
    private boolean photoChanged=false;

    private ControlUnit controlUnit=null;
    /**
     * Two identical copies of the groups the unit belonged to when it was loaded.
     * confirmAddControlUnit changes both with removeAll, so each of its two set differences needs
     * its own untouched copy.
     */
    private ArrayList<ContactGroup> originalGroupsOne=new ArrayList<>();
    private ArrayList<ContactGroup> originalGroupsTwo=new ArrayList<>();
    /**
     * Groups currently selected on the form. The group picker's result replaces this list, and the
     * type watcher empties it whenever the type text changes.
     */
    private ArrayList<ContactGroup> controlUnitGroups =new ArrayList<>();

    private static final String TAG_RETAINED_FRAGMENT = "RetainedFragment";
    private AddEditControlUnitRetainedFragment retainedFragment;

    /**
     * Absolute path of the temporary file the camera app writes into, or empty when no capture is
     * pending. It is stored in the retained fragment so a pending capture can still be found after
     * recreation.
     */
    private String tempFileName="";
    private static final String CONTROL_UNIT_PICTURE = "aquavisor_control_unit_photo";
    private AddEditControlUnitSetContent setContent;

    /**
     * Working copy of the coordinates being edited, holding the decimal form, the
     * degree/minute/second form and the hemisphere signs. resetCoordsHolder or the location
     * provider replace it as a whole.
     */
    private GpsCoordsHolder coordsHolder;
    private BottomSheetDialog bsDialog;
    // 1 = decimal degrees, 2 = degrees/minutes/seconds
    private int currentCoordsType=1;
    private View bsGpsView;

    //permissions request constants
    private static final int REQUEST_CAMERA = 10;
    private static final int REQUEST_LOCATION=20;
    private SingleShotLocationLib locationProvider;

    /**
     * Static, so isCoordsClear can report it without an instance. It is true when no coordinates
     * are loaded into the sheet, and it is also saved to and restored from the retained fragment.
     */
    private static boolean coordsClear=true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_control_unit);
        setSupportActionBar(findViewById(R.id.addControlUnitToolbar));

        photoFullOptions = new String[]{getString(R.string.photo_from_file),getString(R.string.photo_from_camera)};
        photoStorageOnlyOptions=new String[]{getString(R.string.photo_from_file)};
        coordsHolder=new GpsCoordsHolder(this);
        // setContent builds the form and the GPS sheet view. The sheet view must exist before
        // setSheetViews looks up its children. The bottom sheet dialog is created once here and
        // reused each time the sheet opens.
        setContent= new AddEditControlUnitSetContent(this, getSupportFragmentManager());
        setContent.setContent();
        bsGpsView= setContent.setGpsSheet();
        bsDialog=new BottomSheetDialog(this);
        bsDialog.setContentView(bsGpsView);
        bsDialog.setOnDismissListener(this);
        setViews();
        setSheetViews();

        currentPhoto=null;

        FragmentManager fm=getSupportFragmentManager();
        retainedFragment = (AddEditControlUnitRetainedFragment)fm.findFragmentByTag(TAG_RETAINED_FRAGMENT);
        // The assignment inside the condition also copies the retained flag into sheetGpsActive.
        // The sheet is reopened fully expanded.
        if(retainedFragment !=null && (sheetGpsActive= retainedFragment.isSheetGpsActive())){
            bsDialog.show();
            View layout = bsDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if(layout!=null){
                BottomSheetBehavior.from(layout).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }

        // On recreation the unit is read from the intent again, but the form is not refilled.
        // onRestoreInstanceState restores the user's edits from the retained fragment instead.
        if(getIntent().hasExtra("controlUnit")){
            controlUnit=getIntent().getParcelableExtra("controlUnit");
            if(retainedFragment ==null) {
                insertEditValues();
                isEditMode = true;
            }
        }
        // The fragment is added once per activity session and found again by TAG_RETAINED_FRAGMENT
        // after recreation. onPause removes it when the activity finishes.
        if(retainedFragment ==null){
            retainedFragment = new AddEditControlUnitRetainedFragment();
            fm.beginTransaction().add(retainedFragment, TAG_RETAINED_FRAGMENT).commit();
        }

        //sets watcher on etControlUnitType so the assigned groups are reset every time the type is changed
        etControlUnitType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //not used
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //not used
            }

            @Override
            public void afterTextChanged(Editable s) {
                //groups are selected for a specific control unit type
                if (!controlUnitGroups.isEmpty()) {
                    controlUnitGroups.clear();
                    etControlUnitGroups.setText(getString(R.string.groups_unassigned));
                }
            }
        });
        // Created after the form exists. getCurrentLocation and onRequestPermissionsResult call
        // it, and onSaveInstanceState cancels its progress dialog.
        locationProvider=new SingleShotLocationLib(this, "addEditControlUnit",getSupportFragmentManager());
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The fragment is dropped only on a real finish. On a configuration change it stays, so
        // the next instance can restore from it.
        if(this.isFinishing()){
            getSupportFragmentManager().beginTransaction().remove(retainedFragment).commit();
            retainedFragment = null;
        }
    }

    @Override
    public final void onRestoreInstanceState(@NonNull Bundle savedInstanceState){
        super.onRestoreInstanceState(savedInstanceState);

        // A null reset flag means onSaveInstanceState never stored values in this fragment. Rather
        // than restoring empty values, the activity finishes and restarts from its launching
        // intent.
        if(retainedFragment!=null) {
            if(retainedFragment.getActivityResetFlag()==null){
                finish();
                startActivity(getIntent());
                return;
            } else {
                currentCoordsType = retainedFragment.getCurrentCoordsType();
                tempFileName = retainedFragment.getTempFileName();
                isEditMode = retainedFragment.isEditMode();
                sheetGpsActive = retainedFragment.isSheetGpsActive();
                photoChanged = retainedFragment.isPhotoChanged();
                etControlUnitPlantId.setText(retainedFragment.getEtControlUnitPlantId());
                etControlUnitMobile.setText(retainedFragment.getEtControlUnitMobile());
                etControlUnitPlacement.setText(retainedFragment.getEtControlUnitPlacementText());
                etControlUnitPlacement.setTag(retainedFragment.getEtControlUnitPlacementTag());
                // Setting the type text fires the type watcher. controlUnitGroups is reassigned
                // only further down and the groups text is restored after this, so the restored
                // selection is not cleared.
                etControlUnitType.setText(retainedFragment.getEtControlUnitTypeText());
                etControlUnitType.setTag(retainedFragment.getEtControlUnitTypeTag());
                etControlUnitActive.setText(retainedFragment.getEtControlUnitActiveText());
                etControlUnitActive.setTag(retainedFragment.getEtControlUnitActiveTag());
                etControlUnitAccessRights.setText(retainedFragment.getEtAccessRights());
                etControlUnitAccessRights.setTag(retainedFragment.getEtAccessRightsTag());
                etOutputsAssignment.setText(retainedFragment.getEtOutputsAssignmentText());
                etOutputsAssignment.setTag(retainedFragment.getEtOutputsAssignmentTag());
                etControlUnitPin.setText(retainedFragment.getEtControlUnitPin());
                etControlUnitCurrentInhabitants.setText(retainedFragment.getEtControlUnitCurrentInhabitants());
                etControlUnitDesignatedInhabitants.setText(retainedFragment.getEtControlUnitDesignatedInhabitants());
                etControlUnitContactPerson.setText(retainedFragment.getEtControlUnitContactPerson());
                etControlUnitContactPersonMobile.setText(retainedFragment.getEtControlUnitContactPersonMobile());
                etControlUnitSerialNumber.setText(retainedFragment.getEtControlUnitSerialNumber());
                etControlUnitDescription.setText(retainedFragment.getEtControlUnitDescription());
                etControlUnitAddress.setText(retainedFragment.getEtControlUnitAddress());
                etControlUnitGps.setText(retainedFragment.getEtControlUnitGpsText());
                etControlUnitGps.setTag(retainedFragment.getEtControlUnitGpsTag());
                etControlUnitGroups.setText(retainedFragment.getEtControlUnitGroups());
                tvGpsAccuracy.setText(retainedFragment.getTvGpsAccuracy());
                // The accuracy line stays hidden unless a location fix had filled it in.
                if (!retainedFragment.getTvGpsAccuracy().isEmpty()) {
                    tvGpsAccuracy.setVisibility(View.VISIBLE);
                }
                coordsClear=retainedFragment.isCoordsClear();
                // Sheet fields were saved only while the sheet was open, so they are restored only
                // in that case.
                if (sheetGpsActive) {
                    etGpsDmsLonHalf.setText(retainedFragment.getEtGpsDmsLonHalf());
                    etGpsDdLonHalf.setText(retainedFragment.getEtGpsDdLonHalf());
                    etGpsDmsLatPole.setText(retainedFragment.getEtGpsDmsLatPole());
                    etGpsDdLatPole.setText(retainedFragment.getEtGpsDdLatPole());
                    etGpsDmsLatSec.setText(retainedFragment.getEtGpsDmsLatSec());
                    etGpsDmsLatMin.setText(retainedFragment.getEtGpsDmsLatMin());
                    etGpsDmsLatDeg.setText(retainedFragment.getEtGpsDmsLatDeg());
                    etGpsDmsLonSec.setText(retainedFragment.getEtGpsDmsLonSec());
                    etGpsDmsLonMin.setText(retainedFragment.getEtGpsDmsLonMin());
                    etGpsDmsLonDeg.setText(retainedFragment.getEtGpsDmsLonDeg());
                    etGpsDdLon.setText(retainedFragment.getEtGpsDdLon());
                    etGpsDdLat.setText(retainedFragment.getEtGpsDdLat());
                    // The decimal layout is the one visible by default, so only the
                    // degree/minute/second case needs switching.
                    if (retainedFragment.getLlGpsDdVisibility() == View.GONE) {
                        llGpsDd.setVisibility(View.GONE);
                        llGpsDms.setVisibility(View.VISIBLE);
                    }

                }
                moreParamsDisplayed = retainedFragment.isMoreParamsDisplayed();
                currentPhoto = retainedFragment.getCurrentPhoto();
                coordsHolder = retainedFragment.getCoordsHolder();
                // Binds the restored holder to this activity instance as its context.
                coordsHolder.setContext(this);
                originalGroupsOne = retainedFragment.getOriginalGroupsOne();
                originalGroupsTwo = retainedFragment.getOriginalGroupsTwo();
                controlUnitGroups = retainedFragment.getControlUnitGroups();

                // The bitmap is shown only when the photo area was visible at save time and a
                // bitmap came back with it.
                if (retainedFragment.getRlControlUnitPhotoLayoutVisibility() == View.VISIBLE) {
                    if (currentPhoto != null) {
                        ivControlUnitPhoto.setImageBitmap(currentPhoto);
                        rlControlUnitPhotoLayout.setVisibility(View.VISIBLE);
                        fabControlUnitAddPhoto.hide();
                    }
                }
            }
        }
        // Replays the button click, so the extra section opens through the same path as a user tap
        // and the button hides again.
        if(moreParamsDisplayed){
            btShowMore.performClick();
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Cancels any open location progress dialog before the activity goes away.
        locationProvider.cancelProgressDialog();
        if(retainedFragment!=null){
            // Marks the fragment as holding saved values; onRestoreInstanceState checks this flag
            // to decide between restoring and restarting.
            retainedFragment.setActivityResetFlag();
            retainedFragment.setCurrentCoordsType(currentCoordsType);
            retainedFragment.setTempFileName(tempFileName);
            retainedFragment.setEditMode(isEditMode);
            retainedFragment.setSheetGpsActive(sheetGpsActive);
            retainedFragment.setPhotoChanged(photoChanged);
            retainedFragment.setEtControlUnitPlantId(etControlUnitPlantId.getText().toString());
            retainedFragment.setEtControlUnitMobile(etControlUnitMobile.getText().toString());
            retainedFragment.setEtControlUnitPlacementText(etControlUnitPlacement.getText().toString());
            // These casts need each tag to hold the type set in setViews or by the pickers: enums
            // for placement, type, active and access rights, and an Integer id for the outputs
            // assignment.
            retainedFragment.setEtControlUnitPlacementTag((PlacementEnum)etControlUnitPlacement.getTag());
            retainedFragment.setEtControlUnitTypeText(etControlUnitType.getText().toString());
            retainedFragment.setEtControlUnitTypeTag((ControlUnitTypeEnum)etControlUnitType.getTag());
            retainedFragment.setEtControlUnitActiveText(etControlUnitActive.getText().toString());
            retainedFragment.setEtControlUnitActiveTag((ActiveEnum)etControlUnitActive.getTag());
            retainedFragment.setEtControlUnitPin(etControlUnitPin.getText().toString());
            retainedFragment.setEtControlUnitCurrentInhabitants(etControlUnitCurrentInhabitants.getText().toString());
            retainedFragment.setEtControlUnitDesignatedInhabitants(etControlUnitDesignatedInhabitants.getText().toString());
            retainedFragment.setEtControlUnitContactPerson(etControlUnitContactPerson.getText().toString());
            retainedFragment.setEtControlUnitContactPersonMobile(etControlUnitContactPersonMobile.getText().toString());
            retainedFragment.setEtControlUnitSerialNumber(etControlUnitSerialNumber.getText().toString());
            retainedFragment.setEtControlUnitDescription(etControlUnitDescription.getText().toString());
            retainedFragment.setEtControlUnitAddress(etControlUnitAddress.getText().toString());
            retainedFragment.setEtControlUnitGpsText(etControlUnitGps.getText().toString());
            // The GPS tag is converted with toString, so it must be non-null at this point.
            retainedFragment.setEtControlUnitGpsTag(etControlUnitGps.getTag().toString());
            retainedFragment.setEtControlUnitGroups(etControlUnitGroups.getText().toString());
            retainedFragment.setEtAccessRights(etControlUnitAccessRights.getText().toString());
            retainedFragment.setEtAccessRightsTag((AccessRightsEnum)etControlUnitAccessRights.getTag());
            retainedFragment.setEtOutputsAssignmentTag((Integer)etOutputsAssignment.getTag());
            retainedFragment.setEtOutputsAssignmentText(etOutputsAssignment.getText().toString());
            retainedFragment.setTvGpsAccuracy(tvGpsAccuracy.getText().toString());
            retainedFragment.setCoordsClear(coordsClear);
            if (sheetGpsActive) {
                retainedFragment.setEtGpsDmsLonHalf(etGpsDmsLonHalf.getText().toString());
                retainedFragment.setEtGpsDdLonHalf(etGpsDdLonHalf.getText().toString());
                retainedFragment.setEtGpsDmsLatPole(etGpsDmsLatPole.getText().toString());
                retainedFragment.setEtGpsDdLatPole(etGpsDdLatPole.getText().toString());
                retainedFragment.setEtGpsDmsLatSec(etGpsDmsLatSec.getText().toString());
                retainedFragment.setEtGpsDmsLatMin(etGpsDmsLatMin.getText().toString());
                retainedFragment.setEtGpsDmsLatDeg(etGpsDmsLatDeg.getText().toString());
                retainedFragment.setEtGpsDmsLonSec(etGpsDmsLonSec.getText().toString());
                retainedFragment.setEtGpsDmsLonMin(etGpsDmsLonMin.getText().toString());
                retainedFragment.setEtGpsDmsLonDeg(etGpsDmsLonDeg.getText().toString());
                retainedFragment.setEtGpsDdLon(etGpsDdLon.getText().toString());
                retainedFragment.setEtGpsDdLat(etGpsDdLat.getText().toString());
                retainedFragment.setLlGpsDdVisibility(llGpsDd.getVisibility());
            }
            // Visibility and bitmap are saved together, so the restore shows the bitmap only if it
            // was on screen.
            retainedFragment.setRlControlUnitPhotoLayoutVisibility(rlControlUnitPhotoLayout.getVisibility());
            retainedFragment.setCurrentPhoto(currentPhoto);
            retainedFragment.setCoordsHolder(coordsHolder);
            retainedFragment.setOriginalGroupsOne(originalGroupsOne);
            retainedFragment.setOriginalGroupsTwo(originalGroupsTwo);
            retainedFragment.setControlUnitGroups(controlUnitGroups);
            retainedFragment.setMoreParamsDisplayed(moreParamsDisplayed);
        }
        // The sheet is dismissed only after sheetGpsActive has been saved above. onDismiss then
        // sets the flag to false, but only in this instance.
        if(sheetGpsActive){
            bsDialog.dismiss();
        }
    }

    /**
     * Also runs when onSaveInstanceState dismisses the sheet, after the open state has already
     * been saved.
     */
    @Override
    public void onDismiss(DialogInterface dialog){
        //Listener attached to the bottom sheet that's called every time the sheet is closed
        sheetGpsActive=false;
    }

    @Override
    public final void onNewTranslation(ControlUnitTypeEnum type, boolean isSuccess, EventTypeEnum placement) {
        //not used
    }

    @Override
    public final void onNewPlantId(int result, boolean isSuccess, String plantId) {
        // Only results that concern the unit being edited matter here. A match sets a refresh
        // result, so the caller reloads even if the form is then closed without saving.
        if (controlUnit != null && controlUnit.getControlUnitId()==result) {
            setResult(Activity.RESULT_OK, new Intent().putExtra("refresh", true));
        }
    }

    @Override
    public void onJobReceive(@NonNull Set<String> keys, JobTypeEnum type) {
        if(controlUnit!=null){
            for(String key:keys){
                if(controlUnit.getControlUnitId()==Integer.parseInt(key)){
                    setResult(Activity.RESULT_OK, new Intent().putExtra("refresh", true));
                    break;
                }
            }
        }
    }

    @Override
    public void onSmsReceive(int controlUnitId, int id) {
        // Same rule as for jobs: an incoming SMS for the edited unit only marks the result for
        // refresh.
        if(controlUnit != null && controlUnit.getControlUnitId()==controlUnitId){
            setResult(Activity.RESULT_OK, new Intent().putExtra("refresh", true));
        }
    }

    // Button onClicks
    public void getCurrentLocation(View view) {
        locationProvider.checkLocationFeatureExistence();
    }

    public void showGpsSheet(View view) {
        // The sheet is filled by parsing the confirmed "lat, lon" tag. When parsing fails, both
        // decimal fields get the default value and coordsClear marks the sheet as empty.
        if(coordsHolder.processStringDd(etControlUnitGps.getTag().toString())){
            setContent.setGpsSheetContent(coordsHolder);
            coordsClear=false;
        }else{
            etGpsDdLat.setText(getString(R.string.lat_lon_default_value));
            etGpsDdLon.setText(getString(R.string.lat_lon_default_value));
            coordsClear=true;
        }
        bsDialog.show();
        sheetGpsActive=true;
    }

    public void addGroups(View view) {
        ControlUnitTypeEnum type=(ControlUnitTypeEnum)etControlUnitType.getTag();
        // A type must be chosen first because groups are chosen per control unit type. NONE is the
        // tag setViews sets until the user picks a type.
        if(type==ControlUnitTypeEnum.NONE){
            DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(), getString(R.string.unspecified_control_unit_type), getString(R.string.error));
        }else{
            Intent intent=new Intent(this, AddControlUnitGroupsActivity.class);
            intent.putExtra("controlUnitType",type);
            // The id is sent only in edit mode, because a new unit has no id yet.
            if(controlUnit!=null){
                intent.putExtra("controlUnitId",controlUnit.getControlUnitId());
            }
            // The current selection goes out under "groupsArray", and onGroupsSelectedResult
            // replaces it with the list returned under the same key.
            intent.putParcelableArrayListExtra("groupsArray", controlUnitGroups);
            initActivityLauncher(intent, ADD_GROUPS);
        }
    }

    public void switchLatitudePole(View view) {
        String north= getString(R.string.north);
        String south= getString(R.string.south);
        // The DMS pole field decides the current state. Both pole fields switch together so the
        // two layouts stay in step, and the holder stores the sign: "-" for south, "+" for north.
        if(etGpsDmsLatPole.getText().toString().equals(north)){
            etGpsDmsLatPole.setText(south);
            etGpsDdLatPole.setText(south);
            coordsHolder.setLatPole("-");
        }else{
            etGpsDmsLatPole.setText(north);
            etGpsDdLatPole.setText(north);
            coordsHolder.setLatPole("+");
        }
    }

    public void switchLongitudeHalf(View view) {
        String west= getString(R.string.west);
        String east= getString(R.string.east);
        // Works like the latitude switch: west maps to "-" and east to "+" in the holder, and both
        // half fields change together.
        if(etGpsDmsLonHalf.getText().toString().equals(west)){
            etGpsDmsLonHalf.setText(east);
            etGpsDdLonHalf.setText(east);
            coordsHolder.setLonHalf("+");
        }else{
            etGpsDmsLonHalf.setText(west);
            etGpsDdLonHalf.setText(west);
            coordsHolder.setLonHalf("-");
        }
    }

    public void switchGpsType(View view) {
        // Converts the visible values before swapping layouts, so numbers typed in one format
        // carry over to the other. Any other value of currentCoordsType leaves the sheet
        // unchanged.
        switch(currentCoordsType){
            case 1:
                setGpsDdToDms();
                llGpsDd.setVisibility(View.GONE);
                llGpsDms.setVisibility(View.VISIBLE);
                currentCoordsType=2;
                break;
            case 2:
                setGpsDmsToDd();
                llGpsDms.setVisibility(View.GONE);
                llGpsDd.setVisibility(View.VISIBLE);
                currentCoordsType=1;
                break;
        }
    }

    public void showMoreParams(View view){
        // The button hides itself once used. moreParamsDisplayed lets onRestoreInstanceState
        // replay the click after recreation.
        btShowMore.setVisibility(View.GONE);
        findViewById(R.id.addControlUnitMoreLayout).setVisibility(View.VISIBLE);
        moreParamsDisplayed=true;
        hideKeyboard(view);
    }

    public void getControlUnitPicture(View view) {
        // Devices without any camera get a dialog that offers only the file option. Action code 1
        // routes the choice to optionsDialogCommunicator.
        if(getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)){
            DialogsGetterLogic.createOptionsDialog(getSupportFragmentManager(), getString(R.string.image_source), photoFullOptions, 1);
        }else{
            DialogsGetterLogic.createOptionsDialog(getSupportFragmentManager(), getString(R.string.image_source), photoStorageOnlyOptions, 1);
        }
    }

    public void removeImage(View view) {
        // Clearing currentPhoto is what makes getFinalEditControlUnit store empty photo bytes for
        // an existing unit. photoChanged is left unchanged.
        rlControlUnitPhotoLayout.setVisibility(View.GONE);
        fabControlUnitAddPhoto.show();
        currentPhoto=null;
    }

    public void closeAddControlUnit(View view){
        finish();
    }

    public void confirmAddControlUnit(View view){
        // checkItemsParams already highlights fields or shows an error dialog, so this method only
        // has to stop.
        if (!checkItemsParams()) {
            return;
        }
        // Call to add
        if (!isEditMode) {
            DBBridge.addControlUnit(getFinalAddControlUnit());
            //gets id of the new control unit by its mobile number
            int unitId=DBBridge.getControlUnitByMobile(etControlUnitMobile.getText().toString().trim()).getControlUnitId();
            if(!controlUnitGroups.isEmpty()){
                for(ContactGroup group: controlUnitGroups){
                    DBBridge.addContactInGroup(new ContactInGroup(group.getContactGroupId(), unitId));
                    // Each group's stored size is set from the size carried by the group object,
                    // so a group loaded with size 4 is written as 5.
                    DBBridge.updateContactGroupSize(group.getSize()+1, group.getContactGroupId());
                }
            }
            if(currentPhoto!=null){
                // The photo is written after the insert because it needs the new id. The full
                // image and a generated thumbnail are both stored as JPEG bytes.
                DBBridge.updateControlUnitPhoto(unitId, SmallLogic.getBytesFromBitmap(currentPhoto, Bitmap.CompressFormat.JPEG), SmallLogic.getBytesFromBitmap(SmallLogic.createThumbnail(currentPhoto), Bitmap.CompressFormat.JPEG));
            }
            setResult(Activity.RESULT_OK, new Intent().putExtra("refresh", true));
            finish();
        // Call to edit
        } else {
            DBBridge.updateControlUnit(getFinalEditControlUnit());
            // Set differences by equals. With original groups {A, B} and selection {B, C},
            // originalGroupsOne becomes {A} (to remove) and controlUnitGroups becomes {C} (to
            // add); B stays as it is.
            originalGroupsOne.removeAll(controlUnitGroups);
            controlUnitGroups.removeAll(originalGroupsTwo);
            int controlUnitId=controlUnit.getControlUnitId();
            for(ContactGroup group :originalGroupsOne){
                // Each dropped group loses the link row found by group id and unit id, and its
                // stored size goes down by one.
                DBBridge.delContactInGroup(DBBridge.getContactInGroupByBoth(group.getContactGroupId(),controlUnitId).getContactInGroupId());
                DBBridge.updateContactGroupSize(group.getSize()-1,group.getContactGroupId());
            }
            for(ContactGroup group :controlUnitGroups){
                DBBridge.addContactInGroup(new ContactInGroup(group.getContactGroupId(),controlUnitId));
                DBBridge.updateContactGroupSize(group.getSize()+1,group.getContactGroupId());
            }
            // When the type has changed, all jobs of this unit still in TO_DO state are deleted
            // and a yes/no dialog asks about the communication history. The activity then finishes
            // from yesNoDialogCommunicator with action 3 or 4.
            if(controlUnit.getControlUnitType()!=etControlUnitType.getTag()){
                List<Job> jobList=DBBridge.getJobByControlUnitIdAndStatus(controlUnitId, JobExecutedEnum.TO_DO);
                for(Job job: jobList){
                    DBBridge.delJobById(job.getJobId());
                }
                DialogsGetterLogic.createYesNoDialog(getSupportFragmentManager(), getString(R.string.information), getString(R.string.delete_communication_history), 3, 4);
            }else{
                setResult(Activity.RESULT_OK, new Intent().putExtra("refresh", true));
                finish();
            }
        }
    }

    void onGroupsSelectedResult(ActivityResult result){
        Intent intent;
        if(result.getResultCode()== Activity.RESULT_OK){
            intent=result.getData();
            if(intent!=null){
                // The returned list replaces the selection. If the picker itself reports a
                // refresh, that flag is passed on so the caller reloads even if this form is
                // cancelled.
                controlUnitGroups=intent.getParcelableArrayListExtra("groupsArray");
                if (intent.getBooleanExtra("refresh",false)) {
                    setResult(Activity.RESULT_OK, new Intent().putExtra("refresh", true));
                }

                if(controlUnitGroups.isEmpty()){
                    etControlUnitGroups.setText(getString(R.string.groups_unassigned));
                }else{
                    // Builds text such as "Groups:\tA, B", adding the separator before every name
                    // except the first.
                    StringBuilder builder= new StringBuilder(getString(R.string.groups)+":\t");
                    for(int index=0; index<controlUnitGroups.size(); index++){
                        if(index!=0){
                            builder.append(", ");
                        }
                        builder.append(controlUnitGroups.get(index).getName());
                    }
                    etControlUnitGroups.setText(builder.toString());
                }
            }
        }
    }

    void onPhotoCaptureResult(ActivityResult result){
        Bitmap newBitmap = null;
        if(result.getResultCode()== Activity.RESULT_OK ) {
            // The camera writes into the file prepared by addPhotoFromCamera, so the image is read
            // from that path and not from the result intent.
            File file=new File(tempFileName);
            if (file.exists()) {
                ImageDecoder.Source source = ImageDecoder.createSource(file);
                try {
                    // Decodes the image, then passes it through SmallLogic.resizePhoto. A failed
                    // decode leaves newBitmap null, and the form keeps its previous photo.
                    newBitmap=SmallLogic.resizePhoto(this, ImageDecoder.decodeBitmap(source));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (newBitmap != null) {
                    currentPhoto=newBitmap;
                    photoChanged=true;
                    ivControlUnitPhoto.setImageBitmap(newBitmap);
                    rlControlUnitPhotoLayout.setVisibility(View.VISIBLE);
                    fabControlUnitAddPhoto.hide();
                    // The temporary file is deleted only after a successful decode; otherwise it
                    // stays and tempFileName keeps its path.
                    file.delete();
                    tempFileName="";
                }
            }
        }
    }

    void onPhotoPickedResult(ActivityResult result){
        Bitmap newBitmap=null;
        if (result.getResultCode()== Activity.RESULT_OK) {
            Intent pictureIntent=result.getData();
            if(pictureIntent!=null){
                // The picked image is read through the content resolver from the returned URI. A
                // result without data or a URI changes nothing.
                Uri imageUri =pictureIntent.getData();
                if(imageUri!=null){
                    ImageDecoder.Source source = ImageDecoder.createSource(getContentResolver(), imageUri);
                    try {
                        newBitmap=SmallLogic.resizePhoto(this,ImageDecoder.decodeBitmap(source));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (newBitmap != null) {
                        currentPhoto=newBitmap;
                        photoChanged=true;
                        ivControlUnitPhoto.setImageBitmap(newBitmap);
                        rlControlUnitPhotoLayout.setVisibility(View.VISIBLE);
                        fabControlUnitAddPhoto.hide();
                    }
                }
            }
        }
    }

    public static boolean isCoordsClear(){
        return coordsClear;
    }

    /**
     * Runs only on the first creation, before the type watcher is added, so setting the type here
     * does not clear the groups loaded below.
     */
    private void insertEditValues(){
        etControlUnitPlantId.setText(controlUnit.getPlantId());
        etControlUnitPin.setText(controlUnit.getPin());
        if(controlUnit.getPlacement()!=null){
            etControlUnitPlacement.setText(controlUnit.getPlacement().getResId());
            etControlUnitPlacement.setTag(controlUnit.getPlacement());
        }
        etControlUnitMobile.setText(controlUnit.getMobile());
        etControlUnitType.setTag(controlUnit.getControlUnitType());
        etControlUnitType.setText(controlUnit.getControlUnitType().getResId());
        // The access rights field is shown only for SQSP units, which matches the extra mandatory
        // check in checkMandatoryItems.
        if(controlUnit.getControlUnitType()==ControlUnitTypeEnum.SQSP){
            etControlUnitAccessRights.setVisibility(View.VISIBLE);
            etControlUnitAccessRights.setTag(controlUnit.getAccessRights());
            etControlUnitAccessRights.setText(controlUnit.getAccessRights().getResId());
        }
        ActiveEnum temp=(controlUnit.isActive())?ActiveEnum.ACTIVE:ActiveEnum.INACTIVE;
        etControlUnitActive.setText(temp.getResId());
        etControlUnitActive.setTag(temp);
        // -1 marks an unknown count and shows as an empty field; the getFinal methods turn an
        // empty field back into -1.
        etControlUnitCurrentInhabitants.setText((controlUnit.getCurrentNumberOfInhabitants()==-1)?"":String.format(DateTimeLogic.getLocale(),"%d", controlUnit.getCurrentNumberOfInhabitants()));
        etControlUnitDesignatedInhabitants.setText((controlUnit.getDesignedNumberOfInhabitants()==-1)?"":String.format(DateTimeLogic.getLocale(),"%d", controlUnit.getDesignedNumberOfInhabitants()));
        // If no assignment is found, the field keeps the default tag 0 from setViews and stays
        // empty, which checkMandatoryItems then flags.
        OutputsAssignment outputsAssignment = DBBridge.getOutputsAssignmentById(controlUnit.getOutputsAssignmentId());
        if(outputsAssignment!=null){
            etOutputsAssignment.setTag(outputsAssignment.getOutputsAssignmentId());
            etOutputsAssignment.setText(outputsAssignment.getName());
        }

        // All three lists start out holding the same loaded groups. The two originals are the
        // baseline for the add and remove diff in confirmAddControlUnit.
        StringBuilder groups=new StringBuilder();
        controlUnitGroups.clear();
        originalGroupsOne.clear();
        originalGroupsTwo.clear();
        for(ContactGroup group: DBBridge.getContactGroupByControlUnitId(controlUnit.getControlUnitId())){
            groups.append(group.getName()).append(", ");
            controlUnitGroups.add(group);
            originalGroupsOne.add(group);
            originalGroupsTwo.add(group);
        }
        if (groups.length() > 0) {
            // Drops the trailing separator: "A, B, " (6 characters) becomes "A, B", and then the
            // groups label is put in front.
            StringBuilder allGroups = new StringBuilder(groups.substring(0, groups.length() - 2));
            allGroups.insert(0, getString(R.string.groups) + ": ");
            etControlUnitGroups.setText(allGroups.toString());
        }
        etControlUnitSerialNumber.setText(controlUnit.getSerialNumber());
        etControlUnitContactPerson.setText(controlUnit.getContactPerson());
        etControlUnitContactPersonMobile.setText(controlUnit.getContactPersonMobile());
        etControlUnitDescription.setText(controlUnit.getDescription());
        etControlUnitAddress.setText(controlUnit.getAddress());
        // An empty DMS latitude means the unit has no coordinates, so the GPS field keeps its
        // default text.
        if (!controlUnit.getLatitudeDMS().isEmpty()) {
            StringBuilder gpsCoords= new StringBuilder(controlUnit.getLatitudeDMS());
            gpsCoords.append(" ");
            // Hemisphere names come from the signs of the decimal values. A latitude below 0 is
            // south and a longitude below 0 is west; zero counts as north or east.
            if(controlUnit.getLatitudeDD()<0){
                gpsCoords.append(getString(R.string.south));
            }else{
                gpsCoords.append(getString(R.string.north));
            }
            gpsCoords.append(", ");
            gpsCoords.append(controlUnit.getLongitudeDMS()).append(" ");
            if(controlUnit.getLongitudeDD()<0){
                gpsCoords.append(getString(R.string.west));
            }else{
                gpsCoords.append(getString(R.string.east));
            }
            etControlUnitGps.setText(gpsCoords);
            // The tag holds text such as "48.5, -17.25", the same "lat, lon" form that gpsConfirm
            // writes and showGpsSheet and gpsCancel parse.
            etControlUnitGps.setTag(controlUnit.getLatitudeDD()+", "+controlUnit.getLongitudeDD());
            coordsHolder.ddToDms(controlUnit.getLatitudeDD(),controlUnit.getLongitudeDD());
            coordsClear=false;
        }

        // Only a non-empty stored photo is decoded and shown. photoChanged stays false, so the
        // stored bytes are kept on save unless the photo is replaced or removed.
        if(controlUnit.getPhoto().length>0){
            Bitmap bitmap= SmallLogic.getBitmapFromBytes(controlUnit.getPhoto());
            ivControlUnitPhoto.setImageBitmap(bitmap);
            currentPhoto=bitmap;
            rlControlUnitPhotoLayout.setVisibility(View.VISIBLE);
            fabControlUnitAddPhoto.hide();
        }
    }

    @Override
    public void setViews(){
        // Picker-backed fields get default tags here because later code casts these tags directly:
        // NONE for type, placement and active, ALL for access rights, and 0 for the outputs
        // assignment.
        btShowMore =findViewById(R.id.addControlUnitShowMore);
        etControlUnitType=findViewById(R.id.addControlUnitType);
        etControlUnitType.setTag(ControlUnitTypeEnum.NONE);
        etControlUnitGroups=findViewById(R.id.addControlUnitGroups);
        etControlUnitGps=findViewById(R.id.addControlUnitGps);
        etControlUnitPlantId =findViewById(R.id.addControlUnitPlantId);
        etControlUnitMobile =findViewById(R.id.addControlUnitMobile);
        etControlUnitPlacement =findViewById(R.id.addControlUnitPlacement);
        etControlUnitPlacement.setTag(PlacementEnum.NONE);
        etControlUnitActive =findViewById(R.id.addControlUnitActive);
        etControlUnitActive.setTag(ActiveEnum.NONE);
        etControlUnitPin=findViewById(R.id.addControlUnitPin);
        etControlUnitCurrentInhabitants=findViewById(R.id.addControlUnitCurrentInhabitants);
        etControlUnitDesignatedInhabitants=findViewById(R.id.addControlUnitDesignatedInhabitants);
        etControlUnitContactPerson=findViewById(R.id.addControlUnitContactPerson);
        etControlUnitContactPersonMobile=findViewById(R.id.addControlUnitContactPersonMobile);
        etControlUnitSerialNumber=findViewById(R.id.addControlUnitSerialNumber);
        etControlUnitDescription=findViewById(R.id.addControlUnitDescription);
        etControlUnitAddress=findViewById(R.id.addControlUnitAddress);
        etControlUnitAccessRights=findViewById(R.id.addControlUnitAccessRights);
        etControlUnitAccessRights.setTag(AccessRightsEnum.ALL);
        etOutputsAssignment=findViewById(R.id.addControlUnitOutputsAssignment);
        etOutputsAssignment.setTag(0);
        ivControlUnitPhoto=findViewById(R.id.addControlUnitPhoto);
        rlControlUnitPhotoLayout=findViewById(R.id.addControlUnitPhotoLayout);
        fabControlUnitAddPhoto =findViewById(R.id.addControlUnitAddPhoto);
    }

    @Override
    public void setSheetViews(){
        // Gps bottom sheet
        etGpsDmsLonHalf=bsGpsView.findViewById(R.id.controlUnitGpsDmsLongitudeHalf);
        etGpsDdLonHalf=bsGpsView.findViewById(R.id.controlUnitGpsDdLongitudeHalf);
        etGpsDmsLatPole=bsGpsView.findViewById(R.id.controlUnitGpsDmsLatitudePole);
        etGpsDdLatPole=bsGpsView.findViewById(R.id.controlUnitGpsDdLatitudePole);
        etGpsDmsLatSec=bsGpsView.findViewById(R.id.controlUnitGpsDmsLatitudeSeconds);
        etGpsDmsLatMin=bsGpsView.findViewById(R.id.controlUnitGpsDmsLatitudeMinutes);
        etGpsDmsLatDeg=bsGpsView.findViewById(R.id.controlUnitGpsDmsLatitudeDegrees);
        etGpsDmsLonSec=bsGpsView.findViewById(R.id.controlUnitGpsDmsLongitudeSeconds);
        etGpsDmsLonMin=bsGpsView.findViewById(R.id.controlUnitGpsDmsLongitudeMinutes);
        etGpsDmsLonDeg=bsGpsView.findViewById(R.id.controlUnitGpsDmsLongitudeDegrees);
        etGpsDdLon=bsGpsView.findViewById(R.id.controlUnitGpsDdLongitude);
        etGpsDdLat=bsGpsView.findViewById(R.id.controlUnitGpsDdLatitude);
        llGpsDms=bsGpsView.findViewById(R.id.controlUnitGpsDmsLayout);
        llGpsDd=bsGpsView.findViewById(R.id.controlUnitGpsDdLayout);
        tvGpsAccuracy=bsGpsView.findViewById(R.id.controlUnitGpsAccuracy);
    }

    private void verifyCameraPermissions(){
        // A true result from the helper starts a permission request, whose answer arrives in
        // onRequestPermissionsResult. Otherwise the camera is opened at once.
        if(PermissionsGetterLogic.checkCameraPermissions(this)){
            ActivityCompat.requestPermissions(this, PermissionsGetterLogic.getCameraPermissions(), REQUEST_CAMERA);
        }else{
            addPhotoFromCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result decides the outcome. A camera grant opens the camera, and a
        // location grant asks the provider for the position.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if(requestCode==REQUEST_CAMERA){
                addPhotoFromCamera();
            }else if(requestCode==REQUEST_LOCATION){
                locationProvider.getCurrentLocation();
            }
        }else{
            // an interrupted request delivers empty arrays
            if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                // When the system will no longer show a rationale, the denial is treated as
                // permanent and the user is told the permission was denied automatically.
                DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(), getString(R.string.permissions_auto_denied), getString(R.string.error));
            }
        }
    }

    private void initActivityLauncher(Intent intent, int requestCode){
        // Each launch registers its own callback lambda; the numeric code only picks which one.
        switch (requestCode){
            case TAKE_PHOTO: resultLauncher.launch(intent, result -> onPhotoCaptureResult(result)); break;
            case PICK_PHOTO: resultLauncher.launch(intent, result -> onPhotoPickedResult(result)); break;
            case ADD_GROUPS: resultLauncher.launch(intent, result -> onGroupsSelectedResult(result));
            default:
        }
    }

    @Override
    public void optionsDialogCommunicator(int action, int position) {
        // Action 1 is the photo source dialog opened by getControlUnitPicture, and position is the
        // index in the array that was offered.
        switch (action){
            case 1:
                switch(position){
                    case 0:
                        // Get photo from gallery
                        addPhotoFromFile();
                        break;
                    case 1:
                        // Get photo from camera
                        verifyCameraPermissions();
                        break;
                }
                break;
        }
    }

    private void addPhotoFromFile(){
        // Asks for any openable image; the result goes to onPhotoPickedResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        initActivityLauncher(intent, PICK_PHOTO);
    }

    private void addPhotoFromCamera(){
        Intent intent =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can handle image capture, nothing happens and no message is shown.
        if (intent.resolveActivity(getPackageManager())!=null) {
            File photoFile=null;
            File path= getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            try {
                // Creates a temporary file in the app's external pictures folder. If creation
                // fails, tempFileName is reset and no capture starts.
                photoFile=File.createTempFile(CONTROL_UNIT_PICTURE,".png", path);
                tempFileName= photoFile.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
                tempFileName="";
            }
            if (photoFile != null) {
                // The camera app receives a content URI for the file, and the authority string
                // must match a FileProvider declared for this app.
                Uri photoUri= FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() +".my.package.name.provider", photoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

                initActivityLauncher(intent, TAKE_PHOTO);
            }
        }
    }

    private boolean checkItemsParams(){
        // Checks run in order and stop at the first failure. The mandatory check, however, reports
        // every empty field at once by colouring its hint.
        if(checkMandatoryItems()){
            return false;
        }
        // Check contact duplicity when adding new control unit
        if(!isEditMode && SmallLogic.checkDuplicity(this, etControlUnitMobile.getText().toString().trim())){
            DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(), getString(R.string.duplicated_mobile), getString(R.string.error));
            return false;
        }

        // Check if number of current inhabitants is not bigger than  number of designated inhabitants
        if(SmallLogic.checkInhabitantsNumbers(etControlUnitCurrentInhabitants.getText().toString(), etControlUnitDesignatedInhabitants.getText().toString())){
            DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(), getString(R.string.inhabitants_numbers_error), getString(R.string.error));
            return false;
        }

        // The PIN is validated together with the selected type tag. A false result shows the PIN
        // length error.
        if(!SmallLogic.checkPin(etControlUnitPin.getText().toString(), (ControlUnitTypeEnum)etControlUnitType.getTag())){
            DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(), getString(R.string.pin_length), getString(R.string.error));
            return false;
        }

        return true;
    }

    /**
     * Returns true when any mandatory field is empty, so the caller treats true as failure. The
     * mandatory fields are mobile, type, active, PIN and outputs assignment, plus access rights
     * for SQSP units.
     */
    private boolean checkMandatoryItems(){
        boolean isNullOrEmpty=false;
        // Highlight hints of empty mandatory items
        if (etControlUnitMobile.getText().toString().trim().isEmpty()) {
            etControlUnitMobile.setHintTextColor(ContextCompat.getColor(this, R.color.colorRed));
            isNullOrEmpty=true;
        }
        if (etControlUnitType.getText().toString().trim().isEmpty()) {
            etControlUnitType.setHintTextColor(ContextCompat.getColor(this, R.color.colorRed));
            isNullOrEmpty=true;
        }
        if (etControlUnitActive.getText().toString().trim().isEmpty()) {
            etControlUnitActive.setHintTextColor(ContextCompat.getColor(this, R.color.colorRed));
            isNullOrEmpty=true;
        }
        if (etControlUnitPin.getText().toString().trim().isEmpty()) {
            etControlUnitPin.setHintTextColor(ContextCompat.getColor(this, R.color.colorRed));
            isNullOrEmpty=true;
        }
        if (etOutputsAssignment.getText().toString().trim().isEmpty()) {
            etOutputsAssignment.setHintTextColor(ContextCompat.getColor(this, R.color.colorRed));
            isNullOrEmpty=true;
        }
        // This last check returns at once; every earlier empty field has already been highlighted
        // by then.
        if(etControlUnitType.getTag()==ControlUnitTypeEnum.SQSP && etControlUnitAccessRights.getText().toString().trim().isEmpty()){
            etControlUnitAccessRights.setHintTextColor(ContextCompat.getColor(this, R.color.colorRed));
            return true;
        }

        return isNullOrEmpty;
    }

    private void setGpsDdToDms(){
        // The holder converts from the two decimal fields and then supplies the six DMS field
        // texts. Hemisphere fields are not touched here.
        coordsHolder.ddToDms(etGpsDdLat.getText().toString(), etGpsDdLon.getText().toString());
        etGpsDmsLatSec.setText(coordsHolder.getLatSecondsString());
        etGpsDmsLatMin.setText(coordsHolder.getLatMinutesString());
        etGpsDmsLatDeg.setText(coordsHolder.getLatDegreesString());
        etGpsDmsLonSec.setText(coordsHolder.getLonSecondsString());
        etGpsDmsLonMin.setText(coordsHolder.getLonMinutesString());
        etGpsDmsLonDeg.setText(coordsHolder.getLonDegreesString());
    }

    private void setGpsDmsToDd(){
        // The reverse direction: the six DMS fields go into the holder and both decimal fields are
        // refilled from it.
        coordsHolder.dmsToDd(etGpsDmsLatDeg.getText().toString(), etGpsDmsLatMin.getText().toString(), etGpsDmsLatSec.getText().toString(), etGpsDmsLonDeg.getText().toString(),
                etGpsDmsLonMin.getText().toString(), etGpsDmsLonSec.getText().toString());
        etGpsDdLat.setText(coordsHolder.getLatDecimalDegreesString());
        etGpsDdLon.setText(coordsHolder.getLonDecimalDegreesString());
    }

    @NonNull
    private ControlUnit getFinalAddControlUnit(){
        // GPS counts as absent when the field shows the unassigned text; otherwise the holder's
        // values are used, so the holder must match what the field shows.
        boolean isGpsEmpty=etControlUnitGps.getText().toString().equals(getString(R.string.gps_unassigned));
        String mobile =etControlUnitMobile.getText().toString().trim();
        String plantId =etControlUnitPlantId.getText().toString().trim();
        String serialNumber=etControlUnitSerialNumber.getText().toString();
        String pin=etControlUnitPin.getText().toString().trim();
        ControlUnitTypeEnum type=(ControlUnitTypeEnum)etControlUnitType.getTag();
        // Without coordinates, the unit stores 0 for both decimals and empty DMS strings.
        double latDD=0;
        double lonDD=0;
        String latDMS="";
        String lonDMS="";
        if(!isGpsEmpty){
            latDD=coordsHolder.getLatDecimalDegreesOnlyNumber();
            lonDD=coordsHolder.getLonDecimalDegreesOnlyNumber();
            latDMS=coordsHolder.getLatDmsString();
            lonDMS=coordsHolder.getLonDmsString();
        }
        String description=etControlUnitDescription.getText().toString();
        boolean active;
        active=etControlUnitActive.getTag()==ActiveEnum.ACTIVE;
        // An empty count becomes -1, so "" gives -1 and " 12 " gives 12.
        int designedInhabitants=(etControlUnitDesignatedInhabitants.getText().toString().trim().isEmpty())? -1: Integer.parseInt(etControlUnitDesignatedInhabitants.getText().toString().trim());
        int currentInhabitants=(etControlUnitCurrentInhabitants.getText().toString().trim().isEmpty())? -1: Integer.parseInt(etControlUnitCurrentInhabitants.getText().toString().trim());
        String address =etControlUnitAddress.getText().toString();
        // A new unit gets empty photo bytes here; confirmAddControlUnit writes the photo
        // afterwards, once the new id is known.
        byte[] photo=new byte[0];
        byte[] thumbnail=new byte[0];
        String contactPerson=etControlUnitContactPerson.getText().toString();
        String contactPersonMobile =etControlUnitContactPersonMobile.getText().toString();
        PlacementEnum placement=(PlacementEnum) etControlUnitPlacement.getTag();
        // A new unit starts with no mismatch: type NONE and an empty id.
        MismatchIdTypeEnum mismatchType= MismatchIdTypeEnum.NONE;
        String mismatchId="";
        AccessRightsEnum accessRights=(AccessRightsEnum)etControlUnitAccessRights.getTag();
        int outputsAssignmentId=(Integer)etOutputsAssignment.getTag();

        return new ControlUnit(mobile, plantId, serialNumber,pin,type,latDD, lonDD,latDMS,
                lonDMS,description,active, designedInhabitants,currentInhabitants,
                address, photo, thumbnail, contactPerson,contactPersonMobile,
                placement,mismatchId,mismatchType, accessRights, outputsAssignmentId);
    }

    @NonNull
    private ControlUnit getFinalEditControlUnit(){
        boolean isGpsEmpty=etControlUnitGps.getText().toString().equals(getString(R.string.gps_unassigned));
        boolean active=false;
        double latDD=0.0;
        double lonDD=0.0;
        String latDMS="";
        String lonDMS="";
        // The stored photo bytes are the default, so an untouched photo is saved unchanged.
        byte[] photo= controlUnit.getPhoto();
        byte[] photoThumbnail= controlUnit.getPhotoThumbnail();

        // Three cases: no bitmap but a stored photo gives empty bytes; a newly loaded bitmap gives
        // a re-encoded JPEG photo and thumbnail; otherwise the stored bytes stay.
        if(currentPhoto==null){
            //user removed photo
            if(controlUnit.getPhoto().length>0){
                photo=new byte[0];
                photoThumbnail=new byte[0];
            }
        }else if(photoChanged){
            photo=SmallLogic.getBytesFromBitmap(currentPhoto, Bitmap.CompressFormat.JPEG);
            photoThumbnail=SmallLogic.getBytesFromBitmap(SmallLogic.createThumbnail(currentPhoto), Bitmap.CompressFormat.JPEG);
        }

        if(!isGpsEmpty){
            latDD=coordsHolder.getLatDecimalDegreesOnlyNumber();
            lonDD=coordsHolder.getLonDecimalDegreesOnlyNumber();
            latDMS=coordsHolder.getLatDmsString();
            lonDMS=coordsHolder.getLonDmsString();
        }

        if(etControlUnitActive.getTag()==ActiveEnum.ACTIVE){
            active=true;
        }

        // The id and mismatch fields come from the loaded unit, and every other field comes from
        // the form. Empty counts become -1, as in getFinalAddControlUnit.
        return new ControlUnit(controlUnit.getControlUnitId(),etControlUnitMobile.getText().toString().trim(),
                etControlUnitPlantId.getText().toString().trim(),etControlUnitSerialNumber.getText().toString(),
                etControlUnitPin.getText().toString().trim(),(ControlUnitTypeEnum)etControlUnitType.getTag(),
                latDD, lonDD,latDMS,lonDMS,etControlUnitDescription.getText().toString(),active,
                (etControlUnitDesignatedInhabitants.getText().toString().trim().isEmpty())? -1: Integer.parseInt(etControlUnitDesignatedInhabitants.getText().toString().trim()),
                (etControlUnitCurrentInhabitants.getText().toString().trim().isEmpty())? -1: Integer.parseInt(etControlUnitCurrentInhabitants.getText().toString().trim()),
                etControlUnitAddress.getText().toString(),photo, photoThumbnail, etControlUnitContactPerson.getText().toString(),
                etControlUnitContactPersonMobile.getText().toString(),(PlacementEnum) etControlUnitPlacement.getTag(),
                controlUnit.getMismatchId(),controlUnit.getMismatchIdType(), (AccessRightsEnum)etControlUnitAccessRights.getTag(), (Integer)etOutputsAssignment.getTag());
    }

    /**
     * Reached when the user agrees, after a type change, to delete history. The unit's messages
     * and ring entries are deleted first, then its events, each by id, and then the refresh result
     * is set.
     */
    private void deleteHistoryAndExit(){
        //delete all messages and calls on this control unit
        for(Message message: DBBridge.getAllMessageAndRingByControlUnit(controlUnit.getControlUnitId())){
            DBBridge.delMessage(message.getMessageId());
        }
        //delete all events of this control unit
        for(Event event:DBBridge.getEventsByControlUnitId(controlUnit.getControlUnitId())){
            DBBridge.delEvent(event.getEventId(), event.getMessageId());
        }
        setRefreshAndExit();
    }

    public void gpsCancel(View view){
        // Cancelling discards the sheet edits, and the sheet returns to decimal format for its
        // next opening.
        setContent.clearSheet();
        currentCoordsType=1;
        bsDialog.hide();
        // Discards coordinates changed in the sheet. The field tag still holds the last confirmed
        // values, which are parsed back into the holder.
        resetCoordsHolder();
        coordsHolder.processStringDd(etControlUnitGps.getTag().toString());
    }

    public void gpsClear(View view) {
        // The field shows the unassigned text, which both getFinal methods read as no coordinates.
        // The tag becomes empty and a fresh holder replaces the old one.
        etControlUnitGps.setText(getString(R.string.gps_unassigned));
        etControlUnitGps.setTag("");
        setContent.clearSheet();
        currentCoordsType=1;
        bsDialog.hide();
        resetCoordsHolder();
        coordsClear=true;
    }

    public void gpsConfirm(View view) {
        // The visible format is converted into the other one first, so the holder's two forms
        // agree with what was typed. The summary text and the tag are then built from the holder.
        switch (currentCoordsType) {
            case 2:
                setGpsDmsToDd();
                break;
            case 1:
                setGpsDdToDms();
                break;
        }
        etControlUnitGps.setText(coordsHolder.getGpsCoordsString());
        // The tag gets text such as "48.5, -17.25", the form that showGpsSheet and gpsCancel parse
        // back.
        etControlUnitGps.setTag(coordsHolder.getLatDecimalDegreesOnlyNumber()+", "+coordsHolder.getLonDecimalDegreesOnlyNumber());
        setContent.clearSheet();
        currentCoordsType=1;
        bsDialog.hide();
        sheetGpsActive=false;
    }

    private void setRefreshAndExit(){
        // Used by every save path that finishes, so the caller reloads.
        setResult(Activity.RESULT_OK, new Intent().putExtra("refresh", true));
        finish();
    }

    private void resetCoordsHolder(){
        // Replaces the holder with a fresh one bound to this activity.
        coordsHolder=null;
        coordsHolder=new GpsCoordsHolder(this);
    }

    public void setLocationInformation() {
        // Takes over the provider's holder and shows its values in the decimal layout, switching
        // the sheet to decimal format.
        coordsHolder=locationProvider.getCoordsHolder();
        etGpsDmsLonHalf.setText(coordsHolder.getLonHalfString());
        etGpsDdLonHalf.setText(coordsHolder.getLonHalfString());
        etGpsDmsLatPole.setText(coordsHolder.getLatPoleString());
        etGpsDdLatPole.setText(coordsHolder.getLatPoleString());
        etGpsDdLon.setText(coordsHolder.getLonDecimalDegreesString());
        etGpsDdLat.setText(coordsHolder.getLatDecimalDegreesString());
        //set version of coordinates as DD
        llGpsDms.setVisibility(View.GONE);
        llGpsDd.setVisibility(View.VISIBLE);
        currentCoordsType=1;
        //show accuracy information
        tvGpsAccuracy.setVisibility(View.VISIBLE);
        // The accuracy is cast to int, so 12.7 metres shows as ±12.
        String accuracyInfo= getString(R.string.map_accuracy)+": ±"+ (int) locationProvider.getLocationAccuracy()+" "+getString(R.string.meters);
        tvGpsAccuracy.setText(accuracyInfo);
    }

    @Override
    public void yesNoDialogCommunicator(int action) {
        // Action 1 opens the system location settings. Actions 3 and 4 come from the type-change
        // dialog in confirmAddControlUnit: 4 deletes the history before exiting, 3 exits at once.
        switch(action){
            case 1:
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
                break;
            case 4:
                deleteHistoryAndExit();
                break;
            case 3:
                setRefreshAndExit();
                break;
        }
    }
}
