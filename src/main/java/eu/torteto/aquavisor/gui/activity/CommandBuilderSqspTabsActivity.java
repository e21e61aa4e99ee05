/*
 * Lets the user build one SQSP command on tabbed pages and returns its text to the caller.
 * onCreate groups the SQSP command rows from the database into a static list with one
 * SelectableCommand per protocol id. Each entry holds the ids of its SET and GET rows and the
 * variables, with hint and validation pattern, that its SET takes; the pager pages read this list.
 * Pages report the chosen row through updateSelectedCommand and show or hide the header buttons.
 * Confirm writes the command text, id and name into returnIntent and finishes. Get data sends a
 * GET SMS whose reply comes back through onSmsReceive and is passed to the adapter to fill the
 * page.
 */
package eu.torteto.aquavisor.gui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.SendSmsLib;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.AccessRightsEnum;
import eu.torteto.aquavisor.business.enumerators.CommandClassEnum;
import eu.torteto.aquavisor.business.enumerators.CommandVariableType;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.JobTypeEnum;
import eu.torteto.aquavisor.database.entities.Command;
import eu.torteto.aquavisor.database.entities.Message;
import eu.torteto.aquavisor.gui.fragment.CommandBuilderSqspFragmentPagerAdapter;
import eu.torteto.aquavisor.gui.support.sqspCommandBuilderClasses.SelectableCommand;
import eu.torteto.aquavisor.gui.support.sqspCommandBuilderClasses.SelectableCommandVariable;
import eu.torteto.aquavisor.gui.support.sqspCommandBuilderClasses.VariableMultipleChoice;
import eu.torteto.aquavisor.gui.support.sqspCommandBuilderClasses.VariableTextInput;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Command builder module family for SQSP powered systems, one tab a command class
 */

public class CommandBuilderSqspTabsActivity extends BaseActivity {

    //Value patterns of the command variables
    private static final String MINUTES = "^(?:0|[1-9]\\d{0,2})$";
    /**
     * Seconds or minutes 0 to 59, with one or two digits, so "7" and "07" both pass. MINUTES above
     * takes 0 to 999 with no leading zero.
     */
    private static final String SIXTY = "^([0-5]?[0-9])$";
    /**
     * 0 to 23, with an optional leading zero; "24" fails.
     */
    private static final String HOURS = "^([0-1]?[0-9]|2[0-3])$";
    /**
     * Four to six digits, leading zeros allowed.
     */
    private static final String PIN = "^[0-9]{4,6}$";
    /**
     * 0 to 3000 with no leading zeros: up to three digits, then 1000 to 2999, then exactly 3000;
     * "3001" fails.
     */
    private static final String MILLIAMPERES = "^(?:0|[1-9]\\d{0,2}|[12][0-9]{3}|3000)$";
    /**
     * 0 to 450 with no leading zeros: 0 to 99, 100 to 399, 400 to 449, then 450; "05" fails.
     */
    private static final String MILLIBARS = "^([1-9]?[0-9]|[1-3][0-9]{2}|4[0-4][0-9]|450)$";
    /**
     * 0 to 72: the first branch gives 0 to 69, the second 70 to 72.
     */
    private static final String DELAY_HOURS = "^([1-6]?[0-9]|7[0-2])$";

    //Hints of the on and off minutes and seconds of the outputs timers, and of the switching times
    private static final int[] NORMAL = {R.string.sqsp_command_resp_normal_on_min, R.string.sqsp_command_resp_normal_on_sec, R.string.sqsp_command_resp_normal_off_min, R.string.sqsp_command_resp_normal_off_sec};
    /**
     * Same order as NORMAL: on minutes, on seconds, off minutes, off seconds; timers reads the
     * four entries by that position.
     */
    private static final int[] ECO = {R.string.sqsp_command_resp_eco_on_min, R.string.sqsp_command_resp_eco_on_sec, R.string.sqsp_command_resp_eco_off_min, R.string.sqsp_command_resp_eco_off_sec};
    private static final int[] HOLIDAY = {R.string.sqsp_command_resp_holiday_on_min, R.string.sqsp_command_resp_holiday_on_sec, R.string.sqsp_command_resp_holiday_off_min, R.string.sqsp_command_resp_holiday_off_sec};
    /**
     * Alternates hour and minute, which times relies on to give even positions HOURS and odd
     * positions SIXTY.
     */
    private static final int[] TIMES_1_TO_3 = {R.string.sqsp_command_resp_time_1_hour, R.string.sqsp_command_resp_time_1_min, R.string.sqsp_command_resp_time_2_hour, R.string.sqsp_command_resp_time_2_min, R.string.sqsp_command_resp_time_3_hour, R.string.sqsp_command_resp_time_3_min};
    /**
     * Used as choice options numbered from 1, so profile_1 gets id 1 and profile_5 gets id 5.
     */
    private static final int[] PROFILES = {R.string.sqsp_command_resp_profile_1, R.string.sqsp_command_resp_profile_2, R.string.sqsp_command_resp_profile_3, R.string.sqsp_command_resp_profile_4, R.string.sqsp_command_resp_profile_5};
    /**
     * Hints of the access rights of the service phone; the user phone has the first ten
     */
    private static final int[] RIGHTS = {R.string.mode, R.string.timing, R.string.timing_din, R.string.timing_mode, R.string.pressure, R.string.current, R.string.date_and_time, R.string.language, R.string.gsm, R.string.user_pin, R.string.service_pin, R.string.cash_lock_pin, R.string.profiles, R.string.manual_mode, R.string.resetting_operating_hours, R.string.display, R.string.sensors};

