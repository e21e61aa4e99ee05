/*
 * Joins the parts of an incoming SMS and matches the sender to a stored control unit. It parses
 * the text with the parser for that unit's type, then stores the message and the event. It then
 * may run ring-response handling, reconciles the unit's device id, saves the new-message
 * preferences, broadcasts the outcome and posts a notice opening SmsManagerActivity. A sender
 * matching no unit, or a unit type neither parser handles, leaves nothing stored.
 */
package eu.torteto.aquavisor.business.receivers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import androidx.annotation.NonNull;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.SharedPreferencesProvider;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.MessageTypeEnum;
import eu.torteto.aquavisor.business.enumerators.MismatchIdTypeEnum;
import eu.torteto.aquavisor.business.enumerators.ParseStatusEnum;
import eu.torteto.aquavisor.business.smsParser.BbcSqsParser;
import eu.torteto.aquavisor.business.smsParser.SqspParser;
import eu.torteto.aquavisor.business.supportingMethods.ConstantsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Event;
import eu.torteto.aquavisor.database.entities.Message;
import eu.torteto.aquavisor.gui.activity.SmsManagerActivity;

import java.util.Calendar;

/**
 * Receives the SMS of the known control units and saves them as SmsImportActivity does for
 * imported ones, then tells the open screens by the "messageReceived" broadcast.
 */
public class SmsReceiver extends BroadcastReceiver {

    /**
     * A fixed id, so each new message replaces the previous SMS notice instead of stacking.
     */
    private static final int NOTIFICATION_ID = 2;
    private static final String CHANNEL_ID = "AquavisorSms";

