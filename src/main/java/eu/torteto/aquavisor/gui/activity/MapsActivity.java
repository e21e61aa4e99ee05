package eu.torteto.aquavisor.gui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.SharedPreferencesProvider;
import eu.torteto.aquavisor.business.SingleShotLocationLib;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ActiveEnum;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.PlacementEnum;
import eu.torteto.aquavisor.business.setContent.MapsSetContent;
import eu.torteto.aquavisor.business.supportingMethods.DialogsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.ListFilterLogic;
import eu.torteto.aquavisor.business.supportingMethods.ListGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.gui.dialog.OptionsDialog;
import eu.torteto.aquavisor.gui.dialog.YesNoDialog;
import eu.torteto.aquavisor.gui.fragment.retainedFragment.MapsRetainedFragment;
import eu.torteto.aquavisor.gui.support.CustomActivityResult;
import eu.torteto.aquavisor.gui.support.customAdapter.MapControlUnit;
import eu.torteto.aquavisor.gui.support.customAdapter.MapControlUnitAdapter;
import eu.torteto.aquavisor.gui.support.customView.FlowLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Activity class for accessing the Map.
 * From here we can select the contacts we want to view on the map and select the center for the map view.
 * It also allows you to perform filter and search operations on the list of available contacts.
 * From here, it is also possible to change the name of the contact we are viewing.
 * Here, we use two flags:
 * - MAP_RESULT to identify the result of the map.
 * - REQUEST_LOCATION to request the use of location features.
 */
