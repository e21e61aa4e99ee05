/*
 * Shows one control unit's details, its newest messages and rings, and its newest events, and lets
 * the user call, send a message, edit, delete or open a map. onCreate reads the id from the
 * launching intent, loads the unit and both lists, and renders them through setLastActions and
 * setLastEvents. Child screens go through resultLauncher, and their results come back to the
 * handle methods via the static wrappers. Those handlers and the receive callbacks reload the
 * lists or patch the local unit. Each change is also written into returnIntent, which becomes this
 * activity's result so the calling screen can refresh.
 */
package eu.torteto.aquavisor.gui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.SharedPreferencesProvider;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.JobTypeEnum;
import eu.torteto.aquavisor.business.enumerators.MessageTypeEnum;
import eu.torteto.aquavisor.business.setContent.ControlUnitDetailSetContent;
import eu.torteto.aquavisor.business.supportingMethods.ConstantsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.DateTimeLogic;
import eu.torteto.aquavisor.business.supportingMethods.DialogsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.ListGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Event;
import eu.torteto.aquavisor.database.entities.EventTranslation;
import eu.torteto.aquavisor.database.entities.Message;
import eu.torteto.aquavisor.gui.dialog.YesNoDialog;
import eu.torteto.aquavisor.gui.support.CustomActivityResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * This activity display a control unit detail with possible action including ring and sms.
 *
 */
public class ControlUnitDetailActivity extends BaseActivity implements YesNoDialog.InterfaceCommunicator {

    /**
     * Request keys used only inside this class: initActivityLauncher maps each key to a result
     * handler code (0 for edit, 1 for ring, 2 for all other screens).
     */
    private static final int CONTROL_UNIT_EDIT_RESULT = 1;
    private static final int RING_RESULT = 2;
    private static final int EVENT_DETAIL_RESULT = 3;
    private static final int MAP_RESULT = 4;
    private static final int CONTROL_UNIT_ALL_SMS = 5;
    private static final int CREATE_SMS_RESULT = 6;
    /**
     * Collects the extras ("refresh", "newPlantId", "controlUnitId", "smsSend", "newName",
     * "focusMessageId", "refreshParent") handed back to the caller. It is saved and restored with
     * the instance state so the pending result survives re-creation.
     */
    private Intent returnIntent = new Intent();

    /**
     * Name of the screen that opened this one, taken from the "caller" extra. It may be null; it
     * is compared with "controlUnitAllSms" and "eventDetailTabs".
     */
    private String caller;

    private LinearLayout llHiddenItems, llShowMoreLessDetail,
            llMoreLessActions, llMoreLessEvents;

    private TextView tvPlantId, tvNoRecentCommunication, tvShowMoreLessActions,
            tvShowMoreLessEvents;

    private ControlUnit controlUnit;

    /**
     * Cached messages and rings rendered by setLastActions; setLastActions also trims it to at
     * most 10 entries.
     */
    private List<Message> messagesAndRingsList;

    /**
     * Cached events rendered by setLastEvents; refreshEventsDecider compares it against a fresh
     * query.
     */
    private List<Event> eventsList;

    /**
     * Registered in the field initializer, so the launcher exists as soon as the activity object
     * is constructed, before onCreate runs.
     */
    public final CustomActivityResult<Intent, ActivityResult> resultLauncher = CustomActivityResult.registerActivityForResult(this);

    /**
     * Check if the result carries a new plant id and apply it.
     *
     * @param data the intent result data
     */
    private void checkRefreshPlantId(Intent data) {
        // Runs only when the result explicitly says a plant id changed. A missing "controlUnitId"
        // becomes -1, which never matches this unit, but the extras are still forwarded through
        // onNewPlantId.
        if (data != null && data.getBooleanExtra("newPlantId", false)) {
            onNewPlantId(data.getIntExtra("controlUnitId", -1),
                    data.getBooleanExtra("smsSend", false),
                    data.getStringExtra("newName"));
        }
    }

    /**
     * Delete this instance of the control unit.
     */
    private void deleteControlUnit() {
        // Deletes by id, then finishes with "refresh" set so the previous screen reloads its list.
        DBBridge.delControlUnit(controlUnit.getControlUnitId(), this);
        setResultAndFinish();
    }

