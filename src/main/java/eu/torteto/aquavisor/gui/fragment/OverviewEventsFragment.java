/*
 * Lists stored events in a RecyclerView and lets the user open, mark, select, delete and filter
 * them. Events are read into eventList, and setupEventList turns them into EventRow objects, kept
 * index for index in eventRowList, which backs a new EventRowAdapter. currentMode switches row
 * clicks between opening an event (0) and checkbox selection (1), and totalChecked and the
 * select-all box follow the checks. A bottom-sheet filter fills its fields, filterConfirm
 * snapshots them into the applied* fields and rebuilds the list, and filterEmpty picks the refresh
 * path. onCreateView must wire views, sheet and listeners before a saved state is replayed into
 * them.
 */
package eu.torteto.aquavisor.gui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.media.AdapterHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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
import eu.torteto.aquavisor.business.enumerators.EventStateEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.setContent.EventsSetContent;
import eu.torteto.aquavisor.business.supportingMethods.DateTimeLogic;
import eu.torteto.aquavisor.business.supportingMethods.DialogsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.ListFilterLogic;
import eu.torteto.aquavisor.business.supportingMethods.ListGetterLogic;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Event;
import eu.torteto.aquavisor.database.entities.EventTranslation;
import eu.torteto.aquavisor.gui.activity.ActivityHelpers;
import eu.torteto.aquavisor.gui.activity.OverviewTabsActivity;
import eu.torteto.aquavisor.gui.support.customAdapter.AutoCompleteControlUnitAdapter;
import eu.torteto.aquavisor.gui.support.customAdapter.EventRow;
import eu.torteto.aquavisor.gui.support.customAdapter.EventRowAdapter;
import eu.torteto.aquavisor.gui.support.customView.CustomEditTextAutoCompleteNoBg;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for row clicks, row long clicks, the select-all checkbox and dismissal
 * of the filter sheet.
 */
