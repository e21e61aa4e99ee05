/*
 * Shows the control units of one contact group, read from the "group" extra, as a searchable list
 * with an alphabetical side index, and offers to edit, delete or message the group. onCreate loads
 * the group. setupList then fetches its sorted control units, turns them into Contact rows, builds
 * the letter-to-position map and attaches the adapter, side index and search watcher. Each edit of
 * the search field runs beforeTextChanged and then afterTextChanged, which share the before field
 * to choose between narrowing the shown rows and searching all control units again. Results of
 * launched screens come back through initActivityLauncher, and whatever the caller must learn is
 * collected in returnIntent and set as this activity's result.
 */
package eu.torteto.aquavisor.gui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.JobTypeEnum;
import eu.torteto.aquavisor.business.setContent.GroupDetailSetContent;
import eu.torteto.aquavisor.business.supportingMethods.DateTimeLogic;
import eu.torteto.aquavisor.business.supportingMethods.DialogsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.ListGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.database.entities.ContactGroup;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.gui.dialog.OptionsDialog;
import eu.torteto.aquavisor.gui.support.CustomActivityResult;
import eu.torteto.aquavisor.gui.support.customAdapter.Contact;
import eu.torteto.aquavisor.gui.support.customAdapter.GroupControlUnitListAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app's control unit group detail activity.
 */
public class GroupDetailActivity extends BaseActivity implements GroupControlUnitListAdapter.OnItemClickListener, OptionsDialog.InterfaceCommunicator, TextWatcher, View.OnClickListener {

    /**
     * Request codes used only inside this class to choose a result callback in
     * initActivityLauncher; only GROUP_EDIT_RESULT gets its own handler.
     */
    private static final int GROUP_EDIT_RESULT = 1;
    private static final int CONTROL_UNIT_DETAIL_RESULT = 2;
    private static final int CREATE_SMS_RESULT = 3;

    private RecyclerView rvControlUnits;
    private LinearLayout llSideIndex;
    /**
     * Group being shown; its id is the key for every reload and delete, and it is replaced by a
     * fresh database copy after recreation and after any refresh.
     */
    private ContactGroup contactGroup;
    /**
     * Full, unfiltered control units of the group; searches that widen start again from this list,
     * and deleting the group with its members removes each entry.
     */
    private List<ControlUnit> controlUnits;
    /**
     * Rows currently handed to the adapter; each search narrows or rebuilds them.
     */
    private List<Contact> contactList;
    private GroupControlUnitListAdapter listAdapterControlUnit;
    /**
     * Maps the first letter of a row name to the first row index with that letter, in list order;
     * it is built from the unfiltered rows only.
     */
    private Map<String, Integer> mapIndexControlUnit;
    private EditText etSearch;
    /**
     * Search text as it was just before the latest edit, set by beforeTextChanged; it starts
     * empty, so the first keystroke counts as starting a search.
     */
    private String before = "";
    private TextView tvNoControlUnits;
    /**
     * Collects extras for the caller across several events and is set as the result each time
     * something is added; it is saved and restored with the instance state.
     */
    private Intent returnIntent = new Intent();
    /**
     * Labels of the delete dialog; their indexes 0 and 1 are the selectedOption values handled in
     * optionsDialogCommunicator.
     */
    private String[] deleteOptions;
    public final CustomActivityResult<Intent, ActivityResult> resultLauncher = CustomActivityResult.registerActivityForResult(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
        setViews();

        deleteOptions = new String[]{getString(R.string.only_group_remove), getString(R.string.group_and_members_remove)};

        initActionBar();

        // Without a group extra there is nothing to show, so the activity closes at once.
        if (getIntent().hasExtra("group")) {
            contactGroup = getIntent().getParcelableExtra("group");

            // The extra still holds the group as it was first passed in, so after recreation the
            // group is read again by id, and edits saved in the meantime, such as a new name, show
            // up.
            if (savedInstanceState != null && contactGroup != null) {
                contactGroup = DBBridge.getContactGroupById(contactGroup.getContactGroupId());
            }

            setGroupTitle();
            // The lists start empty so the fields are not null, then setupList replaces them with
            // the loaded data.
            controlUnits = new ArrayList<>();
            contactList = new ArrayList<>();
            setupList();
        } else {
            finish();
        }
    }

