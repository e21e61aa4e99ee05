/*
 * Lets the user pick SMS recipients (control units) from a tabbed view pager, then either hands
 * the picks back to the calling screen as a result or opens a messaging screen for them. onCreate
 * builds a bundle of sorted control units and contact groups for the adapter's fragments and
 * caches up to 30 recent messages, which the last-contacted tab reads through getMessages. The
 * selected tab is stored in both the adapter and the view model. The "caller" extra decides the
 * title, which header button is shown, and whether confirming returns a result or starts another
 * activity. Job, SMS and new-plant-id callbacks refresh the tabs and add extras to returnIntent,
 * which becomes the result and is kept across instance-state saves.
 */
package eu.torteto.aquavisor.gui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.JobTypeEnum;
import eu.torteto.aquavisor.business.supportingMethods.DialogsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.ListGetterLogic;
import eu.torteto.aquavisor.database.entities.ContactGroup;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Message;
import eu.torteto.aquavisor.gui.fragment.NewSmsContactsChooserFragmentPagerAdapter;
import eu.torteto.aquavisor.gui.support.CustomActivityResult;

import java.util.ArrayList;
import java.util.Set;

public class NewSmsTabsActivity extends BaseActivity {

    /**
     * One intent reused as the activity result: each callback adds extras to it and sets it again,
     * so earlier extras such as "refresh" stay in the result.
     */
    private Intent returnIntent = new Intent();
    /**
     * Read from the launching intent's "caller" extra; onCreate allows for it being null.
     */
    private String caller;

    /**
     * Newest messages capped at 30; each refresh replaces the list before the last-contacted
     * fragment is refreshed, so that fragment sees the new list through getMessages.
     */
    private ArrayList<Message> messages;

    private NewSmsContactsChooserFragmentPagerAdapter adapter;
    private NewSmsTabsViewModel viewModel;

    //create activity launcher
    private static final int GROUP_CONTACTS_RESULTS = 1;

    /**
     * Created as a field initializer, so the launcher exists when the activity object is built,
     * before onCreate runs.
     */
    public final CustomActivityResult<Intent, ActivityResult> resultLauncher = CustomActivityResult.registerActivityForResult(this);

    /**
     * Only GROUP_CONTACTS_RESULTS launches anything; any other request code does nothing.
     */
    private void initActivityLauncher(Intent intent, int requestCode) {
        if (requestCode == GROUP_CONTACTS_RESULTS) {
            resultLauncher.launch(intent, result -> handleActivityResult(result));
        }
    }

    @Override
    public void setViews() {

    }

