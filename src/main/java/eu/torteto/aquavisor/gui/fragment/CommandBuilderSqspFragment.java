/*
 * Lists the commands of one command class as radio buttons in a RadioGroup and lets the user fill
 * in a chosen command's variables. Each SET radio is followed directly by hidden edit texts for
 * its variables. A click reveals the edit texts that follow the clicked radio, and a TextWatcher
 * counts the filled ones so the host tabs activity can switch its header check on and off.
 * getCommandText walks the same children to build a "#C…;" string from the selected command.
 * processFetchedMessage writes a comma-separated reply back into the visible fields. Only the
 * selected database id survives recreation, and the fragment replays it through a simulated click.
 */
package eu.torteto.aquavisor.gui.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.supportingMethods.ActionRunnable;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.AccessRightsEnum;
import eu.torteto.aquavisor.business.enumerators.CommandClassEnum;
import eu.torteto.aquavisor.business.enumerators.CommandVariableType;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.database.entities.Command;
import eu.torteto.aquavisor.gui.activity.CommandBuilderSqspTabsActivity;
import eu.torteto.aquavisor.gui.support.CustomPatternInputFilter;
import eu.torteto.aquavisor.gui.support.customView.CustomEditTextOptionsMenu;
import eu.torteto.aquavisor.gui.support.customView.CustomEditTextTextInput;
import eu.torteto.aquavisor.gui.support.customView.CustomRadioButtonCommand;
import eu.torteto.aquavisor.gui.support.sqspCommandBuilderClasses.SelectableCommand;
import eu.torteto.aquavisor.gui.support.sqspCommandBuilderClasses.SelectableCommandVariable;
import eu.torteto.aquavisor.gui.support.sqspCommandBuilderClasses.VariableMultipleChoice;
import eu.torteto.aquavisor.gui.support.sqspCommandBuilderClasses.VariableTextInput;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommandBuilderSqspFragment
        extends BaseFragment
        implements View.OnClickListener,
        View.OnTouchListener,
        TextWatcher {

    /**
     * Database id of the selected radio, or null when nothing is selected. It is compared with
     * each child's tagIdCommandId tag to find the radio and the fields that belong to the
     * selection.
     */
    private Integer selectedCommandId = null;
    private String commandName = "";

    /**
     * Set by iniOnClick so that onClick still runs its setup when a programmatic click targets the
     * command that is already selected. onClick clears it again.
     */
    private boolean manualClickActivated = false;

    /**
     * visibleChildCount counts the fields shown for the selection and filledChildCount counts
     * those that hold text. The header check is on only when the two are equal.
     * beforeCharactersCount holds the text length captured just before the latest edit.
     */
    private int visibleChildCount = 0;
    private int filledChildCount = 0;
    private int beforeCharactersCount = 0;

    private RadioGroup rgOptions;
    private ScrollView svView;

    private AccessRightsEnum accessRights;
    private CommandClassEnum commandClass;

    /**
     * Matches a regex string that ends in a quantifier and then "$", and captures its upper bound.
     * For example "^[A-Z]{1,8}$" captures "8". The captured bound may only use the digits 1 to 9.
     */
    private final Pattern limitedTextEndPattern = Pattern.compile(".*\\{(?:[0-9]+,)?([1-9]+)\\}\\$");


    /**
     * Stored on each radio. GET adds "?" to the command text, and only SET gets variable fields.
     */
    public enum CommandType {
        GET, SET
    }

    // Construtor
    public CommandBuilderSqspFragment() {

    }

    /**
     * For FAVORITES, each shared command whose ids include a top-usage entry is cloned into the
     * slot that has that entry's index, so the result follows usage order. Slots with no match
     * stay null, and printCommands skips them. Arrays.asList returns a fixed-size list. For any
     * other class, the shared list is filtered by command class.
     */
    @NonNull
    private List<SelectableCommand> getFilteredCommands(CommandClassEnum commandClassEnum) {
        List<SelectableCommand> commandList = new ArrayList<>();

        if (commandClassEnum == CommandClassEnum.FAVORITES) {
            // The second rights argument is ALL, or SERVICE when the current rights are ALL.
            AccessRightsEnum targetAccessRights = AccessRightsEnum.ALL;

            if (accessRights == AccessRightsEnum.ALL)
                targetAccessRights = AccessRightsEnum.SERVICE;

            List<Command> commandsTopUsage = DBBridge.getCommandTopUsageSqsp(accessRights, targetAccessRights);
            SelectableCommand[] commandListTopUsage = new SelectableCommand[commandsTopUsage.size()];

            for (SelectableCommand command : CommandBuilderSqspTabsActivity.getSelectableCommands()) {
                int i = 0;
                for (Command element : commandsTopUsage) {
                    if (command.containsDatabaseId(element.getCommandId())) {
                        // Works on a clone so the shared command is not modified
                        SelectableCommand newEntry = (SelectableCommand) command.clone();
                        // Keeps only the id that matched, so each favorite yields a single GET or
                        // SET radio.
                        if (newEntry.getGetDatabaseId() != null && newEntry.getGetDatabaseId() == element.getCommandId())
                            newEntry.setSetDatabaseId(null);
                        else
                            newEntry.setGetDatabaseId(null);
                        commandListTopUsage[i] = newEntry;
                    }
                    i++;
                }
            }

            commandList = Arrays.asList(commandListTopUsage);
        } else {
            for (SelectableCommand command : CommandBuilderSqspTabsActivity.getSelectableCommands()) {
                if (command.getCommandClass() == commandClassEnum) {
                    commandList.add(command);
                }
            }
        }

        return commandList;
    }

    /**
     * Detaches the watcher before clearing each field so the clear does not change
     * filledChildCount. The counts are then zeroed for the next selection.
     */
    private void hideAllEditTexts() {
        for (int i = 0; i < rgOptions.getChildCount(); i++) {
            View child = rgOptions.getChildAt(i);
            if (child.getClass() != CustomRadioButtonCommand.class) {
                EditText editText = (EditText) child;
                editText.removeTextChangedListener(this);
                editText.getText().clear();
                editText.setTag(R.id.tagIdCommandEditTextPopupItem, null);
                editText.setVisibility(View.GONE);
            }
        }
        resetChildCounts();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so nothing is hidden when no view has
        // focus.
        if (imm == null || requireActivity().getCurrentFocus() == null)
            return;
        imm.hideSoftInputFromWindow(requireActivity().getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Scrolls to the radio tagged with commandId and clicks it. manualClickActivated makes onClick
     * run even when selectedCommandId already equals that id, as it does during restore.
     */
    private void iniOnClick(int commandId) {
        for (int i = 0; i < rgOptions.getChildCount(); i++) {
            View view = rgOptions.getChildAt(i);
            if (view.getClass() == CustomRadioButtonCommand.class) {
                Integer tagCommandId = (Integer) view.getTag(R.id.tagIdCommandId);
                if (tagCommandId != null && Integer.valueOf(commandId).equals(tagCommandId)) {
                    manualClickActivated = true;
                    svView.scrollTo(0, view.getTop());
                    view.performClick();
                    break;
                }
            }
        }
    }

    /**
     * A null id or a missing database row adds nothing.
     */
    private void insertCommand(SelectableCommand command, Integer databaseId, CommandType commandType) {
        if (databaseId == null)
            return;
        // Load from database
        Command commandInDatabase = DBBridge.getCommandById(databaseId);

        if (commandInDatabase == null)
            return;

        AccessRightsEnum commandAccessRight = commandInDatabase.getCommandRights();
        // USER rights see only commands whose rights are ALL or USER, and any other current rights
        // see every command.
        if (commandAccessRight == AccessRightsEnum.ALL || accessRights != AccessRightsEnum.USER || commandAccessRight == accessRights) {
            CustomRadioButtonCommand crbc = new CustomRadioButtonCommand(requireActivity());
            // The label is the command name followed by the localized GET or SET word, for example
            // "<name> - <SET>".
            String commandTypeStr = getString(command.getResId()) + " - " + getString((commandType == CommandType.GET ? R.string.get_upper : R.string.set_upper));
            crbc.setTag(R.id.tagIdCommandId, databaseId);
            crbc.setTag(R.id.tagIdProtocolId, command.getProtocolId());
            crbc.setTag(R.id.tagIdCommandType, commandType);
            crbc.setText(commandTypeStr);

            crbc.setOnClickListener(this);
            rgOptions.addView(crbc);

            // Variable fields are added right after their SET radio, and onClick depends on this
            // adjacency.
            if (commandType == CommandType.SET) {
                insertVariablesTexts(command, databaseId);
            }
        }
    }

    /**
     * Adds one hidden field per variable. Each field is tagged with the command id so that
     * getCommandText picks it up, and with its variable so that onTouch and onClick can read it.
     * Text inputs get a pattern filter, and other variables get an options-menu field.
     */
    private void insertVariablesTexts(@NonNull SelectableCommand command, int databaseId) {
        for (SelectableCommandVariable element : command.getCommandVariables()) {

            AppCompatEditText ct;

            // Processing the editTexts
            if (element.getVariableType() == CommandVariableType.TEXT_INPUT) {
                ct = new CustomEditTextTextInput(requireActivity(), true);
                // Getting the pattern
                String pattern = ((VariableTextInput) element).getPattern();
                InputFilter.LengthFilter m = null;
                // The first matcher is discarded, so a second one is matched to read the group.
                // The pattern has one group, so groupCount() selects the upper bound. For example
                // "{1,8}$" gives LengthFilter(8), which is applied ahead of the pattern filter.
                if (limitedTextEndPattern.matcher(pattern).matches()) {
                    Matcher matcher = limitedTextEndPattern.matcher(pattern);
                    //noinspection ResultOfMethodCallIgnored
                    matcher.matches();
                    String val = matcher.group(matcher.groupCount());
                    if (val != null) {
                        int mLength = Integer.parseInt(val);
                        m = new InputFilter.LengthFilter(mLength);
                    }
                }
                if (m != null) {
                    ct.setFilters(new InputFilter[]{m, new CustomPatternInputFilter(pattern)});
                }
                else{
                    ct.setFilters(new InputFilter[]{new CustomPatternInputFilter(pattern)});
                }
            } else {
                ct = new CustomEditTextOptionsMenu(requireActivity(), true);
            }

            // The asterisk appended to the hint marks the field as required.
            ct.setHint(getString(element.getHintResId()) + "*");
            ct.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_FILTER);
            ct.setVisibility(View.GONE);
            ct.setTag(R.id.tagIdCommandId, databaseId);
            ct.setTag(R.id.tagIdCommandVariable, element);
            ct.setOnTouchListener(this);

            rgOptions.addView(ct);
        }
    }

    private void printCommands() {
        // GET is inserted before SET, so a command's GET radio precedes its SET radio and the SET
        // fields.
        List<SelectableCommand> commands = getFilteredCommands(commandClass);
        for (SelectableCommand element : commands) {
            if (element == null)
                continue;
            insertCommand(element, element.getGetDatabaseId(), CommandType.GET);
            insertCommand(element, element.getSetDatabaseId(), CommandType.SET);
        }
    }

    /**
     * Runs after printCommands, because iniOnClick looks for a radio that already exists.
     */
    private void onCustomRestoreInstanceState(@NonNull Bundle savedInstance) {
        selectedCommandId = (Integer) savedInstance.getSerializable("selectedCommandId");
        // Selects the radio
        if (selectedCommandId != null) {
            // Counts and the header check start cleared, and the simulated click then recomputes
            // both.
            resetChildCounts();
            ((CommandBuilderSqspTabsActivity) requireActivity()).changeHeaderCheck(false);
            iniOnClick(selectedCommandId);
        }
    }

    private void resetChildCounts() {
        visibleChildCount = 0;
        filledChildCount = 0;
        beforeCharactersCount = 0;
    }

    /**
     * Only a change between empty and non-empty moves the counter. 0→1 adds one, 3→4 leaves it
     * alone and 1→0 subtracts one. With no visible fields, 0 equals 0 and the check turns on.
     */
    @Override
    public void afterTextChanged(@NonNull Editable s) {
        int afterCharactersCount = s.length();
        if (beforeCharactersCount == 0 && afterCharactersCount > 0) {
            filledChildCount++;
        } else if (beforeCharactersCount > 0 && afterCharactersCount == 0) {
            filledChildCount--;
        }
        ((CommandBuilderSqspTabsActivity) requireActivity()).changeHeaderCheck(!(filledChildCount != visibleChildCount));
    }

    @Override
    public void beforeTextChanged(@NonNull CharSequence s, int start, int count, int after) {
        beforeCharactersCount = s.length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Updated only by getCommandText, so this stays empty until that method has run.
     */
    public String getCommandName() {
        return commandName;
    }

    /**
     * Collects the children tagged with the selected id, in group order. The radio adds "?" for
     * GET and ",protocolId", and each field adds ",text" or ",optionId". For example, a SET with
     * protocol 12, input "5" and option 3 gives "#C,12,5,3;", a GET with protocol 12 gives
     * "#C?,12;", and no selection gives "#C;". Hidden single-option fields still contribute their
     * preset option id.
     */
    public String getCommandText() {
        StringBuilder command = new StringBuilder("#C");

        for (int i = 0; i < rgOptions.getChildCount(); i++) {
            View view = rgOptions.getChildAt(i);
            Integer tagCommandId = (Integer) view.getTag(R.id.tagIdCommandId);

            if (selectedCommandId != null && tagCommandId != null && Objects.equals(selectedCommandId, tagCommandId)) {
                if (view.getClass() == CustomRadioButtonCommand.class) {
                    CommandType tagCommandType = (CommandType) view.getTag(R.id.tagIdCommandType);
                    if (tagCommandType == CommandType.GET)
                        command.append("?");

                    Integer tagProtocolId = (Integer) view.getTag(R.id.tagIdProtocolId);
                    if (tagProtocolId != null)
                        command.append(",").append(tagProtocolId);

                    CharSequence text = ((CustomRadioButtonCommand) view).getText();
                    // Side effect: records the radio's label for getCommandName.
                    commandName = text.toString();
                } else {
                    SelectableCommandVariable variable = (SelectableCommandVariable) view.getTag(R.id.tagIdCommandVariable);
                    if (variable != null) {
                        command.append(",");
                        if (variable.getVariableType() == CommandVariableType.TEXT_INPUT)
                            command.append(((EditText) view).getText().toString());
                        else {
                            Integer optionId = (Integer) view.getTag(R.id.tagIdCommandEditTextPopupItem);
                            // A multiple-choice field with no pick leaves just the comma.
                            if (optionId != null)
                                command.append(optionId);
                        }
                    }
                }
            }
        }

        command.append(";");

        return command.toString();
    }

    @Override
    public void onClick(@NonNull View v) {
        Integer tagCommandId = (Integer) v.getTag(R.id.tagIdCommandId);

        // Setup runs for an unchecked tagged radio, for a different command, or for a click from
        // iniOnClick.
        if ((!((CustomRadioButtonCommand) v).isChecked() && tagCommandId != null)
                || !Objects.equals(tagCommandId, selectedCommandId)
                || manualClickActivated) {
            // Only a SET starts as a candidate for loading data.
            boolean loadData = v.getTag(R.id.tagIdCommandType) == CommandType.SET;
            manualClickActivated = false;
            selectedCommandId = tagCommandId;

            boolean done;
            EditText editText;
            View childToScrollTo = null;

            hideAllEditTexts();
            // indexOfChild gives -1 for a view outside the group, so i becomes 0 and nothing is
            // revealed.
            int i = rgOptions.indexOfChild(v) + 1;

            if (i != 0) {
                // Walks the consecutive non-radio children after the clicked radio, which are this
                // command's variables, and stops at the next radio or at the end.
                do {
                    done = true;
                    if (i < rgOptions.getChildCount()) {
                        View child = rgOptions.getChildAt(i);
                        if (child.getClass() != CustomRadioButtonCommand.class) {
                            SelectableCommandVariable variable = (SelectableCommandVariable) child.getTag(R.id.tagIdCommandVariable);

                            // A multiple-choice with one option is preset to that option and stays
                            // hidden. It is not counted in visibleChildCount, and it disables data
                            // loading.
                            if (variable.getClass() == VariableMultipleChoice.class && ((VariableMultipleChoice) variable).getOptions().size() == 1) {
                                child.setTag(R.id.tagIdCommandEditTextPopupItem, ((VariableMultipleChoice) variable).getOptions().get(0).first);
                                child.setVisibility(View.GONE);
                                loadData = false;
                            } else {
                                child.setVisibility(View.VISIBLE);
                                editText = (EditText) child;
                                editText.addTextChangedListener(this);
                                visibleChildCount++;
                                childToScrollTo = child;
                            }
                            i++;
                            done = false;
                        }
                    }
                } while (!done);

                if (childToScrollTo != null) {
                    final View finalChildToScrollTo = childToScrollTo;
                    // After 500 ms, ActionRunnable receives the fragment, the last revealed field
                    // and the clicked radio.
                    svView.postDelayed(new ActionRunnable(this, finalChildToScrollTo, v, 2), 500L);
                }

                // Prevent data load on protocol ids 60, 62 and 90
                Integer tagProtocolId = (Integer) v.getTag(R.id.tagIdProtocolId);
                if (tagProtocolId != null && (tagProtocolId == 60 || tagProtocolId == 62 || tagProtocolId == 90))
                    loadData = false;

                // Runs only when the host is exactly CommandBuilderSqspTabsActivity, not a
                // subclass.
                if (requireActivity().getClass() == CommandBuilderSqspTabsActivity.class) {
                    // Command loading management
                    SelectableCommand selectedCommand = ((CommandBuilderSqspTabsActivity) requireActivity()).getCommandByDatabaseId(tagCommandId);
                    // Loading also requires the activity to know the command and the command to
                    // have a GET id.
                    loadData = loadData && selectedCommand != null && selectedCommand.getGetDatabaseId() != null;

                    // Updating selectedCommand
                    ((CommandBuilderSqspTabsActivity) requireActivity()).updateSelectedCommand(tagCommandId);

                    // Updating the header check
                    ((CommandBuilderSqspTabsActivity) requireActivity()).changeHeaderCheck(!(filledChildCount != visibleChildCount));

                    // Data Load Button management
                    ((CommandBuilderSqspTabsActivity) requireActivity()).changeHeaderGetData(loadData);
                }
            }
        }
    }

    /**
     * Without both the rights and the class arguments, the view is returned empty.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_command_builder_sqsp, container, false);
        setViews(view);

        if (getArguments() != null) {
            Bundle arguments = this.getArguments();
            accessRights = (AccessRightsEnum) arguments.getSerializable("accessRights");
            commandClass = (CommandClassEnum) arguments.getSerializable("commandClass");

            if (accessRights == null || commandClass == null) {
                return view;
            }

            // onCreateView runs on the UI thread, so runOnUiThread executes this block at once,
            // before the view is returned.
            requireActivity().runOnUiThread(() -> {
                printCommands();
                if (savedInstanceState != null) {
                    onCustomRestoreInstanceState(savedInstanceState);
                }
            });
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the selection id is written here. onCustomRestoreInstanceState reads it back under
        // the same key.
        outState.putSerializable("selectedCommandId", selectedCommandId);
    }

    /**
     * Handles the popup for option fields and touches on the end icon (compound drawable index 2)
     * of text fields. A touch counts as hitting the icon when x ≥ right − icon width − margin,
     * where margin is 10 dp rounded up plus the horizontal activity margin.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        EditText editText = (EditText) v;
        int margin = SmallLogic.convertDpToPixelsRoundedUp(10, requireActivity()) + (int) getResources().getDimension(R.dimen.activity_horizontal_margin);
        SelectableCommandVariable variable = (SelectableCommandVariable) editText.getTag(R.id.tagIdCommandVariable);

        if (variable == null)
            return false;

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Option fields show a popup built from custom options when they are set, and
            // otherwise from the static id and string-resource pairs. A pick shows its title and
            // stores its item id.
            if (variable.getVariableType() != CommandVariableType.TEXT_INPUT) {
                hideKeyboard();
                PopupMenu popupMenu = new PopupMenu(requireActivity(), editText);

                if (((VariableMultipleChoice) variable).getCustomOptions() == null) {
                    for (Pair<Integer, Integer> pair : ((VariableMultipleChoice) variable).getOptions()) {
                        popupMenu.getMenu().add(0, pair.first, 0, pair.second);
                    }
                } else {
                    for (Pair<Integer, String> pair : ((VariableMultipleChoice) variable).getCustomOptions()) {
                        popupMenu.getMenu().add(0, pair.first, 0, pair.second);
                    }
                }

                popupMenu.setOnMenuItemClickListener(menuItem -> {
                    editText.setText(menuItem.getTitle());
                    editText.setTag(R.id.tagIdCommandEditTextPopupItem, menuItem.getItemId());
                    return true;
                });

                popupMenu.show();
            } else {
                // A tap on the end icon of a text field clears it and consumes the event.
                if (editText.getCompoundDrawables()[2] != null) {
                    if (event.getX() >= (editText.getRight() - editText.getCompoundDrawables()[2].getBounds().width() - margin)) {
                        editText.getText().clear();
                        return true;
                    }
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // performClick is called on touch-down. A press on the icon area refocuses the field
            // and is consumed only for text input.
            v.performClick();
            if (editText.getCompoundDrawables()[2] != null) {
                if (event.getX() >= (editText.getRight() - editText.getCompoundDrawables()[2].getBounds().width() - margin)) {
                    editText.clearFocus();
                    editText.requestFocus();
                    if (variable.getVariableType() == CommandVariableType.TEXT_INPUT) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Fills the visible fields, in order, from a reply whose last character is dropped and whose
     * body is split on commas, so the message must hold at least one character. A field count that
     * differs from the value count ignores the reply, except for protocol 18.
     */
    public void processFetchedMessage(int protocolId, @NonNull String message) {
        List<View> activeVisibleCells = new ArrayList<>();

        // Creating a list of the visible editTexts
        for (int i = 0; i < rgOptions.getChildCount(); i++) {
            View child = rgOptions.getChildAt(i);
            if (child.getClass() != CustomRadioButtonCommand.class) {
                if (child.getVisibility() == View.VISIBLE)
                    activeVisibleCells.add(child);
            }
        }

        // Splitting the message, without its last character, into its values
        String[] selectedMessage = message.substring(0, message.length() - 1).split(",");

        if (selectedMessage.length != activeVisibleCells.size()) {
            if (protocolId != 18) {
                return;
            }
        }

        for (int i = 0; i < activeVisibleCells.size(); i++) {
            View element = activeVisibleCells.get(i);
            SelectableCommandVariable var = (SelectableCommandVariable) element.getTag(R.id.tagIdCommandVariable);
            // An untagged field stops the whole fill.
            if (var == null) {
                return;
            } else if (var.getVariableType() == CommandVariableType.TEXT_INPUT) {
                ((CustomEditTextTextInput) element).setText(selectedMessage[i]);
            } else {
                // In protocol 18, item 0 is the selected id and items from index 2 on become
                // options numbered from 1. For example "2,x,A,B,C;" gives (1,A),(2,B),(3,C), shows
                // B and stores 2. These options replace the popup entries.
                if (protocolId == 18) {
                    List<android.util.Pair<Integer, String>> options = new ArrayList<>();
                    for (int o = 2; o < selectedMessage.length; o++) {
                        int htmlId = o - 1;
                        options.add(new android.util.Pair<>(htmlId, selectedMessage[o]));
                        if (htmlId == Integer.parseInt(selectedMessage[0])) {
                            ((CustomEditTextOptionsMenu) element).setText(selectedMessage[o]);
                            // The stored item is the option id, as a popup pick stores it.
                            element.setTag(R.id.tagIdCommandEditTextPopupItem, htmlId);
                        }
                    }

                    ((VariableMultipleChoice) var).setCustomOptions(options);
                    element.setTag(R.id.tagIdCommandVariable, var);
                } else {
                    // Otherwise the value at the field's index is parsed as an option id, and the
                    // matching option shows its string resource and stores that id. A non-numeric
                    // value throws NumberFormatException.
                    for (android.util.Pair<Integer, Integer> option : ((VariableMultipleChoice) var).getOptions()) {
                        Integer lookingFor = Integer.parseInt(selectedMessage[i]);
                        if (option.first.equals(lookingFor)) {
                            ((CustomEditTextOptionsMenu) element).setText(option.second);
                            element.setTag(R.id.tagIdCommandEditTextPopupItem, lookingFor);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the selection, the counts and every field's text and option tag, and hides all
     * fields.
     */
    public void resetView() {
        resetChildCounts();
        rgOptions.clearCheck();
        selectedCommandId = null;

        for (int i = 0; i < rgOptions.getChildCount(); i++) {
            View child = rgOptions.getChildAt(i);
            if (child.getClass() != CustomRadioButtonCommand.class) {
                ((EditText) child).getText().clear();
                child.setTag(R.id.tagIdCommandEditTextPopupItem, null);
                child.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setViews(@NonNull View v) {
        rgOptions = v.findViewById(R.id.commandBuilderSqspRadios);
        svView = v.findViewById(R.id.commandBuilderSqspScrollView);
    }

    /**
     * Scrolls the clicked radio v to the top only when the field lies strictly inside the scroll
     * view's drawing rectangle. The field's position comes from getY and its height.
     */
    public static void scrollToOptionIfHidden(CommandBuilderSqspFragment fragment, View finalChildToScrollTo, View v) {
        ScrollView svView = fragment.svView;
        Rect scrollBounds = new Rect();
        svView.getDrawingRect(scrollBounds);

        float top = finalChildToScrollTo.getY();
        float bottom = top + finalChildToScrollTo.getHeight();
        boolean withinBounds = scrollBounds.top < top && scrollBounds.bottom > bottom;

        if (withinBounds) {
            svView.smoothScrollTo(0, v.getTop());
        }
    }
}
