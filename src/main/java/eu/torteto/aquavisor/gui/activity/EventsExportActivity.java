/*
 * Builds a CSV export of events from the user's filters: control units picked by autocomplete or
 * from NewSmsTabsActivity, a date range, a control unit type and an event type. exportEvents
 * passes these filters to ListGetterLogic.getEventsItemLists and hands the result to
 * EventsCsvExport. The chosen units are held twice, in the static selectedControlUnitList and as
 * chip views in flContacts tagged with the unit id. addContactToBuffer and removeContactFromBuffer
 * keep both copies in step and refresh the shortcut text. The two type fields keep their chosen
 * enum in the view tag, and editing the control unit type text clears the unit selection. Form
 * state is saved and restored on recreation, and outside callbacks only set a "refresh" flag in
 * returnIntent.
 */
package eu.torteto.aquavisor.gui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.EventsCsvExport;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.JobTypeEnum;
import eu.torteto.aquavisor.business.setContent.EventsExportSetContent;
import eu.torteto.aquavisor.business.supportingMethods.DateTimeLogic;
import eu.torteto.aquavisor.business.supportingMethods.ListGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.gui.dialog.DatePickerCustomDialog;
import eu.torteto.aquavisor.gui.dialog.EventExportResultDialog;
import eu.torteto.aquavisor.gui.support.CustomActivityResult;
import eu.torteto.aquavisor.gui.support.ScrollViewWithMaxHeight;
import eu.torteto.aquavisor.gui.support.customAdapter.AutoCompleteControlUnitAdapter;
import eu.torteto.aquavisor.gui.support.customView.CustomEditTextAutoComplete;
import eu.torteto.aquavisor.gui.support.customView.FlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Communication dialog is here implemented. After closing the dialog, the activity is finished.
 *
 * @see eu.torteto.aquavisor.gui.activity.BaseActivity
 * @see EventExportResultDialog.InterfaceCommunicator
 */
public class EventsExportActivity extends BaseActivity implements EventExportResultDialog.InterfaceCommunicator, DatePickerCustomDialog.InterfaceCommunicator {
    /**
     * Result intent returned to the opener; onRestoreInstanceState may set it to null, which is
     * why the callbacks below check for null.
     */
    private Intent returnIntent = new Intent();
    public final CustomActivityResult<Intent, ActivityResult> resultLauncher = CustomActivityResult.registerActivityForResult(EventsExportActivity.this);

    /**
     * Request code for the contact selector, handled in initActivityLauncher.
     */
    private static final int CONTACTS_SELECTION = 1;

    /**
     * Static, so it is shared by every instance and readable through the static getters. onCreate
     * assigns a new ArrayList, and that type is what the cast in onSaveInstanceState relies on.
     */
    private static List<ControlUnit> selectedControlUnitList;

    // widgets
    private CustomEditTextAutoComplete etAutoCompleteContacts;
    /**
     * etControlUnitType and etEventType carry the selected enum in their tag; exportEvents reads
     * the tag, not the visible text.
     */
    private EditText etControlUnitType, etDateFrom, etDateTo, etEventType;
    private FlowLayout flContacts;
    private LinearLayout llContactChooser, llChosenContacts;
    private TextView tvContactsShortcut;
    private ScrollViewWithMaxHeight svContacts;

