/*
 * Lists every contact group in sorted order with its name and size, and opens either a group's
 * detail screen or the group creation screen. setupList reads the groups, keeps them in
 * contactGroupList and builds one Group row per entry in the same order, so an adapter position
 * indexes straight into that list. Results of both launched screens come back through
 * initActivityLauncher to onGroupAddResult or onGroupEditResult. These rebuild the list on a
 * refresh and forward plant id changes and control unit deletions to this activity's own caller
 * through returnIntent.
 */
package eu.torteto.aquavisor.gui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.JobTypeEnum;
import eu.torteto.aquavisor.business.supportingMethods.ListGetterLogic;
import eu.torteto.aquavisor.database.entities.ContactGroup;
import eu.torteto.aquavisor.gui.support.CustomActivityResult;
import eu.torteto.aquavisor.gui.support.customAdapter.Group;
import eu.torteto.aquavisor.gui.support.customAdapter.GroupAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The application's group manager activity. All contact groups available are here displayed.
 */
public class GroupsActivity extends BaseActivity {

    /**
     * Local keys that choose the result callback in initActivityLauncher.
     */
    private static final int GROUP_CONTACTS_RESULTS = 1;
    private static final int ADD_GROUP_RESULT = 2;
    private RecyclerView rvGroups;
    /**
     * Sorted groups behind the rows; row position i is contactGroupList.get(i).
     */
    private List<ContactGroup> contactGroupList;
    private TextView tvNoGroups;
    /**
     * Extras gathered for the caller from child results; set as the result whenever they change
     * and kept across recreation.
     */
    private Intent returnIntent = new Intent();
    public final CustomActivityResult<Intent, ActivityResult> resultLauncher = CustomActivityResult.registerActivityForResult(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groups);
        setViews();
        setTitle(getString(R.string.groups));
        initActionBar();
        // The layout manager and touch handling are set once here, while setupList may run again
        // to swap in a new adapter.
        rvGroups.setHasFixedSize(true);
        rvGroups.setLayoutManager(new LinearLayoutManager(this));
        android.support.v4.media.AdapterHelper.setRecyclerViewTouch(rvGroups);
        setupList();
    }

    @Override
    public void setViews() {
        rvGroups = findViewById(R.id.controlUnitManagerGroupList);
        tvNoGroups = findViewById(R.id.controlUnitManagerGroupNoGroups);
    }

    @Override
    public void setSheetViews() {
        // Empty, this activity has no sheets.
    }

    @Override
    public void onJobReceive(Set<String> jobList, JobTypeEnum jobType) {
        // Empty, this activity has no use for this method.
    }

    @Override
    public void onSmsReceive(int contactsPendingQty, int contactsReceivedQty) {
        // Empty, this activity has no use for this method.
    }

    /**
     * Provides initialization of the ActionBar.
     */
    private void initActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Sets all elements needed for the RecyclerView to be properly set.
     */
    private void setupList() {
        ArrayList<Group> groupList = new ArrayList<>();
        // Reloads the groups on each call, so a rebuild shows groups that were added, renamed or
        // deleted.
        contactGroupList = ListGetterLogic.sortContactGroupList(1, ControlUnitTypeEnum.NONE);

        for (ContactGroup group : contactGroupList) {
            groupList.add(new Group(group.getName(), group.getSize()));
        }

        // Taps go to openGroupDetail with the row position.
        GroupAdapter groupsAdapter = new GroupAdapter(groupList, this::openGroupDetail);

        rvGroups.setAdapter(groupsAdapter);
        tvNoGroups.setVisibility(groupList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    void openGroupDetail(View v, int position) {
        Intent groupDetailActivityIntent = new Intent(GroupsActivity.this, GroupDetailActivity.class);
        // The whole group travels as the "group" extra, which GroupDetailActivity requires or else
        // closes at once.
        groupDetailActivityIntent.putExtra("group", contactGroupList.get(position));
        initActivityLauncher(groupDetailActivityIntent, GROUP_CONTACTS_RESULTS);
    }

    public void createGroup(MenuItem item) {
        Intent addGroupActivityIntent = new Intent(this, AddEditGroupActivity.class);
        // The "groups" caller tag is passed to AddEditGroupActivity; GroupDetailActivity passes
        // "groupDetail" instead.
        addGroupActivityIntent.putExtra("caller", "groups");
        initActivityLauncher(addGroupActivityIntent, ADD_GROUP_RESULT);
    }

    @Override
    public final void onNewPlantId(int controlUnitId, boolean added, String newPlantId) {
        // Same extras that GroupDetailActivity writes, passed one level further up.
        returnIntent.putExtra("newPlantId", true);
        returnIntent.putExtra("controlUnitId", controlUnitId);
        returnIntent.putExtra("smsSend", added);
        returnIntent.putExtra("newName", newPlantId);
        setResult(RESULT_OK, returnIntent);
    }

    @Override
    public final void onNewTranslation(ControlUnitTypeEnum controlUnitType, boolean refresh, EventTypeEnum eventType) {
        // Empty, this activity has no use for this method.
    }

    /**
     * Launches the given intent and handles its result according to the request type.
     */
    private void initActivityLauncher(Intent intent, int whatResult) {
        // Any other code launches nothing.
        switch (whatResult) {
            case ADD_GROUP_RESULT:
                resultLauncher.launch(intent, this::onGroupAddResult);
                break;
            case GROUP_CONTACTS_RESULTS:
                resultLauncher.launch(intent, this::onGroupEditResult);
                break;
            default:
                break;
        }
    }

    void onGroupAddResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                // The list is rebuilt only when the add screen reports "refresh".
                if (data.getBooleanExtra("refresh", false)) {
                    setupList();
                }
                if (data.getBooleanExtra("newPlantId", false)) {
                    onNewPlantId(data.getIntExtra("controlUnitId", -1), data.getBooleanExtra("smsSend", false), data.getStringExtra("newName"));
                }
            }
        }
    }

    void onGroupEditResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                boolean refresh = data.getBooleanExtra("refresh", false);
                // The caller is told only when members were deleted, and the flag passed on is
                // this result's refresh value. Example: deleting a group with its members gives
                // refresh=true and refreshControlUnitList=true, so the caller gets refresh=true
                // and the list is rebuilt; deleting only the group rebuilds the list without
                // telling the caller.
                if (data.getBooleanExtra("refreshControlUnitList", false)) {
                    returnIntent.putExtra("refresh", refresh);
                    setResult(RESULT_OK, returnIntent);
                }
                if (refresh) {
                    setupList();
                }
                if (data.getBooleanExtra("newPlantId", false)) {
                    onNewPlantId(data.getIntExtra("controlUnitId", -1), data.getBooleanExtra("smsSend", false), data.getStringExtra("newName"));
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.control_unit_manager_groups_header, menu);
        final MenuItem controlUnitManagerMenu = menu.findItem(R.id.control_unit_manager_groups_create);
        // The item has its own action view, which takes the clicks, so each click is routed back
        // through the menu as a selection of that item.
        controlUnitManagerMenu.getActionView().setOnClickListener(v -> menu.performIdentifierAction(controlUnitManagerMenu.getItemId(), 0));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up closes the screen and keeps any result already set.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the collected extras and sets them again, so earlier changes still reach the
        // caller after recreation.
        returnIntent = savedInstanceState.getParcelable("returnIntent");
        if (returnIntent != null) {
            if (returnIntent.getExtras() != null) {
                setResult(RESULT_OK, returnIntent);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onRestoreInstanceState can bring the result back.
        outState.putParcelable("returnIntent", returnIntent);
    }
}