    /**
     * Initialize the activity launcher and invoke it.
     *
     * @param intent the intend to carry the info from this activity
     * @param key    the requestkey unique by the type of result
     */
    private void initActivityLauncher(Intent intent, int key) {
        // Every known key starts the child screen. Any other key launches nothing, so a new
        // request constant needs its own case here.
        switch (key) {
            case CONTROL_UNIT_EDIT_RESULT -> resultLauncher.launch(intent, new ControlUnitDetailActivityResultHandler(this, 0));
            case RING_RESULT -> resultLauncher.launch(intent, new ControlUnitDetailActivityResultHandler(this, 1));
            case EVENT_DETAIL_RESULT, MAP_RESULT, CREATE_SMS_RESULT, CONTROL_UNIT_ALL_SMS -> resultLauncher.launch(intent, new ControlUnitDetailActivityResultHandler(this, 2));
        }
    }

    /**
     * Handle the result from the edit activity.
     *
     * @param result the result that contains the extra data
     */
    private void handleEditResult(ActivityResult result) {
        // All three conditions must hold; a cancelled edit or one without "refresh" skips the
        // rebuild but still reaches the plant id check at the end.
        if (result.getResultCode() == Activity.RESULT_OK
                && result.getData() != null
                && result.getData().getBooleanExtra("refresh", false)) {
            // Rebuilds the whole layout after an edit and binds the view fields again, so the
            // listener below is attached to the new tvPlantId reference.
            setContentView(R.layout.activity_control_unit_detail);
            setViews();
            // Reloads the unit from the database so edited fields replace the stale copy passed in
            // before.
            controlUnit = DBBridge.getControlUnitById(controlUnit.getControlUnitId());
            new ControlUnitDetailSetContent(this, controlUnit).setContent();
            messagesAndRingsList = ListGetterLogic.messagesByDateDesc(3, controlUnit.getControlUnitId());
            eventsList = ListGetterLogic.eventsByDateDesc(1, controlUnit.getControlUnitId());
            if (getSupportActionBar() != null) {
                // Reused by the listener on every scroll event to receive the view's window
                // coordinates.
                int position[] = new int[2];

                tvPlantId.getViewTreeObserver().addOnScrollChangedListener(() -> { // add listener to plant id in order to change the title
                    tvPlantId.getLocationInWindow(position);
                    if (getSupportActionBar() != null &&
                            position[1] <= getSupportActionBar().getHeight()) {
                        setTitle(controlUnit.getUserName());
                    } else {
                        setTitle("");
                    }
                });
            }
            setLastActions();
            setLastEvents();

            // Marks the caller for refresh because the unit's stored data changed.
            returnIntent.putExtra("refresh", true);
            setResult(Activity.RESULT_OK, returnIntent);
        }
        // Runs whatever the result code was, so a plant id change reported by the edit screen is
        // applied even without "refresh".
        checkRefreshPlantId(result.getData());
    }

    /**
     * Handle the result from the sms send activity.
     *
     * @param result the result that contains the extra data
     */
    private void handleSmsReceiveResult(ActivityResult result) {
        // Treats any return from the SMS flow as a received message for this unit, reloading both
        // lists whatever result code came back.
        onSmsReceive(controlUnit.getControlUnitId(), Activity.RESULT_OK);
        checkRefreshPlantId(result.getData());
    }

