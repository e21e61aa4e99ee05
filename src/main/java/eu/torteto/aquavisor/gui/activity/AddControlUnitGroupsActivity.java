package eu.torteto.aquavisor.gui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.JobTypeEnum;
import eu.torteto.aquavisor.business.supportingMethods.ListGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.database.entities.ContactGroup;
import eu.torteto.aquavisor.gui.support.CustomActivityResult;
import eu.torteto.aquavisor.gui.support.customAdapter.GroupCheckBox;
import eu.torteto.aquavisor.gui.support.customAdapter.GroupCheckBoxAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Activity used during Add Control Unit, containing a list of Contact Groups to be selected
 */
public class AddControlUnitGroupsActivity extends BaseActivity {

    private static final int ADD_GROUP_RESULT = 1;
    private List<ContactGroup> contactGroupList;
    private GroupCheckBoxAdapter listAdapterGroup;
    private RecyclerView rvGroups;
    private TextView tvNoGroups;
    private ArrayList<ContactGroup> toCheckGroupList;
    private int controlUnitId = -1;

    //This is needed to understand if we need to refresh parent activity so that the "toCheckGroupList"
    //can be modified inside AddGroupActivity and new Contact Group will show correctly
    private boolean refreshParent = false;
    private ControlUnitTypeEnum controlUnitType = ControlUnitTypeEnum.NONE;

    public final CustomActivityResult<Intent, ActivityResult> activityLauncher = CustomActivityResult.registerActivityForResult(this);

    /**
     * Method to initialize Activity Launchers
     *
     * @param intent      intent
     * @param requestCode int
     */
    private void initActivityLauncher(Intent intent, int requestCode) {
        //noinspection SwitchIntDef
        switch (requestCode) {
            case ADD_GROUP_RESULT:
                activityLauncher.launch(intent, result -> onActivityResult((ActivityResult) result));
                break;
            default:
        }
    }

