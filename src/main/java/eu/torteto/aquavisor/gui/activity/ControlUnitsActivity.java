/*
 * Shows the control units as a searchable, filterable list with an alphabetical side index, and
 * lets the user open a unit's detail row, start an SMS or call, or pick units to delete. All work
 * flows through controlUnitList, which is loaded from the database and may be narrowed by the
 * bottom-sheet filter. It is turned into controlUnitListRows, and a new ControlUnitListRowAdapter
 * is built over them whenever they change. The currentMode field (normal, detail or delete)
 * decides how row clicks, search edits and list rebuilds behave. Filter, search and mode state
 * survive recreation through onSaveInstanceState and onRestoreInstanceState. Child screens report
 * back through activityResult, which reloads the list.
 */
package eu.torteto.aquavisor.gui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ActiveEnum;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.PlacementEnum;
import eu.torteto.aquavisor.business.setContent.ControlUnitsSetContent;
import eu.torteto.aquavisor.business.supportingMethods.ConstantsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.DateTimeLogic;
import eu.torteto.aquavisor.business.supportingMethods.DialogsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.ListFilterLogic;
import eu.torteto.aquavisor.business.supportingMethods.ListGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.gui.dialog.MismatchDeviceIdDialog;
import eu.torteto.aquavisor.gui.support.CustomActivityResult;
import eu.torteto.aquavisor.gui.support.customAdapter.ControlUnitListRow;
import eu.torteto.aquavisor.gui.support.customAdapter.ControlUnitListRowAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ControlUnitsActivity
extends BaseDrawerActivity
implements View.OnClickListener,
ControlUnitListRowAdapter.OnItemClickListener,
CompoundButton.OnCheckedChangeListener,
TextWatcher,
MismatchDeviceIdDialog.InterfaceCommunicator,
DialogInterface.OnDismissListener
{
  /**
   * Source units for the list: the full sorted set from the database, or the filtered subset after
   * filterConfirm; searching never changes it.
   */
  private List<ControlUnit> controlUnitList;
  /**
   * Rows currently handed to the adapter, built from controlUnitList or narrowed from the
   * adapter's own rows while searching.
   */
  private List<ControlUnitListRow> controlUnitListRows;
  private ControlUnitListRowAdapter listAdapterControlUnit;
  /**
   * Maps the first character of each row's userId to the index of the first row starting with it,
   * in row order, for side-index jumps.
   */
  private Map<String, Integer> mapIndexControlUnit;
  private LinearLayout llSideIndex;
  private RecyclerView rvControlUnits;
  private CheckBox chkDeleteHeaderSelectAll;
  private TextView tvDeleteHeader;
  private View viewDeleteHeader;
  private FloatingActionButton fabAddControlUnit;
  private LinearLayout llFilterInfo;
  private TextView tvShowFilter;
  private TextView tvNoControlUnits;
  private EditText etSearch;
  private View bsFilter;
  private EditText etContactPerson;
  private EditText etControlUnitType;
  private EditText etPlacement;
  private EditText etActive;
  private CheckBox chkFilterToProcess;
  private BottomSheetDialog bsDialog;
  /**
   * Number of rows currently shown; compared with checkedControlUnits.size() to decide whether the
   * select-all box should be ticked.
   */
  private int visibleUnitsCount;
  /**
   * Ids picked in delete mode; kept across search edits so rows rebuilt by a new search get their
   * ticks back.
   */
  private Set<Integer> checkedControlUnits = new TreeSet<>();
  private ControlUnit detailedControlUnit = null;
  /**
   * Adapter position of the expanded row, or -1 when no row is expanded.
   */
  private int detailedControlUnitPosition = -1;
  /**
   * Queue of units still needing a mismatch-id dialog; openSyncMismatchIdDialog takes from its
   * head one at a time.
   */
  private List<ControlUnit> mismatchIdList;
  /**
   * True when no filter criterion is applied; decides whether filter fields are saved and whether
   * filterConfirm reruns on restore.
   */
  private boolean filterEmpty = true;
  /**
   * True while the filter sheet is open, so it can be reopened after recreation; onDismiss sets it
   * back to false.
   */
  private boolean filterSheetActive = false;
  /**
   * Search text as it was just before the latest edit, stored by beforeTextChanged and compared in
   * afterTextChanged.
   */
  private String before = "";
  // 0 - normal, 1 - detail, 2 - delete
  private int currentMode = 0;

  /**
   * Request ids used only inside this activity; initActivityLauncher picks the result callback
   * from them.
   */
  private static final int GROUPS_RESULT = 1;
  private static final int CONTROL_UNIT_DETAIL_RESULT = 2;
  private static final int CONTROL_UNIT_ADD_RESULT = 3;
  private static final int CREATE_SMS_RESULT = 4;
  /**
   * Registered as a field initializer, so registration happens while the activity is being
   * constructed, before it starts.
   */
  public final CustomActivityResult<Intent, ActivityResult> activityResult = CustomActivityResult.registerActivityForResult(this);

  /**
   * Builds the views and filter sheet, loads the full list, then wires listeners; the order
   * matters because later steps read fields set by earlier ones.
   */
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.drawer_layout);
    inflatePageContent(R.layout.content_control_units);
    setViews();

    setTitle(getString(R.string.control_units));

    controlUnitList = new ArrayList<>();
    controlUnitListRows = new ArrayList<>();

    // bsFilter has not been assigned yet at this point, so the built sheet view is read back
    // through getFilterSheet before anything uses it.
    ControlUnitsSetContent controlUnitsSetContent = new ControlUnitsSetContent(this, bsFilter, getSupportFragmentManager());
    controlUnitsSetContent.setContent();
    this.bsFilter = controlUnitsSetContent.getFilterSheet();

    bsDialog = new BottomSheetDialog(this);
    bsDialog.setContentView(bsFilter);
    // Any way of closing the sheet (confirm, cancel, swipe) goes through onDismiss and clears
    // filterSheetActive.
    bsDialog.setOnDismissListener(this);

    chkDeleteHeaderSelectAll.setOnCheckedChangeListener(this);

    controlUnitList = ListGetterLogic.sortControlUnitList(1, 0, ControlUnitTypeEnum.NONE, null);
    setupControlUnitList();

    // Must follow setupControlUnitList because the index is read from controlUnitListRows.
    getControlUnitIndexList();
    llSideIndex.addOnLayoutChangeListener(this::onSideIndexLayoutChanged);

    // Has to run after bsFilter is assigned, since it looks up the filter fields inside that
    // sheet.
    setSheetViews();

    // Attached only after the first list setup, so building the initial rows does not pass through
    // afterTextChanged.
    etSearch.addTextChangedListener(this);

    // onSaveInstanceState dismissed an open sheet, so it is shown again here and forced to
    // expanded, which the restored filter layout expects.
    if (savedInstanceState != null)
    {
      filterSheetActive = savedInstanceState.getBoolean("filterSheetActive", false);
      if (filterSheetActive)
      {
        bsDialog.show();

        View parent = bsDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);

        if (parent != null)
          BottomSheetBehavior.from(parent).setState(BottomSheetBehavior.STATE_EXPANDED);
      }
    }

    getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true)
    {
      @Override
      public void handleOnBackPressed()
      {
        backPressedAction();
      }
    });
  }

  /*
    context managing
   */

  @Override
  public final void onSaveInstanceState(@NonNull Bundle outState)
  {
    super.onSaveInstanceState(outState);

    outState.putBoolean("filterEmpty", filterEmpty);
    outState.putInt("currentMode", currentMode);
    outState.putInt("detailedControlUnitPosition", detailedControlUnitPosition);
    outState.putInt("visibleUnitsCount", visibleUnitsCount);
    outState.putBoolean("filterSheetActive", filterSheetActive);

    if (currentMode == 1)
      outState.putParcelable("detailedControlUnit", detailedControlUnit);
    else if (currentMode == 2)
      outState.putIntegerArrayList("checkedControlUnits", new ArrayList<>(checkedControlUnits));

    if (!filterEmpty || filterSheetActive)
    {
      ActivityHelpers.putEditTextString(etContactPerson, outState, "etContactPerson");
      ActivityHelpers.putEditTextString(etControlUnitType, outState, "etControlUnitTypeText");
      outState.putSerializable("etControlUnitTypeTag", (ControlUnitTypeEnum) etControlUnitType.getTag());
      ActivityHelpers.putEditTextString(etPlacement, outState, "etPlacementText");
      outState.putSerializable("etPlacementTag", (PlacementEnum) etPlacement.getTag());
      ActivityHelpers.putEditTextString(etActive, outState, "etActiveText");
      outState.putSerializable("etActiveTag", (ActiveEnum) etActive.getTag());
      outState.putBoolean("chkToProcess", chkFilterToProcess.isChecked());
    }

    ActivityHelpers.putEditTextString(etSearch, outState, "etSearch");

    // The sheet is dismissed after filterSheetActive has already been written, so the onDismiss
    // reset does not affect the saved value.
    if (filterSheetActive)
      bsDialog.dismiss();
  }

  /**
   * Runs after onCreate. Filter first, then search, then mode: the filter rebuilds
   * controlUnitList, the search narrows that list, and the saved positions and checks are then
   * applied to the rows that result.
   */
  @Override
  public final void onRestoreInstanceState(Bundle savedInstanceState)
  {
    super.onRestoreInstanceState(savedInstanceState);

    filterEmpty = savedInstanceState.getBoolean("filterEmpty");
    visibleUnitsCount = savedInstanceState.getInt("visibleUnitsCount");
    filterSheetActive = savedInstanceState.getBoolean("filterSheetActive");

    if (!filterEmpty || filterSheetActive)
    {
      etContactPerson.setText(savedInstanceState.getString("etContactPerson"));
      etControlUnitType.setText(savedInstanceState.getString("etControlUnitTypeText"));
      etControlUnitType.setTag(savedInstanceState.getSerializable("etControlUnitTypeTag"));
      etPlacement.setText(savedInstanceState.getString("etPlacementText"));
      etPlacement.setTag(savedInstanceState.getSerializable("etPlacementTag"));
      etActive.setText(savedInstanceState.getString("etActiveText"));
      etActive.setTag(savedInstanceState.getSerializable("etActiveTag"));
      chkFilterToProcess.setChecked(savedInstanceState.getBoolean("chkToProcess"));
    }

    // Rebuilds controlUnitList from the restored fields; a null view is passed since filterConfirm
    // does not read it.
    if (!filterEmpty)
      filterConfirm(null);

    String search = savedInstanceState.getString("etSearch");

    if (search != null && !search.isEmpty())
    {
      // Setting the text fires afterTextChanged, which rebuilds the adapter with the matching
      // rows.
      etSearch.setText(search);
    }

    currentMode = savedInstanceState.getInt("currentMode");
    detailedControlUnitPosition = savedInstanceState.getInt("detailedControlUnitPosition");

    if (currentMode == 1)
    {
      // The saved position is applied to the current adapter, so it relies on the rebuilt rows
      // having the same order as before recreation.
      listAdapterControlUnit.getItem(detailedControlUnitPosition).setInDetailMode(true);
      listAdapterControlUnit.notifyItemChanged(detailedControlUnitPosition);

      detailedControlUnit = savedInstanceState.getParcelable("detailedControlUnit");
    }

    if (currentMode == 2)
    {
      // processDeleteOption does nothing while the mode is already 2, so the mode is dropped to 1
      // first to make it switch the rows into delete mode.
      currentMode = 1;
      processDeleteOption();

      List<Integer> checkedIds = savedInstanceState.getIntegerArrayList("checkedControlUnits");

      if (checkedIds != null)
        checkedControlUnits = new HashSet<>(checkedIds);

      if (checkedControlUnits != null)
      {
        for (int i = 0; i < listAdapterControlUnit.getItemCount(); i ++)
          if (checkedControlUnits.contains(listAdapterControlUnit.getItem(i).getControlUnitId()))
            listAdapterControlUnit.getItem(i).setChecked(true);

        // Example: 4 rows visible and 4 saved ids gives a ticked select-all; the call skips the
        // listener so rows are not re-ticked or cleared.
        if (visibleUnitsCount == checkedControlUnits.size())
          changeCheckAllNoListener(true);

        if (!checkedControlUnits.isEmpty())
          tvDeleteHeader.setText(String.format(DateTimeLogic.getLocale(), "%d", checkedControlUnits.size()));
      }
    }
  }

  /**
   * Called when a unit's plant id changes. The new id is stored on the matching unit, the list is
   * re-sorted, and the rows for the current mode are rebuilt only if a unit matched. The search
   * text is cleared silently and set again so the search reruns over the re-sorted list.
   */
  @Override
  public final void onNewPlantId(int id, boolean fromServer, String plantId)
  {
    boolean updated = false;
    for (ControlUnit unit : controlUnitList)
    {
      if (unit.getControlUnitId() == id)
      {
        unit.setPlantId(plantId);
        updated = true;
        break;
      }
    }

    // Captured before refreshSearchText clears the field, so it can be put back afterwards.
    String search = etSearch.getText().toString();
    controlUnitList = ListGetterLogic.sortControlUnitList(4, 0, ControlUnitTypeEnum.NONE, controlUnitList);
    refreshSearchText();

    if (updated)
    {
      switch (currentMode)
      {
        case 0:
          setupControlUnitList();
          etSearch.setText(search);
          break;

        case 1:
          // Sorting may move the expanded unit, so it is found again by id and its new index
          // becomes the detail position.
          controlUnitListRows = ListGetterLogic.getControlUnitListRows(controlUnitList, false, false);
          int controlUnitId;

          for (int i = 0; i < controlUnitListRows.size(); i ++)
          {
            controlUnitId = controlUnitListRows.get(i).getControlUnitId();

            if (controlUnitId == detailedControlUnit.getControlUnitId())
            {
              controlUnitListRows.get(i).setInDetailMode(true);
              // Reads controlUnitList at the same index as the row, which relies on the rows being
              // built from that list in the same order.
              detailedControlUnit = controlUnitList.get(i);
              detailedControlUnitPosition = i;
              break;
            }
          }

          listAdapterControlUnit = new ControlUnitListRowAdapter(this, controlUnitListRows, this);
          rvControlUnits.setAdapter(listAdapterControlUnit);
          visibleUnitsCount = controlUnitList.size();
          etSearch.setText(search);
          currentMode = 1;
          break;

        case 2:
          // With no search the delete-mode rows are rebuilt here with their ticks; otherwise
          // setting the text lets afterTextChanged rebuild them in mode 2.
          if (search.isEmpty())
          {
            controlUnitListRows = ListGetterLogic.getControlUnitListRows(controlUnitList, false, true);

            for (ControlUnitListRow cl : controlUnitListRows)
            {
              if (checkedControlUnits.contains(cl.getControlUnitId()))
                cl.setChecked(true);
            }

            listAdapterControlUnit = new ControlUnitListRowAdapter(this, controlUnitListRows, this);
            rvControlUnits.setAdapter(listAdapterControlUnit);

            visibleUnitsCount = controlUnitList.size();
          }
          else
          {
            etSearch.setText(search);
          }
          break;
      }
    }
  }

  /*
    Lists
   */

  private void setupControlUnitList()
  {
    controlUnitListRows = ListGetterLogic.getControlUnitListRows(controlUnitList, false, false);
    listAdapterControlUnit = new ControlUnitListRowAdapter(ControlUnitsActivity.this, controlUnitListRows, this);
    rvControlUnits.setAdapter(listAdapterControlUnit);
    rvControlUnits.setLayoutManager(new LinearLayoutManager(this));
    android.support.v4.media.AdapterHelper.setRecyclerViewTouch(rvControlUnits);
    rvControlUnits.setNestedScrollingEnabled(false);

    // Change animations are turned off so the frequent notifyItemChanged calls on checked or
    // expanded rows redraw in place.
    if (rvControlUnits.getItemAnimator() != null)
      ((DefaultItemAnimator) rvControlUnits.getItemAnimator()).setSupportsChangeAnimations(false);

    visibleUnitsCount = controlUnitList.size();
    tvNoControlUnits.setVisibility(visibleUnitsCount != 0 ? View.GONE : View.VISIBLE);
  }

  /**
   * Clears the search without firing afterTextChanged; the listener is detached during the clear
   * and attached again afterwards.
   */
  private void refreshSearchText()
  {
    etSearch.removeTextChangedListener(this);
    etSearch.getText().clear();
    etSearch.addTextChangedListener(this);
  }

  /*
    Options menu
   */

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.control_unit_manager_header_options, menu);
    return true;
  }

  /**
   * The filter item also sets filterSheetActive, so a sheet opened here is reopened after a
   * configuration change.
   */
  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item)
  {
    if (item.getItemId() == R.id.controlUnitManagerHeaderActionFilter)
    {
      bsDialog.show();
      filterSheetActive = true;
      return true;
    }
    if (item.getItemId() == R.id.controlUnitManagerHeaderActionDelete)
    {
      processDeleteOption();
      return true;
    }
    if (item.getItemId() == R.id.controlUnitManagerHeaderActionGroups)
    {
      initActivityLauncher(
      new Intent(this, GroupsActivity.class),
      GROUPS_RESULT);

      return true;
    }
    if (item.getItemId() == R.id.controlUnitManagerHeaderActionSyncIds)
    {
      syncMismatchIds();

      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /*
    Filter Bottom Sheet Setup
   */

  @Override
  public void setSheetViews()
  {
    etContactPerson = bsFilter.findViewById(R.id.filterControlUnitsContactPerson);
    etControlUnitType = bsFilter.findViewById(R.id.filterControlUnitsControlUnitType);
    etControlUnitType.setTag(ControlUnitTypeEnum.NONE);
    etPlacement = bsFilter.findViewById(R.id.filterControlUnitsPlacement);
    etPlacement.setTag(PlacementEnum.NONE);
    etActive = bsFilter.findViewById(R.id.filterControlUnitsActive);
    etActive.setTag(ActiveEnum.NONE);
    chkFilterToProcess = bsFilter.findViewById(R.id.filterControlUnitsToProcessMessages);
  }

  /*
    Views Setup
   */

  @Override
  public void setViews()
  {
    llSideIndex = findViewById(R.id.controlUnitListSideIndex);
    rvControlUnits = findViewById(R.id.controlUnitList);
    chkDeleteHeaderSelectAll = findViewById(R.id.controlUnitsDeleteHeaderCheckBoxAll);
    viewDeleteHeader = findViewById(R.id.controlUnitsDeleteHeader);
    tvDeleteHeader = findViewById(R.id.controlUnitsDeleteHeaderCounter);
    fabAddControlUnit = findViewById(R.id.controlUnitManagerListAddControlUnit);
    llFilterInfo = findViewById(R.id.filterControlUnitsInfoLayout);
    tvShowFilter = findViewById(R.id.filterControlUnitsShowFilter);
    etSearch = findViewById(R.id.controlUnitListSearch);
    tvNoControlUnits = findViewById(R.id.controlUnitListNoControlUnits);
  }

  /*
    Activity Results
   */

  private void initActivityLauncher(Intent intent, int id)
  {
    CustomActivityResult<Intent, ActivityResult> customActivityResult = activityResult;
    switch (id)
    {
      case GROUPS_RESULT:
      case CONTROL_UNIT_DETAIL_RESULT:
      case CONTROL_UNIT_ADD_RESULT:
        customActivityResult.launch(
        intent,
        this::onRefreshResult);

        break;

      case CREATE_SMS_RESULT:
        customActivityResult.launch(
        intent,
        this::onNewPlantResult);
    }
  }

  // GROUPS_RESULT, CONTROL_UNIT_DETAIL_RESULT, CONTROL_UNIT_ADD_RESULT
  void onRefreshResult(ActivityResult result)
  {
    if (result.getResultCode() == Activity.RESULT_OK)
    {
      Intent data = result.getData();

      if (data != null && (data.getBooleanExtra("refresh", false) ||
      data.getBooleanExtra("newPlantId", false) && !data.getBooleanExtra("smsSend", false)))
      {
        controlUnitList = ListGetterLogic.sortControlUnitList(1, 0, ControlUnitTypeEnum.NONE, null);
        setupControlUnitList();
        currentMode = 0;
      }
    }
  }

  // CREATE_SMS_RESULT
  void onNewPlantResult(ActivityResult result)
  {
    if (result.getResultCode() == Activity.RESULT_OK)
    {
      Intent data = result.getData();

      if (data != null && data.getBooleanExtra("newPlantId", false))
      {
        controlUnitList = ListGetterLogic.sortControlUnitList(1, 0, ControlUnitTypeEnum.NONE, null);
        setupControlUnitList();
        currentMode = 0;
      }
    }
  }

  /*
    Misc
   */

  private void getControlUnitIndexList()
  {
    mapIndexControlUnit = new LinkedHashMap<>();
    String letter;

    for (int i = 0; i < controlUnitListRows.size(); i ++)
    {
      letter = controlUnitListRows.get(i).getUserId().substring(0, 1);

      if (!mapIndexControlUnit.containsKey(letter))
        mapIndexControlUnit.put(letter, i);
    }
  }

  void showSideIndex(View view)
  {
    SmallLogic.displaySideIndex(llSideIndex, view.getHeight(), this, null);
  }

  /**
   * Redraws the index only when the bottom edge moves, that is when the height changes. It is
   * posted so it runs after layout has finished and getHeight is current.
   */
  void onSideIndexLayoutChanged(View v, int left, int top, int right, int bottom,
                                        int oldLeft, int oldTop, int oldRight, int oldBottom)
  {
    if (bottom != oldBottom)
      llSideIndex.post(() -> showSideIndex(v));
  }

  /**
   * Changes the select-all box without triggering onCheckedChanged, which would otherwise tick or
   * untick every row and rewrite checkedControlUnits.
   */
  private void changeCheckAllNoListener(boolean checked)
  {
    chkDeleteHeaderSelectAll.setOnCheckedChangeListener(null);
    chkDeleteHeaderSelectAll.setChecked(checked);
    chkDeleteHeaderSelectAll.setOnCheckedChangeListener(this);
  }

  /**
   * Removes the head unit from the queue and shows its dialog; the dialog reports action 1 back to
   * mismatchDeviceIdDialogCommunicator, which calls this again, so the units are shown one after
   * another until the queue is empty.
   */
  private void openSyncMismatchIdDialog()
  {
    if (mismatchIdList.isEmpty())
      return;

    ControlUnit controlUnit = mismatchIdList.get(0);
    mismatchIdList.remove(0);

    DialogsGetterLogic.createMismatchDeviceIdDialog(
    getSupportFragmentManager(), controlUnit, controlUnit.getMismatchId(), 1);
  }

  /**
   * Only action 1 is handled: it moves on to the next queued unit; other values are ignored.
   */
  @Override
  public void mismatchDeviceIdDialogCommunicator(int action)
  {
    switch (action)
    {
      case 1:
        openSyncMismatchIdDialog();
        break;
    }
  }

  /*
    ControlUnit details, add control unit
   */

  public void showControlUnitDetails(View v)
  {
    Intent intent = new Intent(this, ControlUnitDetailActivity.class);
    intent.putExtra("controlUnitId", detailedControlUnit.getControlUnitId());
    initActivityLauncher(intent, CONTROL_UNIT_DETAIL_RESULT);
  }

  public void controlUnitManagerAddControlUnit(View v)
  {
    Intent intent = new Intent(this, AddEditControlUnitActivity.class);
    initActivityLauncher(intent, CONTROL_UNIT_ADD_RESULT);
  }

  /*
    NewSms
   */

  public void createNewSms(View v)
  {
    Intent intent;

    if (!DBBridge.getMessagesByControlUnit(detailedControlUnit.getControlUnitId()).isEmpty())
    {
      intent = new Intent(this, ControlUnitAllSmsActivity.class);
      intent.putExtra("controlUnit",  detailedControlUnit);
    }
    else
    {
      intent = new Intent(this, NewSmsActivity.class);
      intent.putParcelableArrayListExtra("contactsArray", new ArrayList<>(Collections.singletonList(detailedControlUnit)));
    }

    initActivityLauncher(intent, CREATE_SMS_RESULT);
  }

  /*
    Make call
   */

  public void makeCall(View v)
  {
    Intent call;

    if (!SmallLogic.isSimReady(this))
    {
      DialogsGetterLogic.createOneButtonDialog(
      getSupportFragmentManager(), getString(R.string.sim_not_ready),
      getString(R.string.error));
    }
    else
    {
      call = new Intent(this, RingActivity.class);

      call.putParcelableArrayListExtra("controlUnits",  new ArrayList<>(Collections.singletonList(detailedControlUnit)));
      call.putExtra("commandId", ConstantsGetterLogic.getRingId(detailedControlUnit.getControlUnitType()));
      startActivity(call);
    }
  }

  /*
    Control Unit list, side index, buttons, Interfaces override
   */

  @Override
  public void onCheckedChanged(@NonNull CompoundButton buttonView, boolean isChecked)
  {
    ControlUnitListRow cl;

    // if is ticked Select All
    if (isChecked)
    {
      for (int i = 0; i < listAdapterControlUnit.getItemCount(); i ++)
      {
        cl = listAdapterControlUnit.getItem(i);
        cl.setChecked(true);
        checkedControlUnits.add(listAdapterControlUnit.getItem(i).getControlUnitId());
        listAdapterControlUnit.notifyItemChanged(i);
      }

      tvDeleteHeader.setText(String.format(DateTimeLogic.getLocale(), "%d", checkedControlUnits.size()));
    }
    // if unticked Select All
    else
    {
      for (int i = 0; i < listAdapterControlUnit.getItemCount(); i ++)
      {
        cl = listAdapterControlUnit.getItem(i);
        cl.setChecked(false);
        listAdapterControlUnit.notifyItemChanged(i);
      }

      checkedControlUnits.clear();
      tvDeleteHeader.setText(getString(R.string.pick_contacts));
    }
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) { }

  @Override
  public void beforeTextChanged(@NonNull CharSequence s, int start, int count, int after)
  {
    before = s.toString();
  }

  /**
   * Rebuilds the rows on every search edit. An expanded row is dropped because the rows are
   * rebuilt. Matching is case-insensitive on plant id or mobile. The side index is hidden while a
   * search is active and shown again when the search is cleared.
   */
  @Override
  public void afterTextChanged(@NonNull Editable s)
  {
    String text = s.toString().toLowerCase();
    ControlUnitListRow controlUnitListRow;
    if (currentMode == 1)
      currentMode = 0;
    // Both texts empty means nothing changed (for example after a silent clear), so the rows are
    // kept; otherwise the full list comes back.
    if (text.isEmpty())
    {
      if (before.isEmpty())
        return;
      visibleUnitsCount = controlUnitList.size();
      switch (currentMode)
      {
        case 0:
          controlUnitListRows = ListGetterLogic.getControlUnitListRows(controlUnitList, false, false);
          break;
        case 2:
          controlUnitListRows = ListGetterLogic.getControlUnitListRows(controlUnitList, false, true);
          for (ControlUnitListRow cl : controlUnitListRows)
          {
            if (checkedControlUnits.contains(cl.getControlUnitId()))
              cl.setChecked(true);
          }
          break;
      }
      llSideIndex.setVisibility(View.VISIBLE);
    }

    else
    {
      visibleUnitsCount = 0;
      if (before.isEmpty())
        llSideIndex.setVisibility(View.GONE);

      // When text is added around the previous text, every match is a subset of the rows already
      // shown, so the current adapter items are filtered instead of going back to the full list.
      if (text.length() > before.length() && text.contains(before.toLowerCase()))
      {
        // Example: before "12" and text "123" narrows the current rows, while before "123" and
        // text "12" fails the length test and rescans controlUnitList; the reused row objects keep
        // their delete-mode ticks.
        ArrayList<ControlUnitListRow> controlUnitsList = new ArrayList<>();
        if (!before.isEmpty())
        {
          for (int i = 0; i < listAdapterControlUnit.getItemCount(); i ++)
          {
            controlUnitListRow = listAdapterControlUnit.getItem(i);
            if (controlUnitListRow.getPlantId().toLowerCase().contains(text) ||
            controlUnitListRow.getMobile().toLowerCase().contains(text))
            {
              visibleUnitsCount ++;
              controlUnitsList.add(controlUnitListRow);
              controlUnitsList.get(controlUnitsList.size() - 1).setInDetailMode(false);
            }
          }
        }
        else
        {
          for (int i = 0; i < listAdapterControlUnit.getItemCount(); i ++)
          {
            controlUnitListRow = listAdapterControlUnit.getItem(i);
            if (controlUnitListRow.getPlantId().toLowerCase().contains(text) ||
            controlUnitListRow.getMobile().toLowerCase().contains(text))
            {
              visibleUnitsCount ++;
              controlUnitsList.add(controlUnitListRow);
              controlUnitsList.get(controlUnitsList.size() - 1).setShowDivider(false);
              controlUnitsList.get(controlUnitsList.size() - 1).setInDetailMode(false);
            }
          }
        }
        controlUnitListRows = controlUnitsList;
      }

      else
      {
        // Full rescan: the matching units are turned into fresh rows (true as the second
        // argument), and in delete mode the saved ticks are put back by id.
        ArrayList<ControlUnit> controlUnitsList = new ArrayList<>();
        for (ControlUnit controlUnit : controlUnitList)
        {
          if (controlUnit.getPlantId().toLowerCase().contains(text) ||
          controlUnit.getMobile().toLowerCase().contains(text))
          {
            visibleUnitsCount ++;
            controlUnitsList.add(controlUnit);
          }
        }

        // Mode 1 was already turned into 0 above, so only modes 0 and 2 occur here.
        switch (currentMode)
        {
          case 0:
            controlUnitListRows = ListGetterLogic.getControlUnitListRows(controlUnitsList, true, false);
            break;

          case 2:
            controlUnitListRows = ListGetterLogic.getControlUnitListRows(controlUnitsList, true, true);
            for (ControlUnitListRow cl : controlUnitListRows)
            {
              if (checkedControlUnits.contains(cl.getControlUnitId()))
                cl.setChecked(true);
            }
            break;
        }
      }
    }

    // updates tick checkbox
    // unticks select all if more units are visible than selected
    if (visibleUnitsCount > checkedControlUnits.size())
      changeCheckAllNoListener(false);

    // A new adapter is always set, even when the narrowing path reused the same row objects.
    listAdapterControlUnit = new ControlUnitListRowAdapter(this, controlUnitListRows, this);
    rvControlUnits.setAdapter(listAdapterControlUnit);
  }

  /**
   * Side-index letters use this activity as their listener; SmallLogic scrolls the list using
   * mapIndexControlUnit.
   */
  @Override
  public void onClick(View v)
  {
    SmallLogic.resolveOnSideIndexClick(v, mapIndexControlUnit, rvControlUnits);
  }

  /**
   * Normal mode expands the clicked row. Detail mode collapses it if clicked again, or moves the
   * expansion to another row. Delete mode toggles the row's tick and keeps the select-all box and
   * the counter header in step.
   */
  @Override
  public void onItemClick(View view, int position)
  {
    ControlUnitListRow clr = listAdapterControlUnit.getItem(position);

    switch (currentMode)
    {
      case 0:

        clr.setInDetailMode(true);

        // With no search the row position equals the index in controlUnitList; while searching,
        // rows are a subset, so the unit is found by id instead.
        if (android.support.v4.media.TextFieldHelper.isEmpty(etSearch))
          detailedControlUnit = controlUnitList.get(position);

        else
          detailedControlUnit = SmallLogic.slowSearchControlUnitInList(clr.getControlUnitId(), controlUnitList);

        detailedControlUnitPosition = position;
        currentMode = 1;
        break;

      case 1:
        if (position == detailedControlUnitPosition)
        {
          clr.setInDetailMode(false);
          detailedControlUnit = null;
          detailedControlUnitPosition = -1;
          currentMode = 0;
        }
        else
        {
          // The previously expanded row is collapsed and redrawn before the new one is expanded.
          ControlUnitListRow oldClr = listAdapterControlUnit.getItem(detailedControlUnitPosition);
          if (oldClr != null)
          {
            oldClr.setInDetailMode(false);
            listAdapterControlUnit.notifyItemChanged(detailedControlUnitPosition);
          }
          clr.setInDetailMode(true);

          if (android.support.v4.media.TextFieldHelper.isEmpty(etSearch))
            detailedControlUnit = controlUnitList.get(position);

          else
            detailedControlUnit = SmallLogic.slowSearchControlUnitInList(clr.getControlUnitId(), controlUnitList);

          detailedControlUnitPosition = position;
        }

        break;

      case 2:
        if (clr.isChecked())
        {
          clr.setChecked(false);
          checkedControlUnits.remove(clr.getControlUnitId());
          changeCheckAllNoListener(false);
        }

        else
        {
          clr.setChecked(true);
          checkedControlUnits.add(clr.getControlUnitId());

          // Example: 3 rows visible and the third one ticked makes the size 3 ≥ 3, so select-all
          // is ticked without re-ticking the rows.
          if (checkedControlUnits.size() >= visibleUnitsCount)
            changeCheckAllNoListener(true);
        }

        if (checkedControlUnits.isEmpty())
          tvDeleteHeader.setText(getString(R.string.pick_contacts));
        else
          tvDeleteHeader.setText(String.format(DateTimeLogic.getLocale(), "%d", checkedControlUnits.size()));

        break;
    }

    // Redraws the clicked row for every mode.
    listAdapterControlUnit.notifyItemChanged(position);
  }

  /*
    Filters
   */

  public void filterCancel(View view)
  {
    if (!filterEmpty)
    {
      etContactPerson.getText().clear();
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

  /**
   * Builds one description line per filled criterion and shows them joined by newlines, then
   * reloads and filters the full list. Example: contact "Ann" plus the to-process box gives two
   * lines. When every criterion is empty, only filterEmpty becomes true and the list stays as it
   * is.
   */
  public void filterConfirm(View view)
  {
    String contactPerson = etContactPerson.getText().toString();
    String controlUnitType = etControlUnitType.getText().toString();
    String placement = etPlacement.getText().toString();
    String active = etActive.getText().toString();
    boolean toProcess = chkFilterToProcess.isChecked();

    List<String> enabledFilters = new ArrayList<>();

    if (!contactPerson.isEmpty())
      enabledFilters.add(getString(R.string.contact_person_contains) + ": " + contactPerson);

    if (!controlUnitType.isEmpty())
      enabledFilters.add(getString(R.string.control_unit_type) + ": " + controlUnitType);

    if (!placement.isEmpty())
      enabledFilters.add(getString(R.string.placement) + ": " + placement);

    if (!active.isEmpty())
      enabledFilters.add(getString(R.string.active) + ": " + active);

    if (toProcess)
      enabledFilters.add(getString(R.string.to_process_messages));

    bsDialog.dismiss();

    // check if filter is empty
    filterEmpty = enabledFilters.isEmpty();

    if (!filterEmpty)
    {
      tvShowFilter.setText(TextUtils.join("\n", enabledFilters));
      llFilterInfo.setVisibility(View.VISIBLE);

      // Filters run on the full list, so a changed filter does not stack on the earlier result.
      controlUnitList = ListGetterLogic.sortControlUnitList(1, 0, ControlUnitTypeEnum.NONE, null);
      // Type, active and placement are passed as the enum tags; the ids of units with messages to
      // process are passed only when the box is ticked, otherwise null.
      if (chkFilterToProcess.isChecked())
        controlUnitList = ListFilterLogic.filterControlUnits(controlUnitList, contactPerson, (ControlUnitTypeEnum) etControlUnitType.getTag(), (ActiveEnum) etActive.getTag(),
        (PlacementEnum) etPlacement.getTag(), DBBridge.getUnitsWithMsgToProcess());

      else
        controlUnitList = ListFilterLogic.filterControlUnits(controlUnitList, contactPerson, (ControlUnitTypeEnum) etControlUnitType.getTag(), (ActiveEnum) etActive.getTag(),
        (PlacementEnum) etPlacement.getTag(), null);

      setupControlUnitList();
    }
  }

  /**
   * Removes the filter: it resets the fields, reloads the full list and rebuilds the rows for the
   * current mode. The search is cleared silently first and set again at the end so it reapplies to
   * the unfiltered rows.
   */
  public void filterDelete(View view)
  {
    llFilterInfo.setVisibility(View.GONE);
    tvShowFilter.setText(null);
    filterCancel(null);

    String search = etSearch.getText().toString();
    refreshSearchText();

    controlUnitList = ListGetterLogic.sortControlUnitList(1, 0, ControlUnitTypeEnum.NONE, null);
    visibleUnitsCount = controlUnitList.size();

    llSideIndex.setVisibility(View.VISIBLE);
    chkFilterToProcess.setChecked(false);

    switch (currentMode)
    {
      // Falls through into case 0 after clearing the detail state, so detail mode rebuilds exactly
      // like normal mode.
      case 1:
        detailedControlUnit = null;
        detailedControlUnitPosition = -1;
        currentMode = 0;
      case 0:
        setupControlUnitList();
        break;

      // Delete mode keeps its ticks: the full list is rebuilt as delete rows and the recorded ids
      // are re-ticked.
      case 2:
        controlUnitListRows = ListGetterLogic.getControlUnitListRows(controlUnitList, false, true);

        for (ControlUnitListRow cl : controlUnitListRows)
        {
          if (checkedControlUnits.contains(cl.getControlUnitId()))
            cl.setChecked(true);
        }

        // updates tick checkbox
        // unticks select all if more units are visible than selected
        if (visibleUnitsCount > checkedControlUnits.size())
          changeCheckAllNoListener(false);

        listAdapterControlUnit = new ControlUnitListRowAdapter(this, controlUnitListRows, this);
        rvControlUnits.setAdapter(listAdapterControlUnit);
        break;
    }

    // The field was cleared, so beforeTextChanged sees empty text and a non-empty search narrows
    // the rows just built.
    etSearch.setText(search);
  }

  /*
    Sync Mismatch Ids
   */

  private void syncMismatchIds()
  {
    mismatchIdList = DBBridge.getAllControlUnitWithMismatchId();

    if (mismatchIdList.isEmpty())
    {
      Toast.makeText(getApplicationContext(), getString(R.string.no_mismatched_ids), Toast.LENGTH_SHORT)
      .show();

      return;
    }

    openSyncMismatchIdDialog();
  }

  /*
    Delete mode
   */

  private void processDeleteOption()
  {
    if (currentMode != 2)
    {
      ControlUnitListRow cl;

      for (int i = 0; i < listAdapterControlUnit.getItemCount(); i ++)
      {
        cl = listAdapterControlUnit.getItem(i);

        if (cl != null)
        {
          cl.setInDeleteMode(true);
          cl.setChecked(false);
          cl.setInDetailMode(false);
          listAdapterControlUnit.notifyItemChanged(i);
        }
      }

      currentMode = 2;

      // hides fab
      fabAddControlUnit.hide();

      if (getSupportActionBar() != null)
        getSupportActionBar().hide();

      // shows check all layout
      viewDeleteHeader.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Deletes every ticked id and reloads the list. backPressedAction then leaves delete mode (in
   * mode 2 it does not finish the activity) and empties the checked set before
   * setupControlUnitList builds normal rows from the reloaded list.
   */
  public void deleteControlUnits(View v)
  {
    for (Integer controlUnitId : checkedControlUnits)
      DBBridge.delControlUnit(controlUnitId, this);

    controlUnitList = ListGetterLogic.sortControlUnitList(1, 0, ControlUnitTypeEnum.NONE, null);
    backPressedAction();
    setupControlUnitList();
  }
  /**
   * In delete mode, restores the rows, the header, the add button and the action bar, and empties
   * the checked set; in any other mode, including detail mode, it finishes the activity.
   */
  private void backPressedAction()
  {
    if (currentMode == 2)
    {
      ControlUnitListRow row;

      for (int i = 0; i < listAdapterControlUnit.getItemCount(); i ++)
      {
        row = listAdapterControlUnit.getItem(i);

        if (row != null)
        {
          row.setInDeleteMode(false);
          row.setChecked(false);
          row.setInDetailMode(false);
          listAdapterControlUnit.notifyItemChanged(i);
        }
      }

      currentMode = 0;
      fabAddControlUnit.show();
      viewDeleteHeader.setVisibility(View.GONE);
      tvDeleteHeader.setText(getString(R.string.pick_contacts));
      // Set with the listener attached: if the box was ticked, onCheckedChanged runs and unticks
      // every row as well.
      chkDeleteHeaderSelectAll.setChecked(false);

      if (getSupportActionBar() != null)
        getSupportActionBar().show();

      checkedControlUnits.clear();
    }
    else
    {
      finish();
    }
  }
  /**
   * Called for every way the filter sheet closes, including the dismiss calls in filterConfirm,
   * filterCancel and onSaveInstanceState.
   */
  @Override
  public void onDismiss(DialogInterface dialog)
  {
    filterSheetActive = false;
  }
}