public class MapsActivity extends BaseDrawerActivity implements
        OptionsDialog.InterfaceCommunicator, YesNoDialog.InterfaceCommunicator, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, MapControlUnitAdapter.OnItemLongClickListener,
        MapControlUnitAdapter.OnItemClickListener, DialogInterface.OnDismissListener {

    /**
     * The Recycler View Component for displaying the contacts to select.
     */
    private RecyclerView rvControlUnits;

    /**
     * The LinearLayout Component that contains the contacts displayed in the index on the right of the screen and used to move between the different letters.
     */
    private LinearLayout llSideIndex;

    /**
     * The FlowLayout Component that contains the contacts that have been selected to display on the map.
     */
    private FlowLayout flContactsSelected;

    /**
     * The CheckBox Component through which I can select all the available contacts.
     */
    private CheckBox chkAll;

    /**
     * The LinearLayout Component that contains the information for the filter, summarized by FilterMapControlUnitsInfoLayout from the layout.
     */
    private LinearLayout llFilterInfo;

    /**
     * The TextView Component for displaying the applied filter text.
     */
    private TextView tvShowFilter;

    /**
     * The CheckBox Component that corresponds to the check if you want to filter contacts who have messages to process.
     */
    private CheckBox chkFilterToProcess;

    /**
     * The EditText Component corresponding to the search filter for contacts in a specific field.
     */
    private EditText etContactPerson;

    /**
     * The EditText Component corresponding to the device filter for contacts on a specific field.
     */
    private EditText etControlUnitType;

    /**
     * The EditText Component corresponding to the placement of the filter for contacts on a specific field.
     */
    private EditText etPlacement;

    /**
     * The EditText Component corresponding to the active filter to search by contacts on a specific field.
     */
    private EditText etActive;

    /**
     * The Filter for the List of Contacts.
     */
    private View bsFilter;

    /**
     * The BottomSheetDialog on which the Filter is set.
     */
    private BottomSheetDialog bsDialog;

    /**
     * A boolean used to determine whether the Filter BottomSheetDialog is displayed.
     */
    private boolean filterSheetActive = false;

    /**
     * A boolean used to determine if the Filter is empty.
     * If it is empty, it must be "true", if it is a filter of some kind, it must be "false".
     */
    private boolean filterEmpty = true;

    /**
     * The list of {@link ControlUnit} to display in the list.
     */
    private List<ControlUnit> controlUnitList;

    /**
     * The list of {@link MapControlUnit} to display in the list.
     */
    private ArrayList<MapControlUnit> mapControlUnitList;

    /**
     * The list of {@link ControlUnit} to pass to the Map Activity for display.
     */
    private ArrayList<ControlUnit> tmpMapContacts = new ArrayList<>();

    /**
     * A variable to store how many contact selections we have made.
     */
    private int totalChecked = 1;

    /**
     * The variable to see which contact is currently focused.
     */
    private int lastFocusedPosition = 0;

    /**
     * The identifier of the control unit that has focus.
     */
    private int focusedControlUnitId = -1;

    /**
     * A variable to determine which Contact was subjected to a long click to display the Option Dialog.
     */
    private int longClickPosition = -1;

    /**
     * A boolean to determine if we are using the map to get the location of the device or not.
     */
    private boolean currentLocation = true;

    /**
     * The list of options for a long click: Place Center on Contact.
     */
    private String[] itemLongClickOptions;

    /**
     * The Map which allows to identify the position of the devices within the list.
     * Each element identifies a unique position for a letter displayed in the index.
     */
    private Map<String, Integer> mapIndexControlUnit;

    /**
     * The instance of the {@link SingleShotLocationLib} class to use to get the device's position and to have a dialog that appears while waiting.
     */
    private SingleShotLocationLib locationProvider;

    /**
     * The instance of the {@link MapsRetainedFragment} class used to keep the state of the Activity.
     */
    private MapsRetainedFragment retainedFragment;

    /**
     * The instance of the {@link MapControlUnitAdapter} class to use to display Maps Contacts.
     */
    private MapControlUnitAdapter listAdapterMapControlUnit;

    /**
     * The instance of the {@link CustomActivityResult} class to use to launch some Activity.
     */
    public final CustomActivityResult<Intent, ActivityResult> activityLauncher = CustomActivityResult.registerActivityForResult(this);

    /**
     * The Tag/Identifier of the RetainedFragment used to save instances of the Activity and others.
     */
    private static final String TAG_RETAINED_FRAGMENT = "RetainedFragment";

    /**
     * The identifier for the Map Activity.
     */
    private static final int MAP_RESULT = 1;

    /**
     * The identifier for the request to use geolocation functionality.
     */
    private static final int REQUEST_LOCATION = 20;


    /**
     * The Method that creates a Map to have the list of indexed contacts.
     * This Map is used to display the contact list and the side index with the relative letters to move between different contacts.
     */
    private void getControlUnitIndexList () {
        mapIndexControlUnit = new LinkedHashMap<>();

        for (int i = 0; i < mapControlUnitList.size(); i++) {
            // Takes the first character of the user id as the index key; an empty user id would
            // throw here.
            String index = mapControlUnitList.get(i).getUserId().substring(0, 1);

            // The list is sorted, so the first position seen for each letter is where that
            // letter's block starts; LinkedHashMap keeps the letters in list order for the side
            // index.
            mapIndexControlUnit.putIfAbsent(index, i);
        }
    }

    /**
     * The Method that allows to call the Activity from the Result Launcher to interpret the data received by the result.
     *
     * @param request It is an {@link Intent} for calling the Activity.
     * @param id The identifier of the Activity to launch; only the Map Activity is handled.
     */
    private void initActivityLauncher (Intent request, int id) {
        // Only MAP_RESULT is launched; any other id is ignored.
        if (id == MAP_RESULT) {
            activityLauncher.launch(request, result -> onMapResult(result));
        }
    }

    /**
     * The Method that handles the result of the Map Activity, refreshing the name of a contact if it was changed.
     *
     * @param result The {@link ActivityResult} returned by the Map Activity.
     */
    void onMapResult (ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();

            // The name is refreshed only when the map reports a change; -1 matches no unit id, so
            // nothing is updated.
            if (data != null && data.getBooleanExtra("newPlantId", false)) {
                refreshNewName(data.getIntExtra("controlUnitId", -1), data.getStringExtra("newName"));
            }
        }
    }

    /* ******************************************** DIALOG LOGIC ********************************************* */

    /**
     * The Method performed by the {@link OptionsDialog.InterfaceCommunicator} interface when the button on the Options Dialog has been clicked or long-clicked.
     *
     * @param id Identifies the Dialog from which the Click was performed.
     * @param which It is an int used to return which element of the possible one was chosen/clicked.
     */
    @Override
    public void optionsDialogCommunicator (int id, int which) {
        // Id 1 is the long-click options dialog opened in onItemLongClick, and option 0 is "center
        // map" on that row.
        if (id == 1) {
            if (longClickPosition != -1) {
                MapControlUnit selectedControlUnit = listAdapterMapControlUnit.getItem(longClickPosition);

                if (which == 0) {
                    selectedControlUnit.toggleFocused();

                    // Clears focus on the previously focused row so that at most one row is
                    // focused; lastFocusedPosition may be -1 after an unfocus, so getItem must
                    // tolerate that.
                    MapControlUnit powerManagementPreviousItem = listAdapterMapControlUnit.getItem(lastFocusedPosition);

                    if (powerManagementPreviousItem != null && lastFocusedPosition != longClickPosition) {
                        powerManagementPreviousItem.toggleFocused();
                    }
                    listAdapterMapControlUnit.notifyItemChanged(lastFocusedPosition);

                    if (selectedControlUnit.isFocused()) {
                        lastFocusedPosition = longClickPosition;
                        focusedControlUnitId = selectedControlUnit.getControlUnitId();

                        // A focused row must also be checked, because the map center is taken from
                        // the selected set.
                        if (!selectedControlUnit.isChecked()) {
                            selectedControlUnit.toggleChecked();

                            // Row 0 is the current-location entry and has no chip in the
                            // FlowLayout, so only other rows are added to the buffer.
                            if (longClickPosition != 0) {
                                addContactToBuffer(longClickPosition);
                            }
                        }
                    }
                    else {
                        // -1 in both fields means no control unit is focused and the map centers
                        // on the default.
                        lastFocusedPosition = -1;
                        focusedControlUnitId = -1;
                    }
                    listAdapterMapControlUnit.notifyItemChanged(longClickPosition);
                }
            }
        }
    }

    /**
     * The Method performed by the {@link YesNoDialog#yesNoDialogCommunicator(int)} interface when a Yes/No dialog request has been made and confirmed.
     *
     * @param id Identifies the Dialog that was confirmed.
     */
    @Override
    public void yesNoDialogCommunicator (int id) {
        switch (id) {
            // Id 1 opens the system location settings page.
            case 1: {
                Intent locationSettingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(locationSettingsIntent);
                break;
            }
        }
    }

    @Override
    public final void onNewPlantId (int controlUnitId, boolean message, String newPlantId) {
        refreshNewName(controlUnitId, newPlantId);
    }

    /* ******************************************** BASIC ACTIVITY HANDLING ********************************************* */

    /**
     * The Method performed when the Activity is started.
     *
     * @param savedInstanceState It is a {@link Bundle} which, in case of returning to a previous instance of this Activity, is useful for restoring its fields.
     */
    @Override
    public final void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.drawer_layout);
        inflatePageContent(R.layout.content_maps);

        setViews();
        setTitle(getString(R.string.map));

        itemLongClickOptions = new String[] {
                getString(R.string.map_center),
        };

        currentLocation = true;

        // Building list and setting it into the adapter.
        controlUnitList = ListGetterLogic.sortControlUnitList(5,
                0, ControlUnitTypeEnum.NONE, null);
        mapControlUnitList = ListGetterLogic.getMapControlUnitList(controlUnitList, this);
        listAdapterMapControlUnit = new MapControlUnitAdapter(this, mapControlUnitList,
                this, this);

        rvControlUnits.setAdapter(listAdapterMapControlUnit);
        rvControlUnits.setLayoutManager(new LinearLayoutManager(this));
        // Applies a further setup step to the list view; its effect is not shown here, so keep it
        // after the adapter and layout manager are set.
        android.support.v4.media.AdapterHelper.setRecyclerViewTouch(rvControlUnits);
        if (rvControlUnits.getItemAnimator() != null) {
            ((DefaultItemAnimator) rvControlUnits.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        chkAll.setOnCheckedChangeListener(this);
        getControlUnitIndexList();
        // Redraw the side index whenever its height changes.
        llSideIndex.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Redraws only when the bottom edge moves, so layout passes that keep the height do
            // not rebuild the index.
            if (bottom != oldBottom) {
                // Posted so the redraw runs after the layout pass, when getHeight has its new
                // value.
                llSideIndex.post(() -> SmallLogic.displaySideIndex(llSideIndex, view.getHeight(), this, null));
            }
        });

        MapsSetContent msc = new MapsSetContent(this, bsFilter, getSupportFragmentManager());
        msc.setContent();
        bsFilter = msc.getFilterSheet();

        bsDialog = new BottomSheetDialog(this);
        bsDialog.setContentView(bsFilter);
        bsDialog.setOnDismissListener(this);
        setSheetViews();

        locationProvider = new SingleShotLocationLib(this, "activityMaps",
                getSupportFragmentManager());

        // Retained Fragment
        FragmentManager fm = getSupportFragmentManager();
        retainedFragment = (MapsRetainedFragment) fm.findFragmentByTag(TAG_RETAINED_FRAGMENT);

        // Recreate the sheet when rotating the screen.
        if (retainedFragment != null && (filterEmpty = retainedFragment.isFilterSheetActive())) {
            bsDialog.show();

            View bottomSheet = bsDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior
                        .from(bottomSheet)
                        .setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }

        // If the fragment is null - therefore the first time the activity is launched - I create it and set it up.
        if (retainedFragment == null) {
            // add the fragment
            retainedFragment = new MapsRetainedFragment();
            fm.beginTransaction().add(retainedFragment, TAG_RETAINED_FRAGMENT).commit();
        }

        // With only the current-location row in the list, "select all" starts checked; this fires
        // onCheckedChanged because the listener is already attached.
        chkAll.setChecked(mapControlUnitList.size() == 1);
    }

    @Override
    public void onClick (View v) {
        SmallLogic.resolveOnSideIndexClick(v, this.mapIndexControlUnit, this.rvControlUnits);
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.maps_header, menu);

        MenuItem item = menu.findItem(R.id.mapsHeaderActionShowOnMap);
        item.getActionView().setOnClickListener(view -> menu.performIdentifierAction(item.getItemId(), 0));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected (@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.mapsHeaderActionSearchAndFilter) {
            openFilterDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause () {
        super.onPause();

        // Remove the retained fragment when the Activity is closing for good.
        if (isFinishing()) {
            // Removed only when finishing, so a rotation keeps it and onRestoreInstanceState can
            // read it back.
            getSupportFragmentManager().beginTransaction().remove(retainedFragment).commit();
            retainedFragment = null;
        }
    }

    @Override
    public void onRequestPermissionsResult (int requestCode, @NonNull String[] permissions,
                                            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case REQUEST_LOCATION: {
                    // The handler callback runs directly through handleMessage below on the
                    // calling thread, so the location request starts before showOnMapConfirm.
                    Handler locationHandler = new Handler(Looper.getMainLooper(), msg -> {
                        locationProvider.getCurrentLocation();
                        return true;
                    });
                    locationHandler.handleMessage(new Message());
                    showOnMapConfirm();
                    break;
                }
            }
        } else if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
            DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(), getString(R.string.permissions_auto_denied),
                    getString(R.string.error));
        }
    }


    @Override
    public final void onRestoreInstanceState (Bundle savedInstanceState) {
        // Always call the superclass so it can restore the view hierarchy.
        super.onRestoreInstanceState(savedInstanceState);

        // Restore all information from the Fragments.
        if (retainedFragment != null) {
            locationProvider = retainedFragment.getLocationLib();

            // In case the object has been destroyed and not "hidden", I am going to have it set to the current Activity.
            if (locationProvider == null) {
                locationProvider = new SingleShotLocationLib(this, "activityMaps", getSupportFragmentManager());
            }
            else {
                locationProvider.setContext(this);
                locationProvider.setFragmentManager(getSupportFragmentManager());
            }

            tmpMapContacts = retainedFragment.getMapContacts();

            if (tmpMapContacts == null) {
                tmpMapContacts = new ArrayList<>();
            }

            totalChecked = retainedFragment.getTotalChecked();
            lastFocusedPosition = retainedFragment.getLastFocusedPosition();
            focusedControlUnitId = retainedFragment.getFocusedControlUnitId();
            longClickPosition = retainedFragment.getLongClickPosition();
            currentLocation = retainedFragment.isCurrentLocation();
            filterSheetActive = retainedFragment.isFilterSheetActive();

            filterEmpty = retainedFragment.isFilterEmpty();
            // The contact-person text is restored even when there is no filter and the sheet is
            // closed.
            etContactPerson.setText(retainedFragment.getEtContactPerson());

            if (!filterEmpty || filterSheetActive) {
                etContactPerson.setText(retainedFragment.getEtContactPerson());
                etControlUnitType.setText(retainedFragment.getEtControlUnitTypeText());
                etControlUnitType.setTag(retainedFragment.getEtControlUnitTypeTag());
                etPlacement.setText(retainedFragment.getEtPlacementText());
                etPlacement.setTag(retainedFragment.getEtPlacementTag());
                etActive.setText(retainedFragment.getEtActiveText());
                etActive.setTag(retainedFragment.getEtActiveTag());
                chkFilterToProcess.setChecked(retainedFragment.isChkToProcess());
            }

            if (!filterEmpty) {
                // Reapplies the saved filter to the freshly built list so the rows match the
                // filtered state before the selection below is restored.
                filterConfirm(null);
            }

            if (!retainedFragment.isChkSelectAll()) {
                ArrayList<Integer> userIdSelected = retainedFragment.getCheckedItems();

                if (userIdSelected != null) {
                    // Selection is restored by id with a linear search, because row positions can
                    // differ after re-filtering.
                    for (Integer controlUnitId : userIdSelected) {
                        int i = 0;
                        while (i < listAdapterMapControlUnit.getItemCount()) {
                            if (listAdapterMapControlUnit.getItem(i).getControlUnitId() == controlUnitId) {
                                listAdapterMapControlUnit.getItem(i).setChecked(true);
                                addContactToBuffer(i);

                                if (focusedControlUnitId == controlUnitId) {
                                    listAdapterMapControlUnit.getItem(i).setFocused(true);
                                }
                                listAdapterMapControlUnit.notifyItemChanged(i);
                                break;
                            }
                            i++;
                        }
                    }
                    // Overwrites the count built by addContactToBuffer with the number of saved
                    // ids.
                    totalChecked = userIdSelected.size();
                }
            }
            else {
                chkAll.setChecked(true);
            }

            // A saved focus on another row, or a cleared location choice, means the default focus
            // on row 0 must be dropped.
            if (focusedControlUnitId != -1 || !currentLocation) {
                listAdapterMapControlUnit.getItem(0).setFocused(false);
            }

            if (!currentLocation) {
                listAdapterMapControlUnit.getItem(0).setChecked(false);
            }
        }

    }

    @Override
    public final void onSaveInstanceState (Bundle instanceState) {
        // Always call the superclass so it can save the view hierarchy state.
        super.onSaveInstanceState(instanceState);

        // The progress dialog is closed before the Activity goes away so it is not left attached
        // to a destroyed window.
        locationProvider.cancelProgressDialog();

        // Save all information about the Fragments.
        if (retainedFragment != null) {
            retainedFragment.setLocationLib(locationProvider);
            retainedFragment.setMapContacts(tmpMapContacts);
            retainedFragment.setTotalChecked(totalChecked);
            retainedFragment.setLastFocusedPosition(lastFocusedPosition);
            retainedFragment.setFocusedControlUnitId(focusedControlUnitId);
            retainedFragment.setLongClickPosition(longClickPosition);
            retainedFragment.setCurrentLocation(currentLocation);
            retainedFragment.setFilterSheetActive(filterSheetActive);

            retainedFragment.setEtContactPerson(etContactPerson.getText().toString());
            retainedFragment.setEtControlUnitTypeText(etControlUnitType.getText().toString());
            retainedFragment.setEtControlUnitTypeTag((ControlUnitTypeEnum) etControlUnitType.getTag());
            retainedFragment.setEtPlacementText(etPlacement.getText().toString());
            retainedFragment.setEtPlacementTag((PlacementEnum) etPlacement.getTag());
            retainedFragment.setEtActiveText(etActive.getText().toString());
            retainedFragment.setEtActiveTag((ActiveEnum) etActive.getTag());
            retainedFragment.setFilterEmpty(filterEmpty);
            retainedFragment.setChkToProcess(chkFilterToProcess.isChecked());

            // I set the flag as saved if it is present or otherwise I save the individual selected elements.
            if (chkAll.isChecked()) {
                retainedFragment.setChkSelectAll(chkAll.isChecked());
            }
            else {
                retainedFragment.setChkSelectAll(false);
                ArrayList<Integer> userIdChecked = new ArrayList<>();

                // Selected ids are read from the chip tags, which addContactToBuffer sets to the
                // control unit id; row 0 has no chip.
                for (int i = 0; i < flContactsSelected.getChildCount(); i++) {
                    userIdChecked.add((Integer) flContactsSelected.getChildAt(i).getTag());
                }
                retainedFragment.setCheckedItems(userIdChecked);
            }

            // The sheet is dismissed before recreation; filterSheetActive was already saved, so
            // onDismiss clearing it does not lose the state.
            if (filterSheetActive) {
                bsDialog.dismiss();
            }
        }
    }

    @Override
    public void onItemClick (View itemView, int position) {
        MapControlUnit item = listAdapterMapControlUnit.getItem(position);

        // If there is a given item I inverted the selection status.
        if (item.isChecked()) {
            // A focused row cannot be unchecked here; it has to be unfocused first through the
            // options dialog.
            if (!item.isFocused()) {
                item.toggleChecked();
                totalChecked--;

                if (position != 0) {
                    removeContactFromBuffer(item.getControlUnitId());
                }
                else {
                    ignoreListenerChangeCheckBox(false);
                    currentLocation = false;
                }
            }
        }
        else {
            item.toggleChecked();
            totalChecked++;

            if (position != 0) {
                addContactToBuffer(position);
            }
            else {
                currentLocation = true;
                // totalChecked counts row 0 too, so it equals getItemCount only when every row,
                // location included, is checked.
                if (totalChecked == listAdapterMapControlUnit.getItemCount()) {
                    ignoreListenerChangeCheckBox(true);
                }
            }
        }
        listAdapterMapControlUnit.notifyItemChanged(position);
    }

    @Override
    public void onItemLongClick (View itemView, int position) {
        longClickPosition = position;

        // Show the Dialog.
        DialogsGetterLogic.createOptionsDialog(getSupportFragmentManager(), getString(R.string.options),
                itemLongClickOptions, 1);
    }

    /* ******************************************** FILTER & SEARCH LOGIC ********************************************* */

    /**
     * The Method that opens the Dialog to view the Bottom Sheet Dialog with the Filter on the Contacts List.
     */
    public void openFilterDialog () {
        bsDialog.show();
        filterSheetActive = true;
    }

    /**
     * The Method for setting up the filter on the contact list.
     *
     * @param view Object on which the Click was performed to call the function.
     */
    public void filterConfirm (View view) {
        String contactPerson = etContactPerson.getText().toString();
        String controlUnitType = etControlUnitType.getText().toString();
        String placement = etPlacement.getText().toString();
        String active = etActive.getText().toString();
        boolean toProcess = chkFilterToProcess.isChecked();
        ArrayList<String> filterInfo = new ArrayList<>();

        if (!contactPerson.isEmpty()) {
            filterInfo.add(getString(R.string.contact_person_contains) + ": " + contactPerson);
        }
        if (!controlUnitType.isEmpty()) {
            filterInfo.add(getString(R.string.control_unit_type) + ": " + controlUnitType);
        }
        if (!placement.isEmpty()) {
            filterInfo.add(getString(R.string.placement) + ": " + placement);
        }
        if (!active.isEmpty()) {
            filterInfo.add(getString(R.string.active) + ": " + active);
        }
        if (toProcess) {
            filterInfo.add(getString(R.string.to_process_messages));
        }
        bsDialog.dismiss();
        // The filter counts as empty only when every field is blank and "to process" is off; in
        // that case the list is left unchanged.
        filterEmpty = filterInfo.isEmpty();

        if (!filterEmpty) {
            tvShowFilter.setText(TextUtils.join("\n", filterInfo));
            llFilterInfo.setVisibility(View.VISIBLE);

            // Filters the full, sorted list, so changing the criteria does not narrow an earlier
            // result.
            controlUnitList = ListGetterLogic.sortControlUnitList(5,
                    0, ControlUnitTypeEnum.NONE, null);
            if (toProcess) {
                controlUnitList = ListFilterLogic.filterControlUnits(controlUnitList, contactPerson,
                        (ControlUnitTypeEnum) etControlUnitType.getTag(),
                        (ActiveEnum) etActive.getTag(), (PlacementEnum) etPlacement.getTag(),
                        DBBridge.getUnitsWithMsgToProcess());
            }
            else {
                controlUnitList = ListFilterLogic.filterControlUnits(controlUnitList, contactPerson,
                        (ControlUnitTypeEnum) etControlUnitType.getTag(),
                        (ActiveEnum) etActive.getTag(), (PlacementEnum) etPlacement.getTag(),
                        null);
            }
            // Rebuilding the list clears the current selection and chips.
            setupControlUnitList();
        }
    }

    /**
     * The Method for Deleting the Filter on Contacts.
     *
     * @param view Object on which the Click was performed to call the function.
     */
    public void filterDelete (View view) {
        llFilterInfo.setVisibility(View.GONE);
        tvShowFilter.setText(null);
        chkFilterToProcess.setChecked(false);
        // Clears the fields only while filterEmpty is false, then closes the sheet.
        filterCancel(null);
        setupControlUnitList();
        flContactsSelected.removeAllViews();
        totalChecked = 1;
        chkAll.setChecked(false);
        // Reloads the unfiltered, sorted list after the fields are cleared.
        controlUnitList = ListGetterLogic.sortControlUnitList(5,
                0, ControlUnitTypeEnum.NONE, null);
        setupControlUnitList();
    }

    /**
     * The Method for closing the Filter and clearing all the information inside it.
     *
     * @param view Object on which the Click was performed to call the function.
     */
    public void filterCancel (View view) {
        if (!filterEmpty) {
            etContactPerson.getText().clear();
            // Tags hold the chosen enum values used by the filter; NONE puts each field back to no
            // constraint.
            etControlUnitType.setTag(ControlUnitTypeEnum.NONE);
            etControlUnitType.getText().clear();
            etPlacement.setTag(PlacementEnum.NONE);
            etPlacement.getText().clear();
            etActive.setTag(ActiveEnum.NONE);
            etActive.getText().clear();
            chkFilterToProcess.setChecked(false);
            filterEmpty = true;
        }

        bsDialog.dismiss();
    }

    /* ******************************************** MANAGE CONTACT LIST ********************************************* */

    @Override
    public void onCheckedChanged (@NonNull CompoundButton buttonView, boolean isChecked) {
        int i = 0;

        while (i < listAdapterMapControlUnit.getItemCount()) {
            MapControlUnit item = listAdapterMapControlUnit.getItem(i);

            // Only rows whose state actually changes are touched, so no chip is added twice for a
            // row already checked.
            if (isChecked && !item.isChecked()) {
                if (i != 0) {
                    addContactToBuffer(i);
                }
                item.setChecked(true);
                listAdapterMapControlUnit.notifyItemChanged(i);
            }
            else if (!isChecked && !item.isFocused()) {
                if (i != 0) {
                    removeContactFromBuffer(item.getControlUnitId());
                }
                item.setChecked(false);
                listAdapterMapControlUnit.notifyItemChanged(i);
            }
            i++;
        }
        // 1 rather than 0 because the focused current-location row is never unchecked by this
        // loop; focused rows are skipped when clearing.
        totalChecked = isChecked ? mapControlUnitList.size() : 1;
    }

    /**
     * The Method in charge of eliminating a contact from the list of those chosen by making sure to uncheck it.
     *
     * @param view The View upon which the Click was performed is removing the contact from the selected list.
     */
    void removeContactOnClick (View view) {
        View parent = (View) view.getParent();
        falseCheckContact((Integer) parent.getTag());
    }

    /**
     * The method in charge of refreshing all the contacts after having selected/modified certain fields.
     * This must be executed when there is a change inside the contact list.
     *
     * @param controlUnitId The identifier of the contact to be searched and operation on.
     * @param newPlantId The new name to assign to the contact.
     */
    public void refreshNewName (int controlUnitId, String newPlantId) {
        for (ControlUnit controlUnit : controlUnitList) {

            if (controlUnit.getControlUnitId() == controlUnitId) {
                controlUnit.setPlantId(newPlantId);
                // Selection is kept by control unit id rather than by position, since the re-sort
                // below reorders the rows.
                ArrayList<Integer> selectedContacts = new ArrayList<>();

                for (MapControlUnit mcu : mapControlUnitList) {
                    if (mcu.isChecked()) {
                        selectedContacts.add(mcu.getControlUnitId());
                    }
                }
                controlUnitList = ListGetterLogic.sortControlUnitList(4,
                        0, null, controlUnitList);
                mapControlUnitList = ListGetterLogic.getMapControlUnitList(controlUnitList, this);
                // The rebuilt list starts with its flags cleared, so toggling row 0 twice puts the
                // current-location entry back into its default focused and checked state before
                // the saved focus and selection are reapplied.
                mapControlUnitList.get(0).toggleFocused();
                mapControlUnitList.get(0).toggleChecked();

                int i = 0;
                for (MapControlUnit mcu : mapControlUnitList) {
                    if (selectedContacts.contains(mcu.getControlUnitId())) {
                        mcu.setChecked(true);
                    }
                    // Moves focus onto the row that held it before the re-sort and updates
                    // lastFocusedPosition, because sorting by the new name can shift positions.
                    if (mcu.getControlUnitId() == focusedControlUnitId) {
                        mcu.toggleFocused();
                        lastFocusedPosition = i;
                    }
                    i++;
                }
                listAdapterMapControlUnit = new MapControlUnitAdapter(this, mapControlUnitList,
                        this, this);
                rvControlUnits.setAdapter(listAdapterMapControlUnit);

                for (int i1 = 0; i1 < flContactsSelected.getChildCount(); i1++) {
                    // Updates the chip label too, since chips keep the name from when they were
                    // added.
                    if ((Integer) flContactsSelected.getChildAt(i1).getTag() == controlUnitId) {
                        TextView contact = flContactsSelected.getChildAt(i1).findViewById(R.id.flowLayoutAddedContactName);

                        contact.setText(newPlantId);
                    }
                }
                break;
            }
        }

    }

    /* ******************************************** FLOW LAYOUT LOGIC ********************************************* */

    /**
     * The Method responsible for adding a contact to the FlowLayout after making sure to check it.
     *
     * @param position The position of the contact inside the list from which to do the search.
     */
    public void addContactToBuffer (int position) {
        MapControlUnit unit = mapControlUnitList.get(position);

        // Inflated with no parent; FlowLayout applies its own layout when addView is called.
        LinearLayout contactLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.template_flow_layout_added_contact, null);
        TextView tvContactName = contactLayout.findViewById(R.id.flowLayoutAddedContactName);
        ImageButton ibContactRemove = contactLayout.findViewById(R.id.flowLayoutAddedContactRemove);

        tvContactName.setText(unit.getUserId());
        contactLayout.setTag(unit.getControlUnitId());
        ibContactRemove.setOnClickListener(view -> removeContactOnClick(view));

        flContactsSelected.addView(contactLayout);

        // Checks "select all" without re-running its listener, which would otherwise walk the
        // whole list again.
        if (totalChecked == listAdapterMapControlUnit.getItemCount()) {
            ignoreListenerChangeCheckBox(true);
        }
    }

    /**
     * The Method responsible for removing a contact from the FlowLayout after making sure to uncheck it.
     *
     * @param controlUnitID The ID of the contact to be searched and deleted.
     */
    public void removeContactFromBuffer (int controlUnitID) {
        // Any removal means not every row is checked, so "select all" is cleared silently.
        ignoreListenerChangeCheckBox(false);
        // Chips are found by the id tag set in addContactToBuffer; if the id has no chip, nothing
        // is removed.
        View removedView = flContactsSelected.findViewWithTag(controlUnitID);

        flContactsSelected.removeView(removedView);
    }

    /**
     * The Method that sets the "select all" CheckBox without triggering its listener.
     *
     * @param checked The state to set on the CheckBox.
     */
    public void ignoreListenerChangeCheckBox (boolean checked) {
        // Detaching the listener first keeps setChecked from calling onCheckedChanged and changing
        // every row.
        chkAll.setOnCheckedChangeListener(null);
        chkAll.setChecked(checked);
        chkAll.setOnCheckedChangeListener(this);
    }

    /**
     * The method in charge of returning the list of contacts selected in the FlowLayout so as to be displayed on the map by the associated Activity.
     *
     * @return The list of the selected {@link ControlUnit}.
     */
    public ArrayList<ControlUnit> returnContacts () {
        ArrayList<ControlUnit> returnedControlUnits = new ArrayList<>();

        // Starts at 1 to skip the current-location row, which is reported through currentLocation
        // instead of the returned list.
        for (int i = 1; i < listAdapterMapControlUnit.getItemCount(); i++) {
            MapControlUnit unit = listAdapterMapControlUnit.getItem(i);

            if (unit.isChecked()) {
                // Row 0 of the adapter is the current-location entry, so adapter row i maps to
                // controlUnitList index i - 1; this only holds while the adapter was built from
                // the current controlUnitList.
                returnedControlUnits.add(controlUnitList.get(i - 1));
            }
        }

        // Recomputed on every call, so the current-location checkbox state at confirm time decides
        // whether showOnMapConfirm asks for a position.
        currentLocation = (listAdapterMapControlUnit.getItem(0) != null) && listAdapterMapControlUnit.getItem(0).isChecked();

        return returnedControlUnits;
    }

    @Override
    public void setViews () {
        llSideIndex = findViewById(R.id.mapControlUnitListSideIndex);
        rvControlUnits = findViewById(R.id.mapControlUnitList);
        flContactsSelected = findViewById(R.id.mapContactsSelected);
        chkAll = findViewById(R.id.mapContactsSelectAll);
        llFilterInfo = findViewById(R.id.filterMapControlUnitsInfoLayout);
        tvShowFilter = findViewById(R.id.filterMapControlUnitsShowFilter);
    }

    @Override
    public void onDismiss (DialogInterface dialog) {
        filterSheetActive = false;
    }

    @Override
    public void setSheetViews () {
        etContactPerson = bsFilter.findViewById(R.id.filterControlUnitsContactPerson);
        etControlUnitType = bsFilter.findViewById(R.id.filterControlUnitsControlUnitType);
        etControlUnitType.setTag(ControlUnitTypeEnum.NONE);
        etPlacement = bsFilter.findViewById(R.id.filterControlUnitsPlacement);
        etPlacement.setTag(PlacementEnum.NONE);
        etActive = bsFilter.findViewById(R.id.filterControlUnitsActive);
        etActive.setTag(ActiveEnum.NONE);
        chkFilterToProcess = bsFilter.findViewById(R.id.filterControlUnitsToProcessMessages);
    }

    /**
     * The Method that unchecks the contact with the given identifier and removes it from the FlowLayout, unless it is focused.
     *
     * @param controlUnitId The identifier of the contact to be searched and operation on.
     */
    public void falseCheckContact (int controlUnitId) {
        for (int i = 0; i < listAdapterMapControlUnit.getItemCount(); i++) {
            MapControlUnit item = listAdapterMapControlUnit.getItem(i);
            if (item.getControlUnitId() == controlUnitId) {

                // A focused row stays checked, so removing its chip from the FlowLayout has no
                // effect.
                if (!item.isFocused()) {
                    item.toggleChecked();
                    totalChecked--;

                    if (i != 0) {
                        removeContactFromBuffer(controlUnitId);
                    }
                    else {
                        ignoreListenerChangeCheckBox(false);
                    }
                    listAdapterMapControlUnit.notifyItemChanged(i);
                }
                break;
            }
        }
    }

    /**
     * The Method for informing the Maps Contacts List that the contacts have changed and for changing its values / content.
     * Mainly it is used to make sure that the list of devices is reset.
     */
    public void setupControlUnitList () {
        mapControlUnitList = ListGetterLogic.getMapControlUnitList(controlUnitList, this);
        listAdapterMapControlUnit = new MapControlUnitAdapter(this, mapControlUnitList,
                this, this);
        rvControlUnits.setAdapter(listAdapterMapControlUnit);
        flContactsSelected.removeAllViews();
        totalChecked = 1;
        // Only an empty list starts with "select all" checked; this runs through the listener and
        // sets totalChecked again.
        chkAll.setChecked(mapControlUnitList.isEmpty());
    }

    /**
     * The method responsible for calling the map in which to view all the contacts with their label icon and with some selected areas.
     */
    public void showMap () {
        // Stays empty when the current location is not selected, so the map gets no position.
        String currPos = "";

        if (currentLocation) {
            currPos = locationProvider.getCoordsHolder().getLatDecimalDegreesOnlyNumber() + ", " +
                    locationProvider.getCoordsHolder().getLonDecimalDegreesOnlyNumber();
        }
        Intent map = new Intent(this, MapActivity.class);

        map.putExtra("caller", "extendedFunctionsMap");
        map.putExtra("currentPosition", currPos);
        map.putParcelableArrayListExtra("controlUnits", tmpMapContacts);
        map.putExtra("accuracy", (int) locationProvider.getLocationAccuracy());
        // -1 means no focused unit.
        map.putExtra("focusedPosition", focusedControlUnitId);
        initActivityLauncher(map, MAP_RESULT);
    }

    /**
     * The Method Responsible for Reviewing the Alert Preferences for Offline Map View
     *
     * @param mapPreferencesSwitch The menu item that was clicked.
     */
    public void showMapPreferences (MenuItem mapPreferencesSwitch) {
        boolean offline = SharedPreferencesProvider.getOfflineMapAlertPreferences(this);

        // The offline alert is shown only when the preference is on and there is no network;
        // otherwise the map opens at once.
        if (offline && !SmallLogic.isNetworkAvailable(this)) {
            DialogsGetterLogic.createOfflineMapAlertDialog(getSupportFragmentManager(), 2);
        } else {
            showOnMapConfirm();
        }
    }

    /**
     * The method called after confirming the contact selection and taking care of displaying the map.
     */
    public void showOnMapConfirm () {
        tmpMapContacts = returnContacts();

        if (currentLocation) {
            // With the current location selected, the map is opened from the location flow rather
            // than here.
            locationProvider.checkLocationFeatureExistence();
        }
        else {
            showMap();
        }
    }
}
