/*
 * Lets the user pick control units as group members from a searchable list and hands the choice
 * back to the calling activity. The selection lives in a flow layout of chips. Each chip's tag
 * holds a control unit id, and that buffer is what addMembers, onSaveInstanceState and every list
 * rebuild read to decide which rows are checked. Typing in the search field runs afterTextChanged.
 * It narrows the adapter's current items when the new query extends the previous one, and
 * otherwise rebuilds from the full control unit list. onNewPlantId renames a unit, refreshes the
 * list and its chip, and records the change in returnIntent, which is saved across recreation and
 * set as the result.
 */
package eu.torteto.aquavisor.gui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.JobTypeEnum;
import eu.torteto.aquavisor.business.setContent.AddGroupMembersSetContent;
import eu.torteto.aquavisor.business.supportingMethods.ListGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.gui.support.customAdapter.Contact;
import eu.torteto.aquavisor.gui.support.customAdapter.ContactAdapter;
import eu.torteto.aquavisor.gui.support.customView.FlowLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves as the click listener for side index entries, the text watcher for the search field and
 * the item click listener for contact rows.
 */
public class AddGroupMembersActivity extends BaseActivity implements View.OnClickListener, TextWatcher,
        ContactAdapter.OnItemClickListener
{
    private RecyclerView rvControlUnits; private LinearLayout llSideIndex; private FlowLayout flContactsSelected;
    private EditText etSearch; private TextView tvNoContacts;

    /**
     * controlUnitList is the full sorted list; contactList is whatever is currently displayed and
     * is replaced on every filter or rename.
     */
    private List<ControlUnit> controlUnitList; private ArrayList<Contact> contactList;
    /**
     * Maps the first character of a contact name to the position of that name's first row in the
     * unfiltered list.
     */
    private Map<String, Integer> mapIndexControlUnit;

    private ContactAdapter listAdapterContact;
    /**
     * returnIntent gathers the result extras (rename details, member list); before holds the raw
     * search text captured just before the latest edit.
     */
    private Intent returnIntent = new Intent(); private String before = "";

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group_members);

        setViews();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getString(R.string.pick_contacts));

        // Ids of the group's current members; null when the caller passed none.
        ArrayList<Integer> memberList = getIntent().getIntegerArrayListExtra("currentMembers");
        ControlUnitTypeEnum outputSpeed = (ControlUnitTypeEnum) getIntent().getSerializableExtra("controlUnitType");

        controlUnitList = ListGetterLogic.sortControlUnitList(3,0, outputSpeed, null);
        contactList = ListGetterLogic.getContactList(controlUnitList, false);

        // add current members into buffer
        if (savedInstanceState == null && memberList != null) {
            // Runs only on a fresh start; after recreation onRestoreInstanceState rebuilds the
            // chips from saved ids instead, so skipping here keeps chips from being added twice.
            for (int i = 0; i < contactList.size(); i++) {
                Contact contact = contactList.get(i); int controlUnitId = contact.getControlUnitId();

                if (memberList.contains(controlUnitId)) {
                    contact.setChecked(true); addContactToBuffer(contact, null);
                }
            }
        }

        // set adapter
        listAdapterContact = new ContactAdapter(this, contactList, this);
        rvControlUnits.setAdapter(listAdapterContact);

        // set layout and initialize control unit index list
        rvControlUnits.setLayoutManager(new LinearLayoutManager(this));
        android.support.v4.media.AdapterHelper.setRecyclerViewTouch(rvControlUnits);
        // Turning off change animations makes notifyItemChanged redraw a toggled row in place
        // instead of cross-fading it; RecyclerView's default animator is a DefaultItemAnimator, so
        // the cast holds unless another animator is set.
        if (rvControlUnits.getItemAnimator() != null) {
            ((DefaultItemAnimator) rvControlUnits.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // Must follow building contactList, because the stored positions refer to that unfiltered
        // list.
        getControlUnitIndexList();

        // redisplay the side index when its height changes
        llSideIndex.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight,
                                               oldBottom) -> { if (bottom != oldBottom) {
            // Posting defers the redraw until the layout pass ends, so view.getHeight returns the
            // new height.
            llSideIndex.post(() -> showSideIndex(view));
        }});

        // set up widgets
        AddGroupMembersSetContent widgetSetter = new AddGroupMembersSetContent(this, getSupportFragmentManager());
        widgetSetter.setContent();
        widgetSetter.setSearchOnTouch(etSearch);
        // The watcher is attached here, so text restored later in onRestoreInstanceState goes
        // through afterTextChanged and filters the list.
        etSearch.addTextChangedListener(this);

        // show "no contacts" message when the list is empty
        tvNoContacts.setVisibility(contactList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /* Menu ==================================================================
     */

    @Override
    public boolean onCreateOptionsMenu(Menu optionsMenu) {
        getMenuInflater().inflate(R.menu.control_unit_manager_add_group_member_header, optionsMenu);
        MenuItem item = optionsMenu.findItem(R.id.control_unit_manager_add_group_members);
        // A menu item with an action view does not receive the normal item click, so the click is
        // forwarded as a menu action for the item's own id.
        item.getActionView().setOnClickListener(view -> optionsMenu.performIdentifierAction(item.getItemId(), 0));
        return true;
    }

    /* Listener ==============================================================
     */

    @Override
    public void onClick(View view) {
        // The clicked entry is resolved against mapIndexControlUnit, the letter-to-position map
        // from getControlUnitIndexList.
        SmallLogic.resolveOnSideIndexClick(view, mapIndexControlUnit, rvControlUnits);
    }
    /**
     * Builds the result from the chips in display order, looking each tag id up in the database,
     * so members hidden by the current search are still included; returnIntent is reused, so
     * rename extras set earlier travel with the list.
     */
    public void addMembers(MenuItem mi) {
        ArrayList<ControlUnit> controlUnitList = new ArrayList<>(); ControlUnit controlUnit;

        for (int i = 0; i < flContactsSelected.getChildCount(); i++) {
            controlUnit = DBBridge.getControlUnitById((int) flContactsSelected.getChildAt(i).getTag());
            controlUnitList.add(controlUnit);
        }

        returnIntent.putParcelableArrayListExtra("membersList", controlUnitList);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();

        // The up arrow finishes without adding a member list; a result set earlier by a rename
        // stays in effect.
        if (itemId == android.R.id.home) {
            finish(); return true;
        }
        else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void beforeTextChanged(@NonNull CharSequence s, int start, int count, int after) {
        // afterTextChanged compares against this snapshot to choose between narrowing and
        // rebuilding.
        before = s.toString();
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }
    @Override
    public void afterTextChanged(@NonNull Editable s) {
        String searchString = s.toString().toLowerCase();

        // An edit that leaves the text unchanged does nothing, which also keeps the adapter from
        // being recreated.
        if (!before.equals(searchString)) {
            /* Filter list
             */
            if (searchString.isEmpty()) {
                // For a cleared query, all units are listed again as fresh, unchecked contacts; if
                // the text was already empty, the return leaves the adapter untouched.
                if (!before.isEmpty()) {
                    contactList = ListGetterLogic.getContactList(controlUnitList, false);

                    // update checked boxes by iterating through views in buffer
                    Contact contact; int tag;
                    for (int i = 0; i < flContactsSelected.getChildCount(); i++) {
                        tag = (int) flContactsSelected.getChildAt(i).getTag();
                        for (Contact c : contactList) { // get contact with same tag
                            if (c.getControlUnitId() == tag) {
                                contact = c; contact.setChecked(true);
                                break;
                            }
                        }
                    }
                    // The side index is shown only for the full list, since its positions refer to
                    // that list; it is hidden when the first character is typed.
                    llSideIndex.setVisibility(View.VISIBLE);
                }
                else {
                    return;
                }
            }
            else {
                int length = searchString.length();
                if (before.isEmpty()) {
                    llSideIndex.setVisibility(View.GONE);
                }

                // A longer query that contains the previous one can only match a subset of the
                // current matches, so only the adapter's current items are filtered. For example,
                // "ab" → "abc" rechecks only the hits for "ab". The existing Contact objects are
                // reused, so their checked flags carry over.
                if (length > before.length() && searchString.contains(before.toLowerCase())) { // narrow down search results of contacts
                    ArrayList<Contact> targetList = new ArrayList<>();

                    // With a previous query, the adapter holds only that query's hits. For
                    // example, "ab" → "abc" keeps the hits whose name or mobile contains "abc".
                    if (!before.isEmpty()) {
                        for (int i = 0; i < listAdapterContact.getItemCount(); i++) {
                            Contact contact = listAdapterContact.getItem(i);

                            if ((contact.getName().toLowerCase().contains(searchString) ||
                                    ("" + contact.getMobile()).toLowerCase().contains(searchString))) {
                                targetList.add(contact);
                            }
                        }
                        contactList = targetList;
                    }
                    else { // copy list and include all matching elements
                        // Reached when the field goes from empty to one or more characters,
                        // because any string contains "". The adapter still shows the full list,
                        // so every contact is tested, and each match has its divider turned off on
                        // the shared Contact object.
                        for (int i = 0; i < listAdapterContact.getItemCount(); i++) {
                            Contact contact = listAdapterContact.getItem(i);

                            if ((contact.getName().toLowerCase().contains(searchString) ||
                                    ("" + contact.getMobile()).toLowerCase().contains(searchString))){
                                targetList.add(contact);
                                targetList.get(targetList.size() - 1).setShowDivider(false);
                            }
                        }
                        contactList = targetList;
                    }
                }
                else { // broaden search results of control units
                    // Deleting or replacing characters (for example "abc" → "ab", or "ab" → "xy")
                    // can match units the adapter no longer holds, so the full controlUnitList is
                    // refiltered by plant id or mobile and new Contact objects are built.
                    ArrayList<ControlUnit> targetList = new ArrayList<>();

                    for (ControlUnit cu : controlUnitList) {
                        if ((cu.getPlantId()).toLowerCase().contains(searchString) ||
                                ("" + cu.getMobile()).toLowerCase().contains(searchString)) {
                            targetList.add(cu);
                        }
                    }
                    contactList = ListGetterLogic.getContactList(targetList, true);

                    // update checked boxes by iterating through views in buffer
                    Contact contact; int tag;
                    // The newly built contacts start unchecked, so their flags are restored from
                    // the chip ids.
                    for (int i = 0; i < flContactsSelected.getChildCount(); i++) {
                        tag = (int) flContactsSelected.getChildAt(i).getTag();
                        for (Contact c : contactList) { // get contact with same tag
                            if (c.getControlUnitId() == tag) {
                                contact = c; contact.setChecked(true);
                                break;
                            }
                        }
                    }
                }
            }
            /* Update adapter
             */
            listAdapterContact = new ContactAdapter(this, contactList, this);
            // A new adapter is set on every real change; onItemClick and unCheckContact read
            // positions from listAdapterContact, so it has to be the adapter that is displayed.
            rvControlUnits.setAdapter(listAdapterContact);
        }
    }
    @Override
    public void onItemClick(View view, int position) {
        // The position refers to the current, possibly filtered, adapter, not to controlUnitList.
        Contact contact = listAdapterContact.getItem(position);
        int controlUnitId = contact.getControlUnitId();

        contact.toggleChecked();

        if (contact.isChecked()) { // check box if contact not present in buffer
            addContactToBuffer(contact, null);
        }
        else {
            // The chip is found by its id tag and removed, which also updates the title.
            removeContactFromBuffer(controlUnitId);
        }
        // Redraws only this row to show the new checkbox state.
        listAdapterContact.notifyItemChanged(position);
    }
    @Override
    public final void onNewPlantId(int controlUnitId, boolean smsSend, String newPlantId) {
        String newUserName = ""; boolean nameChanged = false;

        // Updates the plant id of the matching unit in the full list; if no id matches, nothing is
        // rebuilt, and the search is still cleared and the result still recorded.
        for (ControlUnit cu : controlUnitList) {
            if (cu.getControlUnitId() == controlUnitId) {
                cu.setPlantId(newPlantId);
                newUserName = cu.getUserName();
                nameChanged = true; break;
            }
        }

        if (nameChanged) { /* Recreate adapter and refresh checked boxes
            */
            int tag; ArrayList<Integer> tagList = new ArrayList<>(); controlUnitList =
                    ListGetterLogic.sortControlUnitList(4, 0, ControlUnitTypeEnum.NONE, controlUnitList);
            // The list is re-sorted and rebuilt unfiltered because the new name can change the
            // unit's position.
            contactList = ListGetterLogic.getContactList(controlUnitList, false); LinearLayout flowLayoutView;

            for (int i = 0; i < flContactsSelected.getChildCount(); i++) {
                flowLayoutView = (LinearLayout) flContactsSelected.getChildAt(i);
                tag = (int) flowLayoutView.getTag(); tagList.add(tag);

                // The renamed unit's chip is relabelled with the unit's user name, the same text
                // restored chips show.
                if ((int) flowLayoutView.getTag() == controlUnitId) {
                    ((TextView) flowLayoutView.findViewById(R.id.flowLayoutAddedContactName)).
                            setText(newUserName);
                }
            }

            // Fresh contacts start unchecked, so each one whose id appears among the chip tags is
            // checked again.
            for (int i = 0; i < contactList.size(); i++) {
                Contact contact = contactList.get(i); int c = contact.getControlUnitId();

                if (tagList.contains(c)) {
                    contact.setChecked(true);
                }
            }

            listAdapterContact = new ContactAdapter(this, contactList, this);
            rvControlUnits.setAdapter(listAdapterContact);
        }

        // Clearing with the watcher detached keeps afterTextChanged from filtering or rebuilding
        // the list again.
        etSearch.removeTextChangedListener(this); etSearch.getText().clear();
        etSearch.addTextChangedListener(this);
        // setResult is called at once, so the caller learns of the rename even if the user leaves
        // with the back button.
        returnIntent.putExtra("newPlantId", true);
        returnIntent.putExtra("controlUnitId", controlUnitId);
        returnIntent.putExtra("smsSend", smsSend);
        returnIntent.putExtra("newName", newPlantId);
        setResult(RESULT_OK, returnIntent);
    }
    @Override
    public final void onNewTranslation(ControlUnitTypeEnum controlUnitType, boolean smsSend, EventTypeEnum eventType) {
    }
    @Override
    public void onSmsReceive(int controlUnitId, int smsCode) {
    }
    @Override
    public void onJobReceive(Set<String> usernameSet, JobTypeEnum jobType) {
    }

    /* Help methods ==========================================================
     */

    private void addContactToBuffer(Contact contact, ControlUnit cUnit) {
        // Callers pass exactly one non-null source: a Contact from the list, or a ControlUnit when
        // chips are rebuilt from saved ids.
        LinearLayout flowLayoutView = (LinearLayout) getLayoutInflater().inflate(
                R.layout.template_flow_layout_added_contact, null);
        TextView contactName = flowLayoutView.findViewById(R.id.flowLayoutAddedContactName);
        ImageButton deleteContact = flowLayoutView.findViewById(R.id.flowLayoutAddedContactRemove);

        contactName.setText(cUnit == null ? contact.getName() : cUnit.getUserName());
        // The tag is the control unit id; removal, saving and check restoring all find chips by
        // it.
        flowLayoutView.setTag(cUnit == null ? contact.getControlUnitId() : cUnit.getControlUnitId());
        deleteContact.setOnClickListener(v -> {
            // The delete button sits directly in the chip, so its parent's tag is the id; the chip
            // is removed and the matching visible row is unchecked.
            int tag = (int) ((ViewGroup) v.getParent()).getTag();
            removeContactFromBuffer(tag); unCheckContact(tag);
        });

        // The title shows the new chip count.
        flContactsSelected.addView(flowLayoutView); updateTitle(flContactsSelected.getChildCount());
    }
    void removeContactFromBuffer(int controlUnitId) {
        // The id is boxed to an Integer, and findViewWithTag compares tags with equals, so it
        // finds the chip tagged with the same id.
        flContactsSelected.removeView(flContactsSelected.findViewWithTag(controlUnitId));
        updateTitle(flContactsSelected.getChildCount());
    }
    void unCheckContact(int controlUnitId) {
        // Searches only the rows of the current, possibly filtered, adapter; the first row with
        // the id is unchecked and redrawn.
        for (int i = 0; i < listAdapterContact.getItemCount(); i++) {
            Contact contact = listAdapterContact.getItem(i);
            if (contact.getControlUnitId() == controlUnitId) {
                contact.setChecked(false); listAdapterContact.notifyItemChanged(i); return;
            }
        }
    }

    private void updateTitle(int childCount) {
        // For example, two chips set the title to "2"; with zero chips it returns to the
        // pick-contacts prompt.
        if (childCount > 0) {
            setTitle(Integer.toString(childCount));
        }
        else {
            setTitle(getString(R.string.pick_contacts));
        }
        // Invalidating makes the framework rebuild the menu through onCreateOptionsMenu.
        invalidateOptionsMenu();
    }

    private void getControlUnitIndexList() {
        mapIndexControlUnit = new LinkedHashMap<>(); Contact contact; String header;

        for (int i = 0; i < contactList.size(); i++) {
            contact = contactList.get(i);
            // Headers are case-sensitive first characters; putIfAbsent keeps the first position
            // for each letter, so "Alpha", "Anna", "Bravo" give {"A":0, "B":2} in list order.
            header = contact.getName().substring(0, 1);
            mapIndexControlUnit.putIfAbsent(header, i);
        }
    }
    void showSideIndex(View view) {
        // Called from the layout change listener with the side index view itself, so the height is
        // the index's own new height.
        SmallLogic.displaySideIndex(llSideIndex, view.getHeight(), this, null);
    }

    /* Activity superclass ===================================================
     */

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        ActivityHelpers.putEditTextString(etSearch, outState, "etSearch");
        // Keeping returnIntent lets rename details survive recreation and be set as the result
        // again.
        outState.putParcelable("returnIntent", returnIntent);

        // put current contacts to enable checking in contact list
        ArrayList<Integer> controlUnitIdList = new ArrayList<>();

        // Only chip ids are saved; onRestoreInstanceState rebuilds the chips and checked rows from
        // them.
        for (int i = 0; i < flContactsSelected.getChildCount(); i++) {
            controlUnitIdList.add((int) flContactsSelected.getChildAt(i).getTag());
        }

        outState.putIntegerArrayList("checkedItems", controlUnitIdList);
    }
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        String searchValue;

        // The assignment replaces returnIntent with the saved one; the result is set again only
        // when it carries extras, such as rename details.
        if (((returnIntent = savedInstanceState.getParcelable("returnIntent")) != null) &&
                returnIntent.getExtras() != null) {

            setResult(RESULT_OK, returnIntent);
        }

        ArrayList<Integer> controlUnitIdList = savedInstanceState.getIntegerArrayList("checkedItems");
        // Each saved id becomes a chip looked up from the database, and the matching rows of the
        // list built in onCreate are checked.
        if (controlUnitIdList != null) {
            for (Integer controlUnitId : controlUnitIdList) {
                addContactToBuffer(null, DBBridge.getControlUnitById(controlUnitId));

                for (int i = 0; i < listAdapterContact.getItemCount(); i++) {
                    if (listAdapterContact.getItem(i).getControlUnitId() == controlUnitId) {
                        listAdapterContact.getItem(i).setChecked(true);
                    }
                }
                // The whole list is notified so every recheck is redrawn.
                listAdapterContact.notifyItemRangeChanged(0, listAdapterContact.getItemCount());
            }
        }

        // Only a non-empty query is put back; setting it triggers the watcher, which filters the
        // rebuilt list.
        if ((searchValue = savedInstanceState.getString("etSearch")) != null && !searchValue.isEmpty()) {
            etSearch.setText(searchValue);
        }
    }

    /* Abstract superclass ===================================================
     */

    @Override
    public void setSheetViews() {
    }
    @Override
    public void setViews() {
        // Called from onCreate before any field below is used.
        rvControlUnits = findViewById(R.id.addGroupMemberControlUnitList);
        llSideIndex = findViewById(R.id.addGroupMemberControlUnitListSideIndex);
        flContactsSelected = findViewById(R.id.addGroupMemberContactsSelected);
        etSearch = findViewById(R.id.addGroupMemberContactsSearch);
        tvNoContacts = findViewById(R.id.addGroupMemberContactsNoContacts);
    }
}