    @Override
    public void setViews() {
        rvControlUnits = findViewById(R.id.groupDetailControlUnitList);
        llSideIndex = findViewById(R.id.groupDetailControlUnitListSideIndex);
        etSearch = findViewById(R.id.groupDetailSearch);
        tvNoControlUnits = findViewById(R.id.groupDetailNoControlUnits);
    }

    @Override
    public void setSheetViews() {
        // Empty, since this activity has no sheets.
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Empty, in order to satisfy the interface only.
    }

    @Override
    public void afterTextChanged(@NonNull Editable editable) {
        // Lower-casing the query here and the compared text below makes every match
        // case-insensitive.
        String s = editable.toString().toLowerCase();

        // An empty query restores the complete list and the side index; an empty query that
        // follows an empty one changes nothing, so the method returns early.
        if (s.isEmpty()) {
            if (before.isEmpty()) {
                return;
            }
            contactList = ListGetterLogic.getContactList(controlUnits, false);
            llSideIndex.setVisibility(View.VISIBLE);
        } else {
            // The side index is hidden only when a search starts from empty text, since its
            // letters point into the unfiltered rows.
            if (before.isEmpty()) {
                llSideIndex.setVisibility(View.GONE);
            }

            // When the query grows around the previous one, every match must already be in the
            // current result, so only the adapter's rows are searched. When it shrinks or is
            // replaced, earlier misses may match again, so the full control unit list is searched
            // anew.
            if (s.length() > before.length() && s.contains(before.toLowerCase())) {
                // Example: with before "ab" and s "abc", only the rows now shown are checked; with
                // before "abc" and s "ab", or "ab" followed by "xy", the other branch runs.
                List<Contact> filteredList = new ArrayList<>();

                for (int i = 0; i < listAdapterControlUnit.getItemCount(); i++) {
                    Contact contact = listAdapterControlUnit.getItem(i);

                    // A row is kept when its name or its mobile number, as text, contains the
                    // query; otherwise the loop skips it.
                    if (!contact.getName().toLowerCase().contains(s)) {
                        DateTimeLogic.getLocale();
                        if (!("" + contact.getMobile()).toLowerCase().contains(s)) {
                            continue;
                        }
                    }
                    filteredList.add(contact);
                    // Each kept row has its divider turned off.
                    filteredList.get(filteredList.size() - 1).setShowDivider(false);
                }

                contactList = filteredList;
            } else {
                List<ControlUnit> filteredList = new ArrayList<>();

                // Same name-or-mobile test, but on the plant id of every control unit; the matches
                // are then turned into rows.
                for (ControlUnit controlUnit : controlUnits) {
                    if (!controlUnit.getPlantId().toLowerCase().contains(s)) {
                        DateTimeLogic.getLocale();
                        if (!("" + controlUnit.getMobile()).toLowerCase().contains(s)) {
                            continue;
                        }
                    }
                    filteredList.add(controlUnit);
                }

                contactList = ListGetterLogic.getContactList(filteredList, true);
            }
        }

        // A new adapter is built for every change instead of updating the old one, and onItemClick
        // reads positions from this adapter, so taps resolve against the rows on screen.
        listAdapterControlUnit = new GroupControlUnitListAdapter(this, contactList, GroupDetailActivity.this);
        rvControlUnits.setAdapter(listAdapterControlUnit);
    }

