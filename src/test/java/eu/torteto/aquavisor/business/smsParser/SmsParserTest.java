/*
 * Unit tests of the two SMS parsers on fixed reply texts, each run after seeding a fresh database.
 * BbcSqsParser takes the raw text and a receive time, then parseBbcText or parseSqsText, after
 * which its parse status, device id and ring-response flag are read. SqspParser takes text, time
 * and application and returns an event from parseEvent. Each well-formed reply is paired with a
 * broken one, showing how failures are reported: an UNKNOWN event, INVALID or WITH_ERRORS status,
 * or a fall-back to the receive time.
 */
package eu.torteto.aquavisor.business.smsParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.ParseStatusEnum;
import eu.torteto.aquavisor.database.DBHelperTest;
import eu.torteto.aquavisor.database.entities.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmsParserTest {
    /**
     * Every hour counter is six digits wide, and the tests rely on that width: a five-digit total
     * makes the whole reply invalid.
     */
    private static final String BBC_HOURS = " Total H: 008795 Compr H: 002888 V1 H: 006836 V2 H: 008735 V3 H: 007998 V4 H: 007375";
    /**
     * An SQS status that ends in an empty ERR field; tests append an alarm date and text, or strip
     * the ERR field.
     */
    private static final String SQS_STATUS = "<SQS-7> Hours=1234,OUT1= ON,OUT2=OFF,Learning=done,HOL= 5,ERR=";

    @Test
    public void bbcStatusAnswer() throws Exception {
        DBHelperTest.seeded();
        BbcSqsParser parser = new BbcSqsParser("<BBC-1>: Input" + BBC_HOURS, 1000L, 1);
        Event event = parser.parseBbcText();
        assertEquals(ParseStatusEnum.OK, parser.getParseStatus());
        assertEquals("BBC-1", parser.getDeviceId());
        assertEquals("Input", event.getDescription());
        // The counters lose their leading zeros, and the Compr H value 002888 goes to relay 1
        // hours, not to a valve.
        assertEquals(8795, event.getOperatingHoursTotal());
        assertEquals(6836, event.getOperatingHoursValve1());
        assertEquals(7375, event.getOperatingHoursValve4());
        assertEquals(2888, event.getOperatingHoursRelay1());

        // Shortening 008795 to 08795 breaks the fixed width and yields an UNKNOWN event with
        // INVALID status rather than a partial parse.
        parser = new BbcSqsParser("<BBC-1>: Input" + BBC_HOURS.replace("008795", "08795"), 1000L, 1);
        assertEquals(EventTypeEnum.UNKNOWN, parser.parseBbcText().getEventType());
        assertEquals(ParseStatusEnum.INVALID, parser.getParseStatus());
    }

    @Test
    public void sqsAlarmAnswer() throws Exception {
        DBHelperTest.seeded();
        // After ERR= come a dd.MM.yyyy HH:mm timestamp, a hyphen and the alarm text, which becomes
        // the event description.
        BbcSqsParser parser = new BbcSqsParser(SQS_STATUS + "01.02.2024 10:30-Low level", 1000L, 1);
        Event event = parser.parseSqsText(ControlUnitTypeEnum.SQS);
        assertEquals(ParseStatusEnum.OK, parser.getParseStatus());
        assertEquals(EventTypeEnum.ALARM, event.getEventType());
        assertEquals("Low level", event.getDescription());
        assertEquals(1234, event.getOperatingHoursTotal());
        assertTrue(event.isOut1() && !event.isOut2());
        assertEquals("done", event.getLearningPeriod());
        assertEquals(5, event.getHol());

        // 31 February is no date, so the event keeps the receive time 1000L and the status drops
        // to WITH_ERRORS rather than INVALID.
        parser = new BbcSqsParser(SQS_STATUS + "31.02.2024 10:30-Low level", 1000L, 1);
        assertEquals(1000L, parser.parseSqsText(ControlUnitTypeEnum.SQS).getDateTime());
        assertEquals(ParseStatusEnum.WITH_ERRORS, parser.getParseStatus());
    }

    @Test
    public void sqspStatusAnswer() throws Exception {
        Application app = DBHelperTest.seeded();
        // SQSP fields are comma-separated with h, mbar and d suffixes and end with a semicolon;
        // the numbers are read without their suffixes and the status maps to translation 1.
        SqspParser parser = new SqspParser("1234h,OUT1=1,OUT2=0,850mbar,HOL=5d,SMS=12;", 1000L, app);
        Event event = parser.parseEvent();
        assertEquals(ParseStatusEnum.OK, parser.getParseStatus());
        assertEquals(EventTypeEnum.STATUS, event.getEventType());
        assertEquals(app.getString(R.string.sqsp_status_message), event.getDescription());
        assertEquals(Integer.valueOf(1), event.getEventTranslationId());
        assertEquals(1234, event.getOperatingHoursTotal());
        assertTrue(event.isOut1() && !event.isOut2());
        assertEquals(850, event.getPressure());
        assertEquals(5, event.getHol());
        assertEquals(12, event.getSmsSent());

        String alarm = "ERROR=01.02.24 10:30,\"Leak\",0A0B0C,1234h,OUT1=1,SMS=12;";
        Integer alarmTranslation = new SqspParser(alarm, 1000L, app).parseEvent().getEventTranslationId();
        // Parsing the same alarm twice must give the same translation id, so a repeated alarm
        // reuses one translation.
        assertEquals(alarmTranslation, new SqspParser(alarm, 1000L, app).parseEvent().getEventTranslationId());

        // Text the parser cannot read becomes the description, without the closing semicolon, with
        // INVALID status.
        parser = new SqspParser("5=9;", 1000L, app);
        assertEquals("5=9", parser.parseEvent().getDescription());
        assertEquals(ParseStatusEnum.INVALID, parser.getParseStatus());
    }

    @Test
    public void secondSqsStatusIsARingResponseToo() throws Exception {
        DBHelperTest.seeded();
        // Without the ERR field the reply is a plain status, which is also flagged as a ring
        // response.
        String status = SQS_STATUS.replace(",ERR=", "");
        BbcSqsParser parser = new BbcSqsParser(status, 1000L, 1);
        assertEquals(EventTypeEnum.STATUS, parser.parseSqsText(ControlUnitTypeEnum.SQS).getEventType());
        assertTrue(parser.isRingResponse());
        // A second status at a later receive time is still a ring response.
        parser = new BbcSqsParser(status, 2000L, 1);
        parser.parseSqsText(ControlUnitTypeEnum.SQS);
        assertTrue(parser.isRingResponse());
    }

    @Test
    public void sqspStatusWithEmptyErrorListAndAlarmWithNonHexCode() throws Exception {
        Application app = DBHelperTest.seeded();
        // An empty ERR= list before the status fields still reads as a normal status with OK.
        SqspParser parser = new SqspParser("ERR=1234h,OUT1=1,SMS=12;", 1000L, app);
        assertEquals(app.getString(R.string.sqsp_status_message), parser.parseEvent().getDescription());
        assertEquals(ParseStatusEnum.OK, parser.getParseStatus());

        // AB12CZ contains non-hex letters yet is accepted, and is stored verbatim as the original
        // text of the alarm's translation.
        parser = new SqspParser("ERROR=01.02.24 10:30,\"Leak\",AB12CZ,1234h,OUT1=1,SMS=12;", 1000L, app);
        Event event = parser.parseEvent();
        assertEquals(ParseStatusEnum.OK, parser.getParseStatus());
        assertEquals(EventTypeEnum.ALARM, event.getEventType());
        assertEquals("Leak", event.getDescription());
        assertEquals("AB12CZ", DBBridge.getEventTranslationById(event.getEventTranslationId()).getOriginalText());
    }
}
