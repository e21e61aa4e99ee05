package eu.torteto.aquavisor.gui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.canhub.cropper.CropImage;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.SharedPreferencesProvider;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.JobTypeEnum;
import eu.torteto.aquavisor.business.enumerators.ManualTypeEnum;
import eu.torteto.aquavisor.business.enumerators.MessageTypeEnum;
import eu.torteto.aquavisor.business.enumerators.MismatchIdTypeEnum;
import eu.torteto.aquavisor.business.enumerators.ParseStatusEnum;
import eu.torteto.aquavisor.business.smsParser.BbcSqsParser;
import eu.torteto.aquavisor.business.smsParser.SqspParser;
import eu.torteto.aquavisor.business.supportingMethods.ConstantsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.DateTimeLogic;
import eu.torteto.aquavisor.business.supportingMethods.DialogsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.PermissionsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Event;
import eu.torteto.aquavisor.database.entities.Message;
import eu.torteto.aquavisor.gui.fragment.retainedFragment.SmsImportRetainFragment;
import eu.torteto.aquavisor.gui.support.customAdapter.AddMessage;
import eu.torteto.aquavisor.gui.support.customAdapter.AddMessageAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SmsImportActivity extends BaseActivity {

    private static final int REQUEST_SMS = 10;
    private static final String TAG_RETAINED_FRAGMENT = "RetainedFragment";

    private List<AddMessage> addMessages = new ArrayList<>();
    private List<AddMessage> selectedMessages = new ArrayList<>();
    private ArrayList<Integer> selectedIndexes = new ArrayList<>();
    private AddMessageAdapter listAdapterAddMessage;
    private RecyclerView rvMessages;
    private TextView tvNoMessages;
    private SmsImportRetainFragment retainedFragment;
    private boolean savedInstanceStateNotNull = false;

    // handles the wrong column index
    private boolean checkColumnIndexIsWrong(int columnIndex) {
        // -1 is what Cursor.getColumnIndex returns for an unknown column name.
        if (columnIndex == -1) {
            addMessages.clear();
            return true;
        }
        return false;
    }

    // gather last received Messages from the phone
    private void getLastReceivedMessages() {
        Uri uriSMSURI = Uri.parse("content://sms/inbox");
        Cursor cursor = getContentResolver().query(uriSMSURI, null, null, null, null);
        if (cursor != null) {

            List<ControlUnit> dbUnits = DBBridge.getAllControlUnit();

            ControlUnit currentControlUnitMatch = null;
            boolean matchFound;
            final int NUM_MESSAGES = 40;
            int numRead = 0;


            while (cursor.moveToNext()) {
                int columnIndex = cursor.getColumnIndex("type");
                // A missing column empties whatever was gathered so far and abandons the whole
                // read. The list then shows as empty instead of partly filled. The early return
                // also skips cursor.close().
                if(checkColumnIndexIsWrong(columnIndex)) return;

                // In the Android SMS provider, type 1 marks a received message. Sent, draft and
                // other rows are skipped without counting toward the limit.
                if (cursor.getInt(columnIndex) != 1) continue;

                columnIndex = cursor.getColumnIndex("address");
                if(checkColumnIndexIsWrong(columnIndex)) return;

                // The flag is reset for every row. Without the reset, currentControlUnitMatch
                // would keep the previous row's unit, and an unmatched sender would be filed under
                // it.
                matchFound = false;
                for (ControlUnit controlUnit : dbUnits) {
                    // The first unit whose mobile matches wins. Later units sharing the same
                    // number never receive messages here.
                    if (SmallLogic.comparePhoneNumbers(this,cursor.getString(columnIndex),controlUnit.getMobile())) {
                        currentControlUnitMatch = controlUnit;
                        matchFound = true;
                        break;
                    }
                }
                if (!matchFound)
                    continue;

                // An empty plant id shows '#' as the avatar letter. Otherwise the first letter of
                // the upper-cased id is used, e.g. "abc" gives 'A'.
                Character plantIdInitial = currentControlUnitMatch.getPlantId().isEmpty() ? '#' :
                        currentControlUnitMatch.getPlantId().toUpperCase().charAt(0);

                columnIndex = cursor.getColumnIndex("date");
                if(checkColumnIndexIsWrong(columnIndex)) return;

                long messageTimestampMillis = cursor.getLong(columnIndex);

                columnIndex = cursor.getColumnIndex("body");

                if(checkColumnIndexIsWrong(columnIndex)) return;

                String rawMessage = cursor.getString(columnIndex);

                // gets the photos for the list and cuts them
                Bitmap inputBitmap = null;
                // Units without a thumbnail pass a null bitmap to the adapter, so the adapter has
                // to handle a missing image.
                if (currentControlUnitMatch.getPhotoThumbnail().length > 0) {

                    Bitmap rawImage = SmallLogic.getBitmapFromBytes(currentControlUnitMatch.getPhotoThumbnail());
                    inputBitmap = CropImage.INSTANCE.toOvalBitmap(rawImage);
                }
                // Only the date part, before the first space, is kept for grouping under dividers.
                // The raw millis are also stored so the message can be saved with its original
                // time.
                addMessages.add(new AddMessage(currentControlUnitMatch.getPlantId(), plantIdInitial,
                        DateTimeLogic.getDateFromMillis(messageTimestampMillis).split(" ")[0],
                        DateTimeLogic.getMessageTime(messageTimestampMillis),
                        rawMessage, currentControlUnitMatch.getControlUnitId(), inputBitmap, currentControlUnitMatch.getMobile(), messageTimestampMillis));
                // The check runs after the add and before the increment, so reading stops once 41
                // matching messages have been added (numRead goes 0 to 40). Messages from unknown
                // senders and non-received rows don't count toward this limit.
                if(numRead == NUM_MESSAGES) break;
                numRead++;
            }
            cursor.close();

            // A divider is drawn above the first message and above every message whose date
            // differs from the one before it. The starting empty string guarantees the first item
            // always gets one. Grouping relies on the cursor's row order.
            String prevDateString = "";
            for (AddMessage m : addMessages) {
                m.setShowDivider(!prevDateString.equals(m.getDate()));
                prevDateString = m.getDate();

            }
        }

    }

    // initiates the list
    private void initList() {
        // Item taps toggle the checked state in place. Selection lives on the AddMessage objects
        // and is only collected into selectedMessages by confirmSync.
        listAdapterAddMessage = new AddMessageAdapter(this, addMessages, (view, position) -> toggleMessageChecked(this, view, position));
        rvMessages.setAdapter(listAdapterAddMessage);
        rvMessages.setLayoutManager(new LinearLayoutManager(this));
        android.support.v4.media.AdapterHelper.setRecyclerViewTouch(rvMessages);
        // Change animations are disabled so notifyItemChanged on a toggle redraws the row without
        // a cross-fade.
        if (rvMessages.getItemAnimator() != null)
            ((DefaultItemAnimator) rvMessages.getItemAnimator()).setSupportsChangeAnimations(false);

        tvNoMessages.setVisibility(addMessages.isEmpty() ? View.VISIBLE : View.GONE);

        SmallLogic.showManualDialog(this, ManualTypeEnum.SMS_SYNC, getSupportFragmentManager());

        //check both onOrientation change and if returning from manual
        if (savedInstanceStateNotNull &&
                selectedIndexes != null &&
                addMessages != null) {
            // Indexes are filled only by confirmSync, so boxes ticked without confirming are not
            // reapplied by this loop.
            for (int i = 0; i < listAdapterAddMessage.getItemCount(); i++) {

                if (selectedIndexes.contains(i)) {
                    //this is the checkbox!
                    AddMessage addMessage = listAdapterAddMessage.getItem(i);
                    addMessage.setChecked(true);
                    listAdapterAddMessage.notifyItemChanged(i);
                }
            }
        }
    }

    public static void performMenuItemAction(Menu menu, MenuItem menuItem, View tapTargetView) {
        menu.performIdentifierAction(menuItem.getItemId(), 0);
    }

    /**
     * The item may be null, but the row is still notified so the view rebinds either way.
     */
    public static void toggleMessageChecked(SmsImportActivity smsImportActivity, View view, int position) {

        AddMessage addMessage = smsImportActivity.listAdapterAddMessage.getItem(position);
        if (addMessage != null) {
            addMessage.toggleChecked();
        }
        smsImportActivity.listAdapterAddMessage.notifyItemChanged(position);

    }

    private void showSmsAddPreferences() {
        // When the warning preference is on, a dialog is shown instead of saving. Saving then
        // depends on that dialog calling processMessages.
        if (SharedPreferencesProvider.getSmsAddWarningPreferences(this))
            DialogsGetterLogic.createSmsAddAlertDialog(getSupportFragmentManager());
        else processMessages();
    }

    // verifies if the needed permission is granted, if not it will ask to
    private void verifySelfSmsPermissions() {
        // A true result here leads to a permission request. Messages are then read in
        // onRequestPermissionsResult instead of here.
        if (PermissionsGetterLogic.checkSmsPermissions(this)) {
            ActivityCompat.requestPermissions(this, PermissionsGetterLogic.getSmsPermissions(), REQUEST_SMS);
        } else {
            getLastReceivedMessages();
            initList();
        }
    }

    // builds the list of messages and then calls the procedure to save them
    @SuppressWarnings("unused")
    public void confirmSync(MenuItem confirmSync) {
        // Both lists are rebuilt from scratch on every confirm, so repeated taps don't duplicate
        // entries. selectedIndexes stays parallel to selectedMessages.
        selectedMessages.clear();
        selectedIndexes.clear();

        for (int i = 0; i < listAdapterAddMessage.getItemCount(); i++) {
            AddMessage addMessage = listAdapterAddMessage.getItem(i);
            if (addMessage.isChecked()) {
                selectedMessages.add(addMessage);
                selectedIndexes.add(i);
            }
        }
        if (!selectedMessages.isEmpty()) {
            showSmsAddPreferences();
        } else
            DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(), getString(R.string.no_messages_picked), getString(R.string.error));
    }

    @Override
    public void setViews() {
        rvMessages = findViewById(R.id.addSmsList);
        tvNoMessages = findViewById(R.id.addSmsListNoMessages);
    }

    @Override
    public void setSheetViews() {
        // nothing to do here
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_import);

        setViews();

        setTitle(getString(R.string.select_messages));

        //1) Set up the FragmentManager
        FragmentManager fm = getSupportFragmentManager();
        // The retained fragment is looked up by tag. It survives configuration changes and carries
        // the lists across recreation.
        retainedFragment = (SmsImportRetainFragment) fm.findFragmentByTag(TAG_RETAINED_FRAGMENT);

        //2) Is this the first time that the Activity is started?
        if (retainedFragment == null) {
            //it is! so create fragment and add it to the activity
            retainedFragment = new SmsImportRetainFragment();
            fm.beginTransaction().add(retainedFragment, TAG_RETAINED_FRAGMENT).commit();
        } else {
            //The Activity was killed by Android and then restored
            //If the reset flag is not set then finish the Activity and start again
            boolean shouldStartOver = retainedFragment.getActivityResetFlag() == null;
            if (shouldStartOver) {
                finish();
                Intent restartedActivity = getIntent();
                startActivity(restartedActivity);
                return;
            }
        }

        //With a savedInstanceState the messages are restored from the retained fragment,
        // otherwise they are read from the phone
        savedInstanceStateNotNull = false;
        if (savedInstanceState != null) {
            savedInstanceStateNotNull = true;
        }
        // The lists are replaced by the fragment's own instances, not copied. Later changes here
        // are seen by the fragment, which onSaveInstanceState relies on.
        if (savedInstanceStateNotNull) {
            if (retainedFragment != null) {

                //if orientation change is done, gathers the previously selected messages from the retained fragment class
                addMessages.clear();
                addMessages = retainedFragment.getAddMessagesList();
                selectedMessages.clear();
                selectedMessages = retainedFragment.getSelectedMessages();
                selectedIndexes = retainedFragment.getSelectedIndexes();

                initList();
            }
        } else {
            // Only a fresh start reads the inbox. A restored activity never re-queries it.
            verifySelfSmsPermissions();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sms_manager_add_sms_header, menu);

        //find the item menu of the sync button and then set a click listener
        final MenuItem mMenuItem = menu.findItem(R.id.add_sms_header_sync);
        // With a custom action view, a tap on the view doesn't reach onOptionsItemSelected on its
        // own. The listener forwards it as a menu action.
        View actionView = mMenuItem.getActionView();
        actionView.setOnClickListener(view -> performMenuItemAction(menu, mMenuItem, view));
        return true;
    }

    @Override
    public final void onNewPlantId(int controlUnitId, boolean isCleared, String oldPlantId) {

        // Any plant id change marks the SMS manager screen for refresh, even when isCleared is
        // true and no rows here are touched.
        SmsManagerActivity.setRefresh();  // set refresh after changed tag to a SMSs

        if (!isCleared) {
            for (int i = 0; i < listAdapterAddMessage.getItemCount(); i++) {
                AddMessage addMessage = listAdapterAddMessage.getItem(i);
                // Every row of the affected unit gets the new id, because rows show the id copied
                // at read time.
                if (addMessage.getControlUnitId() == controlUnitId) {
                    addMessage.setPlantId(oldPlantId);
                    listAdapterAddMessage.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public final void onNewTranslation(ControlUnitTypeEnum controlUnitType, boolean newTranslationIsOn, EventTypeEnum eventType) {
        // nothing to do here
    }

    @Override
    public void onJobReceive(Set<String> userAreasToRefresh, JobTypeEnum jobTypeSucceded) {
        SmsManagerActivity.setRefresh(); // sets refresh at the end of the finished job in order to get the results
        // of the job into DB (new messages)
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Only a finishing activity drops the retained fragment. On rotation it must stay so
        // onCreate can restore from it.
        if (isFinishing()) //are we recreating?,If not then we are finishing
        {
            //Remove RetainFragment
            getSupportFragmentManager().beginTransaction().remove(retainedFragment).commit();
            // Nulling the field keeps onSaveInstanceState from writing into a removed fragment.
            retainedFragment = null;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case REQUEST_SMS:
                    getLastReceivedMessages();
                    break;
            }

        } else {
            //has user checked "Don't show again"? As a result the prompt will not be shown again
            //Rationale is used to decide whether you should show a guide relevant to a function
            //that requires permission.
            if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {

                DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(), getString(R.string.permissions_auto_denied),
                        getString(R.string.error));
            }
        }

        // The list is built whatever the outcome, so a denial shows the empty-list text.
        initList();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (retainedFragment != null) {
            // The flag is set first so the next onCreate treats this as a proper restore and not a
            // relaunch.
            retainedFragment.setActivityResetFlag();
            retainedFragment.setAddMessagesList(addMessages);
            retainedFragment.setSelectedMessages(selectedMessages);
            retainedFragment.setSelectedIndexes(selectedIndexes);
        }
    }

    @Override
    public void onSmsReceive(int controlUnitId, int messageId) {

        SmsManagerActivity.setRefresh(); // set refresh at the arrival of a new SMS if we are in
        // the SMS page
    }

    //Processes the BBC messages and SQS and saves the event
    public void processBbcSqsMessage(@NonNull AddMessage addMessage) {

        ControlUnit currentControlUnit = DBBridge.getControlUnitById(addMessage.getControlUnitId());

        Event currentEvent;

        BbcSqsParser bbcSqsParser = new BbcSqsParser(addMessage.getRawText(), addMessage.getNumTime(), currentControlUnit.getControlUnitId());

        // Only BBC and SQS units are parsed here. Any other type returns before anything is
        // stored.
        if (currentControlUnit.getControlUnitType() == ControlUnitTypeEnum.BBC) {
            //call the right language processor
            currentEvent = bbcSqsParser.parseBbcText();
        } else {
            if (currentControlUnit.getControlUnitType() != ControlUnitTypeEnum.SQS)
                return;
            currentEvent = bbcSqsParser.parseSqsText(currentControlUnit.getControlUnitType());
        }
        ParseStatusEnum parseStatus = bbcSqsParser.getParseStatus();
        boolean isNewTranslation = bbcSqsParser.isNewTranslation();
        boolean isRingAck = bbcSqsParser.isRingResponse();
        String deviceId = bbcSqsParser.getDeviceId();
        //Adds the message to db
        int messageId = (int) DBBridge.addMessage(new Message(currentControlUnit.getControlUnitId(), null, addMessage.getRawText(), MessageTypeEnum.INBOX, addMessage.getNumTime(), addMessage.getMobile(), parseStatus, null));

        //Adds the event to db
        currentEvent.setMessageId(messageId);

        DBBridge.addEvent(currentEvent);

        //Checks if another ring response message is already received by ControlUnit
        if (!isNewTranslation && currentEvent.getEventType() != EventTypeEnum.COMMAND_RESPONSE)  // check for translation messages
             // and removes the control unit from the waiting list if some other event is received
        {
            SmallLogic.processNewRingResponseSingleEvent(currentControlUnit.getControlUnitId(), messageId, !isRingAck, parseStatus);
        }

        //It checks if message is a device id message and in case it makes the setting
        if (deviceId != null && (deviceId.compareToIgnoreCase(currentControlUnit.getPlantId()) != 0 || deviceId.isEmpty())) {
            // check that deviceId message for a control unit is not already read or trying to clear a non cleared plant Id
            if (!SmallLogic.checkDeviceIdFormat(currentControlUnit.getControlUnitType(), deviceId))
                return; //Discards the message if it is not correct for that type of Control Unit
            else if (!deviceId.isEmpty() && currentControlUnit.getPlantId().isEmpty()) {
                //Unit is being attached to a free plant (set the ID first time)
                DBBridge.updateControlUnitPlantId(currentControlUnit.getControlUnitId(), deviceId);
                DBBridge.updateControlUnitMismatchId(currentControlUnit.getControlUnitId(), "", MismatchIdTypeEnum.NONE);
                currentControlUnit.setMismatchId(null);
                currentControlUnit.setPlantId(deviceId);
            } else {
                DBBridge.updateControlUnitMismatchId(currentControlUnit.getControlUnitId(), deviceId, ConstantsGetterLogic.getMismatchType(deviceId, currentControlUnit.getPlantId()));
                currentControlUnit.setMismatchId(deviceId);
            }
        }

    }

    @SuppressWarnings("unused")
    public void processMessages() {

        // Each unit is reloaded from the database per message, so plant ids set by an earlier
        // message in this loop are seen by later ones. Units of other types are skipped silently.
        for (AddMessage addMessage : selectedMessages) {

            ControlUnit currentControlUnit = DBBridge.getControlUnitById(addMessage.getControlUnitId());

            if (currentControlUnit.getControlUnitType() == ControlUnitTypeEnum.BBC || currentControlUnit.getControlUnitType() == ControlUnitTypeEnum.SQS) {
                //process BBC and SQS message. They have same text message format
                processBbcSqsMessage(addMessage);
            } else if (currentControlUnit.getControlUnitType() == ControlUnitTypeEnum.SQSP) {

                //process SQSP message
                processSqspMessage(addMessage);
            }
        }

        // refreshes the previous screen
        setResult(RESULT_OK, new Intent().putExtra("refresh", true));

        //finishes the activity
        finish();
    }


    //Processes the SQSP and saves the event
    public void processSqspMessage(@NonNull AddMessage addMessage) {

        ControlUnit currentControlUnit = DBBridge.getControlUnitById(addMessage.getControlUnitId());

        // The SQSP parser is built without a unit id. The id is set on the event separately before
        // storing.
        SqspParser sqspParser = new SqspParser(addMessage.getRawText(), addMessage.getNumTime(), this);

        // call the right parser
        Event currentEvent = sqspParser.parseEvent();

        // saves the parsing result
        ParseStatusEnum parseStatus = sqspParser.getParseStatus();

        // gets the type of event
        EventTypeEnum eventType = currentEvent.getEventType();

        // saves the plant Id
        String deviceId = sqspParser.getDeviceId();

        // sets the control unit id to the event
        currentEvent.setControlUnitId(currentControlUnit.getControlUnitId());

        //Adds the message to db (with the parsing result)
        int messageId = (int) DBBridge.addMessage(new Message(currentControlUnit.getControlUnitId(), null, addMessage.getRawText(), MessageTypeEnum.INBOX, addMessage.getNumTime(), addMessage.getMobile(), parseStatus, null));

        // Adds the message id to the event message_id field
        currentEvent.setMessageId(messageId);

        //Adds the event to db
        DBBridge.addEvent(currentEvent);

        //Checks if another ring response message is already received by ControlUnit and eventually run some operation
        if (eventType != EventTypeEnum.COMMAND_RESPONSE) {
            SmallLogic.processNewRingResponseSingleEvent(currentControlUnit.getControlUnitId(), messageId, false, parseStatus);
        }

        // This follows the same device id rules as processBbcSqsMessage: adopt on first
        // assignment, otherwise record a mismatch.
        if (deviceId != null && (deviceId.compareToIgnoreCase(currentControlUnit.getPlantId()) != 0 || deviceId.isEmpty())) {
            // check that deviceId message for a control unit is not already read or trying to clear a non cleared plant Id
            if (!SmallLogic.checkDeviceIdFormat(currentControlUnit.getControlUnitType(), deviceId))
                return; //Discards the message if it is not correct for that type of Control Unit
            else if (!deviceId.isEmpty() && currentControlUnit.getPlantId().isEmpty()) {
                //Unit is being attached to a free plant (set the ID first time)
                DBBridge.updateControlUnitPlantId(currentControlUnit.getControlUnitId(), deviceId);
                DBBridge.updateControlUnitMismatchId(currentControlUnit.getControlUnitId(), "", MismatchIdTypeEnum.NONE);
                currentControlUnit.setMismatchId(null);
                currentControlUnit.setPlantId(deviceId);
            } else {

                DBBridge.updateControlUnitMismatchId(currentControlUnit.getControlUnitId(), deviceId, ConstantsGetterLogic.getMismatchType(deviceId, currentControlUnit.getPlantId()));
                currentControlUnit.setMismatchId(deviceId);
            }
        }
    }



}
