/*
 * Lets the user pick one command for a BBC control unit through radio buttons, optionally type a
 * parameter, and hands the built command back to the calling activity as a result Intent. A radio
 * click sets finalCommand to the command's base text, shows the matching input and records
 * checkedPosition. Text watchers copy typed input into commandParams and toggle the header check,
 * and the confirm item joins the two and finishes with RESULT_OK. The selection, parameters, panel
 * state and returnIntent survive recreation through onSaveInstanceState and a replayed radio
 * click.
 */
package eu.torteto.aquavisor.gui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.JobTypeEnum;
import eu.torteto.aquavisor.business.supportingMethods.DialogsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.database.entities.Command;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Acts as the touch listener for the id and custom text inputs, so a tap on their right-hand
 * drawable clears the field.
 */
public class CommandBuilderBbcActivity extends BaseActivity implements View.OnTouchListener {
    /*Variables to draw the Control Unit form*/
    private TextView tvDescription;
    private ImageView ivPanelArrow;
    private EditText etIdChange;
    private EditText etPinChange;
    private EditText etCustomText;

    /*Variables to draw and interact with the Control Unit radio buttons*/
    private RadioButton rbGetStatus;
    private RadioButton rbChangeId;
    private RadioButton rbSetMasterPhone;
    private RadioButton rbChangePin;
    private RadioButton rbDelAlarms;
    private ScrollView svPage;
    private SlidingUpPanelLayout slPanel;
    private RadioButton rbCustomMessage;

    /*Variables used to save status info*/
    private boolean panelExpanded;
    /**
     * Text typed in whichever input is visible; it is empty when no input is shown or when the PIN
     * field does not hold exactly four characters.
     */
    private String commandParams = "";
    /**
     * Base command text set by the radio click; it stays empty for the custom message, and confirm
     * then uses the typed text as the whole command.
     */
    private String finalCommand;
    private String commandName = "";
    private int controlUnitId;
    /**
     * Holds 0 to 5 in radio order, or -1 when nothing is chosen; it is saved so setCheckedPosition
     * can replay the click.
     */
    private int checkedPosition = -1;
    /**
     * Indexed by each radio button's tag; onCreate appends the custom message command as the last
     * entry.
     */
    private List<Command> commands;
    private boolean displayHeaderCheck;
    /**
     * Returned on both back and confirm, so extras added by the job, SMS or plant id callbacks
     * reach the caller even on cancel.
     */
    private Intent returnIntent = new Intent();
    private Integer finalCommandId = null;

    /**
     * Used to modify the header, i.e. used to display the check to confirm the command that will be sent.
     *
     * @param display Determine if the check is visible or not
     */
    private void changeHeaderCheck(boolean display) {
        displayHeaderCheck = display;
        // invalidateOptionsMenu makes onCreateOptionsMenu run again, and that method reads
        // displayHeaderCheck to show or hide the confirm item.
        invalidateOptionsMenu();
    }

    /**
     * Used to return to the previous activity, and so going back to the previous screen
     */
    private void commandBuilderBack() {
        setResult(Activity.RESULT_CANCELED, returnIntent);
        finish();
    }

