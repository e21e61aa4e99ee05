package eu.torteto.aquavisor.gui.activity;

import android.annotation.SuppressLint;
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

import java.util.List;
import java.util.Set;

/**
 * Command builder module family for SQS powered systems
 */

public class CommandBuilderSqsActivity extends BaseActivity implements View.OnTouchListener {

    //Gui elements for command draft and command complete
    private EditText etIdChange;
    private EditText etPinChange;
    private EditText etCustomText;
    private EditText etHoliday;
    private TextView tvDescription;
    private ImageView ivPanelArrow;
    private SlidingUpPanelLayout slPanel;
    private ScrollView svPage;
    /**
     * Holds the text typed in whichever edit box is visible; it is appended to the command keyword
     * when the user confirms.
     */
    private String commandParams = "";
    private String commandName = "";
    private boolean panelExpanded = false;
    private RadioButton rbGetStatus, rbChangeId, rbSetMasterPhone, rbChangePin, rbHolMode, rbSmsNo, rbSmsYes, rbResetPin, rbCustomMessage;

    //Support object
    private List<Command> commands;

    //Variable for the returning intent
    private int controlUnitId;
    private boolean displayHeaderCheck;
    /**
     * Index of the selected radio button, from 0 to 8, or -1 when none is selected. It is saved
     * across recreation and replayed by setCheckedPosition.
     */
    private int checkedPosition = -1;
    private String finalCommand;
    /**
     * Extras collected here from plant id, job and SMS callbacks are returned to the caller even
     * when the user cancels.
     */
    private Intent returnIntent = new Intent();
    private Integer finalCommandId = null;

    /* --------------------------- PAGE STANDARD METHODS ---------------------------- */

    /**
     * Create method of the activity. Initialize all the gui elements and the class support objects
     * @param savedInstanceState The stored state system if exists
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_command_builder_sqs);
        setViews();
        setTitle(getString(R.string.create_sqs_command));

        //Handle the intent
        controlUnitId = getIntent().getIntExtra("controlUnitId", -1);

        //Set header parameters
        displayHeaderCheck = false;

        //Support object initialization
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        //Set the sliding panel slide listener
        if (slPanel != null) {
            slPanel.addPanelSlideListener(onSlideListener());
            slPanel.setCoveredFadeColor(android.R.color.transparent);
        }

        //Clear the radio selection
        ((RadioGroup) findViewById(R.id.commandBuilderSqsRadios)).clearCheck();

        //Get list of commands for SMS
        commands = DBBridge.getCommandByControlUnitType(ControlUnitTypeEnum.SQS);
        // The custom message entry is added after the database rows, so the radio tags must keep
        // their positions matching this list order.
        commands.add(SmallLogic.getCustomMessageCommand());

        //Other variables
        finalCommand = "";
    }

    /**
     * Link the options menu to this activity
     * @param menu The menu object
     * @return True to display the menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.command_builder_header_options, menu);
        menu.findItem(R.id.commandBuilderHeaderConfirm).setVisible(displayHeaderCheck);
        return true;
    }

    /**
     * Handle selection of an item in the overflow menu
     * @param item The selected menu item
     * @return True if event consumed
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        //Handle base case in case of back button pressed
        if (itemId == android.R.id.home) {
            commandBuilderBack();
            return true;

            //Confirm the command
        } else if (itemId == R.id.commandBuilderHeaderConfirm) {
            commandBuilderConfirm();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Lifecycle method in case of screen rotation or theme switch
     * @param savedInstanceState The object to save
     */
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        //Always call the super method
        super.onSaveInstanceState(savedInstanceState);