public class OverviewEventsFragment extends BaseFragment
        implements EventRowAdapter.OnItemClickListener, CompoundButton.OnCheckedChangeListener,
        EventRowAdapter.OnItemLongClickListener, DialogInterface.OnDismissListener {
    private ImageButton ibDeleteFilter;
    private ArrayList<EventRow> eventRowList;
    private EventRowAdapter listAdapterEvent;
    private RecyclerView rvEvents;
    private LinearLayout llSelectAll;
    private CheckBox chkAll;
    /**
     * Number of checked rows in selection mode, compared with eventRowList.size() to keep the
     * select-all box in step.
     */
    private int totalChecked = 0;
    /**
     * 0 means a row click opens the event, and 1 means a row click toggles its checkbox.
     */
    private int currentMode = 0;

    /**
     * Long-click menus chosen by read state in getItemLongClickMenu, and their positions are the
     * selection codes read by optionsDialogCommunicator.
     */
    private String[] itemLongClickTwoOptions;
    private String[] itemLongClickToReadOptions;
    private String[] itemLongClickReadOptions;

    private List<Event> eventList;
    private List<ControlUnit> controlUnitList;
    private View bsFilter;
    private BottomSheetDialog bsDialog;
    private CustomEditTextAutoCompleteNoBg etAutoCompleteContacts;
    private EditText etDateFrom, etDateTo, etEventType, etRead;
    private TextView tvShowFilter, tvNoEvents;
    private LinearLayout llFilterInfo;
    /**
     * Row the options dialog acts on, since the dialog answers later through
     * optionsDialogCommunicator, and -1 means none.
     */
    private int longClickedPosition = -1;
    /**
     * True while no filter is applied, which sends refreshes to the full list instead of
     * re-running filterConfirm.
     */
    private boolean filterEmpty = true;
    private boolean filterSheetActive = false;
    /**
     * Snapshot of the sheet fields taken at the last confirm, which filterCancel writes back when
     * an edit is dropped.
     */
    private String appliedDateFrom, appliedDateTo, appliedEventTypeText, appliedReadText, appliedControlUnitText;
    private EventTypeEnum appliedEventTypeTag;
    private EventStateEnum appliedReadTag;
    private ControlUnit appliedControlUnitTag;

    @Override
    public void onCheckedChanged(@NonNull CompoundButton compoundButton, boolean isChecked) {
        // Sets every row to the box's state, so the count becomes either the full row count or 0;
        // for 12 rows, ticking the box gives 12.
        int totalSize = 0;
        for (int i = 0; i < listAdapterEvent.getItemCount(); i++) {
            EventRow event = listAdapterEvent.getItem(i);
            if (event != null) {
                event.setChecked(isChecked);
                listAdapterEvent.notifyItemChanged(i);
            }
        }
        if (isChecked) {
            totalSize = eventRowList.size();
        }
        totalChecked = totalSize;
    }

    @Override
    public void onItemClick(View view, int position) {
        EventRow event = listAdapterEvent.getItem(position);
        Event actualEvent = event.getEvent();
        if (actualEvent != null) {
            // In normal mode an event with unknown type or no translation opens the translation
            // dialog instead of the detail screen.
            if (currentMode == 0) {
                if (actualEvent.getEventType() == EventTypeEnum.UNKNOWN || actualEvent.getEventTranslationId() == null) {
                    DialogsGetterLogic.createNewEventTranslationDialog(getChildFragmentManager(),
                            actualEvent.getDescription(), actualEvent.getControlUnitType(),
                            true, actualEvent.getEventType());
                } else {
                    // Only TO_READ is changed on opening, in memory and in the database, while
                    // TO_PROCESS keeps its state.
                    if (actualEvent.getRead() == EventStateEnum.TO_READ) {
                        actualEvent.setRead(EventStateEnum.READ_AND_PROCESSED);
                        DBBridge.updateEventReadState(actualEvent.getEventId(), EventStateEnum.READ_AND_PROCESSED);
                        listAdapterEvent.notifyItemChanged(position);
                    }
                    ((OverviewTabsActivity) requireActivity()).startEventDetail(actualEvent);
                }
            } else if (currentMode == 1) {
                // With 5 rows and 4 checked, checking the fifth makes totalChecked 5, equal to the
                // size, so select-all is ticked, and any uncheck clears it.
                event.toggleChecked();
                if (event.isChecked()) {
                    totalChecked++;
                    if (totalChecked == eventRowList.size()) {
                        // Goes through the no-listener path so ticking the box does not run
                        // onCheckedChanged and re-check every row.
                        changeCheckAllNoListener(true);
                    }
                } else {
                    totalChecked--;
                    changeCheckAllNoListener(false);
                }
                listAdapterEvent.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        EventRow event = listAdapterEvent.getItem(position);
        longClickedPosition = position;
        String[] itemLongClickTitles;
        // The menu offered depends on the event's current read state.
        itemLongClickTitles = getItemLongClickMenu((event.getEvent().getRead()));
        DialogsGetterLogic.createOptionsDialog(getChildFragmentManager(),
                getString(R.string.options), itemLongClickTitles, 2);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_overview_events, container, false);

        // Must run before setupEventList, which uses rvEvents and tvNoEvents.
        setViews(view);

        // Entry 0 is always remove, matching case 0 of optionsDialogCommunicator.
        itemLongClickTwoOptions = new String[]{getString(R.string.remove),
                getString(R.string.mark_as_read), getString(R.string.mark_to_process)};
        itemLongClickToReadOptions = new String[]{getString(R.string.remove),
                getString(R.string.mark_to_process)};
        itemLongClickReadOptions = new String[]{getString(R.string.remove),
                getString(R.string.mark_as_processed)};

        eventList = ListGetterLogic.eventsByDateDesc(2, 0);
        controlUnitList = DBBridge.getControlUnitsSortedById();
        AutoCompleteControlUnitAdapter adapter = new AutoCompleteControlUnitAdapter(requireActivity(),
                ListGetterLogic.getAutoCompleteUnits(
                        ListGetterLogic.sortControlUnitList(1, 0, ControlUnitTypeEnum.NONE, null)));

        // The sheet view comes from EventsSetContent after setContent, and bsFilter must hold it
        // before setSheetViews searches it for fields.
        EventsSetContent eventsSetContent = new EventsSetContent(requireActivity(), bsFilter, getChildFragmentManager());
        eventsSetContent.setContent();
        bsFilter = eventsSetContent.getFilterSheet();
        bsDialog = new BottomSheetDialog(requireActivity());
        bsDialog.setContentView(bsFilter);
        bsDialog.setOnDismissListener(this);
        setupEventList();
        // Attached after setupEventList so the select-all box has an adapter to act on.
        chkAll.setOnCheckedChangeListener(this);
        bsFilter.findViewById(R.id.filterEventsCancelFilter).setOnClickListener(new OverviewEventsClickListener(this, 0));
        bsFilter.findViewById(R.id.filterEventsConfirmFilter).setOnClickListener(new OverviewEventsClickListener(this, 1));
        ibDeleteFilter.setOnClickListener(new OverviewEventsClickListener(this, 2));
        setSheetViews();
        etAutoCompleteContacts.setAdapter(adapter);
        etAutoCompleteContacts.setOnItemClickListener((parent, view1, position, id) -> {
            ControlUnit controlUnit = adapter.getFilterItem(position).controlUnit();

            // The text is set before the tag because the watcher below may clear the tag and show
            // the red icon on this change; the next two lines then store the picked unit and the
            // green check.
            etAutoCompleteContacts.setText(controlUnit.getUserName());
            etAutoCompleteContacts.setTag(controlUnit);
            etAutoCompleteContacts.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_green_24dp, 0);

        });
        etAutoCompleteContacts.addTextChangedListener(new TextWatcher() {
            // Id of the unit held in the tag just before an edit, used to spot typing over a
            // picked suggestion.
            int previousId = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (etAutoCompleteContacts.getTag() != null) {
                    previousId = ((ControlUnit) etAutoCompleteContacts.getTag()).getControlUnitId();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text clears the unit; otherwise, if the tag still holds the unit from
                // before the edit (say id 7 before and after), the tag is dropped and a red cross
                // shown, so hand-edited text no longer names a unit.
                if (s.toString().isEmpty()) {
                    etAutoCompleteContacts.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    etAutoCompleteContacts.setTag(null);
                } else {
                    if (etAutoCompleteContacts.getTag() != null &&
                            ((ControlUnit) etAutoCompleteContacts.getTag()).getControlUnitId() == previousId) {
                        etAutoCompleteContacts.setTag(null);
                        etAutoCompleteContacts.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                R.drawable.ic_close_red_24dp, 0);
                    }
                }
            }
        });


        // Replayed last, since restoring writes into the sheet fields and may call filterConfirm
        // and activeCheckBoxLayout, which need everything above.
        if (savedInstanceState != null) {
            onCustomRestoreInstanceState(savedInstanceState);
        }
        return view;


    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        filterSheetActive = false;
    }

    @Override
    public void setViews(@NonNull View rootView) {
        rvEvents = rootView.findViewById(R.id.eventList);
        llSelectAll = rootView.findViewById(R.id.eventsSelectAllLayout);
        chkAll = rootView.findViewById(R.id.eventsSelectAll);

        llFilterInfo = rootView.findViewById(R.id.filterEventsInfoLayout);
        ibDeleteFilter = rootView.findViewById(R.id.filterEventsFilterDelete);
        tvShowFilter = rootView.findViewById(R.id.filterEventsShowFilter);
        tvNoEvents = rootView.findViewById(R.id.eventsNoEvents);
    }

    public void setupEventList() {
        // Rebuilds every row from eventList with unchecked state, showing the translation text
        // when a translation id exists and the raw description otherwise; a new adapter is set
        // each time, so earlier checks and checkbox mode on rows are gone.
        eventRowList = new ArrayList<>();

        for (Event event : eventList) {
            if (event.getEventTranslationId() != null) {
                EventTranslation eventTranslation = DBBridge.getEventTranslationById(event.getEventTranslationId());
                eventRowList.add(new EventRow(event, false,
                        eventTranslation.getRealTranslation(requireActivity())));
            } else {
                eventRowList.add(new EventRow(event, false, event.getDescription()));
            }
        }

        listAdapterEvent = new EventRowAdapter(requireActivity(), eventRowList, controlUnitList, this, this);
        rvEvents.setAdapter(listAdapterEvent);

        rvEvents.setLayoutManager(new LinearLayoutManager(requireActivity()));
        AdapterHelper.setRecyclerViewTouch(rvEvents);
        if (rvEvents.getItemAnimator() != null) {
            ((DefaultItemAnimator) rvEvents.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        tvNoEvents.setVisibility((eventRowList.isEmpty() ? View.VISIBLE : View.GONE));
    }

    /**
     * Switches every row into checkbox mode without touching the checks already set.
     */
    public void activeCheckBoxLayout() {
        llSelectAll.setVisibility(View.VISIBLE);
        for (int i = 0; i < listAdapterEvent.getItemCount(); i++) {
            EventRow event = listAdapterEvent.getItem(i);
            if (event != null) {
                event.setInCheckBoxMode(true);
                listAdapterEvent.notifyItemChanged(i);
            }
        }
        currentMode = 1;
    }

    public void hideCheckBoxLayout() {
        llSelectAll.setVisibility(View.GONE);
        for (int i = 0; i < listAdapterEvent.getItemCount(); i++) {
            EventRow event = listAdapterEvent.getItem(i);
            if (event != null) {
                event.setInCheckBoxMode(false);
                event.setChecked(false);
                listAdapterEvent.notifyItemChanged(i);
            }
        }
        currentMode = 0;
        totalChecked = 0;
        // With the listener attached, this runs onCheckedChanged when the box was ticked, which
        // also unchecks every row.
        chkAll.setChecked(false);
    }

    /**
     * Reloads the events in place, keeping an applied filter.
     */
    public void hardRefresh() {
        // With a filter applied, the list is rebuilt by re-running filterConfirm on the sheet
        // fields; otherwise the full list is read again.
        if (!filterEmpty) {
            softFilterListRefresh();
        } else {
            eventList = ListGetterLogic.eventsByDateDesc(2, 0);
            setupEventList();
        }
    }

    public void softRefresh(ControlUnitTypeEnum controlUnitType) {
        if (!filterEmpty) {
            softFilterListRefresh();
        } else {
            softFullListRefresh(controlUnitType);
        }
    }

    /**
     * Reads the current sheet fields, which after a cancel hold the applied values again.
     */
    public void softFilterListRefresh() {
        filterConfirm();
    }

    public void softFullListRefresh(ControlUnitTypeEnum controlUnitType) {
        // Matches old and new events by index and updates only rows of the given control unit type
        // that changed, so check marks and scroll stay; a changed event at index 3 rebinds only
        // row 3.
        int i = -1;
        List<Event> actualEventList = ListGetterLogic.eventsByDateDesc(2, 0);
        for (Event event : actualEventList) {
            i++;
            if (event.getControlUnitType() == controlUnitType) {
                if (!event.equals(eventList.get(i))) {
                    eventRowList.get(i).setEvent(event);
                    if (event.getEventTranslationId() != null) {
                        EventTranslation eventTranslation = DBBridge.getEventTranslationById(event.getEventTranslationId());
                        eventRowList.get(i).setDescription(eventTranslation.getRealTranslation(requireActivity()));
                    } else {
                        eventRowList.get(i).setDescription(event.getDescription());
                    }
                    listAdapterEvent.notifyItemChanged(i);
                }
            }
        }
        // Kept for the next comparison.
        eventList = actualEventList;
    }

    public void changeCheckAllNoListener(boolean status) {
        // Detaching the listener keeps setChecked from running onCheckedChanged, which would set
        // every row to the same state.
        chkAll.setOnCheckedChangeListener(null);
        chkAll.setChecked(status);
        chkAll.setOnCheckedChangeListener(this);
    }

    public void checkReadMore() {
        for (int i = 0; i < listAdapterEvent.getItemCount(); i++) {
            EventRow event = listAdapterEvent.getItem(i);
            if (event != null) {
                // Only checked rows still TO_READ are marked, and checked rows in other states are
                // left as they are.
                if (event.isChecked() && event.getEvent().getRead() == EventStateEnum.TO_READ) {
                    DBBridge.updateEventReadState(event.getEvent().getEventId(), EventStateEnum.READ_AND_PROCESSED);
                    eventRowList.get(i).getEvent().setRead(EventStateEnum.READ_AND_PROCESSED);
                    listAdapterEvent.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Deletes every checked event in the database, then rebuilds the rows through hardRefresh,
     * keeping any applied filter, and asks the activity to refresh its rings.
     */
    public void deleteMore() {
        for (int i = 0; i < listAdapterEvent.getItemCount(); i++) {
            EventRow event = listAdapterEvent.getItem(i);
            if (event.isChecked()) {
                DBBridge.delEvent(event.getEvent().getEventId(), event.getEvent().getMessageId());
            }
        }
        hardRefresh();
        listAdapterEvent.notifyItemRangeChanged(0, listAdapterEvent.getItemCount());
        ((OverviewTabsActivity) requireActivity()).refreshRings();
    }

    public void showFilterSheet() {
        bsDialog.show();
        // Kept so a saved state can reopen the sheet.
        filterSheetActive = true;
    }

    public void setSheetViews() {
        etDateFrom = bsFilter.findViewById(R.id.filterEventsDateFrom);
        etDateTo = bsFilter.findViewById(R.id.filterEventsDateTo);
        etEventType = bsFilter.findViewById(R.id.filterEventsEventType);
        // The tags start at NONE because filterConfirm and the save code cast them to these enums.
        etEventType.setTag(EventTypeEnum.NONE);
        etRead = bsFilter.findViewById(R.id.filterEventsRead);
        etRead.setTag(EventStateEnum.NONE);
        etAutoCompleteContacts = bsFilter.findViewById(R.id.filterEventsControlUnit);
    }

    /**
     * Fields are cleared only when no filter is applied. A cancelled edit of an active filter
     * gets back the applied values.
     */
    public void filterCancel() {
        if (filterEmpty) {
            etDateFrom.getText().clear();
            etDateTo.getText().clear();
            etEventType.setTag(EventTypeEnum.NONE);
            etEventType.getText().clear();
            etRead.setTag(EventStateEnum.NONE);
            etRead.getText().clear();
            etAutoCompleteContacts.getText().clear();
        } else {
            etDateFrom.setText(appliedDateFrom);
            etDateTo.setText(appliedDateTo);
            etEventType.setTag(appliedEventTypeTag);
            etEventType.setText(appliedEventTypeText);
            etRead.setTag(appliedReadTag);
            etRead.setText(appliedReadText);
            etAutoCompleteContacts.setText(appliedControlUnitText);
            etAutoCompleteContacts.setTag(appliedControlUnitTag);
            // The green check shows only when a picked unit is back in the tag.
            etAutoCompleteContacts.setCompoundDrawablesWithIntrinsicBounds(0, 0, appliedControlUnitTag != null ? R.drawable.ic_check_green_24dp : 0, 0);
        }
        bsDialog.dismiss();
        tvNoEvents.setVisibility(eventRowList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Snapshots the fields before dismissing, so a later cancel can restore them, then builds one
     * title per filled field and filters the full event list.
     */
    public void filterConfirm() {
        String contactDataShow = etAutoCompleteContacts.getText().toString();
        String dateFromText = etDateFrom.getText().toString();
        String dateToText = etDateTo.getText().toString();
        String eventTypeText = etEventType.getText().toString();
        String readText = etRead.getText().toString();
        appliedDateFrom = dateFromText;
        appliedDateTo = dateToText;
        appliedEventTypeText = eventTypeText;
        appliedReadText = readText;
        appliedControlUnitText = contactDataShow;
        appliedEventTypeTag = (EventTypeEnum) etEventType.getTag();
        appliedReadTag = (EventStateEnum) etRead.getTag();
        appliedControlUnitTag = (ControlUnit) etAutoCompleteContacts.getTag();
        List<String> filterActiveTitles = new ArrayList<>();
        int controlUnitId = 0;
        //Set Filter Title.
        if (!dateFromText.isEmpty()) {
            filterActiveTitles.add(getString(R.string.date_from) + ": " + dateFromText);
            // The bounds cover whole days: a from date gets 00:00:00 and a to date 23:59:59, so
            // events of both end days are included.
            dateFromText = dateFromText.concat(" 00:00:00");
        }
        if (!dateToText.isEmpty()) {
            filterActiveTitles.add(getString(R.string.date_to) + ": " + dateToText);
            dateToText = dateToText.concat(" 23:59:59");
        }
        // The title uses the field text, while the filtering below uses the tag.
        if (!eventTypeText.isEmpty()) {
            String temp = getString(R.string.event_type) + ": " + eventTypeText;
            filterActiveTitles.add(temp);
        }
        if (!readText.isEmpty()) {
            String temp = getString(R.string.read) + ": " + readText;
            filterActiveTitles.add(temp);
        }
        // Typed text with no picked unit adds no title and leaves controlUnitId at 0.
        if (!contactDataShow.isEmpty() && etAutoCompleteContacts.getTag() != null) {
            String temp = getString(R.string.control_unit) + ": " + contactDataShow;
            filterActiveTitles.add(temp);
            // The text is used only with a ControlUnit in the tag, which is set by picking a
            // suggestion.
            controlUnitId = ((ControlUnit) etAutoCompleteContacts.getTag()).getControlUnitId();
        }
        bsDialog.dismiss();
        // With every field empty, the filter is removed and the full list is shown.
        filterEmpty = filterActiveTitles.isEmpty();
        if (!filterEmpty) {
            String activeFilter = TextUtils.join("\n", filterActiveTitles);
            tvShowFilter.setText(activeFilter);
            llFilterInfo.setVisibility(View.VISIBLE);
            // Filters a fresh full list from the database, not the shown list, so a second confirm
            // replaces the first filter instead of narrowing it.
            eventList = ListFilterLogic.filterEvents(ListGetterLogic.eventsByDateDesc(2, 0), (EventTypeEnum) etEventType.getTag(),
                    (EventStateEnum) etRead.getTag(), DateTimeLogic.getDateTimeToMillis(dateFromText, 0),
                    DateTimeLogic.getDateTimeToMillis(dateToText, 0), controlUnitId);
            setupEventList();
        } else {
            filterDelete();
        }
    }

    public void filterDelete() {
        llFilterInfo.setVisibility(View.GONE);
        tvShowFilter.setText(null);
        // Must be set before filterCancel so the fields are cleared instead of restored from the
        // applied snapshot.
        filterEmpty = true;
        filterCancel();
        eventList = ListGetterLogic.eventsByDateDesc(2, 0);
        setupEventList();
        // setupEventList made new rows outside checkbox mode, so selection mode is put back and
        // select-all unticked.
        if (currentMode == 1) {
            activeCheckBoxLayout();
            chkAll.setChecked(false);
        }
    }

    /**
     * Looks for the date field under the fragment view first and then in the filter sheet dialog,
     * whose fields are not under getView().
     */
    public void datePickerCustomDialogCommunicator(String received, int editTextId) {
        EditText et = null;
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

    /**
     * Returns null for any state other than the three listed, such as NONE.
     */
    public String[] getItemLongClickMenu(EventStateEnum eventStateEnum) {
        if (eventStateEnum == EventStateEnum.TO_READ) {
            return itemLongClickTwoOptions;
        } else if (eventStateEnum == EventStateEnum.TO_PROCESS) {
            return itemLongClickReadOptions;
        } else if (eventStateEnum == EventStateEnum.READ_AND_PROCESSED) {
            return itemLongClickToReadOptions;
        }
        return null;
    }

    public void optionsDialogCommunicator(int selection) {
        if (longClickedPosition == -1) {
            return;
        }

        EventRow eventRow = listAdapterEvent.getItem(longClickedPosition);
        Event event = eventRow.getEvent();
        int eventID = event.getEventId();
        EventStateEnum currentEventState = event.getRead();
        switch (selection) {
            // Removing deletes from the database and from the list backing the adapter, then
            // returns, since there is no row left to rebind.
            case 0:
                DBBridge.delEvent(eventID, event.getMessageId());
                eventRowList.remove(longClickedPosition);
                listAdapterEvent.notifyItemRemoved(longClickedPosition);
                return;
            // The second entry means mark as read for TO_READ, mark as processed for TO_PROCESS
            // and mark to process for READ_AND_PROCESSED.
            case 1:
                if (currentEventState == EventStateEnum.TO_READ) {
                    event.setRead(EventStateEnum.READ_AND_PROCESSED);
                    DBBridge.updateEventReadState(eventID, EventStateEnum.READ_AND_PROCESSED);
                } else if (currentEventState == EventStateEnum.TO_PROCESS) {
                    event.setRead(EventStateEnum.READ_AND_PROCESSED);
                    DBBridge.updateEventReadState(eventID, EventStateEnum.READ_AND_PROCESSED);
                } else if (currentEventState == EventStateEnum.READ_AND_PROCESSED) {
                    event.setRead(EventStateEnum.TO_PROCESS);
                    DBBridge.updateEventReadState(eventID, EventStateEnum.TO_PROCESS);
                }
                break;
            // The third entry exists only in the TO_READ menu.
            case 2:
                event.setRead(EventStateEnum.TO_PROCESS);
                DBBridge.updateEventReadState(eventID, EventStateEnum.TO_PROCESS);
                break;
        }
        listAdapterEvent.notifyItemChanged(longClickedPosition);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Keys written here are the ones onCustomRestoreInstanceState reads back.
        super.onSaveInstanceState(outState);
        outState.putBoolean("filterEmpty", filterEmpty);
        outState.putBoolean("filterSheetActive", filterSheetActive);
        outState.putInt("currentMode", currentMode);
        outState.putInt("longClickedPosition", longClickedPosition);
        outState.putInt("totalChecked", totalChecked);
        ActivityHelpers.putEditTextString(etDateFrom, outState, "etDateFrom");
        ActivityHelpers.putEditTextString(etDateTo, outState, "etDateTo");
        ActivityHelpers.putEditTextString(etEventType, outState, "etEventTypeText");
        outState.putSerializable("etEventTypeTag", (EventTypeEnum) etEventType.getTag());
        ActivityHelpers.putEditTextString(etRead, outState, "etReadText");
        outState.putSerializable("etReadTag", (EventStateEnum) etRead.getTag());
        outState.putString("etAutoCompleteContactsText", etAutoCompleteContacts.getText().toString());
        outState.putParcelable("etAutoCompleteContactsTag", (ControlUnit) etAutoCompleteContacts.getTag());

        // Checked rows are stored by position, and only in selection mode.
        if (currentMode == 1) {
            ArrayList<Integer> checked = new ArrayList<>();
            for (int i = 0; i < listAdapterEvent.getItemCount(); i++) {
                if (listAdapterEvent.getItem(i).isChecked()) {
                    checked.add(i);
                }
            }
            outState.putIntegerArrayList("checkedEvents", checked);
        }

        if (filterSheetActive) {
            // Dismissing runs onDismiss and clears filterSheetActive, but the flag has already
            // been stored above.
            bsDialog.dismiss();
        }


    }

    private void onCustomRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        filterEmpty = savedInstanceState.getBoolean("filterEmpty", true);
        filterSheetActive = savedInstanceState.getBoolean("filterSheetActive", false);
        currentMode = savedInstanceState.getInt("currentMode", 0);
        longClickedPosition = savedInstanceState.getInt("longClickedPosition", -1);
        totalChecked = savedInstanceState.getInt("totalChecked", 0);
        // Sheet fields come back only when a filter was applied or the sheet was open, and
        // otherwise keep the defaults from setSheetViews.
        if (!filterEmpty || filterSheetActive) {
            etDateFrom.setText(savedInstanceState.getString("etDateFrom"));
            etDateTo.setText(savedInstanceState.getString("etDateTo"));
            etEventType.setText(savedInstanceState.getString("etEventTypeText"));
            etEventType.setTag(savedInstanceState.getSerializable("etEventTypeTag"));
            etRead.setText(savedInstanceState.getString("etReadText"));
            etRead.setTag(savedInstanceState.getSerializable("etReadTag"));
            etAutoCompleteContacts.setText(savedInstanceState.getString("etAutoCompleteContactsText"));
            etAutoCompleteContacts.setTag(savedInstanceState.getParcelable("etAutoCompleteContactsTag"));

        }
        if (!filterEmpty) {
            // Rebuilds the filtered list before checks are restored, so the stored positions apply
            // to filtered rows.
            filterConfirm();
        }
        if (currentMode == 1) {
            activeCheckBoxLayout();
            ArrayList<Integer> stored = savedInstanceState.getIntegerArrayList("checkedEvents");

            if (stored != null) {
                for (int i = 0; i < listAdapterEvent.getItemCount(); i++) {
                    if (stored.contains(i)) {
                        listAdapterEvent.getItem(i).setChecked(true);
                    }
                }
            }
        }

        // A sheet that was open is shown again and fully expanded.
        if (filterSheetActive) {
            bsDialog.show();

            View bottomSheetView = bsDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheetView != null) {
                BottomSheetBehavior<?> behavior = BottomSheetBehavior.from(bottomSheetView);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }


    }
}