    /**
     * Used to come back to the previous activity passing the command that the user confirmed.
     */
    private void commandBuilderConfirm() {
        // Whitespace anywhere in the typed parameters rejects the command; only an error dialog is
        // shown and the activity stays open.
        if (commandParams.matches(".*\\s+.*")) {
            DialogsGetterLogic.createOneButtonDialog(
                    getSupportFragmentManager(),
                    getString(R.string.message_spaces_forbidden),
                    getString(R.string.error)
            );
        } else if (commandParams.trim().equals("PIN,1378,") || commandParams.trim().equals("PIN,9999,")) {
            DialogsGetterLogic.createOneButtonDialog(
                    getSupportFragmentManager(),
                    getString(R.string.command_builder_reserved_text_error),
                    getString(R.string.error)
            );
        } else {
            // Reached only when the parameters have no whitespace and are not one of the two
            // reserved PIN strings. An empty finalCommand means the custom message radio, whose
            // typed text becomes the entire command unless it equals the status text or PINUSER.
            if (finalCommand.isEmpty()) {
                if (commandParams.equals(getString(R.string.status)) || commandParams.equals("PINUSER")) {
                    DialogsGetterLogic.createOneButtonDialog(
                            getSupportFragmentManager(),
                            getString(R.string.command_builder_reserved_text_error),
                            getString(R.string.error)
                    );
                    return;
                }
                // For example, typing ABC as a custom message returns the command "ABC".
                finalCommand = commandParams;
            } else {
                // A PIN change to 9999 or 1378 is refused and nothing is returned.
                if (finalCommand.equals("PIN") && ((commandParams.equals("9999") || commandParams.equals("1378")))) {
                    DialogsGetterLogic.createOneButtonDialog(
                            getSupportFragmentManager(),
                            getString(R.string.message_spaces_forbidden),
                            getString(R.string.error)
                    );
                    return;
                } else if (!commandParams.isEmpty()) {
                    // The parameter is wrapped in commas, so DEVID with X1 gives "DEVID,X1,". With
                    // no parameter the base command goes back unchanged, as for status, PINUSER
                    // and alarm reset.
                    finalCommand += "," + commandParams + ",";
                }
            }
            // The caller receives the command text, its id from commands (null until a radio has
            // been clicked), the radio label and a refresh flag.
            returnIntent.putExtra("command", finalCommand);
            returnIntent.putExtra("commandId", finalCommandId);
            returnIntent.putExtra("commandName", commandName);
            returnIntent.putExtra("refresh", true);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        }
    }

    /**
     * Used to hide all text inputs in the page
     */
    private void hideAllTexts() {
        // Clearing each field fires its watcher, which resets commandParams and hides the check
        // before the new radio's branch sets them again.
        etIdChange.getText().clear();
        etIdChange.setVisibility(View.GONE);
        etCustomText.getText().clear();
        etCustomText.setVisibility(View.GONE);
        etPinChange.getText().clear();
        etPinChange.setVisibility(View.GONE);
    }