        //Save the different elements to recreate the status of the activity
        savedInstanceState.putInt("checkedPosition", checkedPosition);
        savedInstanceState.putParcelable("returnIntent", returnIntent);
        savedInstanceState.putString("commandParams", commandParams);
        savedInstanceState.putBoolean("slPanelState", panelExpanded);
        savedInstanceState.putSerializable("finalCommandId", finalCommandId);
    }

    /**
     * Lifecycle method to reset the status in case of screen rotation or theme switch
     * @param savedInstanceState The stored state bundle
     */
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        //Always call the super method
        super.onRestoreInstanceState(savedInstanceState);

        //Handle the intent
        returnIntent = savedInstanceState.getParcelable("returnIntent");
        // Re-publishes the result after recreation, so any extras gathered before a rotation are
        // still delivered.
        if (returnIntent != null && returnIntent.getExtras() != null)
            setResult(RESULT_OK, returnIntent);

        //Restore page data
        checkedPosition = savedInstanceState.getInt("checkedPosition", -1);
        if (checkedPosition != -1){
            // The restored params are read before the radio button is replayed. The click clears
            // the edit boxes, and setCheckedPosition then writes the saved text back into them.
            commandParams = savedInstanceState.getString("commandParams");
            setCheckedPosition();
        }

        //Set the sliding panel status restore listener
        panelExpanded = savedInstanceState.getBoolean("slPanelState", false);
        if (panelExpanded && slPanel != null) {
            // Moving through COLLAPSED before EXPANDED forces a state change, so the listener runs
            // and the arrow and description are shown again.
            slPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            slPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }
        // Stored as Serializable because the id may be null, which a plain int extra cannot hold.
        finalCommandId = (Integer) savedInstanceState.getSerializable("finalCommandId");
    }

    /**
     * Method to go back to the invoking activity without confirming a command
     */
    private void commandBuilderBack() {
        setResult(RESULT_CANCELED, returnIntent);
        finish();
    }

    /* --------------------------- GUI METHODS ---------------------------- */

    /**
     * Method that checks whether the command is valid and performs last operations
     */
    private void commandBuilderConfirm() {
        //Check if spaces
        if (commandParams.matches(".*\\s+.*")) {
            DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(), getString(R.string.message_spaces_forbidden), getString(R.string.error));

            //Perform the operation
        } else {
            //If not command check if protected value and else concatenate
            if (finalCommand.isEmpty()) {
                if (commandParams.equals(getString(R.string.status)) || commandParams.equals("PINUSER")) {
                    DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(), getString(R.string.command_builder_reserved_text_error), getString(R.string.error));
                    return;
                }
                else finalCommand = commandParams;
            } else
                if (!commandParams.isEmpty())
                    finalCommand = finalCommand + "," + commandParams;
            //If everything is ok
            returnIntent.putExtra("command", finalCommand);
            returnIntent.putExtra("commandId", finalCommandId);
            returnIntent.putExtra("commandName", commandName);
            returnIntent.putExtra("refresh", true);
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }

    @Override
    public void setViews() {
        //Get the gui elements
        etIdChange = findViewById(R.id.commandBuilderSqsIdChangeText);
        etPinChange = findViewById(R.id.commandBuilderSqsPinChangeText);
        etCustomText = findViewById(R.id.commandBuilderSqsCustomMessageText);
        etHoliday = findViewById(R.id.commandBuilderSqsHolidayText);
        tvDescription = findViewById(R.id.commandBuilderSqsCommandDescription);
        ivPanelArrow = findViewById(R.id.commandBuilderSqsShowHideDetail);
        svPage = findViewById(R.id.commandBuilderSqsScrollView);
        rbGetStatus = findViewById(R.id.commandBuilderSqsRingRb);
        rbChangeId = findViewById(R.id.commandBuilderSqsIdChangeRb);
        rbSetMasterPhone = findViewById(R.id.commandBuilderSqsUserSetRb);
        rbChangePin = findViewById(R.id.commandBuilderSqsPinChangeRb);
        rbHolMode = findViewById(R.id.commandBuilderSqsHolidayRb);
        rbSmsNo = findViewById(R.id.commandBuilderSqsSmsNoRb);
        rbSmsYes = findViewById(R.id.commandBuilderSqsSmsYesRb);
        rbResetPin = findViewById(R.id.commandBuilderSqsResetUserPinRb);
        rbCustomMessage = findViewById(R.id.commandBuilderSqsCustomMessageRb);
        slPanel = findViewById(R.id.commandBuilderSqsSlidingLayout);

        //Add listeners: new id text listener
        etIdChange.addTextChangedListener(new AlphaNumericTextWatcher());

        //Other text listeners
        Object[] editArray = {R.id.commandBuilderSqsIdChangeText,
                R.id.commandBuilderSqsCustomMessageText,
                R.id.commandBuilderSqsHolidayText};
        for (Object o : editArray)
        {
            EditText text = findViewById((int) o);
            text.setOnTouchListener(this);
            text.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    String data = s.toString();
                    if (data.isEmpty()) {
                        displayHeaderCheck = false;
                        commandParams = "";
                    } else {
                        displayHeaderCheck = true;
                        commandParams = data;
                    }
                    invalidateOptionsMenu();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { }
            });
        }

        //Pin change listener
        etPinChange.addTextChangedListener(new TextWatcher(){

            public void afterTextChanged(Editable s) {
                String data = s.toString();

                //Check the code length and display the activation button
                if (s.length() == 4 || s.length() == 6) {
                    displayHeaderCheck = true;
                    commandParams = data;
                } else {
                    displayHeaderCheck = false;
                    commandParams = "";
                }
                invalidateOptionsMenu();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after){ }

            public void onTextChanged(CharSequence s, int start,int before, int count){ }
        });
    }

    @Override
    public void setSheetViews() {

    }

    /**
     * Add the activity features to the cancel image in the edit text
     * @param v The current view
     * @param event The event on the view
     * @return True if the operation is successful, false else
     */
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, @NonNull MotionEvent event) {
        final EditText editText = (EditText) v;

        //If the user clicks on the cancel icon
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Treats touches on the right-hand compound drawable as a press on the clear icon.
            // This throws if an edit text registered here has no right drawable.
            if (event.getRawX() >= (editText.getRight() -
                    editText.getCompoundDrawables()[2].getBounds().width())) {
                editText.getText().clear();
                //Needed to enable request focus as result of an event on the cancel icon
                return true;
            }
        } else
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // Clearing focus and then requesting it again makes sure focus is taken on each
                // press.
                editText.clearFocus();
                editText.requestFocus();
                return true;
            }
        return false;
    }

    @Override
    public final void onNewTranslation(ControlUnitTypeEnum type, boolean defaultLanguage, EventTypeEnum eventType) {}

    @Override
    public final void onNewPlantId(int controlUnitId, boolean timePresent, String newPlantId) {
        //Set result operation setting
        returnIntent.putExtra("newPlantId", true);
        returnIntent.putExtra("controlUnitId", controlUnitId);
        returnIntent.putExtra("smsSend", timePresent);
        returnIntent.putExtra("newName", newPlantId);
    }

    @Override
    public void onJobReceive(@NonNull Set<String> idSet, JobTypeEnum type) {
        //Check the types
        for (String s : idSet) {
            // Job ids arrive as strings. A non-numeric id makes parseInt throw.
            if (controlUnitId != -1 && controlUnitId == Integer.parseInt(s)) {
                //Set result operation setting
                returnIntent.putExtra("refresh", true);
                break;
            }
        }
    }

    @Override
    public void onSmsReceive(int recordId, int resultStatus) {
        //Check that the received SMS belongs to the current control unit
        if (controlUnitId != -1 && controlUnitId == recordId) {
            //Set result operation setting
            returnIntent.putExtra("refresh", true);
        }
    }

    /* --------------------------- SMS METHODS ---------------------------- */

    /**
     * Handle the event on the specific radio button
     * @param v The view on which the operation is performed
     */
    public void onCommandBuilderSqsRadioButtonClicked(@NonNull View v) {
        //Initialize the control unit text to blank
        //This is made for enable the case in which the user goes back to the first element
        finalCommand = "";

        //Hide the keyboard if visible
        hideKeyboard();

        //Get the command
        int position = Integer.parseInt(v.getTag().toString());

        //Change the visibility of the text edit views and disable the buttons
        hideAllTexts();

        //Check the item id
        int id = v.getId();

        if (id == R.id.commandBuilderSqsRingRb) {
            //Set the checked button at the beginning, here calling the get status
            changeHeaderCheck(true);
            finalCommand = "RING";
            checkedPosition = 0;
        } else if (id == R.id.commandBuilderSqsIdChangeRb) {
            //Display the control unit text
            etIdChange.getText().clear();
            etIdChange.setVisibility(View.VISIBLE);
            changeHeaderCheck(false);
            finalCommand = "DEVID";
            checkedPosition = 1;
        } else if (id == R.id.commandBuilderSqsUserSetRb) {
            changeHeaderCheck(true);
            finalCommand = "PINUSER";
            checkedPosition = 2;
        } else if (id == R.id.commandBuilderSqsPinChangeRb) {
            //Display editable text
            etPinChange.getText().clear();
            etPinChange.setVisibility(View.VISIBLE);
            changeHeaderCheck(false);
            finalCommand = "PIN";
            checkedPosition = 3;
        } else if (id == R.id.commandBuilderSqsHolidayRb) {
            //Display edit text
            etHoliday.getText().clear();
            etHoliday.setVisibility(View.VISIBLE);
            changeHeaderCheck(false);
            finalCommand = "HOL";
            checkedPosition = 4;
        } else if (id == R.id.commandBuilderSqsSmsNoRb) {
            changeHeaderCheck(true);
            // These options take their command text from the database format resource instead of a
            // fixed keyword.
            finalCommand = this.getString(commands.get(position).getFormat());
            checkedPosition = 5;
        } else if (id ==R.id.commandBuilderSqsSmsYesRb) {
            changeHeaderCheck(true);
            finalCommand = this.getString(commands.get(position).getFormat());
            checkedPosition = 6;
        } else if (id == R.id.commandBuilderSqsResetUserPinRb) {
            changeHeaderCheck(true);
            finalCommand = this.getString(commands.get(position).getFormat());
            checkedPosition = 7;
        } else if (id == R.id.commandBuilderSqsCustomMessageRb) {
            //Display edit text
            etCustomText.getText().clear();
            etCustomText.setVisibility(View.VISIBLE);
            changeHeaderCheck(false);
            // The delay leaves time for the newly visible edit box to be laid out before the page
            // scrolls to the bottom.
            svPage.postDelayed(new ActivityRunnable(2, this), 300);
            checkedPosition = 8;
        }

        //Populate the gui description and get the intent parameter
        commandName = ((RadioButton)v).getText().toString();
        tvDescription.setText(commands.get(position).toString(this));
        finalCommandId = commands.get(position).getCommandId();
    }

    /* --------------------------- SUPPORT METHODS ---------------------------- */

    /**
     * Method to add to the header the check button
     * @param add Add the check if true, false else
     */
    private void changeHeaderCheck(boolean add) {
        displayHeaderCheck = add;
        invalidateOptionsMenu();
    }

    /**
     * Method to hide all the visible texts and clear their content
     */
    private void hideAllTexts() {
        etIdChange.getText().clear();
        etIdChange.setVisibility(View.GONE);
        etCustomText.getText().clear();
        etCustomText.setVisibility(View.GONE);
        etPinChange.getText().clear();
        etPinChange.setVisibility(View.GONE);
        etHoliday.getText().clear();
        etHoliday.setVisibility(View.GONE);
    }

    /**
     * Method to hide the soft keyboard whenever a click is made outside of the soft edit text interaction
     */
    private void hideKeyboard() {
        View focusedView = getCurrentFocus();
        //Find if a view is focused
        if (focusedView != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            //Hide the keyboard
            if (inputMethodManager != null)
                inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    /**
     * Set the panel listener of the sliding up panel
     * @return The listener fulfilled
     */
    @NonNull
    private SlidingUpPanelLayout.PanelSlideListener onSlideListener() {
        return new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                //Show the command description
                if(tvDescription.getVisibility() == View.INVISIBLE)
                    tvDescription.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                //Set the state
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    ivPanelArrow.animate().rotation(0).start();
                    //Hide the command description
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

    /**
     * Method to scroll the view during the activity lifecycle
     * @param activity The current activity
     */
    public static void scrollPageDown(@NonNull CommandBuilderSqsActivity activity) {
        //Scroll to the bottom in the text edit part
        activity.svPage.fullScroll(ScrollView.FOCUS_DOWN);
    }

    /**
     * Method to set the current position in case of activity restore
     */
    private void setCheckedPosition() {
        // Copied first, because performClick calls hideAllTexts and the cleared edit boxes reset
        // commandParams through their watchers.
        String data = commandParams;
        switch (checkedPosition) {
            case 0:
                rbGetStatus.performClick();
                break;
            case 1:
                rbChangeId.performClick();
                etIdChange.setText(data);
                break;
            case 2:
                rbSetMasterPhone.performClick();
                break;
            case 3:
                rbChangePin.performClick();
                etPinChange.setText(data);
                break;
            case 4:
                rbHolMode.performClick();
                etHoliday.setText(data);
                break;
            case 5:
                rbSmsNo.performClick();
                break;
            case 6:
                rbSmsYes.performClick();
                break;
            case 7:
                rbResetPin.performClick();
                break;
            case 8:
                rbCustomMessage.performClick();
                etCustomText.setText(data);
                break;
        }
    }
}
