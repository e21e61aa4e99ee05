/*
 * Shows the ring messages as a list the user can search and filter, and lets the user delete a
 * ring or select rings so their units are rung again. Rings are read from the database into
 * ringList and narrowed there by the bottom sheet filter. setupRingList then turns them into
 * ringRowList, the subset that matches the search, and the adapter shows that subset. In mode 1,
 * totalChecked is kept in step with the rows so the select-all box shows whether every row is
 * checked. The sheet's field texts and tags, the mode and the checked message ids survive
 * recreation through the saved state. The activity is told about mode changes and is asked to
 * start the rings.
 */
package eu.torteto.aquavisor.gui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.media.AdapterHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.YesNoEnum;
import eu.torteto.aquavisor.business.setContent.RingsSetContent;
import eu.torteto.aquavisor.business.supportingMethods.ConstantsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.DateTimeLogic;
import eu.torteto.aquavisor.business.supportingMethods.DialogsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.ListFilterLogic;
import eu.torteto.aquavisor.business.supportingMethods.ListGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Message;
import eu.torteto.aquavisor.gui.activity.ActivityHelpers;
import eu.torteto.aquavisor.gui.activity.OverviewTabsActivity;
import eu.torteto.aquavisor.gui.support.customAdapter.RingRow;
import eu.torteto.aquavisor.gui.support.customAdapter.RingRowAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Rings (status queries by call), newest first, with whether the unit answered. Mode 0 is normal
 * browsing and mode 1 selects rings whose units are rung again from the header.
 */