    /**
     * Activity Launcher callback
     *
     * @param result result
     */
    void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                if (data.getBooleanExtra("refresh", false)) {
                    setupList();
                }
                if (data.getBooleanExtra("refreshParent", false)) {
                    refreshParent = true;
                }
            }
        }
    }

    /**
     * Method to sort groups item in the list, according to their name
     *
     * @param o  left element
     * @param t1 right element
     * @return int
     */
    private static int compareByName(ContactGroup o, ContactGroup t1) {
        return o.getName().compareToIgnoreCase(t1.getName());
    }

    /**
     * Method to check and uncheck groups item
     *
     * @param view View
     */
    void toggleItem(View view, int position) {
        listAdapterGroup.getItem(position).toggleChecked();
        listAdapterGroup.notifyItemChanged(position);
    }

    /**
     * Method to fill the RecyclerView of Contact Groups
     */
    private void setupList() {
        final ArrayList<GroupCheckBox> groupCheckBoxes = new ArrayList<>();
        // Positions in contactGroupList must line up one to one with the adapter items, because
        // addGroup, the back handler and state restore map checked positions back through this
        // list.
        contactGroupList = ListGetterLogic.sortContactGroupList(2, controlUnitType);
        for (ContactGroup contactGroup : contactGroupList) {
            GroupCheckBox c = new GroupCheckBox(contactGroup.getName());
            groupCheckBoxes.add(c);
            // This is needed to allow "checked" tick to stay by group names if we already entered
            // them (e.g. user goes to Add Group from Add Control Unit Groups activity, comes back,
            // Ok)
            if (SmallLogic.searchContactGroupInIntentList(contactGroup.getName(), toCheckGroupList)) {
                // The box just added is the last one, so its index is size minus one.
                groupCheckBoxes.get(groupCheckBoxes.size() - 1).setChecked(true);
            }
        }
        listAdapterGroup = new GroupCheckBoxAdapter(groupCheckBoxes, this::toggleItem);
        rvGroups.setAdapter(listAdapterGroup);
        // A new adapter and layout manager are set on every call, so a refresh after Add Group
        // drops the current checks and rebuilds them from toCheckGroupList.
        rvGroups.setLayoutManager(new LinearLayoutManager(this));
        ViewCompat.setNestedScrollingEnabled(rvGroups, true);
        rvGroups.setHasFixedSize(true);
        if (rvGroups.getItemAnimator() != null) {
            ((DefaultItemAnimator) rvGroups.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        if (groupCheckBoxes.isEmpty()) {
            tvNoGroups.setVisibility(View.VISIBLE);
        } else {
            tvNoGroups.setVisibility(View.GONE);
        }
    }

    /**
     * Method used to open the Add Group activity, remembering the currently checked groups
     *
     * @param view View
     */
    public void addGroup(View view) {
        // The list is rebuilt from the current checks before Add Group opens, so a refresh on
        // return keeps what the user had ticked.
        toCheckGroupList.clear();
        //Be aware that we don't really save data here, we only create a list of
        //groups that we will send to our parent activity
        //We need to check data on "checked" items of the Contact Groups list
        for (int i = 0; i < listAdapterGroup.getItemCount(); i++) {
            GroupCheckBox groupCheckBox = listAdapterGroup.getItem(i);
            if (groupCheckBox.isChecked()) {
                toCheckGroupList.add(contactGroupList.get(i));
            }
        }

        Intent addGroup = new Intent(this, AddEditGroupActivity.class);
        addGroup.putExtra("caller", "addControlUnitGroups");
        // A controlUnitId of -1 means the control unit has no id yet and is passed on unchanged.
        addGroup.putExtra("controlUnitId", controlUnitId);
        initActivityLauncher(addGroup, ADD_GROUP_RESULT);
    }

    @Override
    public final void onNewPlantId(int plantId, boolean plantChanged, String deviceId) {
        // An id of -1 never matches an incoming plant id, so events are ignored until a real id is
        // known.
        if (controlUnitId != -1) {
            if (controlUnitId == plantId) {
                refreshParent = true;
            }
        }
    }

    @Override
    public final void onNewTranslation(ControlUnitTypeEnum controlUnitType, boolean controlUnitChanged, EventTypeEnum eventTypeEnum) {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_control_unit_groups);
        setViews();
        setTitle(getString(R.string.select_group));
        //noinspection ConstantConditions
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // This extra is read after setViews, and setupList depends on it for filtering the groups.
        controlUnitType = (ControlUnitTypeEnum) getIntent().getSerializableExtra("controlUnitType");
        // This list is sorted and cleared in place, so it must be present in the launching intent.
        toCheckGroupList = getIntent().getParcelableArrayListExtra("groupsArray");
        controlUnitId = getIntent().getIntExtra("controlUnitId", -1);
        // Sorting by name ignoring case keeps the order stable for the name lookups in setupList.
        toCheckGroupList.sort(AddControlUnitGroupsActivity::compareByName);
        setupList();

        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                //This will iterate on checked items of the list (and consequently on Contact Group list)
                //and send the resulting list back to the parent activity
                ArrayList<ContactGroup> checkedGroupList = new ArrayList<>();
                for (int i = 0; i < listAdapterGroup.getItemCount(); i++) {
                    GroupCheckBox item = listAdapterGroup.getItem(i);
                    if (item != null) {
                        if (item.isChecked()) {
                            // The result holds only groups that are checked, in list order; an
                            // empty list is still sent back.
                            checkedGroupList.add(contactGroupList.get(i));
                        }
                    }
                }
                Intent i = new Intent();
                // Refresh is set only when a nested screen or an event touched this control unit,
                // so the parent reloads only when needed.
                if (refreshParent) {
                    i.putExtra("refresh", true);
                }
                i.putParcelableArrayListExtra("groupsArray", checkedGroupList);
                // Back always returns RESULT_OK with the group list, whereas the toolbar Up button
                // finishes with no result.
                setResult(Activity.RESULT_OK, i);
                finish();
            }
        });
    }

    @Override
    public void onJobReceive(Set<String> jobsDevices, JobTypeEnum jobTypeEnum) {
        //Mark the parent for refresh if a received job concerns this control unit
        if (controlUnitId != -1) {
            for (String id : jobsDevices) {
                // Job device ids must be numeric strings; a non-numeric id throws
                // NumberFormatException.
                if (controlUnitId == Integer.parseInt(id)) {
                    refreshParent = true;
                    break;
                }
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restore runs after onCreate has rebuilt the list, so the saved positions overwrite the
        // checks taken from the intent.
        refreshParent = savedInstanceState.getBoolean("refreshParent", false);
        ArrayList<Integer> checkedPositionsList = savedInstanceState.getIntegerArrayList("checkedPositionsList");
        if (checkedPositionsList != null) {
            for (int i = 0; i < listAdapterGroup.getItemCount(); i++) {
                // Positions are reapplied by index and are correct only if the group list has the
                // same order as when it was saved.
                listAdapterGroup.getItem(i).setChecked(checkedPositionsList.contains(i));
                listAdapterGroup.notifyItemChanged(i);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("refreshParent", refreshParent);
        ArrayList<Integer> checkedPositionsList = new ArrayList<>();
        for (int i = 0; i < listAdapterGroup.getItemCount(); i++) {
            if (listAdapterGroup.getItem(i).isChecked()) {
                // Checks are saved by position and not by name, which relies on setupList
                // producing the same order again.
                checkedPositionsList.add(i);
            }
        }
        outState.putIntegerArrayList("checkedPositionsList", checkedPositionsList);
    }

    @Override
    public void onSmsReceive(int messageId, int status) {
        if (controlUnitId != -1) {
            if (controlUnitId == messageId) {
                refreshParent = true;
            }
        }
    }

    @Override
    public void setSheetViews() {

    }

    @Override
    public void setViews() {
        rvGroups = findViewById(R.id.addControlUnitGroupsList);
        tvNoGroups = findViewById(R.id.addControlUnitGroupsNoGroups);
    }

}