    @Override
    public void setSheetViews() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_sms_tabs);

        viewModel = new ViewModelProvider(this).get(NewSmsTabsViewModel.class);

        //Get both control unit and group lists and pass them to the fragments
        Bundle bundle = new Bundle();
        // The casts need the returned lists to be ArrayLists of Parcelable entities so they fit in
        // the bundle passed to the adapter.
        bundle.putParcelableArrayList("controlUnitList", (ArrayList<? extends Parcelable>) ListGetterLogic.sortControlUnitList(1, 0, ControlUnitTypeEnum.NONE, null));
        bundle.putParcelableArrayList("groupList", (ArrayList<? extends Parcelable>) ListGetterLogic.sortContactGroupList(1, ControlUnitTypeEnum.NONE));

        //fetch real last messages
        messages = (ArrayList<Message>) ListGetterLogic.messagesByDateDesc(4, 0);
        // Copies the first 30 into a fresh list instead of keeping a subList view; with 45
        // messages 30 remain, with 10 all 10 remain.
        messages = new ArrayList<>(messages.subList(0, Math.min(30, messages.size())));

        // Must run after viewModel is assigned, because initViewPager reads the stored tab
        // position from it.
        initViewPager(bundle);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        caller = getIntent().getStringExtra("caller");
        if (caller != null && caller.equals("EventExport")) {
            setTitle(getString(R.string.pick_control_units));
        } else {
            setTitle(getString(R.string.pick_recipients));
        }
    }

    private void initViewPager(Bundle bundle) {
        // On every page change, the new index goes to the adapter, which confirmCreateOrChoose
        // reads, and to the view model, which keeps it across recreation.
        ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                adapter.setPosition(position);
                viewModel.setPosition(position);
            }
        };
        ViewPager2 viewPager = findViewById(R.id.newSmsViewPager);

        adapter = new NewSmsContactsChooserFragmentPagerAdapter(this, bundle, this);

        // The stored position is given to the adapter before the pager is attached, so the adapter
        // knows the tab from the start.
        int position = viewModel.getPosition();
        adapter.setPosition(position);
        viewPager.setAdapter(adapter);
        // Keeps up to two pages on each side of the current one created, so the other tabs'
        // fragments are not torn down when switching tabs.
        viewPager.setOffscreenPageLimit(2);

        viewPager.registerOnPageChangeCallback(pageChangeCallback);

        TabLayout tabLayout = findViewById(R.id.newSmsSlidingTabs);

        // Tab labels come from the adapter's page titles.
        new TabLayoutMediator(tabLayout, viewPager, (tab, tabPosition) -> updateTabTitle(tab, tabPosition)).attach();

    }

    /**
     * Handles the result from the group-contacts screen. On RESULT_OK, callers NewSmsActivity or
     * SmsManagerImportExport get the returned units forwarded as "controlUnitList" and this screen
     * finishes. Any other caller with a non-null list opens a message screen instead.
     */
    void handleActivityResult(ActivityResult result) {
        Intent returnedIntent = result.getData();
        if (result.getResultCode() == RESULT_OK && returnedIntent != null) {
            ArrayList<ControlUnit> returnedContacts = returnedIntent.getParcelableArrayListExtra("contactsArray");
            String caller = getIntent().getStringExtra("caller");
            if (caller != null && (caller.equals("NewSmsActivity") || caller.equals("SmsManagerImportExport"))) {
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("controlUnitList", returnedContacts);
                setResult(RESULT_OK, intent);
                finish();
                return;
            } else {
                if (returnedContacts != null) {
                    startNewMessageActivity(returnedContacts);
                }
            }
        }

        // Reached unless the forwarding branch returned early, even when the result was not OK; a
        // child's new plant id is applied here so these tabs and this screen's own result include
        // it.
        if(returnedIntent != null && returnedIntent.getBooleanExtra("newPlantId", false)) {
            processChildNewPlantIdReceive(returnedIntent.getIntExtra("controlUnitId", -1), returnedIntent.getBooleanExtra("smsSend", false), returnedIntent.getStringExtra("newName"));
        }
    }

    void updateTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(adapter.getPageTitle(position));
    }

    /**
     * Runs the item's action through the menu, so a tap on the item's custom action view goes the
     * same way as a normal menu selection.
     */
    static void performCreateAction(Menu menu, MenuItem item, View view) {
        menu.performIdentifierAction(item.getItemId(), 0);
    }

    static void performChooseAction(Menu menu, MenuItem item, View view) {
        menu.performIdentifierAction(item.getItemId(), 0);
    }

    /**
     * Acts on the tab the adapter holds as current: 0 is the contacts fragment, 2 the
     * last-contacted fragment, 1 picks nobody.
     */
    public void confirmCreateOrChoose(MenuItem menuItem) {
        switch (adapter.getPosition()) {
            case 0:
                // For EventExport and JobAddActivity the selection is returned as is, with no
                // same-type check.
                if(caller.equals("EventExport") || caller.equals("JobAddActivity")) {
                    returnIntent.putParcelableArrayListExtra("controlUnitList", adapter.getContactsFragment().returnContacts());
                    setResult(RESULT_OK, returnIntent);
                    finish();
                    break;
                }
                // Mixed control unit types are refused with an error dialog and the screen stays
                // open.
                if (adapter.getContactsFragment().isAllSelectedUnitsSameType()) {
                    if(caller.equals("NewSmsActivity")) {
                        returnIntent.putParcelableArrayListExtra("controlUnitList", adapter.getContactsFragment().returnContacts());
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    } else {
                        startNewMessageActivity(adapter.getContactsFragment().returnContacts());
                    }
                } else {
                    DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(), getString(R.string.same_control_unit_types_alert), getString(R.string.error));
                }
                break;
            case 1:
                // These callers get an empty list as the result; other callers open a new message
                // with no recipients.
                if (caller.equals("NewSmsActivity") || caller.equals("EventExport") || caller.equals("JobAddActivity")) {
                    returnIntent.putParcelableArrayListExtra("controlUnitList", new ArrayList<>());
                    setResult(RESULT_OK, returnIntent);
                    finish();
                } else {
                    startNewMessageActivity(new ArrayList<>());
                }
                break;
            case 2:
                // Same rules as tab 0, applied to the last-contacted fragment's selection.
                if(caller.equals("EventExport") || caller.equals("JobAddActivity")) {
                    returnIntent.putParcelableArrayListExtra("controlUnitList", adapter.getLastContactedFragment().returnContacts());
                    setResult(RESULT_OK, returnIntent);
                    finish();
                    break;
                }
                if (adapter.getLastContactedFragment().isAllSelectedUnitsSameType()) {
                    if (caller.equals("NewSmsActivity")) {
                        returnIntent.putParcelableArrayListExtra("controlUnitList", adapter.getLastContactedFragment().returnContacts());
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    } else {
                        startNewMessageActivity(adapter.getLastContactedFragment().returnContacts());
                    }
                } else {
                    DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(), getString(R.string.same_control_unit_types_alert), getString(R.string.error));
                }
                break;
        }
    }

    public void openGroupContacts(ContactGroup group) {
        Intent intent = new Intent(this, NewSmsGroupContactsActivity.class);
        intent.putExtra("group", group);
        intent.putExtra("caller", getIntent().getStringExtra("caller"));
        initActivityLauncher(intent, GROUP_CONTACTS_RESULTS);
    }

    /**
     * Both paths finish this screen. Two units, or one with no stored messages, open
     * NewSmsActivity; one unit that has messages opens its conversation. An empty list also goes
     * to NewSmsActivity, because size() != 1 short-circuits before get(0).
     */
    public void startNewMessageActivity(@NonNull ArrayList<ControlUnit> pickedControlUnits) {
        if (pickedControlUnits.size() != 1 || DBBridge.getMessagesByControlUnit(pickedControlUnits.get(0).getControlUnitId()).isEmpty()) {
            //if not exactly one control unit or no existing conversation, create new conversation
            Intent intent = new Intent(getApplicationContext(), NewSmsActivity.class);
            //put all selected contacts into intent here
            intent.putParcelableArrayListExtra("contactsArray", pickedControlUnits);
            startActivity(intent);
            finish();
        } else {
            //open the existing conversation with this control unit
            Intent intent = new Intent(getApplicationContext(), ControlUnitAllSmsActivity.class);
            intent.putExtra("controlUnit", pickedControlUnits.get(0));
            startActivity(intent);
            finish();
        }
    }

    public NewSmsContactsChooserFragmentPagerAdapter getFragmentAdapter() {
        return this.adapter;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sms_manager_new_sms_contacts_header, menu);
        MenuItem createSms = menu.findItem(R.id.new_sms_header_create_sms_button);
        MenuItem chooseContacts = menu.findItem(R.id.new_sms_header_choose_contacts_button);
        // Picking callers see the choose button and others the create button; each button's action
        // view is wired to trigger its own menu item.
        if (caller.equals("EventExport") || caller.equals("JobAddActivity")) {
            chooseContacts.setVisible(true);
            createSms.setVisible(false);
            chooseContacts.getActionView().setOnClickListener(view -> performChooseAction(menu, chooseContacts, view));
            return true;
        } else {
            createSms.setVisible(true);
            chooseContacts.setVisible(false);
            createSms.getActionView().setOnClickListener(view -> performCreateAction(menu, createSms, view));
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow just closes the screen; the result stays whatever was last set.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saves returnIntent so the extras gathered so far outlive recreation.
        savedInstanceState.putParcelable("returnIntent", returnIntent);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the saved intent and sets it as the result again only if it carries extras.
        returnIntent = savedInstanceState.getParcelable("returnIntent");
        if (returnIntent != null && returnIntent.getExtras() != null) {
            setResult(RESULT_OK, returnIntent);
        }
    }

    @Override
    public void onJobReceive(Set<String> keys, JobTypeEnum jobType) {
        // Reloads messages only when the last-contacted fragment exists to show them.
        if (adapter.getLastContactedFragment() != null) {
            //fetch real last messages
            messages = (ArrayList<Message>) ListGetterLogic.messagesByDateDesc(4, 0);
            messages = new ArrayList<>(messages.subList(0, Math.min(30, messages.size())));
            adapter.getLastContactedFragment().refresh();
        }
        // A SmsManagerActivity caller is both sent a "refresh" extra and flagged through its
        // static setter.
        if(caller.equals("SmsManagerActivity")) {
            returnIntent.putExtra("refresh", true);
            setResult(RESULT_OK, returnIntent);
            SmsManagerActivity.setRefresh();
        }
        if (caller.equals("JobAddActivity")) {
            returnIntent.putExtra("refresh", true);
            setResult(RESULT_OK, returnIntent);
            JobsActivity.setRefresh();
        }
    }

    @Override
    public final void onNewTranslation(ControlUnitTypeEnum type, boolean isPathMobile, EventTypeEnum eventType) {

    }

    @Override
    public final void onNewPlantId(int controlUnitId, boolean isNewUnit, String newName) {
        // An existing contacts fragment gets the unit's new id and name.
        if (adapter.getContactsFragment() != null) {
            adapter.getContactsFragment().refreshNewId(controlUnitId, newName);
        }
        if (adapter.getLastContactedFragment() != null) {
            // A new unit triggers a full reload of recent messages; otherwise only the unit's id
            // and name are updated in the list.
            if (isNewUnit) {
                //fetch real last messages
                messages = (ArrayList<Message>) ListGetterLogic.messagesByDateDesc(4, 0);
                messages = new ArrayList<>(messages.subList(0, Math.min(30, messages.size())));
                adapter.getLastContactedFragment().refresh();
            } else {
                adapter.getLastContactedFragment().refreshNewId(controlUnitId, newName);
            }
        }
        // Records the change in the result with "smsSend" false. When a parent screen forwards
        // this through handleActivityResult, that false arrives as isNewUnit, so the parent takes
        // the refreshNewId path.
        SmsManagerActivity.setRefresh();
        returnIntent.putExtra("newPlantId", true);
        returnIntent.putExtra("controlUnitId", controlUnitId);
        returnIntent.putExtra("smsSend", false);
        returnIntent.putExtra("newName", newName);
        setResult(RESULT_OK, returnIntent);
    }

    /**
     * Entry point for new plant ids reported by a child screen; handled exactly like one received
     * here.
     */
    public void processChildNewPlantIdReceive(int controlUnitId, boolean isNewUnit, String newName) {
        onNewPlantId(controlUnitId, isNewUnit, newName);
    }

    @Override
    public void onSmsReceive(int controlUnitId, int messageId) {
        // Same message reload as onJobReceive.
        if (adapter.getLastContactedFragment() != null) {
            //fetch real last messages
            messages = (ArrayList<Message>) ListGetterLogic.messagesByDateDesc(4, 0);
            messages = new ArrayList<>(messages.subList(0, Math.min(30, messages.size())));
            adapter.getLastContactedFragment().refresh();
        }
        if(caller.equals("SmsManagerActivity")) {
            returnIntent.putExtra("refresh", true);
            setResult(RESULT_OK, returnIntent);
            SmsManagerActivity.setRefresh();
        }
        // For JobAddActivity only the static jobs flag is set; unlike onJobReceive, the result
        // intent is left as it is.
        if (caller.equals("JobAddActivity")) {
            JobsActivity.setRefresh();
        }
    }

    /**
     * Returns the cached list itself, not a copy, so callers see later replacements only if they
     * call this again.
     */
    public ArrayList<Message> getMessages() {
        return this.messages;
    }
}