    /**
     * "#C,N,..." is a SET and "#C?,N;" a GET of protocol id N; a format without it (RING) is a GET
     * with no protocol id.
     */
    private static final Pattern FORMAT_PATTERN = Pattern.compile("^#C(\\?)?,(\\d+)");

    /**
     * One entry a protocol id, holding its SET and GET rows; rebuilt in onCreate, read by the pages.
     */
    private static final List<SelectableCommand> selectableCommands = new ArrayList<>();

    //Gui elements
    private TextView tvDescription;
    /**
     * Rotated by the panel listener: 180 degrees when expanded, 0 when collapsed.
     */
    private ImageView ivPanelArrow;
    private SlidingUpPanelLayout slPanel;

    //Activity based supporting objects
    private CommandBuilderSqspTabsViewModel viewModel;
    /**
     * Assigned in initViewPager; setTabTitle and onSmsReceive read it, so neither may run before
     * that.
     */
    private CommandBuilderSqspFragmentPagerAdapter adapter;
    /**
     * Read from the intent and passed to the adapter unchanged; it is null when the caller gives
     * no extra.
     */
    private AccessRightsEnum accessRights;

    /**
     * -1 when the caller gives no unit; the get data button then stays hidden, and job and SMS
     * callbacks are ignored.
     */
    private int controlUnitId;
    /**
     * These two flags are read only by onCreateOptionsMenu and are set through the changeHeader
     * methods, which also rebuild the menu.
     */
    private boolean displayHeaderCheck = false;
    private boolean displayHeaderGetData = false;
    /**
     * Mirrors the panel state reported to the listener, so it can be saved and restored.
     */
    private boolean panelExpanded = false;
    /**
     * Protocol id whose GET was sent by the get data button, until its reply comes; null else.
     */
    private Integer fetchProtocolId = null;
    /**
     * Extras collected here from plant id, job and SMS callbacks are returned to the caller even
     * when the user cancels.
     */
    private Intent returnIntent = new Intent();

    /* --------------------------- PAGE STANDARD METHODS ---------------------------- */

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // setViews must run before the slide listener is added, since the listener reads the views
        // it finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_command_builder_sqsp_tabs);
        setViews();
        setTitle(getString(R.string.create_sqsp_command));

        //Handle the intent
        controlUnitId = getIntent().getIntExtra("controlUnitId", -1);
        // The cast takes whatever Serializable was put under "accessRights"; a missing extra
        // leaves null.
        accessRights = (AccessRightsEnum) getIntent().getSerializableExtra("accessRights");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        //Set the sliding panel slide listener
        slPanel.addPanelSlideListener(onSlideListener());
        // Keeps the content under the panel uncovered while the panel is open.
        slPanel.setCoveredFadeColor(android.R.color.transparent);

        //Build the selectable commands from the SQSP commands, before the pages read them
        selectableCommands.clear();
        // The list is static and shared, so it is cleared first and rebuilt from the current rows
        // on every onCreate.
        for (Command command : DBBridge.getCommandByControlUnitType(ControlUnitTypeEnum.SQSP)) {
            // The format is a string resource id. For example, "#C,2,..." gives protocol id 2 with
            // no "?", which makes a SET. "#C?,2;" gives the GET of 2. A format without the prefix
            // gives a null id and counts as a GET.
            Matcher matcher = FORMAT_PATTERN.matcher(getString(command.getFormat()));
            Integer protocolId = matcher.find() ? Integer.valueOf(matcher.group(2)) : null;
            // A null protocol id also counts as a GET, so the ring entry only ever gets a GET row
            // id.
            boolean isGet = protocolId == null || matcher.group(1) != null;
            SelectableCommand selectableCommand = null;
            // Linear search that keeps the last match; Objects.equals lets the null ring id match
            // the null entry.
            for (SelectableCommand element : selectableCommands) {
                if (Objects.equals(element.getProtocolId(), protocolId))
                    selectableCommand = element;
            }
            // The first row seen for a protocol id creates the entry with its name and variables;
            // any later row of the same id only adds its database id.
            if (selectableCommand == null) {
                selectableCommand = newSelectableCommand(protocolId);
                selectableCommands.add(selectableCommand);
            }
            // If two rows of the same kind share a protocol id, the later one overwrites the
            // stored id.
            if (isGet)
                selectableCommand.setGetDatabaseId(command.getCommandId());
            else
                selectableCommand.setSetDatabaseId(command.getCommandId());
        }

