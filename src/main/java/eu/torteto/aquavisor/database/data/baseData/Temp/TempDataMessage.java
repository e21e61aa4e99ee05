/*
 * Supplies fifteen fixed Message rows built from the first TempDataControlUnit row's strings. Sent
 * commands come from user, replies come from 938271465, and RING rows are mixed in. Four more RING
 * rows with first values 1 to 4 follow at the end. A new array of new messages is returned on each
 * call.
 */
package eu.torteto.aquavisor.database.data.baseData.Temp;

import androidx.annotation.NonNull;

import eu.torteto.aquavisor.business.enumerators.MessageTypeEnum;
import eu.torteto.aquavisor.business.enumerators.ParseStatusEnum;
import eu.torteto.aquavisor.database.entities.Message;

/**
 * SEND rows carry ParseStatusEnum.NONE and a last value of 3, 2 or 15. INBOX rows carry
 * ParseStatusEnum.OK and a null last value. RING rows have an empty text.
 */
public class TempDataMessage {

    @NonNull
    public static Message[] populateData() {
        // Each INBOX reply comes 100000 after its SEND: PIN,2568, is at 1516957580000 and its OK
        // reply at 1516957680000. The long values rise through the first eleven rows, but the last
        // four are smaller, so list order differs from the order of that value.
        return new Message[]{
                new Message(1, null, "PIN,2568,", MessageTypeEnum.SEND, 1516957580000L, "user", ParseStatusEnum.NONE, 3),
                new Message(1, null, "<BoT> OK (PIN,2568,)", MessageTypeEnum.INBOX, 1516957680000L, "938271465", ParseStatusEnum.OK, null),
                new Message(1, 4, "", MessageTypeEnum.RING, 1516958680000L, "user", ParseStatusEnum.OK, 1),
                new Message(1, 3, "<BoT>: TORTETO Total H: 000100 Compr H: 000020 V1 H: 000006 V2 H: 000000 V3 H: 000000 V4 H: 000034", MessageTypeEnum.INBOX, 1516958780000L, "938271465", ParseStatusEnum.OK, null),
                new Message(1, null, "<BoT>: !PRESSURE LOW! Total H: 000150 Compr H: 000030 V1 H: 000007 V2 H: 000001 V3 H: 000000 V4 H: 000041", MessageTypeEnum.INBOX, 1517098680000L, "938271465", ParseStatusEnum.OK, null),
                new Message(1, null, "DEVID,Vis-BETA-2,", MessageTypeEnum.SEND, 1517099680000L, "user", ParseStatusEnum.NONE, 2),
                new Message(1, null, "<Vis-BETA-2>: OK (DEVID,Vis-BETA-2,)", MessageTypeEnum.INBOX, 1517099780000L, "938271465", ParseStatusEnum.OK, null),
                new Message(1, 9, "", MessageTypeEnum.RING, 1517199780000L, "user", ParseStatusEnum.OK, 1),
                new Message(1, 8, "<Vis-BETA-2>: !MAINS FAILURE! Total H: 000200 Compr H: 000040 V1 H: 000009 V2 H: 000002 V3 H: 000000 V4 H: 000050", MessageTypeEnum.INBOX, 1517199980000L, "938271465", ParseStatusEnum.OK, null),
                new Message(1, null, "Custom text", MessageTypeEnum.SEND, 1517200080000L, "user", ParseStatusEnum.NONE, 15),
                new Message(1, null, "Wrong command", MessageTypeEnum.INBOX, 1517200580000L, "938271465", ParseStatusEnum.OK, null),
                new Message(1, null, "", MessageTypeEnum.RING, 1516944309990L, "user", ParseStatusEnum.NONE, 1),
                new Message(2, null, "", MessageTypeEnum.RING, 1516954309990L, "user", ParseStatusEnum.NONE, 7),
                new Message(3, null, "", MessageTypeEnum.RING, 1516964309990L, "user", ParseStatusEnum.NONE, 1),
                new Message(4, null, "", MessageTypeEnum.RING, 1516970309990L, "user", ParseStatusEnum.NONE, 7)
        };
    }
}