public class OverviewRingsFragment extends BaseFragment
        implements RingRowAdapter.OnItemClickListener, CompoundButton.OnCheckedChangeListener,
        RingRowAdapter.OnItemLongClickListener, DialogInterface.OnDismissListener {
    private ImageButton ibDeleteFilter;
    /**
     * Rows on screen: the rings of ringList that match the search text. A new adapter is built
     * from this list every time setupRingList runs.
     */
    private ArrayList<RingRow> ringRowList;
    private RingRowAdapter listAdapterRing;
    private RecyclerView rvRings;
    private LinearLayout llSelectAll;
    private CheckBox chkAll;
    /**
     * Number of checked rows in ringRowList. When it reaches the row count, the select-all box is
     * ticked. setupRingList resets it and counts it again.
     */
    private int totalChecked = 0;
    private int currentMode = 0;

    private String[] itemLongClickOptions;

    /**
     * Ring messages currently in scope: all rings, or only those that pass the applied filter.
     * Deleted and refreshed messages are written back here so a rebuild never shows a stale entry.
     */
    private List<Message> ringList;
    private View bsFilter;
    private BottomSheetDialog bsDialog;
    private EditText etSearch, etDateFrom, etDateTo, etControlUnitType, etResponse;
    private TextView tvShowFilter, tvNoRings;
    private LinearLayout llFilterInfo;
    /**
     * Row the options dialog was opened for. It is kept because the choice arrives later in
     * optionsDialogCommunicator; -1 means no row.
     */
    private int longClickedPosition = -1;
    /**
     * True when the last confirmed filter had no field filled. Refreshes then reload all rings
     * instead of filtering them.
     */
    private boolean filterEmpty = true;
    /**
     * True while the filter sheet is shown, so a recreated fragment can open it again.
     */
    private boolean filterSheetActive = false;
    /**
     * Field texts and tags as they were at the last confirm. filterCancel uses them to undo edits
     * that were not confirmed.
     */
    private String appliedDateFrom, appliedDateTo, appliedControlUnitTypeText, appliedResponseText;
    private ControlUnitTypeEnum appliedControlUnitTypeTag;
    private YesNoEnum appliedResponseTag;

    /**
     * Header "select all" box. It sets every row to the same state.
     */
    @Override
    public void onCheckedChanged(@NonNull CompoundButton compoundButton, boolean isChecked) {
        for (int i = 0; i < listAdapterRing.getItemCount(); i++) {
            listAdapterRing.getItem(i).setChecked(isChecked);
            listAdapterRing.notifyItemChanged(i);
        }
        // The count is set straight to all rows or to none instead of being counted, since every
        // row now has the same state.
        totalChecked = isChecked ? ringRowList.size() : 0;
    }

    /**
     * The adapter only leaves the click on rings without an answer; answered ones open their
     * conversation through the SMS button instead.
     */
    @Override
    public void onItemClick(View view, int position) {
        RingRow ringRow = listAdapterRing.getItem(position);
        if (currentMode == 0) {
            // In browsing mode, the message is read again from the database by its id and shown in
            // an info dialog.
            DialogsGetterLogic.createMessageInfoDialog(getChildFragmentManager(), DBBridge.getMessageById(ringRow.getMessageId()));
        } else if (currentMode == 1) {
            // In selection mode the click toggles the row. Checking the last unchecked row ticks
            // select-all, and unchecking any row clears it. Example: with 3 rows and 2 checked,
            // checking the third makes totalChecked 3 and ticks the box.
            ringRow.toggleChecked();
            if (ringRow.isChecked()) {
                totalChecked++;
                if (totalChecked == ringRowList.size()) {
                    changeCheckAllNoListener(true);
                }
            } else {
                totalChecked--;
                changeCheckAllNoListener(false);
            }
            // Only this row is redrawn. Change animations are turned off in setupRingList, so the
            // checkbox flips without a fade.
            listAdapterRing.notifyItemChanged(position);
        }
    }

    /**
     * Menu: index 0 removes the ring, index 1 selects it for ringing again.
     */
    @Override
    public void onItemLongClick(View view, int position) {
        // Saved because the dialog answers later through optionsDialogCommunicator, which reads
        // this position.
        longClickedPosition = position;
        DialogsGetterLogic.createOptionsDialog(getChildFragmentManager(),
                getString(R.string.options), itemLongClickOptions, 1);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_overview_rings, container, false);

        setViews(view);
        // The make ring header item is handled here, see onOptionsItemSelected.
        setHasOptionsMenu(true);

        itemLongClickOptions = new String[]{getString(R.string.remove), getString(R.string.make_ring)};

        // A rebuilt view starts unfiltered, since the new sheet fields are empty.
        filterEmpty = true;
        filterSheetActive = false;
        // All rings are loaded here. A saved filter is applied again later by
        // onCustomRestoreInstanceState.
        ringList = ListGetterLogic.getRingsSortedByDateAsc();

        // The search field is outside the sheet, so the fragment's view is passed to setContent.
        RingsSetContent ringsSetContent = new RingsSetContent(requireActivity(), bsFilter, getChildFragmentManager());
        ringsSetContent.setContent(view);
        bsFilter = ringsSetContent.getFilterSheet();
        // The sheet lives in its own dialog, so its fields are found through bsFilter rather than
        // through the fragment view.
        bsDialog = new BottomSheetDialog(requireActivity());
        bsDialog.setContentView(bsFilter);
        // Closing the sheet by swiping or by tapping outside also ends in onDismiss, which clears
        // filterSheetActive.
        bsDialog.setOnDismissListener(this);
        setSheetViews();
        // The first build needs etSearch, rvRings and tvNoRings, so it must come after setViews.
        setupRingList();
        // currentMode lives on the fragment instance. If the view is rebuilt while the fragment is
        // kept in selection mode, the select-all row is shown again.
        if (currentMode == 1) {
            llSelectAll.setVisibility(View.VISIBLE);
        }
        chkAll.setOnCheckedChangeListener(this);
        // 0 deletes the active filter, 1 cancels and 2 confirms.
        ibDeleteFilter.setOnClickListener(new OverviewRingsClickListener(this, 0));
        bsFilter.findViewById(R.id.filterRingsCancelFilter).setOnClickListener(new OverviewRingsClickListener(this, 1));
        bsFilter.findViewById(R.id.filterRingsConfirmFilter).setOnClickListener(new OverviewRingsClickListener(this, 2));
        // Every edit of the search text rebuilds the rows. Checked rings stay checked because
        // setupRingList carries them over by message id.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setupRingList();
            }
        });

        // Restoring comes last because it writes into the sheet fields, may run filterConfirm and
        // setupRingList, and may show the sheet. All of these need the views set up above.
        if (savedInstanceState != null) {
            onCustomRestoreInstanceState(savedInstanceState);
        }
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The sheet can close without the cancel or confirm buttons, so the flag is cleared here
        // for every way it closes.
        filterSheetActive = false;
    }

    @Override
    public void setViews(@NonNull View rootView) {
        // Only views of the fragment layout are found here. The sheet's fields are found in
        // setSheetViews once the sheet exists.
        etSearch = rootView.findViewById(R.id.ringsSearch);
        rvRings = rootView.findViewById(R.id.ringList);
        llSelectAll = rootView.findViewById(R.id.ringsSelectAllLayout);
        chkAll = rootView.findViewById(R.id.ringsSelectAll);

        llFilterInfo = rootView.findViewById(R.id.filterRingsInfoLayout);
        ibDeleteFilter = rootView.findViewById(R.id.filterRingsFilterDelete);
        tvShowFilter = rootView.findViewById(R.id.filterRingsShowFilter);
        tvNoRings = rootView.findViewById(R.id.ringsNoRings);
    }

    /**
     * Builds the rows of ringList that match the search text (plant id or number). Checked rings
     * stay checked by message id, so a new search or refresh keeps the selection.
     */
    public void setupRingList() {
        // Ids of the rows that were checked before the rebuild. On the first call there are no
        // rows yet, so no id is kept.
        List<Integer> checkedIds = new ArrayList<>();
        if (ringRowList != null) {
            for (RingRow ringRow : ringRowList) {
                if (ringRow.isChecked()) {
                    checkedIds.add(ringRow.getMessageId());
                }
            }
        }
        // Plant ids are compared in lower case, but the mobile number is compared as typed.
        // Example: the search "ab" keeps a row with plant id "TAB-2".
        String search = etSearch.getText().toString().toLowerCase();
        ringRowList = new ArrayList<>();
        totalChecked = 0;
        // Rows are made fresh from ringList on every call. The flag builds them with checkboxes
        // when the list is in selection mode.
        for (RingRow ringRow : ListGetterLogic.getRingList(ringList, currentMode == 1)) {
            if (ringRow.getPlantId().toLowerCase().contains(search) || ringRow.getMobile().contains(search)) {
                ringRow.setChecked(checkedIds.contains(ringRow.getMessageId()));
                if (ringRow.isChecked()) {
                    totalChecked++;
                }
                ringRowList.add(ringRow);
            }
        }

        // A new adapter replaces the old one, so a position held elsewhere, such as
        // longClickedPosition, may no longer point at the same row.
        listAdapterRing = new RingRowAdapter(requireActivity(), ringRowList, this, this, this);
        rvRings.setAdapter(listAdapterRing);

        rvRings.setLayoutManager(new LinearLayoutManager(requireActivity()));
        AdapterHelper.setRecyclerViewTouch(rvRings);
        // With change animations off, notifyItemChanged redraws a row without the cross-fade that
        // would otherwise flash on each checkbox toggle.
        if (rvRings.getItemAnimator() != null) {
            ((DefaultItemAnimator) rvRings.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        if (currentMode == 1) {
            // The box is ticked only when the list is not empty and every row is checked. It is
            // set without its listener, so the rows are not all changed back.
            changeCheckAllNoListener(!ringRowList.isEmpty() && totalChecked == ringRowList.size());
        }

        tvNoRings.setVisibility((ringRowList.isEmpty() ? View.VISIBLE : View.GONE));
    }

    /**
     * Rows fix their checkbox mode when built, so the list is rebuilt in the new mode.
     */
    public void activeCheckBoxLayout() {
        llSelectAll.setVisibility(View.VISIBLE);
        currentMode = 1;
        setupRingList();
    }

    public void hideCheckBoxLayout() {
        llSelectAll.setVisibility(View.GONE);
        currentMode = 0;
        // Rows are unchecked first, so setupRingList carries no ids over and the selection is
        // dropped completely.
        for (RingRow ringRow : ringRowList) {
            ringRow.setChecked(false);
        }
        setupRingList();
        changeCheckAllNoListener(false);
    }

    /**
     * Reloads the rings in place, as softRefresh does.
     */
    public void hardRefresh() {
        softRefresh();
    }

    /**
     * Reloads the rings, keeping an applied filter, the search and the selection.
     */
    public void softRefresh() {
        // filterConfirm reads the sheet fields, which filterCancel has reset to the applied
        // values, and filters a fresh read from the database.
        if (!filterEmpty) {
            filterConfirm();
        } else {
            ringList = ListGetterLogic.getRingsSortedByDateAsc();
            setupRingList();
        }
    }

    /**
     * An SMS from the unit may answer its rings, so their rows are read again.
     */
    public void refreshUnit(int controlUnitId) {
        // Only rows of this unit whose stored answer link differs from the row's link are rebuilt.
        // Each rebuilt row keeps its checked state and its position.
        for (int i = 0; i < ringRowList.size(); i++) {
            RingRow ringRow = ringRowList.get(i);
            if (ringRow.getControlUnitId() == controlUnitId) {
                Message message = DBBridge.getMessageById(ringRow.getMessageId());
                // Objects.equals compares the two links without failing when one of them is null.
                if (message != null && !Objects.equals(message.getRingTargetMessageId(), ringRow.getTargetMessageId())) {
                    RingRow newRow = ListGetterLogic.getRingList(Collections.singletonList(message), ringRow.isInCheckBoxMode()).get(0);
                    newRow.setChecked(ringRow.isChecked());
                    ringRowList.set(i, newRow);
                    // The message in ringList is replaced too, so a later setupRingList builds the
                    // answered row and not the old one.
                    for (int j = 0; j < ringList.size(); j++) {
                        if (ringList.get(j).getMessageId() == message.getMessageId()) {
                            ringList.set(j, message);
                        }
                    }
                    listAdapterRing.notifyItemChanged(i);
                }
            }
        }
    }

    public void processNewId(int controlUnitId, String newName) {
        // Rows are renamed in place rather than rebuilt, so the adapter, the selection and the
        // scroll position stay as they are. setFabChar runs after the new name is set.
        for (int i = 0; i < ringRowList.size(); i++) {
            RingRow ringRow = ringRowList.get(i);
            if (ringRow.getControlUnitId() == controlUnitId) {
                ringRow.setPlantId(newName);
                ringRow.setFabChar();
                listAdapterRing.notifyItemChanged(i);
            }
        }
    }

    public void openControlUnitDetail(int controlUnitId) {
        ((OverviewTabsActivity) requireActivity()).openControlUnitDetail(controlUnitId);
    }

    public void openConversationDetail(int controlUnitId, Integer targetMessageId) {
        ((OverviewTabsActivity) requireActivity()).openConversationDetail(controlUnitId, targetMessageId);
    }

    /**
     * The make ring header item, shown in mode 1: rings each unit of the checked rows once.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.overviewRingsHeaderActionMakeCall) {
            makeRing();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void makeRing() {
        // controlUnits and commandIds are filled in step, so index i of each list belongs to the
        // same unit.
        ArrayList<ControlUnit> controlUnits = new ArrayList<>();
        ArrayList<Integer> commandIds = new ArrayList<>();
        List<Integer> controlUnitIds = new ArrayList<>();
        for (RingRow ringRow : ringRowList) {
            // A unit is taken only once, even when several of its rings are checked. Example:
            // checked rows of units 5, 5 and 7 give the units [5, 7] and two ring command ids.
            if (ringRow.isChecked() && !controlUnitIds.contains(ringRow.getControlUnitId())) {
                ControlUnit controlUnit = DBBridge.getControlUnitById(ringRow.getControlUnitId());
                controlUnitIds.add(ringRow.getControlUnitId());
                controlUnits.add(controlUnit);
                commandIds.add(ConstantsGetterLogic.getRingId(controlUnit.getControlUnitType()));
            }
        }
        // When nothing is checked, no dialog is shown and the mode stays as it is.
        if (controlUnits.isEmpty()) {
            return;
        }
        // Without a ready SIM, an error dialog is shown and the selection is kept so the user can
        // try again.
        if (!SmallLogic.isSimReady(requireActivity())) {
            DialogsGetterLogic.createOneButtonDialog(getChildFragmentManager(), getString(R.string.sim_not_ready), getString(R.string.error));
            return;
        }
        OverviewTabsActivity activity = (OverviewTabsActivity) requireActivity();
        // Once the rings are handed to the activity, the list leaves selection mode, the activity
        // is told, and the header menu is rebuilt for mode 0.
        activity.startRing(controlUnits, commandIds);
        hideCheckBoxLayout();
        activity.setCurrentMode(0);
        activity.invalidateOptionsMenu();
    }

    public void changeCheckAllNoListener(boolean status) {
        // The listener is detached while the box is set, since onCheckedChanged would otherwise
        // set every row to the same state.
        chkAll.setOnCheckedChangeListener(null);
        chkAll.setChecked(status);
        chkAll.setOnCheckedChangeListener(this);
    }

    public void openFilterDialog() {
        bsDialog.show();
        filterSheetActive = true;
    }

    public void setSheetViews() {
        etDateFrom = bsFilter.findViewById(R.id.filterRingsDateFrom);
        etDateTo = bsFilter.findViewById(R.id.filterRingsDateTo);
        etControlUnitType = bsFilter.findViewById(R.id.filterRingsControlUnitType);
        // Tags start as NONE because filterConfirm and onSaveInstanceState cast them and pass them
        // on.
        etControlUnitType.setTag(ControlUnitTypeEnum.NONE);
        etResponse = bsFilter.findViewById(R.id.filterRingsResponse);
        etResponse.setTag(YesNoEnum.NONE);
    }

    public static void invokeFilterDelete(OverviewRingsFragment fragment, View view) {
        fragment.filterDelete();
    }

    public static void invokeFilterCancel(OverviewRingsFragment fragment, View view) {
        fragment.filterCancel();
    }

    public static void invokeFilterConfirm(OverviewRingsFragment fragment, View view) {
        fragment.filterConfirm();
    }

    /**
     * Fields are cleared only when no filter is applied. A cancelled edit of an active filter
     * gets back the applied values.
     */
    public void filterCancel() {
        if (filterEmpty) {
            etDateFrom.getText().clear();
            etDateTo.getText().clear();
            etControlUnitType.setTag(ControlUnitTypeEnum.NONE);
            etControlUnitType.getText().clear();
            etResponse.setTag(YesNoEnum.NONE);
            etResponse.getText().clear();
        } else {
            etDateFrom.setText(appliedDateFrom);
            etDateTo.setText(appliedDateTo);
            etControlUnitType.setTag(appliedControlUnitTypeTag);
            etControlUnitType.setText(appliedControlUnitTypeText);
            etResponse.setTag(appliedResponseTag);
            etResponse.setText(appliedResponseText);
        }
        bsDialog.dismiss();
    }

    /**
     * Filters the rings freshly read from the database; the "to" date counts as a whole day.
     */
    public void filterConfirm() {
        String dateFromText = etDateFrom.getText().toString();
        String dateToText = etDateTo.getText().toString();
        String controlUnitTypeText = etControlUnitType.getText().toString();
        String responseText = etResponse.getText().toString();
        // The field values are stored as applied before anything else, so a later filterCancel can
        // bring them back.
        appliedDateFrom = dateFromText;
        appliedDateTo = dateToText;
        appliedControlUnitTypeText = controlUnitTypeText;
        appliedResponseText = responseText;
        appliedControlUnitTypeTag = (ControlUnitTypeEnum) etControlUnitType.getTag();
        appliedResponseTag = (YesNoEnum) etResponse.getTag();
        // One title is added for each filled field. An empty list means no filter; otherwise the
        // titles, joined by line breaks, become the info text.
        List<String> filterActiveTitles = new ArrayList<>();
        if (!dateFromText.isEmpty()) {
            filterActiveTitles.add(getString(R.string.date_from) + ": " + dateFromText);
            dateFromText = dateFromText.concat(" 00:00:00");
        }
        if (!dateToText.isEmpty()) {
            filterActiveTitles.add(getString(R.string.date_to) + ": " + dateToText);
            dateToText = dateToText.concat(" 23:59:59");
        }
        if (!controlUnitTypeText.isEmpty()) {
            filterActiveTitles.add(getString(R.string.control_unit_type) + ": " + controlUnitTypeText);
        }
        if (!responseText.isEmpty()) {
            filterActiveTitles.add(getString(R.string.response) + ": " + responseText);
        }
        bsDialog.dismiss();
        filterEmpty = filterActiveTitles.isEmpty();
        if (!filterEmpty) {
            tvShowFilter.setText(TextUtils.join("\n", filterActiveTitles));
            llFilterInfo.setVisibility(View.VISIBLE);
            // The type and answer filters use the field tags, not their texts; the texts only feed
            // the info line.
            ringList = ListFilterLogic.filterRings(ListGetterLogic.getRingsSortedByDateAsc(),
                    (YesNoEnum) etResponse.getTag(), (ControlUnitTypeEnum) etControlUnitType.getTag(),
                    DateTimeLogic.getDateTimeToMillis(dateFromText, 0),
                    DateTimeLogic.getDateTimeToMillis(dateToText, 0));
        } else {
            // With every field empty, the info row is hidden and every ring is shown again.
            llFilterInfo.setVisibility(View.GONE);
            ringList = ListGetterLogic.getRingsSortedByDateAsc();
        }
        setupRingList();
    }

    /**
     * filterEmpty is set before filterCancel so that the sheet fields get cleared too.
     */
    public void filterDelete() {
        llFilterInfo.setVisibility(View.GONE);
        tvShowFilter.setText(null);
        filterEmpty = true;
        filterCancel();
        // filterCancel only clears the fields and closes the sheet, so the full ring list is
        // reloaded here.
        ringList = ListGetterLogic.getRingsSortedByDateAsc();
        setupRingList();
    }

    /**
     * The target field may be in the fragment's layout or in the bottom sheet dialog, so both are
     * searched.
     */
    public void datePickerCustomDialogCommunicator(String received, int editTextId) {
        EditText et = null;
        // getView is null once the fragment's view is gone, and then only the sheet is searched.
        // If neither holds the id, the value is dropped.
        if (getView() != null) {
            et = getView().findViewById(editTextId);
        }
        if (et == null) {
            et = bsDialog.findViewById(editTextId);
        }
        if (et != null) {
            et.setText(received);
        }
    }

    public void optionsDialogCommunicator(int selection) {
        // The rows may have been rebuilt or shortened since the long click, so a position outside
        // the list is ignored.
        if (longClickedPosition < 0 || longClickedPosition >= ringRowList.size()) {
            return;
        }

        RingRow ringRow = listAdapterRing.getItem(longClickedPosition);
        switch (selection) {
            case 0:
                // The ring is removed from the database, from ringList and from the rows, so
                // neither a refresh nor a new search brings it back. Only the removed row is
                // animated away; the list is not rebuilt.
                int messageId = ringRow.getMessageId();
                DBBridge.delMessage(messageId);
                ringList.removeIf(message -> message.getMessageId() == messageId);
                ringRowList.remove(longClickedPosition);
                if (ringRow.isChecked()) {
                    totalChecked--;
                }
                listAdapterRing.notifyItemRemoved(longClickedPosition);
                tvNoRings.setVisibility((ringRowList.isEmpty() ? View.VISIBLE : View.GONE));
                // Cleared so that a repeated answer cannot act on a row that now holds another
                // ring.
                longClickedPosition = -1;
                break;
            case 1:
                // From browsing mode, the list is rebuilt with checkboxes and the activity is
                // told. The row is then read again from the new adapter.
                if (currentMode == 0) {
                    activeCheckBoxLayout();
                    ((OverviewTabsActivity) requireActivity()).setCurrentMode(1);
                    ringRow = listAdapterRing.getItem(longClickedPosition);
                }
                // The row is checked through onItemClick so totalChecked and select-all follow. A
                // row that is already checked is left alone, so this path never unchecks.
                if (!ringRow.isChecked()) {
                    onItemClick(null, longClickedPosition);
                }
                break;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("filterEmpty", filterEmpty);
        outState.putBoolean("filterSheetActive", filterSheetActive);
        outState.putInt("currentMode", currentMode);
        outState.putInt("longClickedPosition", longClickedPosition);
        ActivityHelpers.putEditTextString(etDateFrom, outState, "etDateFrom");
        ActivityHelpers.putEditTextString(etDateTo, outState, "etDateTo");
        ActivityHelpers.putEditTextString(etControlUnitType, outState, "etControlUnitTypeText");
        // Tags are saved apart from the texts because the filter works on the tags.
        outState.putSerializable("etControlUnitTypeTag", (ControlUnitTypeEnum) etControlUnitType.getTag());
        ActivityHelpers.putEditTextString(etResponse, outState, "etResponseText");
        outState.putSerializable("etResponseTag", (YesNoEnum) etResponse.getTag());

        // Checked rows are saved by message id, so the order of the rebuilt list does not matter.
        if (currentMode == 1) {
            ArrayList<Integer> checked = new ArrayList<>();
            for (RingRow ringRow : ringRowList) {
                if (ringRow.isChecked()) {
                    checked.add(ringRow.getMessageId());
                }
            }
            outState.putIntegerArrayList("checkedRings", checked);
        }

        // filterSheetActive was saved as true above, before this dismiss, whose onDismiss clears
        // the field. The restore therefore still opens the sheet again.
        if (filterSheetActive) {
            bsDialog.dismiss();
        }
    }

    private void onCustomRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        filterEmpty = savedInstanceState.getBoolean("filterEmpty", true);
        filterSheetActive = savedInstanceState.getBoolean("filterSheetActive", false);
        longClickedPosition = savedInstanceState.getInt("longClickedPosition", -1);
        // Fields are restored when a filter was applied, or when the sheet was open so that edits
        // not yet confirmed are kept.
        if (!filterEmpty || filterSheetActive) {
            etDateFrom.setText(savedInstanceState.getString("etDateFrom"));
            etDateTo.setText(savedInstanceState.getString("etDateTo"));
            etControlUnitType.setText(savedInstanceState.getString("etControlUnitTypeText"));
            etControlUnitType.setTag(savedInstanceState.getSerializable("etControlUnitTypeTag"));
            etResponse.setText(savedInstanceState.getString("etResponseText"));
            etResponse.setTag(savedInstanceState.getSerializable("etResponseTag"));
        }
        if (!filterEmpty) {
            // Runs the filter again from the restored fields and tags, which also stores them as
            // the applied values.
            filterConfirm();
        }
        // Checked states are set on the current rows first. activeCheckBoxLayout then rebuilds the
        // rows in selection mode, and setupRingList carries the states over by message id.
        if (savedInstanceState.getInt("currentMode", 0) == 1) {
            ArrayList<Integer> stored = savedInstanceState.getIntegerArrayList("checkedRings");
            if (stored != null) {
                for (RingRow ringRow : ringRowList) {
                    ringRow.setChecked(stored.contains(ringRow.getMessageId()));
                }
            }
            activeCheckBoxLayout();
        }

        if (filterSheetActive) {
            bsDialog.show();

            View bottomSheetView = bsDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheetView != null) {
                // The sheet is opened fully expanded rather than at its collapsed peek height.
                BottomSheetBehavior<?> behavior = BottomSheetBehavior.from(bottomSheetView);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }
}
