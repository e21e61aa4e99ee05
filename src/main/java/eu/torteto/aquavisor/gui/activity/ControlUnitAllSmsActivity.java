/*
 * Shows the stored SMS conversation with one control unit, which arrives as the "controlUnit"
 * intent extra, and lets the user write a command, send it now or schedule it as a job, ring the
 * unit, and delete one message or the whole conversation. Child screens are started through
 * initActivityLauncher, and each request code routes its result to one of the handle*Result
 * methods. Incoming SMS, job, translation and plant-id callbacks reload the list and add flags to
 * returnIntent, which is set as this activity's result so the caller can refresh. Editor text,
 * job-sheet state and returnIntent are written to a retained fragment in onSaveInstanceState and
 * read back in onCreate after the views and the sheet views are bound.
 */
package eu.torteto.aquavisor.gui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.SendSmsLib;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventStateEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.JobRepeatingEnum;
import eu.torteto.aquavisor.business.enumerators.JobTypeEnum;
import eu.torteto.aquavisor.business.enumerators.ManualTypeEnum;
import eu.torteto.aquavisor.business.enumerators.MessageTypeEnum;
import eu.torteto.aquavisor.business.setContent.ControlUnitAllSmsSetContent;
import eu.torteto.aquavisor.business.supportingMethods.ConstantsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.DateTimeLogic;
import eu.torteto.aquavisor.business.supportingMethods.DialogsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.ListGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.database.entities.Command;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Event;
import eu.torteto.aquavisor.database.entities.Message;
import eu.torteto.aquavisor.gui.dialog.DateTimePickerTimeCustomDialog;
import eu.torteto.aquavisor.gui.dialog.YesNoDialog;
import eu.torteto.aquavisor.gui.fragment.retainedFragment.ControlUnitAllSmsRetainedFragment;
import eu.torteto.aquavisor.gui.support.CustomActivityResult;
import eu.torteto.aquavisor.gui.support.customAdapter.MessageUniversal;
import eu.torteto.aquavisor.gui.support.customAdapter.MessageUniversalAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class ControlUnitAllSmsActivity extends BaseActivity implements DialogInterface.OnDismissListener, YesNoDialog.InterfaceCommunicator, DateTimePickerTimeCustomDialog.InterfaceCommunicator {
    /**
     * Tag under which the retained fragment is added, so the same fragment can be found again
     * after the activity is recreated.
     */
    private static final String TAG_RETAINED_FRAGMENT = "RetainedFragment";
    private ControlUnitAllSmsRetainedFragment retainedFragment;
    /**
     * Request codes passed to initActivityLauncher, which chooses the result handler from them.
     * Both detail codes share handleRefreshResult.
     */
    public static final int COMMAND_RESULT = 1;
    public static final int RING_RESULT = 2;
    public static final int CONTROL_UNIT_DETAIL_RESULT = 3;
    public static final int EVENT_DETAIL_RESULT = 5;
    private MessageUniversalAdapter messageUniversalAdapter;
    /**
     * Raw messages in ascending date order. allUniversalMessages is the adapter form built from
     * them by ListGetterLogic.
     */
    private List<Message> allMessages;
    private List<MessageUniversal> allUniversalMessages;
    private EditText etNewSms, etJobRepeating, etJobDescription, etJobDate;
    private TextView tvJobShowDate, tvNewMessage;
    private BottomSheetDialog bsDialog;
    private LinearLayout llJob, llNewMessage;
    private RecyclerView rvMessagesUniversal;
    private ControlUnit currentControlUnit;
    private ActionMode actionMode;
    private View bsJob;
    /**
     * rvAtEnd starts true so the first refresh scrolls to the newest message. isJob is true once a
     * job has been confirmed in the sheet, and jobSheetActive is true while the sheet is shown.
     */
    private boolean isJob = false, jobSheetActive = false, rvAtEnd = true;
    private String eventName = "", caller = "";
    private Bitmap photo = null;
    /**
     * Collects extras ("refresh", "newPlantId" and related keys) over the whole session. Every
     * change calls setResult again with this same intent, so later flags add to earlier ones
     * rather than replacing them.
     */
    private Intent returnIntent = new Intent();
    /**
     * Id of the command picked in a command builder. It stays null when the user typed the text by
     * hand, and it is reset after each send.
     */
    private Integer sendCommandId = null;

    /**
     * Created as a field initializer, so the launcher exists before onCreate runs.
     */
    public final CustomActivityResult<Intent, ActivityResult> activityResultLauncher = CustomActivityResult.registerActivityForResult(this);

    @Override
    public void onSmsReceive(int controlUnitId, int smsType) {
        // The SMS manager is told to refresh for any unit. The visible list reloads only when the
        // SMS belongs to the unit shown here.
        SmsManagerActivity.setRefresh();
        if (controlUnitId == currentControlUnit.getControlUnitId()) {
            refreshList();
        }
        // The refresh flag is set even for other units' SMS, so the caller still reloads its own
        // lists.
        returnIntent.putExtra("refresh", true);
        setResult(RESULT_OK, returnIntent);
    }

    @Override
    public void onJobReceive(@NonNull Set<String> controlUnitIds, JobTypeEnum jobType) {
        SmsManagerActivity.setRefresh();
        // Ids arrive as strings and are parsed one by one. A non-numeric id makes Integer.parseInt
        // throw NumberFormatException. The loop stops at the first match, so the list reloads at
        // most once.
        for (String controlUnitId : controlUnitIds) {
            if (Integer.parseInt(controlUnitId) == currentControlUnit.getControlUnitId()) {
                refreshList();
                break;
            }
        }
    }

    @Override
    public final void onNewTranslation(ControlUnitTypeEnum controlUnitType, boolean refresh, EventTypeEnum eventType) {
        SmsManagerActivity.setRefresh();
        // A caller is told to refresh only when it is one of the two screens that show translated
        // events.
        if (refresh && (caller.equals("overviewRings") || caller.equals("controlUnitDetail"))) {
            returnIntent.putExtra("refresh", true);
            setResult(RESULT_OK, returnIntent);
        }
    }

    @Override
    public final void onNewPlantId(int controlUnitId, boolean smsSend, String newPlantId) {
        SmsManagerActivity.setRefresh();
        if (currentControlUnit.getControlUnitId() == controlUnitId) {
            currentControlUnit.setPlantId(newPlantId);
            // An empty plant id falls back to the mobile number as the title with no subtitle.
            // Otherwise the plant id is the title and the number becomes the subtitle.
            if (currentControlUnit.getPlantId().isEmpty()) {
                setTitle(currentControlUnit.getMobile());
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setSubtitle(null);
                }
            } else {
                setTitle(currentControlUnit.getPlantId());
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setSubtitle(currentControlUnit.getMobile());
                }
            }
            refreshList();
            // These four extras let the caller rename the unit in its own list without reloading
            // it.
            returnIntent.putExtra("newPlantId", true);
            returnIntent.putExtra("controlUnitId", controlUnitId);
            returnIntent.putExtra("smsSend", smsSend);
            returnIntent.putExtra("newName", newPlantId);
            setResult(RESULT_OK, returnIntent);
        }
    }

    /**
     * Reads back the state stored by onSaveInstanceState. It must run after setViews and
     * setSheetViews, because it writes into the editor and the job sheet fields.
     */
    private void customRestoreInstanceState() {
        if (retainedFragment != null) {
            returnIntent = retainedFragment.getReturnIntent();
            // The stored result is set again so that, after recreation, the caller still receives
            // flags gathered before the rotation.
            if (returnIntent != null && returnIntent.getExtras() != null) {
                setResult(RESULT_OK, returnIntent);
            }
            sendCommandId = retainedFragment.getSendCommandId();
            photo = retainedFragment.getPhoto();
            eventName = retainedFragment.getEventName();
            isJob = retainedFragment.isJob();
            etNewSms.setText(retainedFragment.getEtNewSms());
            jobSheetActive = retainedFragment.isJobSheetActive();
            if (isJob) {
                llJob.setVisibility(View.VISIBLE);
                tvJobShowDate.setText(retainedFragment.getTvJobShowDate());
            }
            // Job fields are restored when a job was confirmed or when the sheet was open. In both
            // cases their contents must survive, matching the same condition in
            // onSaveInstanceState.
            if (isJob || jobSheetActive) {
                etJobRepeating.setText(retainedFragment.getEtJobRepeatingText());
                etJobRepeating.setTag(retainedFragment.getEtJobRepeatingTag());
                etJobDescription.setText(retainedFragment.getEtJobDescription());
                etJobDate.setText(retainedFragment.getEtJobDate());
            }
        }
    }

    /**
     * Only loads the data. setupList must follow to build a new adapter from it.
     */
    private void getList() {
        allMessages = ListGetterLogic.messagesByDateAsc(currentControlUnit.getControlUnitId());
    }

    /**
     * Builds a new adapter with the current photo and unit, attaches it with a linear layout
     * manager and scroll listener, and then scrolls to the last item.
     */
    private void setupList() {
        allUniversalMessages = ListGetterLogic.getUniversalMessages(allMessages);
        messageUniversalAdapter = new MessageUniversalAdapter(this, allUniversalMessages, photo, currentControlUnit);
        rvMessagesUniversal.invalidate();
        rvMessagesUniversal.setAdapter(messageUniversalAdapter);
        rvMessagesUniversal.setLayoutManager(new LinearLayoutManager(this));
        android.support.v4.media.AdapterHelper.setRecyclerViewTouch(rvMessagesUniversal);
        rvMessagesUniversal.setHasFixedSize(true);
        rvMessagesUniversal.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The list counts as at the end only when it cannot scroll further down and has
                // stopped moving. A fling that ends on the last item makes this true, while a drag
                // still in progress leaves it false.
                rvAtEnd = !recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE;
                // Reaching the end hides the new-message bar if it is visible. Otherwise it makes
                // sure the list itself is visible.
                if (rvAtEnd) {
                    if (llNewMessage.getVisibility() != View.GONE) {
                        llNewMessage.setVisibility(View.GONE);
                    } else if (rvMessagesUniversal.getVisibility() != View.VISIBLE) {
                        rvMessagesUniversal.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        rvScrollToEnd(null);
    }

    /**
     * Reloads from the database and swaps the adapter's list while keeping the adapter. Any open
     * action mode is closed, because its focused item may no longer match a position.
     */
    void refreshList() {
        allMessages = ListGetterLogic.messagesByDateAsc(currentControlUnit.getControlUnitId());
        allUniversalMessages = ListGetterLogic.getUniversalMessages(allMessages);
        messageUniversalAdapter.replaceList(allUniversalMessages);
        closeActionBar();
        if (rvAtEnd) {
            rvScrollToEnd(null);
        } else if (messageUniversalAdapter.getItem(messageUniversalAdapter.getItemCount() - 1).getType() == MessageTypeEnum.INBOX) {
            llNewMessage.setVisibility(View.VISIBLE);
            tvNewMessage.setText(allMessages.get(allMessages.size() - 1).getRawText());
        }
        returnIntent.putExtra("refresh", true);
        setResult(RESULT_OK, returnIntent);
    }

    /**
     * The builder depends on the unit type. SQS and SQSP have their own screens, and SQSP also
     * receives the access rights. Any other type uses the BBC builder.
     */
    public void openCommandBuilder(View v) {
        Intent intent;
        if (currentControlUnit.getControlUnitType() == ControlUnitTypeEnum.SQS) {
            intent = new Intent(this, CommandBuilderSqsActivity.class);
        } else if (currentControlUnit.getControlUnitType() == ControlUnitTypeEnum.SQSP) {
            intent = new Intent(this, CommandBuilderSqspTabsActivity.class);
            intent.putExtra("accessRights", currentControlUnit.getAccessRights());
        } else {
            intent = new Intent(this, CommandBuilderBbcActivity.class);
        }
        intent.putExtra("controlUnitId", currentControlUnit.getControlUnitId());
        initActivityLauncher(intent, COMMAND_RESULT);
    }

    public void openUnitDetail() {
        // When this screen was opened from the unit detail, finishing returns there instead of
        // stacking a second detail screen.
        if (caller.equals("controlUnitDetail")) {
            finish();
        } else {
            Intent intent = new Intent(this, ControlUnitDetailActivity.class);
            intent.putExtra("controlUnitId", currentControlUnit.getControlUnitId());
            intent.putExtra("caller", "controlUnitAllSms");
            initActivityLauncher(intent, CONTROL_UNIT_DETAIL_RESULT);
        }
    }

    public void openInboxMessageDetail(int position) {
        Event event = DBBridge.getEventByMessageId(messageUniversalAdapter.getItem(position).getMessageId());
        if (event != null) {
            // The detail screen opens only for a known event type that has a translation id, or
            // for an SQSP unit. Other events open a dialog for creating a translation.
            if (event.getEventType() != EventTypeEnum.UNKNOWN && (event.getEventTranslationId() != null || event.getControlUnitType() == ControlUnitTypeEnum.SQSP)) {
                // An unread event is marked read in the database and on the local copy, so the
                // detail screen receives the updated state.
                if (event.getRead() == EventStateEnum.TO_READ) {
                    DBBridge.updateEventReadState(event.getEventId(), EventStateEnum.READ_AND_PROCESSED);
                    event.setRead(EventStateEnum.READ_AND_PROCESSED);
                }
                Intent intent = new Intent(this, EventDetailActivity.class);
                intent.putExtra("event", event);
                intent.putExtra("caller", "controlUnitAllSms");
                intent.putExtra("controlUnitId", messageUniversalAdapter.getItem(position).getControlUnitId());
                initActivityLauncher(intent, EVENT_DETAIL_RESULT);
            } else {
                DialogsGetterLogic.createNewEventTranslationDialog(getSupportFragmentManager(), event.getDescription(), event.getControlUnitType(), true, event.getEventType());
            }
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.no_connection_to_event), Toast.LENGTH_SHORT).show();
        }
    }

    public void openSendMessageDetail(int position) {
        // Shows the stored meaning and keyword of the command that produced this sent message. The
        // command id comes from the adapter item.
        Command command = DBBridge.getCommandById(messageUniversalAdapter.getItem(position).getCommandId());
        DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(), getString(command.getMeaning()), getString(command.getKeyWord()));
    }

    private void deleteMessage() {
        // Focus and position are read before closeActionBar, because closing ends the action mode
        // and its onDestroyActionMode calls clearLongClick on the adapter.
        Message messageToDelete = messageUniversalAdapter.getFocusedMessage();
        int messageToDeletePosition = messageUniversalAdapter.getLastLongClickedPosition();
        closeActionBar();
        if (messageToDelete != null) {
            DBBridge.delMessage(messageToDelete.getMessageId());
            // Only the one adapter row is removed, so the list is not reloaded.
            messageUniversalAdapter.deleteItem(messageToDeletePosition);
            returnIntent.putExtra("refresh", true);
            setResult(RESULT_OK, returnIntent);
        }
    }

    private void deleteAllMessage() {
        // The conversation is read again with rings included, so every message and ring record is
        // deleted. The activity then finishes with a refresh result.
        allMessages = DBBridge.getAllMessageAndRingByControlUnit(currentControlUnit.getControlUnitId());
        for (Message message : allMessages) {
            DBBridge.delMessage(message.getMessageId());
        }
        returnIntent.putExtra("refresh", true);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    private void makeCall() {
        // Ringing needs a ready SIM. Otherwise an error dialog is shown.
        if (SmallLogic.isSimReady(this)) {
            Intent ringIntent = new Intent(this, RingActivity.class);
            // RingActivity takes a list of units, so this unit is wrapped in a one-element list.
            // The command id is the ring command for the unit's type.
            ArrayList<ControlUnit> ringUnit = new ArrayList<>(Collections.singletonList(currentControlUnit));
            ringIntent.putParcelableArrayListExtra("controlUnits", ringUnit);
            ringIntent.putExtra("commandId", ConstantsGetterLogic.getRingId(currentControlUnit.getControlUnitType()));
            initActivityLauncher(ringIntent, RING_RESULT);
            returnIntent.putExtra("refresh", true);
            setResult(RESULT_OK, returnIntent);
        } else {
            DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(), getString(R.string.sim_not_ready), getString(R.string.error));
        }
    }

    /**
     * Takes the command picked in a builder and puts it into the editor. It also handles any
     * plant-id change or refresh the builder reports.
     */
    void handleCommandResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                String commandString = data.getStringExtra("command");
                sendCommandId = (Integer) data.getSerializableExtra("commandId");
                eventName = data.getStringExtra("commandName");

                // A ring command puts the status text into the editor. Set-as-master-phone builds
                // "PIN,<pin>", with a trailing comma only for BBC units. For example, pin 1234
                // gives "PIN,1234," on BBC and "PIN,1234" on other types. Any other command uses
                // the builder's text as is.
                if (SmallLogic.commandIsRing(sendCommandId)) {
                    etNewSms.setText(getString(R.string.status));
                } else if (SmallLogic.commandIsSetAsMasterPhone(sendCommandId)) {
                    String pinCommand = "PIN," + currentControlUnit.getPin();
                    String masterPhoneCommand = Objects.equals(currentControlUnit.getControlUnitType(), ControlUnitTypeEnum.BBC) ? pinCommand + "," : pinCommand;
                    etNewSms.setText(masterPhoneCommand);
                } else {
                    etNewSms.setText(commandString);
                }
                // Written to the retained fragment at once, because the result may arrive just
                // before a configuration change.
                if (retainedFragment != null) {
                    retainedFragment.setEtNewSms(etNewSms.getText().toString());
                    retainedFragment.setSendCommandId(sendCommandId);
                    retainedFragment.setEventName(eventName);
                }

                boolean refresh = data.getBooleanExtra("refresh", false);
                // A plant-id change is applied through onNewPlantId with smsSend false. When the
                // change was for this unit and an SMS was sent, the list is also rebuilt.
                if (data.getBooleanExtra("newPlantId", false)) {
                    int controlUnitId = data.getIntExtra("controlUnitId", -1);
                    boolean smsSend = data.getBooleanExtra("smsSend", false);
                    String newPlantId = data.getStringExtra("newName");
                    if (currentControlUnit.getControlUnitId() == controlUnitId && smsSend) {
                        refresh = true;
                    }
                    onNewPlantId(controlUnitId, false, newPlantId);
                }
                // A refresh rebuilds the whole adapter through getList and setupList, not through
                // refreshList.
                if (refresh) {
                    getList();
                    setupList();
                }
            }
        }
    }

    void handleRingResult(ActivityResult result) {
        // give the call log a moment to be written before reloading the conversation
        new Handler(Looper.getMainLooper()).postDelayed(this::refreshList, 1_000);
    }

    /**
     * Shared by the unit and event detail screens. It reloads the unit when a refresh is reported
     * and focuses a message when the detail screen asks for it.
     */
    void handleRefreshResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            final Intent data = result.getData();
            if (data != null) {
                if (data.getBooleanExtra("refresh", false)) {
                    ControlUnit cu = DBBridge.getControlUnitById(currentControlUnit.getControlUnitId());
                    // Title, subtitle and photo are updated only when the stored unit differs from
                    // the one held here. The photo is replaced only when the stored bytes are not
                    // empty.
                    if (!cu.equals(currentControlUnit)) {
                        currentControlUnit = cu;
                        if (currentControlUnit.getPlantId().isEmpty()) {
                            setTitle(currentControlUnit.getMobile());
                            if (getSupportActionBar() != null) {
                                getSupportActionBar().setSubtitle(null);
                            }
                        } else {
                            setTitle(currentControlUnit.getPlantId());
                            if (getSupportActionBar() != null) {
                                getSupportActionBar().setSubtitle(currentControlUnit.getMobile());
                            }
                        }
                        if (currentControlUnit.getPhoto().length > 0) {
                            photo = SmallLogic.getBitmapFromBytes(currentControlUnit.getPhoto());
                        }
                    }
                    refreshList();
                }
                Integer focusMessageId = (Integer) data.getSerializableExtra("focusMessageId");
                if (focusMessageId != null) {
                    // The extra is removed so the same result data does not focus the message a
                    // second time.
                    data.removeExtra("focusMessageId");
                    initFocusMessage(focusMessageId);
                }
            }
        }
    }

    /**
     * Scans the adapter from the top and stops at the first item whose message id matches. If no
     * item matches, nothing happens.
     */
    private void initFocusMessage(Integer focusMessageId) {
        for (int i = 0; i < messageUniversalAdapter.getItemCount(); i++) {
            if (messageUniversalAdapter.getItem(i).getMessageId() == focusMessageId) {
                rvScrollToItem(i);
                break;
            }
        }
    }

    /**
     * The command and ring cases return before the editor is cleared, so a picked command can
     * replace its text. The detail cases break out of the switch and clear any half-typed SMS.
     */
    private void initActivityLauncher(Intent intent, int requestResult) {
        switch (requestResult) {
            case COMMAND_RESULT:
                activityResultLauncher.launch(intent, this::handleCommandResult);
                return;
            case RING_RESULT:
                activityResultLauncher.launch(intent, this::handleRingResult);
                return;
            case CONTROL_UNIT_DETAIL_RESULT:
            case EVENT_DETAIL_RESULT:
                activityResultLauncher.launch(intent, this::handleRefreshResult);
                break;
        }
        etNewSms.getText().clear();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_unit_all_sms);
        // The views are bound before anything else, because the rest of onCreate and the restore
        // step use them.
        setViews();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        currentControlUnit = getIntent().getParcelableExtra("controlUnit");
        if (getIntent().hasExtra("caller")) {
            caller = getIntent().getStringExtra("caller");
        }
        // Without a unit in the intent nothing can be shown, so the activity closes at once.
        if (currentControlUnit == null) {
            finish();
            return;
        }
        if (currentControlUnit.getPlantId().isEmpty()) {
            setTitle(currentControlUnit.getMobile());
        } else {
            setTitle(currentControlUnit.getPlantId());
            Objects.requireNonNull(getSupportActionBar()).setSubtitle(currentControlUnit.getMobile());
        }
        if (currentControlUnit.getPhoto().length > 0 && retainedFragment == null) {
            photo = SmallLogic.getBitmapFromBytes(currentControlUnit.getPhoto());
        }

        // Builds the screen content and the job sheet. setSheetViews then binds the sheet's
        // fields, which are needed by both restore and send.
        ControlUnitAllSmsSetContent setContent = new ControlUnitAllSmsSetContent(ControlUnitAllSmsActivity.this, bsJob, getSupportFragmentManager());
        setContent.setContent();
        bsJob = setContent.setJobSheet();
        bsDialog = new BottomSheetDialog(ControlUnitAllSmsActivity.this);
        bsDialog.setContentView(bsJob);
        bsDialog.setOnDismissListener(this);
        setSheetViews();

        getList();
        setupList();

        FragmentManager fm = getSupportFragmentManager();
        // The retained fragment is looked up only after the list and sheet exist. A found fragment
        // means recreation, and its state is applied. Otherwise a new fragment is added for later
        // saves.
        retainedFragment = (ControlUnitAllSmsRetainedFragment) fm.findFragmentByTag(TAG_RETAINED_FRAGMENT);
        if (retainedFragment != null) {
            customRestoreInstanceState();
            jobSheetActive = retainedFragment.isJobSheetActive();
            // A sheet that was open before recreation is shown again and forced to the expanded
            // state.
            if (jobSheetActive) {
                bsDialog.show();
                View internal = bsDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                if (internal != null) {
                    BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(internal);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        } else {
            retainedFragment = new ControlUnitAllSmsRetainedFragment();
            fm.beginTransaction().add(retainedFragment, TAG_RETAINED_FRAGMENT).commit();
        }

        Integer focusMessageId = (Integer) getIntent().getSerializableExtra("focusMessageId");
        if (focusMessageId != null) {
            // The extra is removed from the intent, which a recreated activity receives again, so
            // the message is focused and long-clicked only once.
            getIntent().removeExtra("focusMessageId");
            initFocusMessage(focusMessageId);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (retainedFragment != null) {
            retainedFragment.setReturnIntent(returnIntent);
            retainedFragment.setSendCommandId(sendCommandId);
            retainedFragment.setPhoto(photo);
            retainedFragment.setEventName(eventName);
            retainedFragment.setJob(isJob);
            retainedFragment.setEtNewSms(etNewSms.getText().toString());
            retainedFragment.setJobSheetActive(jobSheetActive);
            // The preview text is saved only for a confirmed job, and the job fields only when a
            // job exists or the sheet is open. These conditions match customRestoreInstanceState.
            if (isJob) {
                retainedFragment.setTvJobShowDate(tvJobShowDate.getText().toString());
            }
            if (isJob || jobSheetActive) {
                retainedFragment.setEtJobRepeatingText(etJobRepeating.getText().toString());
                // The tag is cast to JobRepeatingEnum. setSheetViews and jobCancel always reset it
                // to NONE, so it is never left unset.
                retainedFragment.setEtJobRepeatingTag((JobRepeatingEnum) etJobRepeating.getTag());
                retainedFragment.setEtJobDescription(etJobDescription.getText().toString());
                retainedFragment.setEtJobDate(etJobDate.getText().toString());
            }
        }
        if (jobSheetActive) {
            bsDialog.dismiss();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Closes any open long-click action mode so it is not left over the list when the screen
        // returns.
        closeActionBar();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        jobSheetActive = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sms_manager_all_sms_header, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else if (itemId == R.id.allSmsDeleteConversation) {
            // choice 2 is answered by deleteAllMessage()
            DialogsGetterLogic.createYesNoDialog(getSupportFragmentManager(), getString(R.string.information), getString(R.string.delete_conversation), 0, 2);
            return true;
        } else if (itemId == R.id.allSmsMakeCall) {
            makeCall();
            return true;
        } else if (itemId == R.id.allSmsJobSetter) {
            // The job sheet is shown and marked active, and the manual dialog for jobs is opened
            // with it.
            bsDialog.show();
            jobSheetActive = true;
            SmallLogic.showManualDialog(this, ManualTypeEnum.JOBS, getSupportFragmentManager());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An empty editor shows an error. Otherwise a single-unit SendSmsLib is built with the current
     * text and the picked command id, and then the job path or the immediate path runs.
     */
    public void sendMessage(View v) {
        if (android.support.v4.media.TextFieldHelper.isEmpty(etNewSms)) {
            DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(), getString(R.string.no_command_picked), getString(R.string.error));
        } else {
            SendSmsLib sendSms = new SendSmsLib(new ArrayList<>(Collections.singletonList(currentControlUnit)), etNewSms.getText().toString(), ControlUnitAllSmsActivity.this, sendCommandId);
            if (isJob) {
                // The job date field text is converted to milliseconds. A time in the past is
                // refused and leaves the editor and the job settings unchanged.
                long dateTime = DateTimeLogic.getDateTimeToMillis(etJobDate.getText().toString(), 0);
                if (DateTimeLogic.timeIsBeforeNow(dateTime)) {
                    DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(), getString(R.string.job_time_before_now), getString(R.string.error));
                } else {
                    sendSms.setJobParams(dateTime, eventName, etJobDescription.getText().toString(), (JobRepeatingEnum) etJobRepeating.getTag());
                    sendSms.startSendSms();
                    etNewSms.getText().clear();
                    sendCommandId = null;
                    jobCancel(null);
                    // Only the rings overview caller is told to refresh after a job is created.
                    if (caller.equals("overviewRings")) {
                        returnIntent.putExtra("refresh", true);
                        setResult(RESULT_OK, returnIntent);
                    }
                    Toast.makeText(getApplicationContext(), getString(R.string.job_created), Toast.LENGTH_LONG).show();
                }
            } else {
                if (SmallLogic.isSimReady(this)) {
                    // The editor is cleared before the ring check, but sendSms already holds the
                    // text. A ring command starts a call instead of sending an SMS.
                    etNewSms.getText().clear();
                    if (SmallLogic.commandIsRing(sendCommandId)) {
                        makeCall();
                    } else {
                        sendSms.startSendSms();
                        refreshList();
                    }
                    sendCommandId = null;
                } else {
                    DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(), getString(R.string.sim_not_ready), getString(R.string.error));
                }
            }
        }
    }

    /**
     * Delays the scroll-and-long-click by 100 ms so the list can lay out first.
     */
    private void rvScrollToItem(int position) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> scrollToItemAndLongClick(position), 100);
    }

    /**
     * Scrolls to the last item when there is one. The list is made visible 300 ms later, after the
     * scroll has had time to apply.
     */
    public void rvScrollToEnd(View v) {
        if (messageUniversalAdapter.getItemCount() > 0) {
            rvMessagesUniversal.scrollToPosition(messageUniversalAdapter.getItemCount() - 1);
        }
        new Handler(Looper.getMainLooper()).postDelayed(this::makeRecyclerVisible, 300);
    }

    // retries through rvScrollToItem until the item's view holder has been laid out
    private void scrollToItemAndLongClick(int position) {
        if (rvMessagesUniversal.getVisibility() != View.VISIBLE) {
            rvMessagesUniversal.setVisibility(View.VISIBLE);
        }
        rvMessagesUniversal.scrollToPosition(position);
        // A null holder means the row has not been laid out yet.
        RecyclerView.ViewHolder viewHolder = rvMessagesUniversal.findViewHolderForAdapterPosition(position);
        if (viewHolder != null) {
            View itemView = viewHolder.itemView;
            // The long click goes to the content view that matches the item type. This opens the
            // action mode for that message.
            if (messageUniversalAdapter.getItem(position).getType() == MessageTypeEnum.INBOX) {
                itemView.findViewById(R.id.messageUniInboxContent).performLongClick();
            } else {
                itemView.findViewById(R.id.messageUniSendContent).performLongClick();
            }
        } else {
            rvScrollToItem(position);
        }
    }

    void makeRecyclerVisible() {
        if (rvMessagesUniversal.getVisibility() != View.VISIBLE) {
            rvMessagesUniversal.setVisibility(View.VISIBLE);
        }
    }

    public void jobTimeChange(View v) {
        long now = System.currentTimeMillis();
        if (etJobDate != null) {
            // simulated touch on the right edge of the date field opens its picker
            MotionEvent motionEvent = MotionEvent.obtain(now, now + 1, MotionEvent.ACTION_UP, etJobDate.getRight(), 0, 0);
            // The synthetic event is recycled after dispatch to return it to the MotionEvent pool.
            etJobDate.dispatchTouchEvent(motionEvent);
            motionEvent.recycle();
        }
    }

    /**
     * A date is required. An empty repeating field shows the "none" text and an empty description
     * shows the "blank" text. The preview then reads, for example, "Description: X", "Time:
     * <date>" and "Repeating: none" on three lines.
     */
    public void jobConfirm(View v) {
        String tempRepeating = getString(R.string.none);
        String repeating = etJobRepeating.getText().toString();
        if (!repeating.isEmpty()) {
            tempRepeating = repeating;
        }
        String tempDescription;
        String description = etJobDescription.getText().toString();
        String date = etJobDate.getText().toString();
        if (date.isEmpty()) {
            DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(), getString(R.string.unfilled_mandatory_items), getString(R.string.error));
        } else {
            if (description.isEmpty()) {
                tempDescription = getString(R.string.blank);
            } else {
                tempDescription = description;
            }
            tvJobShowDate.setText(String.format(DateTimeLogic.getLocale(), "%s%s%s%s%s%s%s%s%s%s%s%s", "", getString(R.string.description), ": ", tempDescription, "\n", getString(R.string.time), ": ", date, "\n", getString(R.string.repeating), ": ",
                    tempRepeating));
            // Confirming only prepares the job. The SMS is scheduled when sendMessage runs with
            // isJob true.
            isJob = true;
            bsDialog.dismiss();
            llJob.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears every job field and resets the repeating tag to NONE, so a later job starts from
     * defaults. It is also called after a job has been created.
     */
    public void jobCancel(View v) {
        isJob = false;
        bsDialog.dismiss();
        etJobRepeating.setTag(JobRepeatingEnum.NONE);
        etJobRepeating.getText().clear();
        etJobDescription.getText().clear();
        etJobDate.getText().clear();
        llJob.setVisibility(View.GONE);
        tvJobShowDate.setText(null);
    }

    @Override
    public void dateTimePickerTimeCustomDialogCommunicator(String time, int id) {
        // The picker result is written into the field with the given id. It is looked up first in
        // the activity layout and then in the bottom sheet, whose views belong to the dialog's own
        // window.
        EditText et = findViewById(id);
        if (et == null) {
            et = bsDialog.findViewById(id);
        }
        if (et != null) {
            et.setText(time);
        }
    }

    @Override
    public void setSheetViews() {
        etJobRepeating = bsJob.findViewById(R.id.allSmsJobRepeating);
        // NONE is the default tag, so the cast in sendMessage and onSaveInstanceState always finds
        // a JobRepeatingEnum.
        etJobRepeating.setTag(JobRepeatingEnum.NONE);
        etJobDescription = bsJob.findViewById(R.id.allSmsJobDescription);
        etJobDate = bsJob.findViewById(R.id.allSmsJobDatePick);
    }

    public void openActionBar() {
        ActionBarCallBack actionBarCallBack = new ActionBarCallBack();
        // The returned mode is stored so closeActionBar can end it later.
        actionMode = startActionMode(actionBarCallBack);
    }

    public void closeActionBar() {
        // Safe to call repeatedly. The field is cleared so a second call does nothing.
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
    }

    @Override
    public void yesNoDialogCommunicator(int choice) {
        // Choice values come from the createYesNoDialog calls. Any other value is ignored.
        switch (choice) {
            case 2:
                deleteAllMessage();
                break;
            case 1:
                deleteMessage();
                break;
        }
    }

    @Override
    public void setViews() {
        etNewSms = findViewById(R.id.allSmsNewSmsText);
        llJob = findViewById(R.id.allSmsJobInfoLayout);
        tvJobShowDate = findViewById(R.id.allSmsJobShowDate);
        rvMessagesUniversal = findViewById(R.id.allSmsMessagesUniversal);
        llNewMessage = findViewById(R.id.allSmsNewMessageBarLayout);
        tvNewMessage = findViewById(R.id.allSmsNewMessageBarPreview);
    }

    /**
     * Context menu for a long-clicked message. It offers delete, copy and info for the adapter's
     * focused message.
     */
    public class ActionBarCallBack implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(@NonNull ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.sms_manager_sms_long_click_menu, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false means the menu is never changed after creation.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, @NonNull MenuItem item) {
            Message message = messageUniversalAdapter.getFocusedMessage();
            // With no focused message the click is not handled and the mode stays open.
            if (message == null) {
                return false;
            }
            int itemId = item.getItemId();
            if (itemId == R.id.smsLongClickDelete) {
                // choice 1 is answered by deleteMessage()
                DialogsGetterLogic.createYesNoDialog(getSupportFragmentManager(), getString(R.string.information), getString(R.string.message_delete_confirmation), 0, 1);
                return true;
            } else if (itemId == R.id.smsLongClickContentCopy) {
                Toast.makeText(getApplicationContext(), getString(R.string.copied_to_clipboard), Toast.LENGTH_LONG).show();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(getString(R.string.message), message.getRawText());
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }
            } else if (itemId == R.id.smsLongClickInfo) {
                DialogsGetterLogic.createMessageInfoDialog(getSupportFragmentManager(), message);
            }
            // The copy and info actions end the mode after acting. Any other item also ends it.
            mode.finish();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // The adapter's long-click state is cleared however the mode ends, whether by
            // closeActionBar, an action or the back key.
            messageUniversalAdapter.clearLongClick();
        }
    }

}