    @Override
    public void onReceive(@NonNull Context context, @NonNull Intent intent) {
        SmsMessage[] parts = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (parts == null || parts.length == 0)
            return;

        // The parts of a long SMS come together in one broadcast.
        StringBuilder body = new StringBuilder();
        for (SmsMessage part : parts)
            body.append(part.getMessageBody());
        String rawText = body.toString();

        // The first unit whose mobile matches wins; messages from other numbers are left alone.
        ControlUnit controlUnit = null;
        for (ControlUnit unit : DBBridge.getAllControlUnit()) {
            // Only the first part's originating address is compared.
            if (SmallLogic.comparePhoneNumbers(context, parts[0].getOriginatingAddress(), unit.getMobile())) {
                controlUnit = unit;
                break;
            }
        }
        if (controlUnit == null)
            return;

        int controlUnitId = controlUnit.getControlUnitId();
        ControlUnitTypeEnum controlUnitType = controlUnit.getControlUnitType();
        // The receive time stamps both the message and the event.
        long messageTime = Calendar.getInstance().getTimeInMillis();
        Event currentEvent;
        ParseStatusEnum parseStatus;
        String deviceId;
        String newTranslation = null;
        // Only the BBC/SQS branch can set this; SQSP keeps false.
        boolean ignoreNoResponse = false;

        if (controlUnitType == ControlUnitTypeEnum.SQSP) {
            SqspParser sqspParser = new SqspParser(rawText, messageTime, context);
            currentEvent = sqspParser.parseEvent();
            // SqspParser is not given the unit id, so it is set on the event here; BbcSqsParser
            // gets it in its constructor.
            currentEvent.setControlUnitId(controlUnitId);
            parseStatus = sqspParser.getParseStatus();
            deviceId = sqspParser.getDeviceId();
        } else if (controlUnitType == ControlUnitTypeEnum.BBC || controlUnitType == ControlUnitTypeEnum.SQS) {
            BbcSqsParser bbcSqsParser = new BbcSqsParser(rawText, messageTime, controlUnitId);
            // SQS is parsed by parseSqsText with its type, while BBC has its own method.
            currentEvent = controlUnitType == ControlUnitTypeEnum.BBC ? bbcSqsParser.parseBbcText() : bbcSqsParser.parseSqsText(controlUnitType);
            parseStatus = bbcSqsParser.getParseStatus();
            deviceId = bbcSqsParser.getDeviceId();
            // The untranslated text is offered for translation to the open screen.
            if (bbcSqsParser.isNewTranslation())
                newTranslation = bbcSqsParser.getDescription();
            // A text that is not a ring response passes true as ignoreNoResponse further down.
            ignoreNoResponse = !bbcSqsParser.isRingResponse();
        } else
            return;

        // The message is stored first so the event can carry its row id. The long id returned is
        // narrowed to int.
        int messageId = (int) DBBridge.addMessage(new Message(controlUnitId, null, rawText, MessageTypeEnum.INBOX, messageTime, controlUnit.getMobile(), parseStatus, null));
        currentEvent.setMessageId(messageId);
        DBBridge.addEvent(currentEvent);

        // Skipped for a text awaiting translation and for command responses; every other event
        // goes through ring-response processing.
        if (newTranslation == null && currentEvent.getEventType() != EventTypeEnum.COMMAND_RESPONSE)
            SmallLogic.processNewRingResponseSingleEvent(controlUnitId, messageId, ignoreNoResponse, parseStatus);

        // Same device id rules as SmsImportActivity: adopt on first assignment, otherwise record a
        // mismatch; an id of the wrong format is ignored.
        boolean idChanged = false;
        boolean idMismatch = false;
        // Acts when the received id differs from the stored plant id, ignoring case, or is empty,
        // and it also passes the format check for the unit type. For example, stored "" with a
        // valid received "A1" adopts A1, while stored "A1" with received "A2" records a mismatch.
        if (deviceId != null && (deviceId.compareToIgnoreCase(controlUnit.getPlantId()) != 0 || deviceId.isEmpty())
                && SmallLogic.checkDeviceIdFormat(controlUnitType, deviceId)) {
            // Adoption only happens while no plant id is stored. The local object is updated too,
            // so the broadcast and notice below carry the new values.
            if (!deviceId.isEmpty() && controlUnit.getPlantId().isEmpty()) {
                DBBridge.updateControlUnitPlantId(controlUnitId, deviceId);
                DBBridge.updateControlUnitMismatchId(controlUnitId, "", MismatchIdTypeEnum.NONE);
                controlUnit.setMismatchId("");
                controlUnit.setPlantId(deviceId);
                idChanged = true;
            } else {
                // The stored plant id is kept. The mismatch type comes from comparing the received
                // id with it.
                DBBridge.updateControlUnitMismatchId(controlUnitId, deviceId, ConstantsGetterLogic.getMismatchType(deviceId, controlUnit.getPlantId()));
                controlUnit.setMismatchId(deviceId);
                idMismatch = true;
            }
        }

        // Kept for a screen that is paused now; BaseActivity delivers it on resume.
        SharedPreferencesProvider.setNewSmsReceivedPreferences(context, controlUnitId, messageId);

        Intent messageReceived = new Intent("messageReceived");
        // newTranslation is null unless a BBC or SQS text needs translating.
        messageReceived.putExtra("controlUnit", controlUnit);
        messageReceived.putExtra("controlUnitType", controlUnitType);
        messageReceived.putExtra("newTranslation", newTranslation);
        messageReceived.putExtra("eventType", currentEvent.getEventType());
        messageReceived.putExtra("idChanged", idChanged);
        messageReceived.putExtra("idMismatch", idMismatch);
        context.sendBroadcast(messageReceived);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, context.getString(R.string.channel_name), NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(context.getString(R.string.channel_description));
        // Creating the channel again on later messages leaves the existing one as it is.
        notificationManager.createNotificationChannel(channel);
        PendingIntent openApp = PendingIntent.getActivity(context, 0, new Intent(context, SmsManagerActivity.class), PendingIntent.FLAG_IMMUTABLE);
        notificationManager.notify(NOTIFICATION_ID, new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_message_rec_24dp)
                .setContentTitle(controlUnit.getPlantId().isEmpty() ? controlUnit.getMobile() : controlUnit.getPlantId())
                .setContentText(rawText)
                .setContentIntent(openApp)
                .setAutoCancel(true)
                .build());
    }
}