    @Override
    public void beforeTextChanged(@NonNull CharSequence charSequence, int i, int i1, int i2) {
        // TextWatcher calls this before afterTextChanged, so before still holds the old text when
        // the filter branch is chosen.
        before = charSequence.toString();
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
     * Retrieves, processes and sets the selected contact group title to the ActionBar.
     */
    private void setGroupTitle() {
        // Falls back to a generic label when no group is loaded.
        setTitle(contactGroup != null ? contactGroup.getName() : getString(R.string.group_name));
    }

    /**
     * Sets all elements needed to fill the group detail list.
     */
    private void setupList() {
        // Loads the group's control units in sorted order; controlUnits keeps them for searching,
        // deleting and messaging, and contactList becomes the shown rows.
        controlUnits = ListGetterLogic.sortControlUnitList(2,
                contactGroup.getContactGroupId(), ControlUnitTypeEnum.NONE, null);
        contactList = ListGetterLogic.getContactList(controlUnits, false);

        // The index map must be built after contactList, since its positions come from those rows.
        getControlUnitIndexList();

        listAdapterControlUnit = new GroupControlUnitListAdapter(this, contactList, GroupDetailActivity.this);
        rvControlUnits.setAdapter(listAdapterControlUnit);
        rvControlUnits.setLayoutManager(new LinearLayoutManager(this));
        android.support.v4.media.AdapterHelper.setRecyclerViewTouch(rvControlUnits);
        // Rebuilds the side index once its height has changed.
        llSideIndex.addOnLayoutChangeListener((v1, l1, t1, r1, b1, l2, t2, r2, b2) -> {
            // Only a changed bottom edge triggers a rebuild; post runs it after layout so that
            // v1.getHeight() returns the final height.
            if (b1 != b2) {
                llSideIndex.post(() -> SmallLogic.displaySideIndex(llSideIndex, v1.getHeight(), GroupDetailActivity.this, null));
            }
        });

        GroupDetailSetContent groupDetailSetContent = new GroupDetailSetContent(this, getSupportFragmentManager());
        groupDetailSetContent.setSearchOnTouch(etSearch);

        // The watcher is attached only after the list exists, because afterTextChanged reads the
        // adapter and controlUnits.
        etSearch.addTextChangedListener(this);
        // Set from the unfiltered rows only; searches do not change it.
        tvNoControlUnits.setVisibility(contactList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the map data member with the control unit indexes available.
     */
    private void getControlUnitIndexList() {
        String index;
        mapIndexControlUnit = new LinkedHashMap<>();

        // putIfAbsent keeps the first position for each letter, and LinkedHashMap keeps the
        // letters in list order. Example: "Apex", "Aqua", "Bay" give {A=0, B=2}. Each name needs
        // at least one character for substring(0, 1).
        for (int i = 0; i < contactList.size(); i++) {
            index = contactList.get(i).getName().substring(0, 1);
            mapIndexControlUnit.putIfAbsent(index, i);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on a side index letter scrolls the list using the map built in
        // getControlUnitIndexList.
        SmallLogic.resolveOnSideIndexClick(v, mapIndexControlUnit, rvControlUnits);
    }

    @Override
    public void onItemClick(View v, int position) {
        Intent controlUnitDetailActivityIntent = new Intent(this, ControlUnitDetailActivity.class);
        // Passes only the id of the tapped row, taken from the current adapter, so positions in a
        // filtered list resolve to the right control unit.
        controlUnitDetailActivityIntent.putExtra("controlUnitId", listAdapterControlUnit.getItem(position).getControlUnitId());
        initActivityLauncher(controlUnitDetailActivityIntent, CONTROL_UNIT_DETAIL_RESULT);
    }

    @Override
    public void optionsDialogCommunicator(int whatDialog, int selectedOption) {
        // Dialog id 1 is the delete dialog from resolveDeleteOption; other ids are ignored.
        switch (whatDialog) {
            case 1:
                // Any choice in the delete dialog tells the caller to refresh and closes this
                // screen, even an option outside 0 and 1.
                returnIntent.putExtra("refresh", true);
                switch (selectedOption) {
                    case 0:
                        // Option 0 removes only the group record.
                        DBBridge.delContactGroup(contactGroup.getContactGroupId());
                        break;
                    case 1:
                        // Option 1 removes the group and then each loaded control unit, and also
                        // tells the caller that its control unit list changed.
                        DBBridge.delContactGroup(contactGroup.getContactGroupId());
                        for (ControlUnit controlUnit : controlUnits) {
                            DBBridge.delControlUnit(controlUnit.getControlUnitId(), this);
                        }
                        returnIntent.putExtra("refreshControlUnitList", true);
                        break;
                    default:
                        break;
                }

                setResult(RESULT_OK, returnIntent);
                finish();
                break;
        }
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
     * Resolves what to do if the user chose to delete the selected group.
     */
    private void resolveDeleteOption() {
        // The user's choice arrives in optionsDialogCommunicator with dialog id 1.
        DialogsGetterLogic.createOptionsDialog(getSupportFragmentManager(), getString(R.string.delete), deleteOptions, 1);
    }

    /**
     * Processes the onClick event of the 'Send message' item.
     */
    private void processSendMessageOption() {
        Intent newSmsActivityIntent = new Intent(this, NewSmsActivity.class);
        // Sends all of the group's control units, not only the search matches; the cast needs
        // controlUnits to be an ArrayList of Parcelable items.
        newSmsActivityIntent.putParcelableArrayListExtra("contactsArray", (ArrayList<? extends Parcelable>) controlUnits);
        initActivityLauncher(newSmsActivityIntent, CREATE_SMS_RESULT);
    }

    @Override
    public final void onNewPlantId(int controlUnitId, boolean added, String newPlantId) {
        // Records a plant id change in returnIntent so it reaches this activity's caller; the
        // result is set at once so it is already in place when the screen finishes.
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
     * Refreshes the contact group data if the returned intent reports a new plant id or a refresh.
     *
     * @param intent The result intent of another activity.
     */
    void refreshContactGroup(Intent intent) {
        if (intent != null) {
            // A missing controlUnitId falls back to -1.
            if (intent.getBooleanExtra("newPlantId", false)) {
                onNewPlantId(intent.getIntExtra("controlUnitId", -1), intent.getBooleanExtra("smsSend", false), intent.getStringExtra("newName"));
            }
            // A new plant id or an edit ("refresh") rebuilds the title and list, because names and
            // members may have changed.
            if (intent.getBooleanExtra("newPlantId", false) || intent.getBooleanExtra("refresh", false)) {
                contactGroup = DBBridge.getContactGroupById(contactGroup.getContactGroupId());
                setTitle(contactGroup.getName());
                setupList();
            }
        }
    }

    /**
     * Launches the given intent and handles its result according to the request type.
     */
    private void initActivityLauncher(Intent intent, int whatResult) {
        // Group edits go through onLaunchResult, which needs RESULT_OK; control unit detail and
        // SMS results go straight to refreshContactGroup whatever their result code, and
        // refreshContactGroup accepts null data.
        switch (whatResult) {
            case GROUP_EDIT_RESULT:
                resultLauncher.launch(intent, this::onLaunchResult);
                break;
            default:
                resultLauncher.launch(intent, (ActivityResult result) -> refreshContactGroup(result.getData()));
                break;
        }
    }

    void onLaunchResult(ActivityResult result) {
        // When the edit screen reports a refresh, the caller is told as well, then the data is
        // handled like any other result.
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            if (data != null && data.getBooleanExtra("refresh", false)) {
                returnIntent.putExtra("refresh", true);
                setResult(RESULT_OK, returnIntent);
            }
            refreshContactGroup(data);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.control_unit_manager_group_detail_header, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes the screen and returns whatever result has been set so far.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        if (id == R.id.groupDetailHeaderEdit) {
            Intent intent = new Intent(this, AddEditGroupActivity.class);
            intent.putExtra("caller", "groupDetail");
            // The edit screen gets the current group object and a caller tag.
            intent.putExtra("group", contactGroup);
            initActivityLauncher(intent, GROUP_EDIT_RESULT);
            return true;
        }
        if (id == R.id.groupDetailHeaderDelete) {
            resolveDeleteOption();
            return true;
        }
        if (id == R.id.groupDetailHeaderSendMessage) {
            processSendMessageOption();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the collected extras and sets them again as the result, so changes made before
        // recreation still reach the caller.
        returnIntent = savedInstanceState.getParcelable("returnIntent");
        if (returnIntent != null) {
            if (returnIntent.getExtras() != null) {
                setResult(RESULT_OK, returnIntent);
            }
        }
        String etSearchString = savedInstanceState.getString("etSearch");
        if (etSearchString != null) {
            if (!etSearchString.isEmpty()) {
                // setText goes through the watcher added in setupList during onCreate, so the list
                // is filtered again; empty text is skipped because the list is already unfiltered.
                etSearch.setText(etSearchString);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ActivityHelpers.putEditTextString(etSearch, outState, "etSearch");
        // returnIntent is saved so it survives recreation; onRestoreInstanceState reads it back.
        outState.putParcelable("returnIntent", returnIntent);
    }
}