    private EventsExportSetContent setContent;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events_export);
        setSupportActionBar((Toolbar) findViewById(R.id.exportToolbar));

        setViews();
        // Each creation starts with an empty selection; onRestoreInstanceState refills it after
        // recreation.
        selectedControlUnitList = new ArrayList<>();

        // Communication Handler
        setContent = new EventsExportSetContent(this, getSupportFragmentManager());
        setContent.setContent();

        AutoCompleteControlUnitAdapter autoCompleteControlUnitAdapter = new AutoCompleteControlUnitAdapter(this,
                ListGetterLogic.getAutoCompleteUnits(ListGetterLogic.sortControlUnitList(1, 0, ControlUnitTypeEnum.NONE, null)));
        etAutoCompleteContacts.setAdapter(autoCompleteControlUnitAdapter);
        // Picking a suggestion goes through handleAutoCompleteClick to onAutoCompleteItemClick.
        etAutoCompleteContacts.setOnItemClickListener(new AutoCompleteItemClickListener(this, autoCompleteControlUnitAdapter, 1));

        etControlUnitType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(@NonNull Editable s) {
                // Only non-empty text triggers the reset, so clearing the field keeps the
                // selection. Choosing a unit type drops all chosen units, both the chips and the
                // list, and shows the chooser again.
                if (!s.toString().isEmpty()) {
                    getFlContacts(EventsExportActivity.this).removeAllViews();
                    getTvContactsShortcut(EventsExportActivity.this).setText(null);
                    getLlChosenContacts(EventsExportActivity.this).setVisibility(View.GONE);
                    getLlContactChooser(EventsExportActivity.this).setVisibility(View.VISIBLE);

                    getSelectedControlUnitList().clear();
                }
            }
        });
    }

    /**
     * Set content for bottom sheet dialog.
     */
    @Override
    public void setSheetViews() {}

    /**
     * Initialize UI components.
     */
    @Override
    public void setViews() {
        etAutoCompleteContacts = findViewById(R.id.eventExportContactsAutoCompleteText);
        flContacts = findViewById(R.id.eventExportContacts);
        tvContactsShortcut = findViewById(R.id.eventExportContactsShortcut);
        llContactChooser = findViewById(R.id.eventExportContactChooser);
        llChosenContacts = findViewById(R.id.eventExportChosenContactsShortcut);
        svContacts = findViewById(R.id.eventExportContactsScrollView);

        etControlUnitType = findViewById(R.id.eventExportControlUnitType);
        // The enum tags start at NONE so exportEvents always has an enum to read.
        etControlUnitType.setTag(ControlUnitTypeEnum.NONE);

        etDateFrom = findViewById(R.id.eventExportDateFrom);
        etDateTo = findViewById(R.id.eventExportDateTo);

        etEventType = findViewById(R.id.eventExportEventType);
        etEventType.setTag(EventTypeEnum.NONE);
    }

    /**
     * Only CONTACTS_SELECTION launches anything; any other code is ignored.
     */
    private void initActivityLauncher(Intent data, int callerId) {
        CustomActivityResultCallback resultCallback;

        switch (callerId) {
            case CONTACTS_SELECTION:
                resultCallback = new CustomActivityResultCallback(this, 4);
                resultLauncher.launch(data, resultCallback);
                break;
        }
    }

    /**
     * Static entry point that lets the click listener reach the private handler.
     */
    public static void handleAutoCompleteClick(EventsExportActivity activity, AutoCompleteControlUnitAdapter autoCompleteControlUnitAdapter, AdapterView<?> adapterView, View view, int position, long id) {
        activity.onAutoCompleteItemClick(autoCompleteControlUnitAdapter, adapterView, view, position, id);
    }

    private void onAutoCompleteItemClick(AutoCompleteControlUnitAdapter autoCompleteAdapter, AdapterView<?> adapterView, View view, int position, long id) {
        // The typed text is cleared first, so the field is empty whether or not the unit gets
        // added.
        etAutoCompleteContacts.getText().clear();

        // position is an index into the adapter's filtered items, not the full unit list.
        ControlUnit controlUnit = autoCompleteAdapter.getFilterItem(position).controlUnit();
        // Duplicates are detected from the chips in flContacts, which addContactToBuffer keeps in
        // step with the list.
        if (SmallLogic.checkUnitExistenceInFlowLayout(flContacts, controlUnit.getControlUnitId())) {
            Toast.makeText(getApplicationContext(), getString(R.string.duplicated_control_unit), Toast.LENGTH_SHORT).show();
        } else {
            addContactToBuffer(controlUnit);
        }
    }

    /**
     * Appends without checking for duplicates, so callers must check first or clear the buffer
     * beforehand. The chip's tag is the unit id, which removal later uses to find it.
     */
    private void addContactToBuffer(@NonNull ControlUnit unit) {
        // add control unit to flexbox layout
        LinearLayout contact = (LinearLayout) getLayoutInflater().inflate(R.layout.template_flow_layout_added_contact, null);

        TextView tvName = contact.findViewById(R.id.flowLayoutAddedContactName);
        ImageButton ibClose = contact.findViewById(R.id.flowLayoutAddedContactRemove);

        tvName.setText(unit.getUserName());
        contact.setTag(unit.getControlUnitId());
        // The close button's listener reaches onRemoveContactClick through
        // handleContactRemoveClick.
        ibClose.setOnClickListener(new BaseClickListener(this, 2));

        flContacts.addView(contact);
        selectedControlUnitList.add(unit);
        setContactsShortcutText();
    }

    /**
     * Remove Contact if delete button is clicked.
     *
     * @param view the delete button
     */
    private void onRemoveContactClick(View view) {
        // The button's parent is the chip, whose tag holds the boxed unit id set in
        // addContactToBuffer.
        ViewGroup vg = (ViewGroup) view.getParent();
        // remove view by tag
        removeContactFromBuffer((int) vg.getTag());
    }

    /**
     * Remove contact from buffer.
     *
     * @param controlUnitId the id of which {@link ControlUnit} should be removed
     */
    private void removeContactFromBuffer(int controlUnitId) {
        // findViewWithTag compares with equals, so the autoboxed Integer matches the tag stored on
        // the chip.
        flContacts.removeView(flContacts.findViewWithTag(controlUnitId));
        // remove from list
        for (ControlUnit unit : selectedControlUnitList) {
            if (unit.getControlUnitId() == controlUnitId) {
                selectedControlUnitList.remove(unit);
                break;
            }
        }
        setContactsShortcutText();

        // if no contacts left, open selection
        if (flContacts.getChildCount() == 0) {
            // With no chips left, the chooser is shown again.
            eventExportAddMoreContacts(null);
        }
    }

    public static void handleContactRemoveClick(EventsExportActivity activity, View view) {
        activity.onRemoveContactClick(view);
    }

    /**
     * Static entry point for the contact selector's result.
     */
    public static void handleContactsResult(EventsExportActivity activity, ActivityResult result) {
        activity.onContactsResult(result);
    }

    /**
     * Replaces the whole selection with the returned list. Clearing first matters because
     * addContactToBuffer appends without a duplicate check.
     */
    private void onContactsResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                ArrayList<ControlUnit> units = data.getParcelableArrayListExtra("controlUnitList");
                // remove all contacts
                selectedControlUnitList.clear();
                flContacts.removeAllViews();
                // add new contacts
                if (units != null) {
                    for (ControlUnit unit : units) {
                        addContactToBuffer(unit);
                    }
                }

                eventExportAddMoreContacts(null);
            }
        }
    }

    /**
     * Shows the first unit's plant id, or its mobile number when the plant id is empty. With more
     * units it adds the "and" and "others" strings around the remaining count, so 3 units give the
     * first name followed by 2 others. An empty list leaves the text empty and reopens the
     * chooser.
     */
    private void setContactsShortcutText() {
        String contacts = "";
        if (selectedControlUnitList.isEmpty()) {
            eventExportAddMoreContacts(null);
        } else {
            // first contact
            if (selectedControlUnitList.get(0).getPlantId().isEmpty()) {
                contacts = selectedControlUnitList.get(0).getMobile();
            } else {
                contacts = selectedControlUnitList.get(0).getPlantId();
            }
            // other contacts, if more than 1 contact is selected
            if (selectedControlUnitList.size() != 1) {
                contacts += " " + getString(R.string.and) + " " + (selectedControlUnitList.size() - 1) + " " + getString(R.string.others) + " ";
            }
        }
        tvContactsShortcut.setText(contacts);
    }

    /**
     * Onclick listener for close button.
     *
     * @param view the view calling the method
     */
    public void closeExport(View view) {
        finish();
    }

    /**
     * Onclick listener for confirm button, exports the events.
     *
     * @param view the view calling the method
     */
    public void confirmExport(View view) {
        exportEvents();
    }

    /**
     * An empty date field leaves its bound at 0.
     */
    private void exportEvents() {
        long from = 0;
        if (!Objects.requireNonNull(etDateFrom).getText().toString().isEmpty()) {
            // The start bound is the chosen date itself.
            from = DateTimeLogic.getDateToMillis(etDateFrom.getText().toString());
        }

        long to = 0;
        if (!Objects.requireNonNull(etDateTo).getText().toString().isEmpty()) {
            // The end date is extended to 23:59:59 so events on that last day are included.
            to = DateTimeLogic.getDateTimeToMillis(etDateTo.getText().toString().concat(" 23:59:59"), 0);
        }

        ControlUnitTypeEnum controlUnitType = (ControlUnitTypeEnum) etControlUnitType.getTag();

        EventTypeEnum selectedEventType = (EventTypeEnum) etEventType.getTag();

        // get event report and export events to csv file
        EventsCsvExport.exportEvents(ListGetterLogic.getEventsItemLists(EventsExportActivity.this, from, to, selectedControlUnitList, controlUnitType, selectedEventType), EventsExportActivity.this);

    }

    /**
     * Callback for date selection
     *
     * @param date date as string
     * @param editTextId id of edit text to set date value
     */
    @Override
    public void datePickerCustomDialogCommunicator(String date, int editTextId) {
        // The dialog passes the id of the field to fill; an id not found in this layout is
        // ignored.
        EditText textView = findViewById(editTextId);
        if (textView != null) {
            textView.setText(date);
        }
    }

    /**
     * Shows the chooser and hides the chosen-contacts panel. The scroll view is made visible only
     * when units are selected, and its visibility is otherwise left as it was.
     */
    public void eventExportAddMoreContacts(View view) {
        llContactChooser.setVisibility(View.VISIBLE);
        llChosenContacts.setVisibility(View.GONE);
        if (selectedControlUnitList.isEmpty()) {
            return;
        }
        svContacts.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Besides the field texts, the enum tags are saved as serializables because the export
        // reads the tags, not the text.
        outState.putParcelable("returnIntent", returnIntent);
        ActivityHelpers.putEditTextString(etDateFrom, outState, "etDateFrom");
        ActivityHelpers.putEditTextString(etDateTo, outState, "etDateTo");
        ActivityHelpers.putEditTextString(etControlUnitType,outState, "etControlUnitTypeText");
        outState.putSerializable("etControlUnitTypeTag", (ControlUnitTypeEnum) etControlUnitType.getTag());
        ActivityHelpers.putEditTextString(etEventType,outState, "etEventTypeText");
        outState.putSerializable("etEventTypeTag", (EventTypeEnum) etEventType.getTag());

        // This cast works because onCreate always assigns an ArrayList, and ControlUnit is
        // parcelable.
        outState.putParcelableArrayList("selectedControlUnitList", (ArrayList<? extends Parcelable>) selectedControlUnitList);

        outState.putInt("llChosenContacts", llChosenContacts.getVisibility());
        outState.putString("etAutoCompleteContacts", etAutoCompleteContacts.getText().toString());
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The result is set again only when the restored intent has extras.
        returnIntent = savedInstanceState.getParcelable("returnIntent");
        if (returnIntent != null && returnIntent.getExtras() != null) {
            setResult(RESULT_OK, returnIntent);
        }

        etDateFrom.setText(savedInstanceState.getString("etDateFrom"));
        etDateTo.setText(savedInstanceState.getString("etDateTo"));
        // Setting non-empty text here fires the text watcher, which clears the selection. The
        // units must therefore be re-added after this line, as they are below.
        etControlUnitType.setText(savedInstanceState.getString("etControlUnitTypeText"));
        etControlUnitType.setTag(savedInstanceState.getSerializable("etControlUnitTypeTag"));
        etEventType.setText(savedInstanceState.getString("etEventTypeText"));
        etEventType.setTag(savedInstanceState.getSerializable("etEventTypeTag"));

        // The saved units rebuild both the list and the chips through addContactToBuffer.
        ArrayList<ControlUnit> units = savedInstanceState.getParcelableArrayList("selectedControlUnitList");
        if (units != null) {
            // remove all contacts
            selectedControlUnitList.clear();
            // add new contacts
            for (ControlUnit unit : units) {
                addContactToBuffer(unit);
            }
        }

        // Defaults to GONE when no value was saved, so the shortcut panel is shown only if it was
        // visible before.
        int visibility = savedInstanceState.getInt("llChosenContacts", View.GONE);
        if (visibility == View.VISIBLE) {
            setContent.showContactsShortcut();
        }

        String contactsAutoCompleteText = savedInstanceState.getString("etAutoCompleteContacts");

        etAutoCompleteContacts.setText(contactsAutoCompleteText);
    }

    public void openContactSelectorTabsEventExport(View view) {
        // Switches to the shortcut view first, then opens the selector with the current unit ids
        // so it can start from the existing selection.
        setContent.showContactsShortcut();
        // open NewSmsTabsActivity, set caller, so after selecting contacts it knows what to do
        Intent intent = new Intent(EventsExportActivity.this, NewSmsTabsActivity.class);
        intent.putExtra("caller", "EventExport");
        // send backup of contacts, if caller wants to edit selection
        ArrayList<Integer> arrayList = new ArrayList<>();
        for (ControlUnit tmpItem : selectedControlUnitList) {
            arrayList.add(tmpItem.getControlUnitId());
        }
        // The ids go under the same "controlUnitList" key from which onContactsResult reads the
        // returned units.
        intent.putIntegerArrayListExtra("controlUnitList", arrayList);

        initActivityLauncher(intent, CONTACTS_SELECTION);
    }

    /**
     * Valid only after an onCreate has assigned the static list; before that it is null.
     */
    public static int getSelectedUnitCount() {
        return selectedControlUnitList.size();
    }

    public static FlowLayout getFlContacts(EventsExportActivity activity) {
        return activity.flContacts;
    }

    public static LinearLayout getLlContactChooser(EventsExportActivity activity) {
        return activity.llContactChooser;
    }

    public static LinearLayout getLlChosenContacts(EventsExportActivity activity) {
        return activity.llChosenContacts;
    }

    public static TextView getTvContactsShortcut(EventsExportActivity activity) {
        return activity.tvContactsShortcut;
    }

    public static List getSelectedControlUnitList() {
        return selectedControlUnitList;
    }

    /**
     * Callback for dialog, finish activity after closing.
     *
     * @param exit 1 to finish the activity
     */
    @Override
    public void eventExportDialogCommunicator(int exit) {
        // Any value other than 1 keeps the activity open.
        if (exit == 1) {
            finish();
        }
    }

    @Override
    public final void onNewPlantId(int controlUnitId, boolean isSmsSend, String newPlantId) {
        // Unlike the detail screen, every plant id change sets the refresh flag, whatever unit it
        // concerns.
        if (null != returnIntent) {
            returnIntent.putExtra("refresh", true);
            // set activity result
            setResult(RESULT_OK, returnIntent);
        }
    }

    @Override
    public final void onNewTranslation(ControlUnitTypeEnum controlUnitType, boolean isSmsSend, EventTypeEnum eventGroup) {
        // no action needed
    }

    @Override
    public void onSmsReceive(int controlUnitId, int smsType) {
        // set result intent, so Overview is updated when leaving this Activity
        if (null != returnIntent) {
            // Every received SMS sets the refresh flag, with no unit filter.
            returnIntent.putExtra("refresh", true);
            // set activity result
            setResult(RESULT_OK, returnIntent);
        }
    }

    @Override
    public void onJobReceive(Set<String> controlUnitIds, JobTypeEnum jobType) {
        // set result intent, so Overview is updated when leaving this Activity
        if (null != returnIntent) {
            // Every finished job sets the refresh flag as well.
            returnIntent.putExtra("refresh", true);
            // set activity result
            setResult(RESULT_OK, returnIntent);
        }
    }
}