    /**
     * Used to hide the keyboard
     */
    private void hideKeyboard() {
        // Without a focused view there is no window token to pass, so nothing is done.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));

            if (imm != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * Used to scroll the page to its bottom
     */
    void scrollToBottom() {
        // Called through postDelayed from the radio handler, so the newly shown custom text field
        // is laid out before the page scrolls.
        svPage.fullScroll(ScrollView.FOCUS_DOWN);
    }

    @NonNull
    private SlidingUpPanelLayout.PanelSlideListener onSlideListener() {
        return new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // Dragging the panel open shows the description at once; it is hidden again only
                // when the panel reaches COLLAPSED.
                if (getDescriptionView().getVisibility() == View.INVISIBLE) {
                    getDescriptionView().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // The arrow points at 0 degrees when collapsed and 180 when expanded, and
                // panelExpanded records the state for onSaveInstanceState.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    getPanelArrow().animate().rotation(0).start();
                    getDescriptionView().setVisibility(View.INVISIBLE);
                    setPanelExpanded(false);
                } else if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    getPanelArrow().animate().rotation(180).start();
                    getDescriptionView().setVisibility(View.VISIBLE);
                    setPanelExpanded(true);
                }
            }
        };
    }

    private ImageView getPanelArrow() {
        return ivPanelArrow;
    }

    private TextView getDescriptionView() {
        return tvDescription;
    }

    public void onCommandBuilderBbcRadioButtonClicked(@NonNull View v) {
        // Reset before the branches so the custom message branch leaves it empty, which
        // commandBuilderConfirm reads as "use the typed text as the command".
        finalCommand = "";
        hideKeyboard();
        // The view's tag is its index in commands; a tag that is not an integer throws
        // NumberFormatException.
        int commandPosition = Integer.parseInt(v.getTag().toString());
        hideAllTexts();
        int id = v.getId();
        if (id == R.id.commandBuilderBbcRingRb) {
            changeHeaderCheck(true);
            // The status text comes from a string resource, while the alarm reset text comes from
            // the format resource of its Command entry.
            finalCommand = getString(R.string.status);
            checkedPosition = 0;
        } else if (id == R.id.commandBuilderBbcIdChangeRb) {
            etIdChange.getText().clear();
            etIdChange.setVisibility(View.VISIBLE);
            changeHeaderCheck(false);
            finalCommand = "DEVID";
            checkedPosition = 1;
        } else if (id == R.id.commandBuilderBbcUserSetRb) {
            changeHeaderCheck(true);
            finalCommand = "PINUSER";
            checkedPosition = 2;
        } else if (id == R.id.commandBuilderBbcPinChangeRb) {
            etPinChange.getText().clear();
            etPinChange.setVisibility(View.VISIBLE);
            changeHeaderCheck(false);
            finalCommand = "PIN";
            checkedPosition = 3;
        } else if (id == R.id.commandBuilderBbcAlarmResetRb) {
            changeHeaderCheck(true);
            finalCommand = getString(commands.get(commandPosition).getFormat());
            checkedPosition = 4;
        } else if (id == R.id.commandBuilderBbcCustomMessageRb) {
            etCustomText.getText().clear();
            etCustomText.setVisibility(View.VISIBLE);
            changeHeaderCheck(false);
            // The 300 ms delay lets the field become visible before the scroll runs.
            svPage.postDelayed(this::scrollToBottom, 300L);
            //Variable used during a config recover to know which radio was checked
            checkedPosition = 5;
        }
        // Label, description and id are read from the same commands entry for every branch,
        // including the custom message.
        commandName = ((RadioButton) v).getText().toString();
        tvDescription.setText(commands.get(commandPosition).toString(this));
        finalCommandId = commands.get(commandPosition).getCommandId();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_command_builder_bbc);
        setViews();
        setTitle(getString(R.string.create_bbc_command));
        // -1 means no unit id was passed, and then the job and SMS callbacks never set refresh.
        controlUnitId = getIntent().getIntExtra("controlUnitId", -1);
        displayHeaderCheck = false;

        //Presence of the back button
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The listener keeps the arrow, the description and panelExpanded in step with the panel.
        if (slPanel != null) {
            slPanel.addPanelSlideListener(onSlideListener());
            slPanel.setCoveredFadeColor(android.R.color.transparent);
        }

        /*All the radio buttons of the BBC are reset.*/
        final RadioGroup bbcRadioGroup = findViewById(R.id.commandBuilderBbcRadios);
        bbcRadioGroup.clearCheck();
        // The radio tags index into this list, so its order must match them, with the custom
        // message appended after the database entries.
        commands = DBBridge.getCommandByControlUnitType(ControlUnitTypeEnum.BBC);
        commands.add(SmallLogic.getCustomMessageCommand());
        finalCommand = "";
    }

    /**
     * Create the header menu. This ensures that the check mark is drawn.
     * The visibility of the check is based on displayHeaderCheck.
     *
     * @param menu The header menu
     * @return <code>true</code>
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.command_builder_header_options, menu);
        menu.findItem(R.id.commandBuilderHeaderConfirm).setVisible(displayHeaderCheck);
        return true;
    }

    @Override
    public void onJobReceive(@NonNull Set<String> unitIds, JobTypeEnum jobType) {
        // Ids are parsed only when controlUnitId is set; a non-numeric id then throws
        // NumberFormatException, and the loop stops at the first match.
        for (String idString : unitIds) {
            if (controlUnitId != -1 && controlUnitId == Integer.parseInt(idString)) {
                returnIntent.putExtra("refresh", true);
                break;
            }
        }
    }

    /**
     * Called when the user interacts with a header button
     *
     * @param i the button with which the user interacted
     * @return <code>true</code> if the button was handled here
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem i) {
        int itemId = i.getItemId();
        if (itemId == android.R.id.home) {
            commandBuilderBack();
            return true;
        }
        if (itemId == R.id.commandBuilderHeaderConfirm) {
            commandBuilderConfirm();
            return true;
        }
        return super.onOptionsItemSelected(i);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Replaces the intent built by the field initializer; if it carries extras, the result is
        // set to OK at once so the caller gets them unless back or confirm sets a new result.
        returnIntent = savedInstanceState.getParcelable("returnIntent");
        if (returnIntent != null && returnIntent.getExtras() != null) {
            setResult(Activity.RESULT_OK, returnIntent);
        }
        checkedPosition = savedInstanceState.getInt("checkedPosition", -1);
        if (checkedPosition != -1) {
            // Restored before the click is replayed; setCheckedPosition copies it first because
            // the click clears the inputs.
            commandParams = savedInstanceState.getString("commandParams");
            setCheckedPosition();
        }
        panelExpanded = savedInstanceState.getBoolean("slPanelState", false);
        if (panelExpanded) {
            if (slPanel != null) {
                // Setting COLLAPSED first makes EXPANDED a real state change, so the listener
                // rotates the arrow, shows the description and sets panelExpanded.
                slPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                slPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        }
        // Restored after the replayed click, which already set it from commands.
        finalCommandId = (Integer) savedInstanceState.getSerializable("finalCommandId");
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("checkedPosition", checkedPosition);
        outState.putParcelable("returnIntent", returnIntent);
        outState.putString("commandParams", commandParams);
        outState.putBoolean("slPanelState", panelExpanded);
        // The Integer is stored as a Serializable so a null id survives.
        outState.putSerializable("finalCommandId", finalCommandId);
    }

    @Override
    public void onSmsReceive(int plantId, int type) {
        // Only an SMS for this screen's unit marks the result for refresh.
        if (controlUnitId != -1 && controlUnitId == plantId) {
            returnIntent.putExtra("refresh", true);
        }
    }

    @Override
    public final void onNewPlantId(int oldId, boolean newIdList, String plantName) {
        // These extras only travel back to the caller; nothing on this screen changes.
        returnIntent.putExtra("newPlantId", true);
        returnIntent.putExtra("controlUnitId", oldId);
        returnIntent.putExtra("smsSend", newIdList);
        returnIntent.putExtra("newName", plantName);
    }

    @Override
    public final void onNewTranslation(ControlUnitTypeEnum unitType, boolean languageChanged, EventTypeEnum newLang) {
        //Overriding BaseActivity behaviour
    }

    /**
     * Based on the restored checked position set the correct element as clicked.
     * The method calls the listener on each element without waiting for the click event.
     */
    private void setCheckedPosition() {
        // performClick runs onCommandBuilderBbcRadioButtonClicked, which clears every input and so
        // empties commandParams. The saved text is therefore kept in a local and written back
        // after the click, and the field's watcher stores it again.
        String params = commandParams;
        int chPos = checkedPosition;
        switch (chPos) {
            case 0:
                rbGetStatus.performClick();
                break;
            case 1:
                rbChangeId.performClick();
                etIdChange.setText(params);
                break;
            case 2:
                rbSetMasterPhone.performClick();
                break;
            case 3:
                rbChangePin.performClick();
                etPinChange.setText(params);
                break;
            case 4:
                rbDelAlarms.performClick();
                break;
            case 5:
                rbCustomMessage.performClick();
                etCustomText.setText(params);
                break;
        }
    }

    private void setPanelExpanded(boolean panelExpanded) {
        this.panelExpanded = panelExpanded;
    }

    @Override
    public boolean onTouch(View v, @NonNull MotionEvent event) {
        // The cast holds because setViews attaches this listener only to EditTexts.
        EditText editText = (EditText) v;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 is the right-hand compound drawable; a release within its width of the
            // view's right edge clears the field and consumes the event.
            if (event.getRawX() >= (editText.getRight() - editText.getCompoundDrawables()[2].getBounds().width())) {
                editText.getText().clear();
                return true;
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // On press, focus is dropped and requested again and the event is consumed, so the
            // field's own touch handling does not run.
            editText.clearFocus();
            editText.requestFocus();
            return true;
        }
        return false;
    }

    @Override
    public void setViews() {
        etIdChange = findViewById(R.id.commandBuilderBbcIdChangeText);
        etPinChange = findViewById(R.id.commandBuilderBbcPinChangeText);
        etCustomText = findViewById(R.id.commandBuilderBbcCustomMessageText);
        tvDescription = findViewById(R.id.commandBuilderBbcCommandDescription);
        ivPanelArrow = findViewById(R.id.commandBuilderBbcShowHideDetail);
        svPage = findViewById(R.id.commandBuilderBbcScrollView);
        rbGetStatus = findViewById(R.id.commandBuilderBbcRingRb);
        rbChangeId = findViewById(R.id.commandBuilderBbcIdChangeRb);
        rbSetMasterPhone = findViewById(R.id.commandBuilderBbcUserSetRb);
        rbChangePin = findViewById(R.id.commandBuilderBbcPinChangeRb);
        rbDelAlarms = findViewById(R.id.commandBuilderBbcAlarmResetRb);
        rbCustomMessage = findViewById(R.id.commandBuilderBbcCustomMessageRb);
        slPanel = findViewById(R.id.commandBuilderBbcSlidingLayout);

        // Only the id field filters characters; each delete made by the filter triggers both
        // watchers again, so the watcher below ends up storing the filtered text.
        etIdChange.addTextChangedListener(new AlphaNumericTextWatcher());

        // The id and custom text fields share one watcher: any non-empty text enables confirm and
        // becomes commandParams.
        List<Integer> editTextIds = new ArrayList<>();
        editTextIds.add(R.id.commandBuilderBbcIdChangeText);
        editTextIds.add(R.id.commandBuilderBbcCustomMessageText);

        for (Integer id : editTextIds) {
            EditText text = findViewById(id);
            text.setOnTouchListener(this);
            text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int index, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int index, int count, int after) {
                }

                @Override
                public void afterTextChanged(@NonNull Editable s) {
                    String res = s.toString();
                    if (res.isEmpty()) {
                        setDisplayHeaderCheck(false);
                        setCommandParams("");
                    } else {
                        setDisplayHeaderCheck(true);
                        setCommandParams(res);
                    }
                    invalidateOptionsMenu();
                }
            });
        }
        etPinChange.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(@NonNull Editable s) {
                String res = s.toString();
                // The PIN must be exactly four characters to enable confirm; any other length
                // clears commandParams, so a partial PIN cannot be sent.
                if (res.length() == 4) {
                    setDisplayHeaderCheck(true);
                    setCommandParams(res);
                } else {
                    setDisplayHeaderCheck(false);
                    setCommandParams("");
                }
                invalidateOptionsMenu();
            }
        });
    }

    @Override
    public void setSheetViews() {
    }

    /**
     * Used by the text watchers to store the typed parameters
     *
     * @param val updated command parameters
     */
    private void setCommandParams(String val) {
        commandParams = val;
    }

    /**
     * Set active header tick
     *
     * @param display true if tick must be visible, false otherwise
     */
    private void setDisplayHeaderCheck(boolean display) {
        // Unlike changeHeaderCheck, this does not redraw the menu; the watchers call
        // invalidateOptionsMenu themselves.
        displayHeaderCheck = display;
    }
}