        // The view model keeps the page position and the selected command across recreation;
        // initViewPager reads the position from it, so it must be created first.
        viewModel = new ViewModelProvider(this).get(CommandBuilderSqspTabsViewModel.class);
        initViewPager();
    }

    /**
     * Initialize the view pager object together with its tab layout
     */
    private void initViewPager() {
        // Changing tab resets the old page, the selection, the description and both header
        // buttons. Only a real position change does this, so restoring the same page after
        // recreation keeps what was chosen.
        ViewPager2.OnPageChangeCallback onPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Only one command is built at a time: leaving a page clears its selection
                if (position != adapter.getPosition()) {
                    adapter.resetView();
                    adapter.setPosition(position);
                    viewModel.setPosition(position);
                    viewModel.setSelectedCommand(null);
                    tvDescription.setText("");
                    changeHeaderCheck(false);
                    changeHeaderGetData(false);
                }
            }
        };

        // The offscreen limit below keeps every page alive, which needs getItemCount of at least
        // 1, since the limit must be positive.
        ViewPager2 viewPager = findViewById(R.id.commandBuilderSqspViewPager);

        adapter = new CommandBuilderSqspFragmentPagerAdapter(this, this, accessRights);
        // Set before the adapter is attached, so the first onPageSelected for the restored page
        // finds the same position and does not reset it.
        adapter.setPosition(viewModel.getPosition());
        viewPager.setAdapter(adapter);
        // All the pages are kept, so that the adapter finds them again after recreation
        viewPager.setOffscreenPageLimit(adapter.getItemCount() - 1);
        viewPager.registerOnPageChangeCallback(onPageChangeCallback);

        TabLayout tabLayout = findViewById(R.id.commandBuilderSqspSlidingTabs);
        new TabLayoutMediator(tabLayout, viewPager, new BaseActivityCallbackDispatcher(this, 1)).attach();
    }

    /**
     * Method to set the specific tab title
     * @param activity The activity owning the tabs
     * @param tab The selected tab
     * @param position The position on which the tab has to appear
     */
    public static void setTabTitle(@NonNull CommandBuilderSqspTabsActivity activity, @NonNull TabLayout.Tab tab, int position) {
        // Reads the instance adapter, so it is valid only after initViewPager has run for that
        // activity.
        tab.setText(activity.adapter.getPageTitle(position));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.command_builder_header_options, menu);
        // The visibility comes from the flags on each rebuild, and invalidateOptionsMenu in the
        // changeHeader methods triggers that rebuild.
        menu.findItem(R.id.commandBuilderHeaderConfirm).setVisible(displayHeaderCheck);
        menu.findItem(R.id.commandBuilderHeaderGetData).setVisible(displayHeaderGetData);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Even on cancel the caller gets returnIntent, with any plant id, refresh or SMS
            // extras gathered so far.
            setResult(RESULT_CANCELED, returnIntent);
            finish();
            return true;
        } else if (itemId == R.id.commandBuilderHeaderConfirm) {
            commandBuilderConfirm();
            return true;
        } else if (itemId == R.id.commandBuilderHeaderGetData) {
            commandBuilderGetData();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // fetchProtocolId may be null; it is stored as a nullable Serializable and read back the
        // same way.
        savedInstanceState.putParcelable("returnIntent", returnIntent);
        savedInstanceState.putBoolean("slPanelState", panelExpanded);
        savedInstanceState.putSerializable("fetchProtocolId", fetchProtocolId);
    }

    @Override
    public final void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A result set before recreation is registered again, so the caller still gets its extras
        // if the activity then ends without another setResult.
        returnIntent = savedInstanceState.getParcelable("returnIntent");
        if (returnIntent != null && returnIntent.getExtras() != null)
            setResult(RESULT_OK, returnIntent);
        fetchProtocolId = (Integer) savedInstanceState.getSerializable("fetchProtocolId");

        // Defaults to collapsed when the key is missing.
        panelExpanded = savedInstanceState.getBoolean("slPanelState", false);
        if (panelExpanded) {
            // Moving through COLLAPSED forces a state change, so the listener shows the description
            slPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            slPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }
    }

    @Override
    public void setViews() {
        // Called from onCreate right after setContentView; the slide listener and the description
        // updates assume these fields are set.
        tvDescription = findViewById(R.id.commandBuilderSqspCommandDescription);
        ivPanelArrow = findViewById(R.id.commandBuilderSqspShowHideDetail);
        slPanel = findViewById(R.id.commandBuilderSqspSlidingLayout);
    }

    /**
     * Left empty: this activity has no sheet views.
     */
    @Override
    public void setSheetViews() {

    }

    /**
     * Translations are ignored on this screen.
     */
    @Override
    public final void onNewTranslation(ControlUnitTypeEnum type, boolean defaultLanguage, EventTypeEnum eventType) {}

    @Override
    public final void onNewPlantId(int controlUnitId, boolean timePresent, String newPlantId) {
        // The plant id change is only collected here; it reaches the caller when the activity
        // finishes.
        returnIntent.putExtra("newPlantId", true);
        returnIntent.putExtra("controlUnitId", controlUnitId);
        returnIntent.putExtra("smsSend", timePresent);
        returnIntent.putExtra("newName", newPlantId);
    }

    @Override
    public void onJobReceive(@NonNull Set<String> idSet, JobTypeEnum type) {
        // Each id is parsed as an int and compared with the open unit; the loop stops at the first
        // match, since one refresh flag is enough.
        for (String s : idSet) {
            if (controlUnitId != -1 && controlUnitId == Integer.parseInt(s)) {
                returnIntent.putExtra("refresh", true);
                break;
            }
        }
    }

    /**
     * A reply "N=values;" of the unit to the fetched protocol id N fills the fields of the page
     */
    @Override
    public void onSmsReceive(int recordId, int resultStatus) {
        // recordId names the unit and resultStatus is used as the id of the stored message. Any
        // message for this unit marks the result for refresh, even when no fetch is pending.
        if (controlUnitId != -1 && controlUnitId == recordId) {
            returnIntent.putExtra("refresh", true);
            Message message = DBBridge.getMessageById(resultStatus);
            // Only a reply that starts with the pending id fills the page. For example, with
            // fetchProtocolId 25 the raw text "25=100,400,50;" passes "100,400,50;" to the
            // adapter.
            if (fetchProtocolId != null && message != null && message.getRawText().startsWith(fetchProtocolId + "=")) {
                adapter.processFetchedMessage(fetchProtocolId, message.getRawText().substring((fetchProtocolId + "=").length()));
                // Cleared so that a later message with the same prefix does not refill the page
                // the user may have edited.
                fetchProtocolId = null;
            }
        }
    }

    /* --------------------------- COMMAND METHODS ---------------------------- */

    /**
     * Return the command built in the current page to the invoking activity
     */
    private void commandBuilderConfirm() {
        // With nothing selected the tap does nothing and the activity stays open.
        Command command = viewModel.getSelectedCommand();
        if (command == null)
            return;
        // The text is read first, as it also sets the command name of the page
        returnIntent.putExtra("command", adapter.getCommandText());
        // The id is that of the row the page selected, which may be the SET or the GET row.
        returnIntent.putExtra("commandId", command.getCommandId());
        returnIntent.putExtra("commandName", adapter.getCommandName());
        returnIntent.putExtra("refresh", true);
        // RESULT_OK together with the refresh extra tells the caller to reload.
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Send the GET of the selected command to the unit; its reply is handled in onSmsReceive
     */
    private void commandBuilderGetData() {
        // The selected row, SET or GET, is mapped back to its entry to find the GET row and the
        // protocol id.
        Command command = viewModel.getSelectedCommand();
        SelectableCommand selectableCommand = command == null ? null : getCommandByDatabaseId(command.getCommandId());
        // Entries without a GET row send nothing.
        if (selectableCommand == null || selectableCommand.getGetDatabaseId() == null)
            return;
        // Stored before sending so onSmsReceive can match the reply to this request.
        fetchProtocolId = selectableCommand.getProtocolId();
        // The SMS is "#C?," followed by the protocol id and ";", for example "#C?,25;" for id 25.
        // It goes only to the open unit and is tied to the GET row id.
        new SendSmsLib(new ArrayList<>(Collections.singletonList(DBBridge.getControlUnitById(controlUnitId))),
                "#C?," + fetchProtocolId + ";", this, selectableCommand.getGetDatabaseId()).startSendSms();
        Toast.makeText(this, getString(R.string.fetching_data), Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the live shared list, not a copy, so callers see it cleared and refilled by each
     * onCreate.
     */
    public static List<SelectableCommand> getSelectableCommands() {
        return selectableCommands;
    }

    /**
     * @param databaseId The id of the SET or the GET row
     * @return The selectable command holding it, null if none
     */
    public SelectableCommand getCommandByDatabaseId(int databaseId) {
        // Matches either the SET or the GET id and returns the first entry holding it.
        for (SelectableCommand command : selectableCommands) {
            if (command.containsDatabaseId(databaseId))
                return command;
        }
        return null;
    }

    /**
     * Keep the command chosen in a page and show its description in the sliding panel
     * @param databaseId The id of the chosen row
     */
    public void updateSelectedCommand(int databaseId) {
        // An id with no row clears both the selection and the description text.
        Command command = DBBridge.getCommandById(databaseId);
        viewModel.setSelectedCommand(command);
        tvDescription.setText(command == null ? "" : command.toString(this));
    }

    /**
     * Method to add to the header the check button
     * @param display Add the check if true, false else
     */
    public void changeHeaderCheck(boolean display) {
        // Only stores the flag; the menu is rebuilt on invalidate and reads it there.
        displayHeaderCheck = display;
        invalidateOptionsMenu();
    }

    /**
     * Method to add to the header the get data button, only when one unit is known to ask
     * @param display Add the button if true, false else
     */
    public void changeHeaderGetData(boolean display) {
        // The request is ignored without a unit: display true with controlUnitId -1 still stores
        // false.
        displayHeaderGetData = display && controlUnitId != -1;
        invalidateOptionsMenu();
    }

    /* --------------------------- SUPPORT METHODS ---------------------------- */

    @NonNull
    private SlidingUpPanelLayout.PanelSlideListener onSlideListener() {
        // The listener keeps panelExpanded in step with the panel, which onSaveInstanceState
        // relies on.
        return new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // Collapsing hides the description, so it is shown again as soon as a drag begins.
                if (tvDescription.getVisibility() == View.INVISIBLE)
                    tvDescription.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // States other than COLLAPSED and EXPANDED leave the arrow, the text and
                // panelExpanded unchanged.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    ivPanelArrow.animate().rotation(0).start();
                    tvDescription.setVisibility(View.INVISIBLE);
                    panelExpanded = false;
                } else if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    ivPanelArrow.animate().rotation(180).start();
                    tvDescription.setVisibility(View.VISIBLE);
                    panelExpanded = true;
                }
            }
        };
    }

    @NonNull
    private static VariableTextInput text(int hintResId, String pattern) {
        // A free-text variable whose input must match the given pattern.
        return new VariableTextInput(CommandVariableType.TEXT_INPUT, pattern, hintResId);
    }

    /**
     * A choice whose options take the ids from firstId on
     */
    @NonNull
    private static VariableMultipleChoice choice(int hintResId, int firstId, @NonNull int... optionResIds) {
        // Option ids count up from firstId in argument order, for example choice(hint, 1,
        // PROFILES) gives the pairs (1, profile_1) to (5, profile_5).
        List<Pair<Integer, Integer>> options = new ArrayList<>();
        for (int optionResId : optionResIds)
            options.add(new Pair<>(firstId++, optionResId));
        return new VariableMultipleChoice(CommandVariableType.MULTIPLE_CHOICE, hintResId, options);
    }

    @NonNull
    private static VariableMultipleChoice flag(int hintResId) {
        // Off gets id 0 and on gets id 1.
        return choice(hintResId, 0, R.string.off, R.string.on);
    }

    @NonNull
    private static SelectableCommandVariable[] flags(@NonNull int... hintResIds) {
        // One on/off variable per hint, kept in the order of the hints.
        SelectableCommandVariable[] variables = new SelectableCommandVariable[hintResIds.length];
        for (int i = 0; i < hintResIds.length; i++)
            variables[i] = flag(hintResIds[i]);
        return variables;
    }

    @NonNull
    private static SelectableCommandVariable[] timers(@NonNull int[] hintResIds) {
        // Needs at least four hints: minutes take 0 to 999 and seconds take 0 to 59, for the on
        // period and then the off period.
        return new SelectableCommandVariable[]{text(hintResIds[0], MINUTES), text(hintResIds[1], SIXTY), text(hintResIds[2], MINUTES), text(hintResIds[3], SIXTY)};
    }

    @NonNull
    private static SelectableCommandVariable[] times(@NonNull int... hintResIds) {
        SelectableCommandVariable[] variables = new SelectableCommandVariable[hintResIds.length];
        // Pairs hour and minute by position: even indexes take HOURS and odd take SIXTY, so
        // TIMES_1_TO_3 gives hour, minute three times over.
        for (int i = 0; i < hintResIds.length; i++)
            variables[i] = text(hintResIds[i], i % 2 == 0 ? HOURS : SIXTY);
        return variables;
    }

    @NonNull
    private static SelectableCommandVariable[] gsmAlarm() {
        // Two send flags, then a delay of 0 to 72 hours. Each call builds new variable objects, so
        // ids 66 to 68 never share one.
        return new SelectableCommandVariable[]{flag(R.string.send_sms_to_service_phone), flag(R.string.send_sms_to_user_phone),
                text(R.string.sqsp_command_resp_delay_in_hours, DELAY_HOURS)};
    }

    /**
     * The class of a protocol id follows its tens: 1-19 outputs, 20s alarms, 30s access rights,
     * 40s cash lock, 50s and 90 miscellaneous, 60s GSM, 97-99 manual control
     */
    @NonNull
    private static CommandClassEnum getCommandClass(int protocolId) {
        // Anything below 20, including 0 and negatives, counts as outputs. Every id from 70 up
        // other than 90 falls through to manual control, for example 75 and 91.
        if (protocolId < 20)
            return CommandClassEnum.OUTPUTS;
        if (protocolId < 30)
            return CommandClassEnum.ALARMS;
        if (protocolId < 40)
            return CommandClassEnum.ACCESS_RIGHTS;
        if (protocolId < 50)
            return CommandClassEnum.CASH_LOCK;
        if (protocolId < 60 || protocolId == 90)
            return CommandClassEnum.MISCELLANEOUS;
        if (protocolId < 70)
            return CommandClassEnum.GSM;
        return CommandClassEnum.MANUAL_CONTROL;
    }

    @NonNull
    private static SelectableCommand newSelectableCommand(int protocolId, int resId, @NonNull SelectableCommandVariable... variables) {
        // Both database ids start null and are set later by onCreate; the variables go into a new
        // mutable list.
        return new SelectableCommand(null, null, protocolId, getCommandClass(protocolId), resId, new ArrayList<>(Arrays.asList(variables)));
    }

    /**
     * @param protocolId The protocol id, null for the ring
     * @return The command with its name and the variables its SET takes, without database ids
     */
    @NonNull
    private static SelectableCommand newSelectableCommand(Integer protocolId) {
        // The ring has no protocol id and no variables, is named status and sits among the
        // miscellaneous commands.
        if (protocolId == null)
            return new SelectableCommand(null, null, null, CommandClassEnum.MISCELLANEOUS, R.string.status, new ArrayList<>());
        // Every call returns a new entry with new variable objects, so pages editing one command
        // do not change another.
        switch (protocolId) {
            case 1:
                // A single digit from 0 to 3.
                return newSelectableCommand(1, R.string.sqsp_command_response_1_text, text(R.string.mode, "^[0-3]$"));
            case 2:
                // Ids 2 to 4, 6 to 8 and 10 to 12 each repeat the normal, eco and holiday timer
                // set; ids 5 and 9 take a type from 0 to 6.
                return newSelectableCommand(2, R.string.sqsp_command_response_2_text, timers(NORMAL));
            case 3:
                return newSelectableCommand(3, R.string.sqsp_command_response_3_text, timers(ECO));
            case 4:
                return newSelectableCommand(4, R.string.sqsp_command_response_4_text, timers(HOLIDAY));
            case 5:
                return newSelectableCommand(5, R.string.sqsp_command_response_5_text, text(R.string.type, "^[0-6]$"));
            case 6:
                return newSelectableCommand(6, R.string.sqsp_command_response_6_text, timers(NORMAL));
            case 7:
                return newSelectableCommand(7, R.string.sqsp_command_response_7_text, timers(ECO));
            case 8:
                return newSelectableCommand(8, R.string.sqsp_command_response_8_text, timers(HOLIDAY));
            case 9:
                return newSelectableCommand(9, R.string.sqsp_command_response_9_text, text(R.string.type, "^[0-6]$"));
            case 10:
                return newSelectableCommand(10, R.string.sqsp_command_response_10_text, timers(NORMAL));
            case 11:
                return newSelectableCommand(11, R.string.sqsp_command_response_11_text, timers(ECO));
            case 12:
                return newSelectableCommand(12, R.string.sqsp_command_response_12_text, timers(HOLIDAY));
            case 13:
                // A from and to pair of hour and minute fields.
                return newSelectableCommand(13, R.string.sqsp_command_response_13_text, times(R.string.sqsp_command_resp_from_hour, R.string.sqsp_command_resp_from_min, R.string.sqsp_command_resp_to_hour, R.string.sqsp_command_resp_to_min));
            case 14:
                return newSelectableCommand(14, R.string.sqsp_command_response_14_text, times(TIMES_1_TO_3));
            case 15:
                return newSelectableCommand(15, R.string.sqsp_command_response_15_text, times(TIMES_1_TO_3));
            case 16:
                return newSelectableCommand(16, R.string.sqsp_command_response_16_text, flag(R.string.active));
            case 17:
                return newSelectableCommand(17, R.string.sqsp_command_response_17_text, flag(R.string.active));
            case 18:
                return newSelectableCommand(18, R.string.sqsp_command_response_18_text, choice(R.string.sqsp_command_resp_active_profile, 1, PROFILES));
            case 19:
                return newSelectableCommand(19, R.string.sqsp_command_response_19_text, choice(R.string.sqsp_command_resp_profile_number, 1, PROFILES));
            case 20:
                return newSelectableCommand(20, R.string.sqsp_command_response_20_text, flag(R.string.alarm_forwarding));
            case 21:
                return newSelectableCommand(21, R.string.sqsp_command_response_21_text, flags(R.string.alarm_current_high, R.string.alarm_current_low, R.string.alarm_fuse_failure, R.string.alarm_pressure_high, R.string.alarm_pressure_low));
            case 22:
                return newSelectableCommand(22, R.string.sqsp_command_response_22_text, flags(R.string.high_current, R.string.low_current, R.string.high_pressure, R.string.low_pressure, R.string.power_off, R.string.valve_out_2_opened, R.string.valve_out_2_closed, R.string.valve_out_3_opened, R.string.valve_out_3_closed));
            case 23:
                return newSelectableCommand(23, R.string.sqsp_command_response_23_text, flags(R.string.bonflash, R.string.buzzer, R.string.sqsp_command_resp_invert_alarm_out_true));
            case 24:
                return newSelectableCommand(24, R.string.sqsp_command_response_24_text, text(R.string.sqsp_command_resp_low_current_limit, MILLIAMPERES), text(R.string.sqsp_command_resp_high_current_limit, MILLIAMPERES));
            case 25:
                return newSelectableCommand(25, R.string.sqsp_command_response_25_text, text(R.string.sqsp_command_resp_low_press_alarm_limit, MILLIBARS), text(R.string.sqsp_command_resp_high_press_alarm_limit, MILLIBARS), text(R.string.sqsp_command_resp_low_press_drop_alarm_limit, MILLIBARS));
            case 26:
                // 0 to 99 seconds with no leading zero.
                return newSelectableCommand(26, R.string.sqsp_command_response_26_text, text(R.string.sqsp_command_resp_delay_in_sec, "^(?:0|[1-9]\\d{0,1})$"));
            case 27:
                // The only action is filled in by the page without showing it
                return newSelectableCommand(27, R.string.sqsp_command_response_27_text, choice(R.string.active_alarm_control, 1, R.string.acknowledge_alarm));
            case 28:
                // No variables: the SET takes no values.
                return newSelectableCommand(28, R.string.sqsp_command_response_28_text);
            case 29:
                return newSelectableCommand(29, R.string.sqsp_command_response_29_text, flag(R.string.digital_input));
            case 30:
                // All seventeen rights as on/off flags, in the order of RIGHTS.
                return newSelectableCommand(30, R.string.sqsp_command_response_30_text, flags(RIGHTS));
            case 31:
                // Only the first ten rights, per the RIGHTS comment.
                return newSelectableCommand(31, R.string.sqsp_command_response_31_text, flags(Arrays.copyOf(RIGHTS, 10)));
            case 32:
                // The current PIN and then the new one, each of four to six digits.
                return newSelectableCommand(32, R.string.sqsp_command_response_32_text, text(R.string.current_user_pin, PIN), text(R.string.new_user_pin, PIN));
            case 33:
                return newSelectableCommand(33, R.string.sqsp_command_response_33_text, text(R.string.current_service_pin, PIN), text(R.string.new_service_pin, PIN));
            case 34:
                return newSelectableCommand(34, R.string.sqsp_command_response_34_text);
            case 40:
                // A support flag and a day count from 0 to 365.
                return newSelectableCommand(40, R.string.sqsp_command_response_40_text, flag(R.string.cash_lock_support), text(R.string.sqsp_command_resp_lock_after_days, "^([1-9]?[0-9]|[12][0-9]{2}|3[0-5][0-9]|36[0-5])$"));
            case 41:
                return newSelectableCommand(41, R.string.sqsp_command_response_41_text, text(R.string.cash_lock_deactivation_pin, PIN));
            case 42:
                return newSelectableCommand(42, R.string.sqsp_command_response_42_text, text(R.string.current_cash_lock_pin, PIN), text(R.string.new_cash_lock_pin, PIN));
            case 50:
                return newSelectableCommand(50, R.string.sqsp_command_response_50_text, flag(R.string.active));
            case 51:
                return newSelectableCommand(51, R.string.sqsp_command_response_51_text, flag(R.string.active));
            case 52:
                // 2 to 10 seconds; 53 takes 10 to 99 seconds and 54 takes 1 to 60 minutes.
                return newSelectableCommand(52, R.string.sqsp_command_response_52_text, text(R.string.sqsp_command_resp_delay_in_sec, "^([2-9]|10)$"));
            case 53:
                return newSelectableCommand(53, R.string.sqsp_command_response_53_text, text(R.string.sqsp_command_resp_delay_in_sec, "^([1-9][0-9])$"));
            case 54:
                return newSelectableCommand(54, R.string.sqsp_command_response_54_text, text(R.string.sqsp_command_resp_off_time_in_minutes, "^([1-9]|[1-5][0-9]|60)$"));
            case 55:
                // Up to ten characters of any kind except the comma and semicolon, which the
                // command text uses as separator and terminator.
                return newSelectableCommand(55, R.string.sqsp_command_response_55_text, text(R.string.sqsp_command_resp_config_id, "^[^,;]{0,10}$"));
            case 56:
                // 0 to 99 days.
                return newSelectableCommand(56, R.string.sqsp_command_response_56_text, text(R.string.sqsp_command_resp_rem_hol_mode_days, "^([1-9]?[0-9])$"));
            case 57:
                return newSelectableCommand(57, R.string.sqsp_command_response_57_text, text(R.string.sqsp_command_resp_number_of_profiles, "^[1-5]$"));
            case 60:
                // One to six digits or uppercase letters.
                return newSelectableCommand(60, R.string.sqsp_command_response_60_text, text(R.string.sqsp_command_resp_device_id, "^[0-9A-Z]{1,6}$"));
            case 61:
                return newSelectableCommand(61, R.string.sqsp_command_response_61_text);
            case 62:
                return newSelectableCommand(62, R.string.sqsp_command_response_62_text);
            case 63:
                // 0 to 1000 with no leading zeros.
                return newSelectableCommand(63, R.string.sqsp_command_response_63_text, text(R.string.sqsp_command_resp_num_of_sms, "^([1-9]?[0-9]|[1-9][0-9]{2}|1000)$"));
            case 64:
                return newSelectableCommand(64, R.string.sqsp_command_response_64_text, flag(R.string.active));
            case 65:
                return newSelectableCommand(65, R.string.sqsp_command_response_65_text, flags(R.string.send_sms_to_service_phone, R.string.send_sms_to_user_phone));
            case 66:
                return newSelectableCommand(66, R.string.sqsp_command_response_66_text, gsmAlarm());
            case 67:
                return newSelectableCommand(67, R.string.sqsp_command_response_67_text, gsmAlarm());
            case 68:
                return newSelectableCommand(68, R.string.sqsp_command_response_68_text, gsmAlarm());
            case 90:
                // Day.month.year hour:minute with a one or two digit year and no leading zeros in
                // any part.
                return newSelectableCommand(90, R.string.sqsp_command_response_90_text, text(R.string.date_and_time, "^([1-2]?[0-9]|3[0-1])\\.([1-9]|1[0-2])\\.([1-9]?[0-9]) (1?[0-9]|2[0-3]):([1-5]?[0-9])$"));
            case 97:
                // 97 to 99 are the manual control ids: two signal flags, three relay flags and an
                // auto test flag.
                return newSelectableCommand(97, R.string.sqsp_command_response_97_text, flags(R.string.bonflash, R.string.buzzer));
            case 98:
                return newSelectableCommand(98, R.string.sqsp_command_response_98_text, flags(R.string.relay_1, R.string.relay_2, R.string.relay_3));
            case 99:
                return newSelectableCommand(99, R.string.sqsp_command_response_99_text, flag(R.string.auto_test));
            default:
                // Unknown ids get the unknown name and no variables, but are still sorted by
                // getCommandClass.
                return newSelectableCommand(protocolId, R.string.unknown);
        }
    }
}
