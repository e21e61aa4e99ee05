/*
 * Hosts a two-page tabbed pager and routes between its fragments, the options menu and the child
 * activities it starts. Page 0 is served by the adapter's rings fragment and page 1 by its events
 * fragment. The selected page is held in the view model and the adapter. currentMode (0 normal, 1
 * or 2 a checkbox selection state) is held here and saved across recreation. Menu actions and the
 * back button switch modes and rebuild the menu, which reapplies item visibility from currentMode.
 * Child activity results, and SMS, job and translation callbacks, become refreshes of whichever
 * fragment exists.
 */
package eu.torteto.aquavisor.gui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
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
import eu.torteto.aquavisor.business.enumerators.ManualTypeEnum;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Event;
import eu.torteto.aquavisor.gui.dialog.DatePickerCustomDialog;
import eu.torteto.aquavisor.gui.dialog.OptionsDialog;
import eu.torteto.aquavisor.gui.fragment.OverviewFragmentPagerAdapter;
import eu.torteto.aquavisor.gui.support.CustomActivityResult;

import java.util.ArrayList;
import java.util.Set;

/**
 * Implements both dialog communicator interfaces so that dialog results arrive here and are passed
 * on to a fragment, chosen by request id or by the current page.
 */
public class OverviewTabsActivity extends BaseDrawerActivity implements OptionsDialog.InterfaceCommunicator,
        DatePickerCustomDialog.InterfaceCommunicator {

    /**
     * These keys are used only inside initActivityLauncher to choose the callback for a child
     * activity's result. They are never handed to the system, so their values only need to be
     * distinct. Conversation and control unit detail share one handler.
     */
    private static final int EVENTS_EXPORT_RESULT = 1;
    private static final int CONTROL_UNIT_DETAIL_RESULT = 4;
    private static final int CONVERSATION_DETAIL_RESULT = 5;
    private static final int EVENT_DETAIL_RESULT = 2;
    private static final int RING_RESULT = 3;
    /**
     * 0 means no selection. 1 is the checkbox mode on either page (on events it means delete), and
     * 2 is the events read mode. One value serves both pages, so back press and leaving a tab
     * reset it to 0.
     */
    private int currentMode = 0;
    private OverviewTabsViewModel viewModel;
    private OverviewFragmentPagerAdapter adapter;
    /**
     * Last menu passed to onCreateOptionsMenu. The header setters dereference it without a null
     * check, so they must only run after the menu has been created.
     */
    private Menu currentMenu;

    /**
     * Initialised as a field so that registration happens while the activity is being constructed,
     * before it is started, as the activity result API requires.
     */
    public final CustomActivityResult<Intent, ActivityResult> activityLauncher = CustomActivityResult.registerActivityForResult(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this precedes both
        // super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_layout);
        inflatePageContent(R.layout.content_overview);
        // The view model keeps the page position across configuration changes. It must exist
        // before initViewPager, which reads that position.
        viewModel = new ViewModelProvider(this).get(OverviewTabsViewModel.class);

        initViewPager();

        this.setTitle(getString(R.string.overviews));
        // At start the manual is shown only when the rings page is current. Later visits to that
        // page show it from onPageSelected.
        if (viewModel.getPosition() == 0) {
            SmallLogic.showManualDialog(this, ManualTypeEnum.OVERVIEW_STATUS, getSupportFragmentManager());
        }

        // Read here rather than in onRestoreInstanceState. The menu reapplies the restored mode
        // when it is built.
        if (savedInstanceState != null)
            currentMode = savedInstanceState.getInt("currentMode", 0);

        // The callback stays enabled for the whole lifetime, so every back press goes to
        // backPressedAction. Outside a selection mode nothing else happens.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                backPressedAction();
            }
        });
    }

    /**
     * Only delegates, because currentMode has already been restored in onCreate.
     */
    @Override
    public final void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The key must match the one read in onCreate.
        savedInstanceState.putInt("currentMode", currentMode);
    }

    /**
     * Leaves the selection mode of the visible page only. Rings clears mode 1, and events clears
     * mode 1 or 2. Resetting to 0 and invalidating the menu makes onCreateOptionsMenu inflate the
     * default header again. deleteEvents and checkAsRead also call this after acting.
     */
    private void backPressedAction() {
        switch (viewModel.getPosition()) {
            case 0:
                if (currentMode == 1) {
                    if (adapter.getRingsFragment() != null)
                        adapter.getRingsFragment().hideCheckBoxLayout();
                    currentMode = 0;
                    invalidateOptionsMenu();
                }
                break;
            case 1:
                if (currentMode == 1 || currentMode == 2) {
                    if (adapter.getEventsFragment() != null)
                        adapter.getEventsFragment().hideCheckBoxLayout();
                    currentMode = 0;
                    invalidateOptionsMenu();
                }
                break;
        }
    }

    /**
     * A result key not listed here launches nothing.
     */
    private void initActivityLauncher(Intent intent, int result) {
        switch (result) {
            case EVENTS_EXPORT_RESULT:
                activityLauncher.launch(intent, this::handleEventsExportResult);
                break;
            case EVENT_DETAIL_RESULT:
                activityLauncher.launch(intent, this::handleEventDetailResult);
                break;
            case RING_RESULT:
                activityLauncher.launch(intent, this::handleRingResult);
                break;
            case CONVERSATION_DETAIL_RESULT:
            case CONTROL_UNIT_DETAIL_RESULT:
                activityLauncher.launch(intent, this::handleControlUnitDetailResult);
                break;
        }
    }

    /**
     * Export may change data shown on both pages, so both are hard-refreshed. This happens only on
     * RESULT_OK with a true refresh extra.
     */
    private void handleEventsExportResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null && data.getBooleanExtra("refresh", false)) {
                refreshRings();
                refreshEvents();
            }
        }
    }

    /**
     * refresh takes precedence. If both extras are true, only the events refresh runs. The new id
     * and name reach the rings fragment only while page 0 is current, and a missing controlUnitId
     * arrives as -1.
     */
    void handleControlUnitDetailResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                if (data.getBooleanExtra("refresh", false)) {
                    refreshEvents();
                } else if (data.getBooleanExtra("newPlantId", false) && viewModel.getPosition() == 0) {
                    adapter.getRingsFragment().processNewId(data.getIntExtra("controlUnitId", -1), data.getStringExtra("newName"));
                }
            }
        }
    }

    private void handleEventDetailResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null && data.getBooleanExtra("refresh", false)) {
                refreshEvents();
            }
        }
    }

    /**
     * Any returned data triggers the soft refresh, whatever the result code, but only while the
     * rings page is current.
     */
    void handleRingResult(ActivityResult result) {
        if (result.getData() != null && viewModel.getPosition() == 0) {
            adapter.getRingsFragment().softRefresh();
        }
    }

    private void initViewPager() {
        ViewPager2.OnPageChangeCallback onPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //EMPTY
            }

            @Override
            public void onPageSelected(int position) {
                // Position is mirrored into both the adapter and the view model. The menu is
                // rebuilt so that it matches the newly selected page.
                adapter.setPosition(position);
                viewModel.setPosition(position);
                invalidateOptionsMenu();
                if (position == 0)
                    SmallLogic.showManualDialog(OverviewTabsActivity.this, ManualTypeEnum.OVERVIEW_STATUS, getSupportFragmentManager());
            }
        };
        ViewPager2 pager = findViewById(R.id.overviewViewPager);
        // The adapter gets an empty argument bundle and this activity as its host.
        adapter = new OverviewFragmentPagerAdapter(OverviewTabsActivity.this, new Bundle(), this);
        adapter.setPosition(viewModel.getPosition());
        pager.setAdapter(adapter);
        // Retains up to two pages on each side of the current one instead of recreating them, so
        // both pages stay alive for refreshes.
        pager.setOffscreenPageLimit(2);
        pager.registerOnPageChangeCallback(onPageChangeCallback);
        TabLayout tabLayout = findViewById(R.id.overviewSlidingTabs);
        // Tab titles come from the adapter through setTabTitle.
        new TabLayoutMediator(tabLayout, pager, this::setTabTitle).attach();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //EMPTY
            }

            // May run before or after onPageSelected updates the position, so the tab's own
            // position names the tab being left. Its selection mode is cleared so it cannot linger hidden.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Rings has only mode 1 to clear, while events has 1 and 2. The menu is not
                // invalidated here, because onPageSelected rebuilds it.
                switch (tab.getPosition()) {
                    case 0:
                        if (currentMode == 1 && adapter.getRingsFragment() != null) {
                            adapter.getRingsFragment().hideCheckBoxLayout();
                            currentMode = 0;
                        }
                        break;
                    case 1:
                        if ((currentMode == 1 || currentMode == 2) && adapter.getEventsFragment() != null) {
                            adapter.getEventsFragment().hideCheckBoxLayout();
                            currentMode = 0;
                        }
                        break;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //EMPTY
            }
        });
    }

    /**
     * Runs again after every invalidateOptionsMenu. It inflates the header of the current page and
     * reapplies currentMode. The confirm and make-call items use custom action views, so their
     * clicks are forwarded to the item's own action.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        currentMenu = menu;
        switch (viewModel.getPosition()) {
            case 0:
                getMenuInflater().inflate(R.menu.overview_rings_header, menu);
                MenuItem makeCallItem = menu.findItem(R.id.overviewRingsHeaderActionMakeCall);
                makeCallItem.getActionView().setOnClickListener(view -> runMakeCallAction(menu, makeCallItem, view));
                // Reapplies mode 1 visibility to the freshly inflated rings menu.
                if (currentMode == 1) {
                    setCurrentMode(1);
                }
                break;
            case 1:
                getMenuInflater().inflate(R.menu.overview_events_header, menu);
                MenuItem deleteConfirm = menu.findItem(R.id.overviewEventsHeaderActionDeleteConfirm);
                MenuItem readConfirm = menu.findItem(R.id.overviewEventsHeaderActionReadConfirm);
                deleteConfirm.getActionView().setOnClickListener(view -> runDeleteConfirmAction(menu, deleteConfirm, view));
                readConfirm.getActionView().setOnClickListener(view -> runReadConfirmAction(menu, readConfirm, view));
                // Mode 1 restores the delete-confirm header and mode 2 the read-confirm header.
                if (currentMode == 1) {
                    setEventsDeleteHeaderOptions();
                } else if (currentMode == 2) {
                    setEventsReadHeaderOptions();
                }
                break;
        }
        return true;
    }

    /**
     * Items not handled here fall through to the superclass. Example: tapping Read hides filter,
     * export, delete and read, shows read-confirm, turns on checkboxes and sets mode 2. The menu
     * is not rebuilt, so the next back press brings the default header back.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.overviewEventsHeaderActionFilter) {
            if (adapter.getEventsFragment() != null)
                adapter.getEventsFragment().showFilterSheet();
            return true;
        }
        if (itemId == R.id.overviewEventsHeaderActionExport) {
            initActivityLauncher(new Intent(this, EventsExportActivity.class), EVENTS_EXPORT_RESULT);
            return true;
        }
        if (itemId == R.id.overviewEventsHeaderActionDelete) {
            setEventsDeleteHeaderOptions();
            if (adapter.getEventsFragment() != null)
                adapter.getEventsFragment().activeCheckBoxLayout();
            currentMode = 1;
            return true;
        }
        if (itemId == R.id.overviewEventsHeaderActionRead) {
            setEventsReadHeaderOptions();
            if (adapter.getEventsFragment() != null)
                adapter.getEventsFragment().activeCheckBoxLayout();
            currentMode = 2;
            return true;
        }
        if (itemId == R.id.overviewRingsHeaderActionFilter) {
            if (adapter.getRingsFragment() != null)
                adapter.getRingsFragment().openFilterDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The mode is stored on either page, but the menu changes only when the rings page is current
     * and the mode is 1. Then filter is hidden and make-call shown. Other modes leave the menu
     * untouched.
     */
    public void setCurrentMode(int mode) {
        currentMode = mode;
        if (viewModel.getPosition() == 0) {
            if (mode == 1 && currentMenu != null) {
                currentMenu.findItem(R.id.overviewRingsHeaderActionFilter).setVisible(false);
                currentMenu.findItem(R.id.overviewRingsHeaderActionMakeCall).setVisible(true);
            }
        }
    }

    /**
     * Forwards the id and name to the rings fragment when it exists.
     */
    @Override
    public final void onNewPlantId(int id, boolean hard, String newName) {
        if (adapter.getRingsFragment() != null)
            adapter.getRingsFragment().processNewId(id, newName);
    }

    /**
     * Both fragments are refreshed. The menu is invalidated only when the refreshed fragment's
     * page is current, since the menu shows that page.
     */
    @Override
    public void onSmsReceive(int controlUnitId, int eventId) {
        if (adapter.getEventsFragment() != null) {
            adapter.getEventsFragment().hardRefresh();
            if (viewModel.getPosition() == 1)
                invalidateOptionsMenu();
        }
        if (adapter.getRingsFragment() != null) {
            adapter.getRingsFragment().refreshUnit(controlUnitId);
            if (viewModel.getPosition() == 0)
                invalidateOptionsMenu();
        }
    }

    /**
     * Rings are hard-refreshed, while events get a soft refresh scoped to the given control unit
     * type.
     */
    @Override
    public final void onNewTranslation(ControlUnitTypeEnum controlUnitType, boolean isCore, EventTypeEnum eventType) {
        refreshRings();
        softRefreshEvents(controlUnitType);
    }

    /**
     * The menu is rebuilt only while the rings page is current.
     */
    public void refreshRings() {
        if (adapter.getRingsFragment() != null) {
            adapter.getRingsFragment().hardRefresh();
            if (viewModel.getPosition() == 0)
                invalidateOptionsMenu();
        }
    }

    public void softRefreshEvents(ControlUnitTypeEnum controlUnitType) {
        if (adapter.getEventsFragment() != null) {
            adapter.getEventsFragment().softRefresh(controlUnitType);
        }
    }

    /**
     * The menu is rebuilt only while the events page is current.
     */
    public void refreshEvents() {
        if (adapter.getEventsFragment() != null) {
            adapter.getEventsFragment().hardRefresh();
            if (viewModel.getPosition() == 1)
                invalidateOptionsMenu();
        }
    }

    /**
     * Request id 1 goes to the rings fragment and 2 to the events fragment. Other ids are ignored.
     */
    @Override
    public void optionsDialogCommunicator(int requestId, int option) {
        switch (requestId) {
            case 1:
                if (adapter.getRingsFragment() != null)
                    adapter.getRingsFragment().optionsDialogCommunicator(option);
                break;
            case 2:
                if (adapter.getEventsFragment() != null)
                    adapter.getEventsFragment().optionsDialogCommunicator(option);
                break;

        }
    }

    /**
     * When the field is found in this activity's views, nothing is forwarded. Otherwise only the
     * fragment of the current page receives the date.
     */
    @Override
    public void datePickerCustomDialogCommunicator(String date, int editTextId) {
        EditText editText = findViewById(editTextId);
        // The field is not part of this activity's views, so pass the date on to the visible fragment
        if (editText == null) {
            switch (viewModel.getPosition()) {
                case 0:
                    if (adapter.getRingsFragment() != null) {
                        adapter.getRingsFragment().datePickerCustomDialogCommunicator(date, editTextId);
                    }
                    break;
                case 1:
                    if (adapter.getEventsFragment() != null) {
                        adapter.getEventsFragment().datePickerCustomDialogCommunicator(date, editTextId);
                    }
                    break;
            }
        }
    }

    public void showFilterSheet(MenuItem item) {
        if (adapter.getEventsFragment() != null)
            adapter.getEventsFragment().showFilterSheet();
    }

    /**
     * The caller tag identifies this screen to the detail activity. A refresh result reloads
     * events.
     */
    public void startEventDetail(Event event) {
        Intent intent = new Intent(this, EventDetailActivity.class);
        intent.putExtra("event", event);
        intent.putExtra("caller", "overviewEventsFragment");
        initActivityLauncher(intent, EVENT_DETAIL_RESULT);
    }

    /**
     * The ring screen's result soft-refreshes the rings page through handleRingResult.
     */
    public void startRing(ArrayList<ControlUnit> controlUnits, ArrayList<Integer> commandIds) {
        Intent intent = new Intent(this, RingActivity.class);
        intent.putParcelableArrayListExtra("controlUnits", controlUnits);
        intent.putIntegerArrayListExtra("commandIds", commandIds);
        intent.putExtra("isRingsFragment", true);
        initActivityLauncher(intent, RING_RESULT);
    }

    public void openControlUnitDetail(int controlUnitId) {
        Intent intent = new Intent(this, ControlUnitDetailActivity.class);
        intent.putExtra("controlUnitId", controlUnitId);
        initActivityLauncher(intent, CONTROL_UNIT_DETAIL_RESULT);
    }

    /**
     * The control unit is loaded from the database on the calling thread and passed whole. Its
     * result is handled like control unit detail.
     */
    public void openConversationDetail(int controlUnitId, int currentCommandId) {
        Intent intent = new Intent(this, ControlUnitAllSmsActivity.class);
        intent.putExtra("controlUnit", DBBridge.getControlUnitById(controlUnitId));
        intent.putExtra("focusMessageId", currentCommandId);
        intent.putExtra("caller", "overviewRings");
        initActivityLauncher(intent, CONVERSATION_DETAIL_RESULT);
    }

    /**
     * After the fragment deletes the selection, backPressedAction leaves mode 1 and restores the
     * default header. That reset depends on the events page being current.
     */
    public void deleteEvents(MenuItem item) {
        if (adapter.getEventsFragment() != null) {
            adapter.getEventsFragment().deleteMore();
            backPressedAction();
        }
    }

    /**
     * Same flow as deleteEvents, but it marks the selection read and leaves mode 2.
     */
    public void checkAsRead(MenuItem item) {
        if (adapter.getEventsFragment() != null) {
            adapter.getEventsFragment().checkReadMore();
            backPressedAction();
        }
    }

    /**
     * Expects currentMenu to hold the events header, which contains these items. The four normal
     * actions are hidden and only the confirm action is shown.
     */
    public void setEventsDeleteHeaderOptions() {
        currentMenu.findItem(R.id.overviewEventsHeaderActionFilter).setVisible(false);
        currentMenu.findItem(R.id.overviewEventsHeaderActionExport).setVisible(false);
        currentMenu.findItem(R.id.overviewEventsHeaderActionRead).setVisible(false);
        currentMenu.findItem(R.id.overviewEventsHeaderActionDelete).setVisible(false);
        currentMenu.findItem(R.id.overviewEventsHeaderActionDeleteConfirm).setVisible(true);
    }

    public void setEventsReadHeaderOptions() {
        currentMenu.findItem(R.id.overviewEventsHeaderActionFilter).setVisible(false);
        currentMenu.findItem(R.id.overviewEventsHeaderActionExport).setVisible(false);
        currentMenu.findItem(R.id.overviewEventsHeaderActionDelete).setVisible(false);
        currentMenu.findItem(R.id.overviewEventsHeaderActionRead).setVisible(false);
        currentMenu.findItem(R.id.overviewEventsHeaderActionReadConfirm).setVisible(true);
    }

    /**
     * Only RING jobs are handled, and they refresh the rings page. Other job types are ignored.
     */
    @Override
    public void onJobReceive(Set<String> tracked, JobTypeEnum jobType) {
        if (jobType == JobTypeEnum.RING) {
            if (adapter.getRingsFragment() != null) {
                adapter.getRingsFragment().hardRefresh();
                if (viewModel.getPosition() == 0)
                    invalidateOptionsMenu();
            }
        }
    }

    /**
     * Runs the item's normal action as if the menu item itself had been tapped.
     */
    static void runDeleteConfirmAction(Menu menu, MenuItem deleteConfirmItem, View view) {
        menu.performIdentifierAction(deleteConfirmItem.getItemId(), 0);
    }

    static void runReadConfirmAction(Menu menu, MenuItem readConfirmItem, View view) {
        menu.performIdentifierAction(readConfirmItem.getItemId(), 0);
    }

    static void runMakeCallAction(Menu menu, MenuItem makeCallItem, View view) {
        menu.performIdentifierAction(makeCallItem.getItemId(), 0);
    }

    /**
     * Naming strategy for TabLayoutMediator; the title for each position comes from the adapter.
     */
    void setTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(adapter.getPageTitle(position));
    }
}
