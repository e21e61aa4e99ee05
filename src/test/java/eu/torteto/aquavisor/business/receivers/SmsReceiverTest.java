/*
 * Feeds incoming SMS to the app as real SMS_RECEIVED broadcasts and checks what gets stored. pdu
 * builds a raw SMS-DELIVER PDU from a number and ASCII text. receive grants RECEIVE_SMS,
 * broadcasts the PDU with that permission and drains the main looper. One test checks that a reply
 * from a known unit is saved, parsed into an event, fills the unit's empty plant id and updates
 * the open screen; the other checks that unknown senders are dropped and a differing id is kept
 * apart.
 */
package eu.torteto.aquavisor.business.receivers;

import static android.os.Looper.getMainLooper;
import static eu.torteto.aquavisor.gui.GuiSteps.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Telephony;
import android.view.View;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.MessageTypeEnum;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Message;
import eu.torteto.aquavisor.gui.GuiSteps;
import eu.torteto.aquavisor.gui.activity.SmsManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SmsReceiverTest {

    /** A 3GPP SMS-DELIVER PDU in the GSM 7-bit alphabet, for text in the characters it shares with ASCII. */
    private static byte[] pdu(String from, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0);
        pdu.write(4);
        // After the fixed leading bytes comes the sender's digit count, not its byte length.
        pdu.write(from.length());
        pdu.write(0x81);
        // Digits are packed two per byte with the first in the low nibble, and an odd count is
        // padded with F: "600100200" becomes "600100200F", whose first pair "60" is written as
        // 0x06.
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2)
            pdu.write(Character.digit(digits.charAt(i + 1), 16) << 4 | Character.digit(digits.charAt(i), 16));
        // The last of these fixed bytes is the text length, which for 7-bit text is the number of
        // characters.
        pdu.writeBytes(new byte[]{0, 0, 0x52, 0x21, 0x41, 0x01, 0, 0, 0, (byte) text.length()});
        // Each 7-bit character is appended to a bit buffer and every full byte is written out, low
        // bits first. For "AB", 'A' (0x41) sits alone in seven bits; 'B' (0x42) then brings the
        // buffer to 14 bits, 0x41 is written and 0x21 is left over.
        int bits = 0, septets = 0;
        for (char c : text.toCharArray()) {
            septets |= c << bits;
            for (bits += 7; bits >= 8; bits -= 8, septets >>= 8)
                pdu.write(septets);
        }
        // Leftover bits, fewer than eight, form the last byte: 0x21 in the "AB" example.
        if (bits > 0)
            pdu.write(septets);
        return pdu.toByteArray();
    }

    /** Delivered as the phone does: to the receivers that hold RECEIVE_SMS. */
    private static void receive(String from, String text) {
        shadowOf(app()).grantPermissions(Manifest.permission.RECEIVE_SMS);
        // Sending with RECEIVE_SMS as receiver permission limits delivery to holders of it, hence
        // the grant above; "pdus" and "format" are the extras an SMS_RECEIVED intent carries.
        app().sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu(from, text)}).putExtra("format", "3gpp"), Manifest.permission.RECEIVE_SMS);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void smsFromStoredUnitIsSavedAndReachesOpenScreen() throws Exception {
        // The unit starts with an empty plant id so the test can see it taken from the
        // "<GARDEN-1>" prefix of the reply.
        ControlUnit unit = GuiSteps.seededUnit("600100200", "");
        SmsManagerActivity screen = GuiSteps.openQuiet(SmsManagerActivity.class, Manifest.permission.RECEIVE_SMS, Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS);
        receive("600100200", "<GARDEN-1>: GSM is ready.");

        Message message = DBBridge.getMessagesByControlUnit(unit.getControlUnitId()).get(0);
        assertEquals(MessageTypeEnum.INBOX, message.getType());
        assertEquals("<GARDEN-1>: GSM is ready.", message.getRawText());
        assertEquals(EventTypeEnum.COMMAND_RESPONSE, DBBridge.getEventByMessageId(message.getMessageId()).getEventType());
        assertEquals("GARDEN-1", DBBridge.getControlUnitById(unit.getControlUnitId()).getPlantId());
        assertEquals(View.GONE, screen.findViewById(R.id.messageListNoMessages).getVisibility());
        // A new event from the reply also opens the translation dialog on the screen that is
        // showing.
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("newEventTranslationDialog"));
    }

    @Test
    public void smsFromUnknownNumberChangesNothingAndOtherIdIsAMismatch() throws Exception {
        ControlUnit unit = GuiSteps.seededUnit("600100200", "GARDEN-1");
        // 600100299 matches no stored unit, so neither a message nor an event is stored.
        receive("600100299", "<GARDEN-2>: GSM is ready.");
        assertTrue(DBBridge.getAllMessage().isEmpty());
        assertTrue(DBBridge.getAllEvent().isEmpty());

        // From the known number but with another id, the stored plant id stays and the other id is
        // kept as the mismatch id.
        receive("600100200", "<GARDEN-2>: GSM is ready.");
        ControlUnit stored = DBBridge.getControlUnitById(unit.getControlUnitId());
        assertEquals("GARDEN-1", stored.getPlantId());
        assertEquals("GARDEN-2", stored.getMismatchId());
    }
}
