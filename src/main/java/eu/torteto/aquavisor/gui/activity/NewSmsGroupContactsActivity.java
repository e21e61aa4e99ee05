/*
 * Lets the user choose which control units of one contact group are selected, and returns them to
 * the launching activity as an activity result. onCreate reads the group, builds Contact rows from
 * the group's control units, and wires up the search field, side index, select-all checkbox and
 * confirm button. Every selection becomes a chip in flContactsSelected whose tag is the control
 * unit id. Those chips are the lasting record of what is selected: whenever the list is rebuilt by
 * a search or a rename, the rows' checked flags are set again from the chip tags. totalChecked
 * counts the checks so the select-all box can be ticked silently once every unit is chosen.
 * returnIntent collects extras that go back with both the cancel and the confirm result.
 */
package eu.torteto.aquavisor.gui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.JobTypeEnum;
import eu.torteto.aquavisor.business.setContent.NewSmsGroupContactsSetContent;
import eu.torteto.aquavisor.business.supportingMethods.DateTimeLogic;
import eu.torteto.aquavisor.business.supportingMethods.ListGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.database.entities.ContactGroup;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.gui.support.customAdapter.Contact;
import eu.torteto.aquavisor.gui.support.customAdapter.ContactAdapter;
import eu.torteto.aquavisor.gui.support.customView.FlowLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NewSmsGroupContactsActivity extends BaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, TextWatcher, ContactAdapter.OnItemClickListener {

    //====================== Variables =======================
    private int totalChecked;
    /**
     * Adapter currently attached to rvControlUnits; it is replaced by a new one whenever the list
     * is rebuilt, so positions always refer to the list now shown.
     */
    private ContactAdapter listAdapterContact;
    /**
     * Rows shown by the current adapter; addContactToBuffer indexes it by adapter position, so it
     * must stay the same list the adapter was built from.
     */
    private ArrayList<Contact> contactList;
    /**
     * All control units of the group, never filtered; search rebuilds, renames and the confirm
     * result all start from it.
     */
    private List<ControlUnit> controlUnitList;
    /**
     * Maps a first letter to the position of the first contact that starts with it, used by the
     * side index to jump in the list.
     */
    private Map<String, Integer> mapIndexControlUnit;
    /**
     * before holds the search text as it was just before the current edit; caller holds the
     * "caller" extra and picks which activity gets a refresh flag.
     */
    private String before = "", caller = "";
    /**
     * Sent back with RESULT_CANCELED and RESULT_OK alike, and kept across recreation in
     * onSaveInstanceState.
     */
    private Intent returnIntent = new Intent();

    //==================================================================
    // Views
    //==================================================================
    private View vActionBar;
    /**
     * Lives in the inflated action bar header, not in the activity layout, so it is looked up
     * through vActionBar.
     */
    private CheckBox chkSelectAll;
    private FlowLayout flContactsSelected;
    private EditText etSearch;
    private LinearLayout llSideIndex;
    private TextView tvNoContacts;
    private RecyclerView rvControlUnits;

    //==================================================================
    // Lifecycle methods
    //==================================================================
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_sms_group_contacts);

        // Must run after setContentView, because findViewById only searches the content view that
        // has been set.
        setViews();

        //Set action bar
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // Without the "group" extra the activity finishes at once and none of the setup below
        // runs.
        ContactGroup groupEntityIn = getIntent().getParcelableExtra("group");
        if (groupEntityIn == null) {
            finish();
        } else {
            totalChecked = 0;
            NewSmsGroupContactsSetContent setContent = new NewSmsGroupContactsSetContent(this, getSupportFragmentManager());
            setContent.setContent(getSupportActionBar(), groupEntityIn.getName(), vActionBar);
            // The confirm button belongs to the custom header view, so it is looked up there.
            vActionBar.findViewById(R.id.newSmsGroupContactsConfirmButton).setOnClickListener(this::onConfirmClick);

            // Stored for onSmsReceive, onJobReceive and onNewPlantId, which decide from it which
            // activity to flag for refresh.
            caller = getIntent().getStringExtra("caller");
            if (caller != null)
                if (caller.equals("SmsManagerActivity"))
                    SmsManagerActivity.setRefresh();

            // Gets the group's units from ListGetterLogic, passing the group id and no existing
            // list; onNewPlantId later re-sorts this same list in place of a fresh load.
            controlUnitList = ListGetterLogic.sortControlUnitList(2, groupEntityIn.getContactGroupId(), ControlUnitTypeEnum.NONE, null);
            // Full, unfiltered rows use false here; the filtered rebuilds in afterTextChanged and
            // onNewPlantId pass true.
            contactList = ListGetterLogic.getContactList(controlUnitList, false);
            listAdapterContact = new ContactAdapter(this, contactList, this);
            rvControlUnits.setAdapter(listAdapterContact);
            rvControlUnits.setLayoutManager(new LinearLayoutManager(this));
            android.support.v4.media.AdapterHelper.setRecyclerViewTouch(rvControlUnits);
            // Turning off change animations stops a check toggle followed by notifyItemChanged
            // from cross-fading the row; the cast assumes the default animator is still installed.
            if (rvControlUnits.getItemAnimator() != null)
                ((DefaultItemAnimator) rvControlUnits.getItemAnimator()).setSupportsChangeAnimations(false);

            // The index is built once, from the full list; while a search is active the side index
            // is hidden instead of rebuilt.
            getControlUnitIndexList();
            // Redraws the side index whenever its height changes; see onSideIndexLayoutChanged.
            llSideIndex.addOnLayoutChangeListener(this::onSideIndexLayoutChanged);
            if (contactList.isEmpty())
                tvNoContacts.setVisibility(View.VISIBLE);
            else
                tvNoContacts.setVisibility(View.GONE);
            setContent.setSearchOnTouch(etSearch);
            etSearch.addTextChangedListener(this);

            // Replaces the default back handling so that backing out always sets a cancel result
            // that still carries returnIntent.
            getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    backPressedAction();
                }
            });
        }
    }

    //==================================================================
    // Action methods
    //==================================================================
    private void backPressedAction() {
        // Even when cancelled, returnIntent may already hold the rename extras written by
        // onNewPlantId.
        setResult(RESULT_CANCELED, returnIntent);
        finish();
    }


    //==================================================================
    // Layout methods
    //==================================================================
    @Override
    public void setViews() {
        // The header is inflated on its own because it becomes the action bar's custom view rather
        // than part of the content layout.
        vActionBar = getLayoutInflater().inflate(R.layout.header_new_sms_group_contacts, null);
        chkSelectAll = vActionBar.findViewById(R.id.newSmsGroupContactsHeaderCheckBoxAll);
        rvControlUnits = findViewById(R.id.newSmsGroupContactsControlUnitList);
        llSideIndex = findViewById(R.id.newSmsGroupContactsControlUnitListSideIndex);


        flContactsSelected = findViewById(R.id.newSmsGroupContactsSelected);
        etSearch = findViewById(R.id.newSmsGroupContactsSearch);

        tvNoContacts = findViewById(R.id.newSmsGroupContactsNoContacts);
    }

    @Override
    public void setSheetViews() {
        //do nothing
    }

    //==================================================================
    // Listener methods
    //==================================================================
    @Override
    public void onCheckedChanged(@NonNull CompoundButton buttonView, boolean isChecked) {
        // A differing count means the rows differ from the full unit list, for example a search
        // showing 2 of 5 units. In that case checking rebuilds chips for all 5 units from a fresh
        // full list, while unchecking only clears the chips. totalChecked is left unchanged in
        // this branch.
        if (listAdapterContact.getItemCount() != controlUnitList.size()) {
            // This local list shadows the field, so neither the field nor the adapter's list
            // changes here.
            ArrayList<Contact> contactList = ListGetterLogic.getContactList(controlUnitList, false);
            flContactsSelected.removeAllViews();
            for (int i = 0; i < listAdapterContact.getItemCount(); i++)
                listAdapterContact.getItem(i).setChecked(isChecked);
            for (Contact contact : contactList)
                if (isChecked) {
                    LinearLayout addedContact = (LinearLayout) getLayoutInflater().inflate(R.layout.template_flow_layout_added_contact, null);
                    ((TextView) addedContact.findViewById(R.id.flowLayoutAddedContactName)).setText(contact.getName());
                    ImageButton removeButton = addedContact.findViewById(R.id.flowLayoutAddedContactRemove);
                    addedContact.setTag(contact.getControlUnitId());
                    removeButton.setOnClickListener(this::onAddedContactRemoveClick);

                    flContactsSelected.addView(addedContact);
                    if (totalChecked == controlUnitList.size())
                        ignoreListenerChangeCheckBox(true);
                }
        } else {
            for (int i = 0; i < listAdapterContact.getItemCount(); i++) {
                Contact contact = listAdapterContact.getItem(i);
                // Checking skips rows that are already checked, so no duplicate chips appear.
                // Unchecking removes the chip for every row.
                if (isChecked && !contact.isChecked()) {
                    addContactToBuffer(i);
                    contact.setChecked(true);
                } else if (!isChecked) {
                    removeContactFromBuffer(contact.getControlUnitId());
                    contact.setChecked(false);
                }
            }
            // The count is set directly because every row now has the same state.
            totalChecked = isChecked ? listAdapterContact.getItemCount() : 0;
        }
        // Every row may have changed its flag, so the whole range is redrawn.
        listAdapterContact.notifyItemRangeChanged(0, listAdapterContact.getItemCount());
    }

    @Override
    public void onClick(View view) {
        // Side index entries report here; SmallLogic looks the clicked entry up in
        // mapIndexControlUnit to move rvControlUnits.
        SmallLogic.resolveOnSideIndexClick(view, mapIndexControlUnit, rvControlUnits);
    }

    @Override
    public void beforeTextChanged(@NonNull CharSequence s, int start, int count, int after) {
        // Saved on every edit so afterTextChanged can tell how the text changed.
        before = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {/*Do nothing*/}

    @Override
    public void afterTextChanged(@NonNull Editable s) {
        String searchText = s.toString().toLowerCase();
        // If the text is unchanged, nothing is rebuilt.
        if (!before.equals(searchText)) {
            if (searchText.isEmpty()) {
                // Going from empty to empty needs no work, so the method returns before the
                // adapter is replaced.
                if (before.isEmpty())
                    return;
                // Clearing the search restores the full list. The fresh rows start unchecked, so
                // their flags are copied back from the chip tags.
                contactList = ListGetterLogic.getContactList(controlUnitList, false);
                for (int i = 0; i < flContactsSelected.getChildCount(); i++) {
                    int tag = (int) flContactsSelected.getChildAt(i).getTag();
                    for (Contact contact : contactList)
                        if ((contact).getControlUnitId() == tag) {
                            contact.setChecked(true);
                            break;
                        }
                }
                llSideIndex.setVisibility(View.VISIBLE);
            } else {
                if (before.isEmpty())
                    llSideIndex.setVisibility(View.GONE);

                // Longer text that contains the previous text can only narrow the matches, so the
                // current adapter items are filtered again. Other text can bring back hidden
                // entries, so it rebuilds from controlUnitList and restores checked flags from the
                // chips.
                if (searchText.length() > before.length() && searchText.contains(before.toLowerCase())) {
                    ArrayList<Contact> tmpContactList = new ArrayList<>();
                    Contact contact;
                    // The two loops match the same way: name or mobile contains the text. The
                    // first search character, taking before from empty, also turns off the divider
                    // on kept rows. Kept rows are the same objects, so their checked flags carry
                    // over.
                    if (!before.isEmpty()) {
                        for (int i = 0; i < listAdapterContact.getItemCount(); i++) {
                            contact = listAdapterContact.getItem(i);
                            if (!contact.getName().toLowerCase().contains(searchText)) {
                                DateTimeLogic.getLocale();
                                if (!("" + contact.getMobile()).toLowerCase().contains(searchText))
                                    continue;
                            }
                            tmpContactList.add(contact);
                        }
                    } else
                        for (int i = 0; i < listAdapterContact.getItemCount(); i++) {
                            contact = listAdapterContact.getItem(i);
                            if (!contact.getName().toLowerCase().contains(searchText)) {
                                DateTimeLogic.getLocale();
                                if (!("" + contact.getMobile()).toLowerCase().contains(searchText))
                                    continue;
                            }
                            tmpContactList.add(contact);
                            tmpContactList.get(tmpContactList.size() - 1).setShowDivider(false);
                        }
                    contactList = tmpContactList;
                } else {
                    // For example, going from "abc" to "ab" may bring back units that were hidden,
                    // so matching starts again from every unit by plant id or mobile.
                    List<ControlUnit> tmpControlUnitList = new ArrayList<>();
                    for (ControlUnit controlUnit : controlUnitList) {
                        if (!controlUnit.getPlantId().toLowerCase().contains(searchText)) {
                            DateTimeLogic.getLocale();
                            if (!("" + controlUnit.getMobile()).toLowerCase().contains(searchText))
                                continue;
                        }
                        tmpControlUnitList.add(controlUnit);
                    }

                    // The new rows start unchecked, so the loop below marks each one that has a
                    // chip.
                    contactList = ListGetterLogic.getContactList(tmpControlUnitList, true);
                    for (int i = 0; i < flContactsSelected.getChildCount(); i++) {
                        int tag = (int) flContactsSelected.getChildAt(i).getTag();
                        for (Contact contactItem : contactList)
                            if ((contactItem).getControlUnitId() == tag) {
                                contactItem.setChecked(true);
                                break;
                            }
                    }
                }
            }
            // A new adapter is set instead of notifying the old one, so positions restart against
            // the new contactList.
            listAdapterContact = new ContactAdapter(this, contactList, this);
            rvControlUnits.setAdapter(listAdapterContact);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position belongs to the current adapter; addContactToBuffer reads contactList at the
        // same index.
        Contact contact = listAdapterContact.getItem(position);
        contact.toggleChecked();
        if (contact.isChecked()) {
            // The count is raised before addContactToBuffer so its completeness check sees the new
            // value. With 3 units and 2 already checked, the third click gives 3 == 3 and ticks
            // select-all silently.
            totalChecked++;
            addContactToBuffer(position);
        } else {
            totalChecked--;
            removeContactFromBuffer(contact.getControlUnitId());
        }
        listAdapterContact.notifyItemChanged(position);
    }

    @Override
    public void onSmsReceive(int groupId, int contactId) {
        // A refresh flag goes to SmsManagerActivity when it launched this screen, and to
        // JobsActivity otherwise.
        if (caller.equals("SmsManagerActivity"))
            SmsManagerActivity.setRefresh();
        else
            JobsActivity.setRefresh();
    }

    @Override
    public void onJobReceive(Set<String> controlUnitJobId, JobTypeEnum jte) {
        if (caller.equals("SmsManagerActivity"))
            SmsManagerActivity.setRefresh();
        else
            JobsActivity.setRefresh();
    }

    @Override
    public final void onNewTranslation(ControlUnitTypeEnum cut, boolean allSensors, EventTypeEnum currentEvent) {/*Do nothing*/}

    /**
     * Handles a rename of one unit. It stores the new plant id, relabels that unit's chip with the
     * unit's user name, re-sorts and re-filters by the current search text, restores checked flags
     * from the chips and swaps in a new adapter.
     */
    @Override
    public final void onNewPlantId(int controlUnitId, boolean sendSms, String newName) {
        String contactName = "";
        for (ControlUnit controlUnit : controlUnitList)
            if (controlUnit.getControlUnitId() == controlUnitId) {
                controlUnit.setPlantId(newName);
                contactName = controlUnit.getUserName();
            }

        for (int i = 0; i < flContactsSelected.getChildCount(); i++)
            if ((int) flContactsSelected.getChildAt(i).getTag() == controlUnitId)
                ((TextView) flContactsSelected.getChildAt(i).findViewById(R.id.flowLayoutAddedContactName)).setText(contactName);

        String searchText = etSearch.getText().toString().toLowerCase();
        // The existing list is passed in, so the updated plant id takes part in the new order.
        controlUnitList = ListGetterLogic.sortControlUnitList(4, 0, ControlUnitTypeEnum.NONE, controlUnitList);
        if (searchText.isEmpty())
            contactList = ListGetterLogic.getContactList(controlUnitList, false);
        else {
            List<ControlUnit> tmpControlUnitList = new ArrayList<>();
            for (ControlUnit controlUnit : controlUnitList) {
                if (!controlUnit.getPlantId().toLowerCase().contains(searchText)) {
                    DateTimeLogic.getLocale();
                    if (!("" + controlUnit.getMobile()).toLowerCase().contains(searchText))
                        continue;
                }
                tmpControlUnitList.add(controlUnit);
            }

            contactList = ListGetterLogic.getContactList(tmpControlUnitList, true);
        }

        for (int i = 0; i < flContactsSelected.getChildCount(); i++) {
            int tag = (int) flContactsSelected.getChildAt(i).getTag();
            for (Contact contact : contactList)
                if ((contact).getControlUnitId() == tag) {
                    contact.setChecked(true);
                    break;
                }
        }

        listAdapterContact = new ContactAdapter(this, contactList, this);
        rvControlUnits.setAdapter(listAdapterContact);

        if (caller.equals("SmsManagerActivity"))
            SmsManagerActivity.setRefresh();

        // These keys are overwritten by each rename, so only the latest rename reaches the caller.
        returnIntent.putExtra("newPlantId", true);
        returnIntent.putExtra("controlUnitId", controlUnitId);
        returnIntent.putExtra("smsSend", sendSms);
        returnIntent.putExtra("newName", newName);
    }

    //==================================================================
    // Design methods
    //==================================================================
    private void getControlUnitIndexList() {
        // LinkedHashMap keeps letters in the order they first appear. With names Anna, Alex and
        // Bob, it maps A to 0 and B to 2; a letter that appears again keeps its first position.
        mapIndexControlUnit = new LinkedHashMap<>();
        for (int i = 0; i < contactList.size(); i++) {
            String index = ((contactList.get(i)).getName().substring(0, 1));
            if (mapIndexControlUnit.get(index) == null)
                mapIndexControlUnit.put(index, i);
        }
    }

    /**
     * Only rows in the current adapter are searched. If the unit is filtered out, no row changes,
     * and a later rebuild leaves it unchecked because its chip is gone.
     */
    public void unCheckContact(int controlUnitId) {
        for (int i = 0; i < listAdapterContact.getItemCount(); i++) {
            Contact contact = listAdapterContact.getItem(i);
            if (contact.getControlUnitId() == controlUnitId) {
                contact.setChecked(false);
                listAdapterContact.notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Removing any chip means the selection is no longer complete, so select-all is cleared
     * without triggering its listener.
     */
    public void removeContactFromBuffer(int contactId) {
        ignoreListenerChangeCheckBox(false);
        // findViewWithTag compares tags with equals, so the boxed id finds the chip whose tag
        // holds the same int.
        flContactsSelected.removeView(flContactsSelected.findViewWithTag(contactId));
    }

    /**
     * Detaching the listener while setting the box keeps onCheckedChanged from running and
     * re-checking or unchecking every row.
     */
    public void ignoreListenerChangeCheckBox(boolean newValue) {
        chkSelectAll.setOnCheckedChangeListener(null);
        chkSelectAll.setChecked(newValue);
        chkSelectAll.setOnCheckedChangeListener(this);
    }

    //==================================================================
    // Business logic methods
    //==================================================================
    void removeContactFromBufferClick(View view) {
        ViewGroup removed = (ViewGroup) view.getParent();
        int controlUnitId = (int) removed.getTag();
        removeContactFromBuffer(controlUnitId);
        unCheckContact(controlUnitId);
        totalChecked--;
    }

    /**
     * Same steps as removeContactFromBufferClick; this handler is wired to chips created by the
     * select-all path.
     */
    void onAddedContactRemoveClick(View view) {
        ViewGroup removed = (ViewGroup) view.getParent();
        int controlUnitId = (int) removed.getTag();
        removeContactFromBuffer(controlUnitId);
        unCheckContact(controlUnitId);
        totalChecked--;
    }

    /**
     * contactPosition must be a position in contactList, which is the current adapter's list.
     */
    public void addContactToBuffer(int contactPosition) {
        Contact contact = contactList.get(contactPosition);
        LinearLayout addedContact = (LinearLayout) getLayoutInflater().inflate(R.layout.template_flow_layout_added_contact, null);
        ((TextView) addedContact.findViewById(R.id.flowLayoutAddedContactName)).setText(contact.getName());
        ImageButton removeButton = addedContact.findViewById(R.id.flowLayoutAddedContactRemove);
        addedContact.setTag(contact.getControlUnitId());
        removeButton.setOnClickListener(this::removeContactFromBufferClick);
        flContactsSelected.addView(addedContact);
        // Adding the last missing unit ticks select-all silently, without running the mass-check
        // logic.
        if (totalChecked == controlUnitList.size())
            ignoreListenerChangeCheckBox(true);
    }

    /**
     * The result follows the order of controlUnitList and includes units hidden by the current
     * search, because it is based on chips, not on visible rows.
     */
    void onConfirmClick(View view) {
        ArrayList<ControlUnit> selectedControlUnits = new ArrayList<>();
        // The chips record the selection, so every unit that has a chip is returned.
        for (ControlUnit controlUnit : controlUnitList)
            if (flContactsSelected.findViewWithTag(controlUnit.getControlUnitId()) != null)
                selectedControlUnits.add(controlUnit);

        returnIntent.putParcelableArrayListExtra("contactsArray", selectedControlUnits);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    void onSideIndexClicked(View view) {
        // The side index is drawn for the current height of the view passed in.
        SmallLogic.displaySideIndex(llSideIndex, view.getHeight(), this, null);
    }

    void onSideIndexLayoutChanged(View v, int left, int top, int right, int bottom,
                                          int oldLeft, int oldTop, int oldRight, int oldBottom) {

        // Only height changes redraw the index. The redraw is posted so it runs after the layout
        // pass has finished.
        if (bottom != oldBottom)
            llSideIndex.post(() -> onSideIndexClicked(v));
    }

    //==========================================================
    // Restore saved value methods
    //==========================================================
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The saved intent replaces the new empty one. If it already carries extras, an OK result
        // is set at once so they are returned.
        returnIntent = savedInstanceState.getParcelable("returnIntent");
        if (returnIntent != null)
            if (returnIntent.getExtras() != null)
                setResult(RESULT_OK, returnIntent);

        // The saved ids are matched against the full list that onCreate built, recreating the
        // checked flags and the chips. This happens before the search text is restored, so the
        // filtered rebuild that follows can set the flags again from those chips.
        if (!savedInstanceState.getBoolean("chkSelectAll", false)) {
            ArrayList<Integer> checkedItems = savedInstanceState.getIntegerArrayList("checkedItems");
            if (checkedItems != null) {
                for (int i = 0; i < listAdapterContact.getItemCount(); i++)
                    if (checkedItems.contains(listAdapterContact.getItem(i).getControlUnitId())) {
                        listAdapterContact.getItem(i).setChecked(true);
                        listAdapterContact.notifyItemChanged(i);
                        addContactToBuffer(i);
                    }
                // Uses the number of saved ids, not the number of rows actually matched above.
                totalChecked = checkedItems.size();
            }
        }

        // Restoring the text fires afterTextChanged, which filters the list and hides the side
        // index.
        String text = savedInstanceState.getString("etSearch");
        if (text != null)
            if (!text.isEmpty())
                etSearch.setText(text);
    }

    //==========================================================
    // Save values methods
    //==========================================================
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("returnIntent", returnIntent);
        ActivityHelpers.putEditTextString(etSearch, outState, "etSearch");
        // With select-all checked, only the flag is stored; otherwise the chip tags are stored as
        // the list of checked unit ids.
        if (chkSelectAll.isChecked())
            outState.putBoolean("chkSelectAll", chkSelectAll.isChecked());
        else {
            ArrayList<Integer> checkedItems = new ArrayList<>();
            for (int i = 0; i < flContactsSelected.getChildCount(); i++)
                checkedItems.add((int) flContactsSelected.getChildAt(i).getTag());
            outState.putIntegerArrayList("checkedItems", checkedItems);
        }
    }
}