    /**
     * Handle the result from the events activity.
     *
     * @param result the result that contains the extra data
     */
    private void handleEventsResult(ActivityResult result) {
        // A plain "refresh" wins over "refreshEvents". Only the events list is reloaded in the
        // second branch, and only when the returned unit type matches this unit and the stored
        // events actually differ.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            if (result.getData().getBooleanExtra("refresh", false)) {
                onSmsReceive(controlUnit.getControlUnitId(), Activity.RESULT_OK);
            } else if (result.getData().hasExtra("refreshEvents") // refresh events
                    && result.getData().getBooleanExtra("refreshEvents", false)
                    && result.getData().getSerializableExtra("controlUnitType") == controlUnit.getControlUnitType()
                    && refreshEventsDecider()) {
                refreshEvents();
            }
        }
        // Applied in every case, including cancelled or data-less results; checkRefreshPlantId
        // itself ignores null data.
        checkRefreshPlantId(result.getData());
    }

    /**
     * Handle the click on a last action.
     *
     * @param v the view that was clicked
     */
    private void handleLastActionClick(View v) {
        // The row's tag is the Message set in setLastActions.
        Message tmp = (Message) v.getTag();
        // When opened from the all-SMS screen, this returns to it with the message to focus
        // instead of launching another instance on top of it.
        if (caller != null && caller.equals("controlUnitAllSms")) {
            returnIntent.putExtra("caller", "controlUnitDetail");
            returnIntent.putExtra("focusMessageId", tmp.getMessageId());
            setResultAndFinish();
        } else {
            Intent intent = new Intent(getApplicationContext(), ControlUnitAllSmsActivity.class);
            // The unit is reloaded by the message's own unit id rather than taken from the field.
            intent.putExtra("controlUnit", DBBridge.getControlUnitById(tmp.getControlUnitId()));
            intent.putExtra("caller", "controlUnitDetail");
            intent.putExtra("focusMessageId", tmp.getMessageId());
            initActivityLauncher(intent, CONTROL_UNIT_ALL_SMS);
        }
    }

    /**
     * Handle the click on a last event.
     *
     * @param v the view that was clicked
     */
    private void handleLastEventClick(View v) {
        Event tmp = (Event) v.getTag();
        // Only events with a known type and a translation have a detail screen. Otherwise a dialog
        // offers to create a translation for the event's description, unit type and event type.
        if (tmp.getEventType() != EventTypeEnum.UNKNOWN && tmp.getEventTranslationId() != null) {
            Intent intent = new Intent(getApplicationContext(), EventDetailActivity.class);
            intent.putExtra("event", tmp);
            intent.putExtra("caller", "controlUnitDetail");
            intent.putExtra("controlUnitId", controlUnit.getControlUnitId());
            initActivityLauncher(intent, EVENT_DETAIL_RESULT);
        } else {
            DialogsGetterLogic.createNewEventTranslationDialog(getSupportFragmentManager(),
                    tmp.getDescription(), tmp.getControlUnitType(), true, tmp.getEventType());
        }
    }

    /**
     * Static wrapper for {@link #handleSmsReceiveResult(ActivityResult)}.
     */
    public static void onSmsReceiveResult(ControlUnitDetailActivity activity, ActivityResult result) {
        // Public static entry points let code outside this class reach the private handlers with
        // an explicit activity reference.
        activity.handleSmsReceiveResult(result);
    }

    /**
     * Static wrapper for {@link #handleEditResult(ActivityResult)}.
     */
    public static void onPlantIdResult(ControlUnitDetailActivity activity, ActivityResult result) {
        activity.handleEditResult(result);
    }

    /**
     * Static wrapper for {@link #handleEventsResult(ActivityResult)}.
     */
    public static void onEditResultRefresh(ControlUnitDetailActivity activity, ActivityResult result) {
        activity.handleEventsResult(result);
    }

    /**
     * Static wrapper for {@link #handleLastEventClick(View)}.
     */
    public static void onLastEventClick(ControlUnitDetailActivity activity, View v) {
        activity.handleLastEventClick(v);
    }

    /**
     * Static wrapper for {@link #handleLastActionClick(View)}.
     */
    public static void onLastActionClick(ControlUnitDetailActivity activity, View v) {
        activity.handleLastActionClick(v);
    }

    /**
     * Refresh event view.
     */
    private void refreshEvents() {
        // Reloads only events and collapses the events section back to "show more" before
        // re-rendering.
        eventsList = ListGetterLogic.eventsByDateDesc(1, controlUnit.getControlUnitId());
        llMoreLessEvents.setVisibility(View.GONE);
        tvShowMoreLessEvents.setText(getString(R.string.show_more));
        tvShowMoreLessEvents.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_grey_24dp, 0);
        setLastEvents();
    }

    /**
     * Refresh actions and events view.
     */
    private void refreshEventsAndActions() {
        // Reloads both lists and collapses both sections, then re-renders them.
        messagesAndRingsList = ListGetterLogic.messagesByDateDesc(3, controlUnit.getControlUnitId());
        eventsList = ListGetterLogic.eventsByDateDesc(1, controlUnit.getControlUnitId());
        resetEventsAndActionsMoreGraphic();

        setLastActions();
        setLastEvents();
    }

    /**
     * Decide if there is a reason to refresh the lastest events.
     *
     * @return the result of the comparison
     */
    private boolean refreshEventsDecider() {
        // Example: cached list of 3 events and a fresh query of 4 returns true at once. With 3 and
        // 3, the lists are compared position by position and true is returned at the first unequal
        // pair.
        List<Event> tmp = ListGetterLogic.eventsByDateDesc(1, controlUnit.getControlUnitId());
        if (tmp.size() != eventsList.size()) {
            return true;
        }
        int index = 0;
        for (Event event : eventsList) {
            // Walks the cached list by position against a fresh query of the same size.
            if (!event.equals(tmp.get(index))) {
                return true;
            }
            index++;
        }
        // Same size and every position equal according to Event.equals means nothing to redraw.
        return false;
    }

    /**
     * Reset the events and actions views.
     */
    private void resetEventsAndActionsMoreGraphic() {
        // Hides both toggle areas and resets their label and arrow. The render methods show a
        // toggle again only when more than four rows exist.
        llMoreLessActions.setVisibility(View.GONE);
        tvShowMoreLessActions.setText(getString(R.string.show_more));
        tvShowMoreLessActions.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_grey_24dp, 0);

        llMoreLessEvents.setVisibility(View.GONE);
        tvShowMoreLessEvents.setText(getString(R.string.show_more));
        tvShowMoreLessEvents.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_grey_24dp, 0);
    }

    /**
     * Set last actions view.
     */
    private void setLastActions() {
        // Trims the cached list itself to the first 10 entries, so later calls keep working on at
        // most 10 messages until the list is reloaded.
        messagesAndRingsList = new ArrayList<>(messagesAndRingsList.subList(0, Math.min(10, messagesAndRingsList.size()))); // get first 10 actions
        // The same view is also set by setLastEvents, so whichever method runs last decides
        // whether it shows.
        if (tvNoRecentCommunication != null) {
            tvNoRecentCommunication.setVisibility(messagesAndRingsList.isEmpty() ? View.VISIBLE : View.GONE);
        }
        final ViewGroup lastActions = findViewById(R.id.controlUnitDetailLastActionsLayout);
        // Clears earlier rows so repeated calls do not duplicate them.
        lastActions.removeAllViews();
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            LinearLayout llTmp;
            TextView tvTmp;
            int counter = 0;
            Calendar now = Calendar.getInstance();
            for (Message message : messagesAndRingsList) {
                llTmp = (LinearLayout) layoutInflater.inflate(R.layout.template_control_unit_detail_last_actions, null);

                // The first row hides its top delimiter so separators appear only between rows.
                if (counter == 0) {
                    llTmp.findViewById(R.id.controlUnitDetailLastActionDelimiter).setVisibility(View.GONE);
                }

                tvTmp = llTmp.findViewById(R.id.controlUnitDetailLastActionDate);
                // A message from the current calendar day shows the "today" string. Older ones
                // show only the text before the first space of the formatted date.
                if (DateTimeLogic.isSameDay(now.getTimeInMillis(), message.getDate())) {
                    tvTmp.setText(getString(R.string.today));
                } else {
                    tvTmp.setText(DateTimeLogic.getDateFromMillis(message.getDate()).split(" ")[0]);
                }

                tvTmp = llTmp.findViewById(R.id.controlUnitDetailLastActionType);
                tvTmp.setText(message.getType().getType(this));

                // Rings have no text, so the row shows either the parse status of the message the
                // ring refers to or how long ago the ring happened.
                if (message.getType() == MessageTypeEnum.RING) {
                    if (message.getRingTargetMessageId() != null) {
                        String tmpString = getString(R.string.content) + ": " + message.getParseStatus().getType(this);
                        ((TextView) llTmp.findViewById(R.id.controlUnitDetailLastActionMessageText)).setText(tmpString);
                    } else {
                        ((TextView) llTmp.findViewById(R.id.controlUnitDetailLastActionMessageText)).setText(DateTimeLogic.getTimeDifference(message.getDate(), this));
                    }
                    ((ImageView) llTmp.findViewById(R.id.controlUnitDetailLastActionImage)).setImageResource(R.drawable.ic_phone_missed_24dp);
                } else {
                    ((TextView) llTmp.findViewById(R.id.controlUnitDetailLastActionMessageText)).setText(message.getRawText());
                    ((ImageView) llTmp.findViewById(R.id.controlUnitDetailLastActionImage)).setImageResource(message.getType() == MessageTypeEnum.SEND ? R.drawable.ic_message_out_24dp : R.drawable.ic_message_rec_24dp);
                }

                // Rows with index 4 or higher (the fifth onward) start hidden and make the
                // more/less toggle visible. With 7 messages, rows 0 to 3 show and 4 to 6 are
                // hidden.
                if (counter > 3) {
                    llTmp.setVisibility(View.GONE);
                    llMoreLessActions.setVisibility(View.VISIBLE);
                }
                llTmp.setTag(message);
                // Listener code 1 handles action rows; the row tag carries the Message it reads.
                llTmp.setOnClickListener(new ControlUnitDetailClickListener(this, 1));
                lastActions.addView(llTmp);
                counter++;
            }
        }
    }

    /**
     * Set last events view.
     */
    private void setLastEvents() {
        final ViewGroup lastEvents = findViewById(R.id.controlUnitDetailLastEventsLayout);
        lastEvents.removeAllViews();
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            LinearLayout llTmp;
            TextView tvTmp;
            // Loaded once per render so each event's translation is looked up in memory instead of
            // querying per row.
            List<EventTranslation> eventTranslationList = DBBridge.getAllEventTranslationByUnitType(controlUnit.getControlUnitType());
            if (tvNoRecentCommunication != null) {
                tvNoRecentCommunication.setVisibility(eventsList.isEmpty() ? View.VISIBLE : View.GONE);
            }
            int counter = 0;
            String errorStr;

            for (Event event : eventsList) {
                llTmp = (LinearLayout) layoutInflater.inflate(R.layout.template_control_unit_detail_last_events, null);

                if (counter == 0) {
                    llTmp.findViewById(R.id.controlUnitDetailLastEventDelimiter).setVisibility(View.GONE);
                }

                tvTmp = llTmp.findViewById(R.id.controlUnitDetailLastEventDate);
                tvTmp.setText(DateTimeLogic.getDateFromMillis(event.getDateTime()).split(" ")[0]);

                llTmp.findViewById(R.id.controlUnitDetailLastEventImage).setBackgroundResource(ConstantsGetterLogic.getEventTypeBgResource(event.getEventType()));

                // Events without a translation id leave the translation text from the template as
                // is.
                if (event.getEventTranslationId() != null) {
                    for (EventTranslation eventTranslation : eventTranslationList) {
                        // Translation ids are compared with ==, so both sides must be primitive or
                        // the same cached object for a match.
                        if (eventTranslation.getEventTranslationId() == event.getEventTranslationId()) {
                            tvTmp = llTmp.findViewById(R.id.controlUnitDetailLastEventTranslation);
                            tvTmp.setText(eventTranslation.getRealTranslation(this));
                            break;
                        }
                    }
                }
                String tmpDescString = getString(R.string.blank);
                // An empty description falls back to the "blank" string resource.
                if (!event.getDescription().isEmpty()) { // check if description is not empty and set it
                    tmpDescString = event.getDescription();
                }

                ((TextView) llTmp.findViewById(R.id.controlUnitDetailLastEventDescription)).setText(tmpDescString);
                errorStr = "";
                // -1 means "not set" for both numbers. Example: code -1 with number 7 gives "EN:
                // 7"; both -1 gives an empty string; a set code is left-padded to 6 digits through
                // SmallLogic, with ", EN: n" appended when a number is set too.
                if (event.getErrorCode() != -1) { // check if error code is filled and set it
                    errorStr = "EC: " + SmallLogic.padLeftZeros(event.getErrorCode(), 6, true);
                    if (event.getEventNumber() != -1) { // check if event numer is filled and set it
                        errorStr += ", EN: " + event.getEventNumber();
                    }
                } else if (event.getEventNumber() != -1) { // check if event numer is filled and set it
                    errorStr = "EN: " + event.getEventNumber();
                }
                ((TextView) llTmp.findViewById(R.id.controlUnitDetailLastEventCodeAndNumber)).setText(errorStr);

                // Same rule as for actions: from the fifth event on, rows start hidden and the
                // events toggle becomes visible.
                if (counter > 3) {
                    llTmp.setVisibility(View.GONE);
                    llMoreLessEvents.setVisibility(View.VISIBLE);
                }

                llTmp.setTag(event);
                // Listener code 0 handles event rows; the row tag carries the Event it reads.
                llTmp.setOnClickListener(new ControlUnitDetailClickListener(this, 0));

                lastEvents.addView(llTmp);
                counter++;
            }
        }
    }

    /**
     * Sets the refresh flag on the result intent and finishes the activity.
     */
    private void setResultAndFinish() {
        returnIntent.putExtra("refresh", true);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Create a new sms with or without existing contact/control unit.
     *
     * @param v the clicked view
     */
    public void createNewSms(View v) {
        Intent intent;
        // If the unit already has messages, the conversation screen opens; otherwise the new-SMS
        // screen opens with this unit as its only contact.
        if (!DBBridge.getMessagesByControlUnit(controlUnit.getControlUnitId()).isEmpty()) {
            intent = new Intent(this, ControlUnitAllSmsActivity.class);
            intent.putExtra("controlUnit", controlUnit);
            intent.putExtra("caller", "controlUnitDetail");
        } else {
            intent = new Intent(this, NewSmsActivity.class);
            intent.putParcelableArrayListExtra("contactsArray", new ArrayList<>(Collections.singletonList(controlUnit)));
        }
        initActivityLauncher(intent, CREATE_SMS_RESULT);
    }

    /**
     * Called when a new plant id was set for a control unit.
     *
     * @param controlUnitId the control unit id whose plant id changed
     * @param smsSent       if an sms was sent
     * @param plantId       the new plant id entered
     */
    @Override
    public final void onNewPlantId(int controlUnitId, boolean smsSent, String plantId) {
        // The local copy and label change only for this unit. The extras are written for any id,
        // so the caller learns about plant id changes of other units too.
        if (controlUnitId == controlUnit.getControlUnitId()) {
            controlUnit.setPlantId(plantId);
            tvPlantId.setText(controlUnit.getUserName());
            // Re-renders from the cached list; the list itself is not reloaded here.
            if (smsSent) {
                setLastActions();
            }
        }
        returnIntent.putExtra("newPlantId", true);
        returnIntent.putExtra("controlUnitId", controlUnitId);
        returnIntent.putExtra("smsSend", smsSent);
        returnIntent.putExtra("newName", plantId);
        setResult(Activity.RESULT_OK, returnIntent);
    }

    /**
     * Called when a new event translation may have been added.
     *
     * @param controlUnitType      the control unit type for which it was added this event
     * @param translationAdded     if a new translation was added
     * @param translationEventType the event type related to the job
     */
    @Override
    public final void onNewTranslation(ControlUnitTypeEnum controlUnitType, boolean translationAdded, EventTypeEnum translationEventType) {
        // A new translation always redraws events. A parent reached via "eventDetailTabs" is also
        // asked to refresh.
        if (translationAdded) {
            refreshEvents();
            if (caller != null && caller.equals("eventDetailTabs")) {
                returnIntent.putExtra("refreshParent", true);
                setResult(Activity.RESULT_OK, returnIntent);
            }
        } else if (controlUnitType == controlUnit.getControlUnitType() && refreshEventsDecider()) {
            refreshEvents();
        }
    }

    /**
     * Starts an intent with calling procedure.
     *
     * @param v the clicked view
     */
    public void makeCall(View v) {
        // No call can be placed without a ready SIM, so an error dialog is shown instead.
        if (!SmallLogic.isSimReady(this)) {
            DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(), getString(R.string.sim_not_ready), getString(R.string.error));
        } else {
            Intent intent = new Intent(this, RingActivity.class);
            intent.putParcelableArrayListExtra("controlUnits", new ArrayList<>(Collections.singletonList(controlUnit)));
            // The ring command id depends on the unit type.
            intent.putExtra("commandId", ConstantsGetterLogic.getRingId(controlUnit.getControlUnitType()));

            initActivityLauncher(intent, RING_RESULT);
            // Sets the result to a fresh intent holding only "refresh" rather than returnIntent,
            // so extras collected earlier are not part of this result.
            setResult(Activity.RESULT_OK, new Intent().putExtra("refresh", true));
        }
    }

    /**
     * Starts an intent with calling procedure using the contact person mobile number.
     *
     * @param v the clicked view
     */
    public void makeCallContactPerson(View v) {
        if (!SmallLogic.isSimReady(this)) {
            DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(), getString(R.string.sim_not_ready), getString(R.string.error));
        } else {
            Intent intent = new Intent(this, RingActivity.class);
            intent.putParcelableArrayListExtra("controlUnits", new ArrayList<>(Collections.singletonList(controlUnit)));
            intent.putExtra("commandId", ConstantsGetterLogic.getRingId(controlUnit.getControlUnitType()));
            // Same as makeCall but flagged so the ring screen uses the contact person. The result
            // is not changed here.
            intent.putExtra("isContactPerson", true);

            initActivityLauncher(intent, RING_RESULT);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_unit_detail);
        setViews();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        int controlUnitIdIntent = getIntent().getIntExtra("controlUnitId", -1);
        // Without a valid id there is nothing to show, so the activity closes at once.
        if (controlUnitIdIntent == -1) {
            finish();
        } else {
            caller = getIntent().getStringExtra("caller");
            controlUnit = DBBridge.getControlUnitById(controlUnitIdIntent);
            new ControlUnitDetailSetContent(this, controlUnit).setContent();

            messagesAndRingsList = ListGetterLogic.messagesByDateDesc(3, controlUnit.getControlUnitId()); // get alarms and rings

            eventsList = ListGetterLogic.eventsByDateDesc(1, controlUnit.getControlUnitId());

            int position[] = new int[2];
            // Shows the unit's name in the action bar once the plant id view's top has scrolled to
            // or above the bar's height, and clears it otherwise. Example: bar height 168 and view
            // top at 150 shows the name; view top at 400 clears it.
            tvPlantId.getViewTreeObserver().addOnScrollChangedListener(() -> { // add listener to plant id in order to change the title
                tvPlantId.getLocationInWindow(position);
                if (getSupportActionBar() != null &&
                        position[1] <= getSupportActionBar().getHeight()) {
                    setTitle(controlUnit.getUserName());
                } else {
                    setTitle("");

                }
            });
            // The lists must be loaded before these render calls read them.
            setLastActions();
            setLastEvents();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.control_unit_manager_control_unit_detail_header, menu);
        return true;
    }

    @Override
    public void onJobReceive(@NonNull Set<String> plantIds, JobTypeEnum type) {
        for (String plantId : plantIds) {
            // Each plant id must be numeric text, since Integer.parseInt throws on anything else.
            // A matching id reloads both lists once per match.
            if (Integer.parseInt(plantId) == controlUnit.getControlUnitId()) {
                refreshEventsAndActions();
            }
        }

        // The caller is told to refresh even when no id matched this unit.
        returnIntent.putExtra("refresh", true);
        setResult(Activity.RESULT_OK, returnIntent);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int intentId = item.getItemId();
        // Closing through the home button keeps whatever result was set earlier.
        if (intentId == android.R.id.home) {
            finish();
            return true;
        } else if (intentId == R.id.controlUnitDetailHeaderEdit) {
            Intent intent = new Intent(this, AddEditControlUnitActivity.class);
            intent.putExtra("controlUnit", controlUnit);
            initActivityLauncher(intent, CONTROL_UNIT_EDIT_RESULT);
            return true;
        } else if (intentId == R.id.controlUnitDetailHeaderDelete) {
            // Deletion happens only after the user confirms, through yesNoDialogCommunicator.
            DialogsGetterLogic.createYesNoDialog(getSupportFragmentManager(),
                    getString(R.string.information),
                    getString(R.string.delete_control_unit_question),
                    0,
                    1);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Replaces the field with the saved intent and re-applies it as the result when it carries
        // extras.
        returnIntent = savedInstanceState.getParcelable("returnIntent");
        if (returnIntent != null && returnIntent.getExtras() != null) {
            setResult(Activity.RESULT_OK, returnIntent);
        }

        // A missing key defaults to VISIBLE, so the click is simulated only when the saved
        // visibility was GONE.
        if (savedInstanceState.getInt("moreActionsDisplayed", View.VISIBLE) == View.GONE) {
            tvShowMoreLessActions.performClick();
        }
        if (savedInstanceState.getInt("moreEventsDisplayed", View.VISIBLE) == View.GONE) {
            tvShowMoreLessEvents.performClick();
        }

        // The details section is expanded by simulating a click only when it was saved as VISIBLE.
        if (savedInstanceState.getInt("moreParamsDisplayed", View.GONE) == View.VISIBLE) {
            llShowMoreLessDetail.performClick();
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("returnIntent", returnIntent);
        // Saves the visibility of both toggle areas and the hidden details so
        // onRestoreInstanceState can replay the clicks.
        outState.putInt("moreActionsDisplayed", llMoreLessActions.getVisibility());
        outState.putInt("moreEventsDisplayed", llMoreLessEvents.getVisibility());
        outState.putInt("moreParamsDisplayed", llHiddenItems.getVisibility());
    }

    @Override
    public void onSmsReceive(int controlUnitId, int smsResultCode) {
        // Only this unit's SMS reloads the lists, but the refresh flag is set for any unit.
        if (controlUnitId == controlUnit.getControlUnitId()) {
            refreshEventsAndActions();
        }

        returnIntent.putExtra("refresh", true);
        setResult(Activity.RESULT_OK, returnIntent);
    }

    /**
     * Open Messaging app and add the contact person for a new sms.
     *
     * @param v the clicked view
     */
    public void sendMessageContactPerson(View v) {
        // Hands off to an external messaging app with the contact person's number. It uses
        // startActivity, so no result comes back here.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setType("vnd.android-dir/mms-sms");
        intent.putExtra("address", controlUnit.getContactPersonMobile());
        startActivity(intent);
    }

    @Override
    public void setSheetViews() {
    }

    @Override
    public void setViews() {
        // Also called after setContentView in handleEditResult, so every field must be re-read
        // here whenever the layout is replaced.
        llHiddenItems = findViewById(R.id.controlUnitDetailHiddenItemsLayout);
        llShowMoreLessDetail = findViewById(R.id.controlUnitDetailShowMoreLessLayout);
        llMoreLessActions = findViewById(R.id.controlUnitDetailShowMoreLessActionsLayout);
        llMoreLessEvents = findViewById(R.id.controlUnitDetailShowMoreLessEventsLayout);

        tvShowMoreLessActions = findViewById(R.id.controlUnitDetailShowMoreLessActions);
        tvShowMoreLessEvents = findViewById(R.id.controlUnitDetailShowMoreLessEvents);

        tvPlantId = findViewById(R.id.controlUnitDetailPlantId);
        // May be null, which both render methods check for.
        tvNoRecentCommunication = findViewById(R.id.controlUnitDetailNoRecentCommunication);
    }

    /**
     * Start the {@link MapActivity} and check for the received value.
     */
    public void showMap() {
        // Returns through the shared handler code 2 like the other non-edit screens.
        Intent intent = new Intent(this, MapActivity.class);
        intent.putExtra("controlUnit", controlUnit);
        intent.putExtra("caller", "controlUnitDetail");
        initActivityLauncher(intent, MAP_RESULT);
    }

    /**
     * Checks the shared preferences for the offline map related to this activity.
     *
     * @param v the clicked view
     */
    public void showMapPreferences(View v) {
        // The offline alert is shown only when the user enabled it and no network is available;
        // otherwise the map opens directly.
        if (SharedPreferencesProvider.getOfflineMapAlertPreferences(this)
                && !SmallLogic.isNetworkAvailable(this)) {
            DialogsGetterLogic.createOfflineMapAlertDialog(getSupportFragmentManager(), 1);
        } else {
            showMap();
        }
    }


    /**
     * Activated by {@link YesNoDialog}.
     *
     * @param extra the extra info
     */
    @Override
    public void yesNoDialogCommunicator(int extra) {
        // Only code 1 has an action, which deletes the unit; any other code is ignored.
        switch (extra) {
            case 1 -> deleteControlUnit();
        }
    }
}
