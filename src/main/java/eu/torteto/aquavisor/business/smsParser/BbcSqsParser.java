/*
 * Turns the text of one SMS from a BBC or SQS control unit into an Event, looking up
 * EventTranslation records through DBBridge and, in some branches, writing to the database. The
 * constructor stores the text, arrival time and unit id. The caller then runs parseBbcText or
 * parseSqsText, which recognise a fixed response, a status or an alarm by whole-text regexes and
 * then consume toParse piece by piece with anchored prefix patterns. Values picked up along the
 * way live in fields shared by the helper methods and the Event builders, and the getters expose
 * the outcome, so they are read after the parse call.
 */
package eu.torteto.aquavisor.business.smsParser;

import androidx.annotation.NonNull;

import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventStateEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.ParseStatusEnum;
import eu.torteto.aquavisor.business.supportingMethods.DateTimeLogic;
import eu.torteto.aquavisor.database.entities.Event;
import eu.torteto.aquavisor.database.entities.EventTranslation;
import eu.torteto.aquavisor.database.entities.StatusQueryDescription;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Results live in instance fields and toParse is shortened as parsing goes on, so an instance is
 * built for one message and one parse call.
 */
@SuppressWarnings("RegExpRedundantEscape")
public class BbcSqsParser
{
    /**
     * Alarm timestamp as returned by DateTimeLogic. parseSqsAlarm falls back to messageTime when
     * the ERR date or time fails validation, and 0 remains if no alarm part is reached.
     */
    private long alarmTime = 0;
    // object to parse
    private String toParse;

    // status object information
    private boolean newTranslation = false;
    /**
     * Copied from the matched EventTranslation, or set true when the SQS Status translation is
     * created on the fly.
     */
    private boolean isRingResponse = false;
    /**
     * True when the OUT1 value reads ON. The patterns accept either " ON" with a leading space or
     * "OFF".
     */
    private boolean out1 = false;
    private boolean out2 = false;
    /**
     * Set only in branches that need it, such as an unknown translation, an alarm's trailing text,
     * a BBC counter prefix or an invalid message.
     */
    private String description = "";
    /**
     * Stays null until an id is read between '<' and the marker, and is reset to an empty string
     * when the id fails its pattern.
     */
    private String deviceId = null;
    private String learningPeriod = "";
    /**
     * The -1 values in these counters and in hol mean the value was not read from the message.
     */
    private int totalH = -1;
    private int compressorH = -1;
    private int v1h = -1;
    private int v2h = -1;
    private int v3h = -1;
    private int v4h = -1;
    private int operatingH = -1;
    private short hol = -1;
    /**
     * Starts OK. Steps in parseSqsStatus and parseSqsAlarm downgrade it to WITH_ERRORS, and the
     * invalid builders set INVALID.
     */
    private ParseStatusEnum parseStatus = ParseStatusEnum.OK;

    // transaction information
    private long messageTime;
    /**
     * Set once by the constructor. controlUnitId goes into every Event, and messageTime into every
     * Event except SQS alarms, which use alarmTime.
     */
    private int controlUnitId;

    // Regex patterns
    private final static Pattern pinPattern = Pattern.compile("^OK \\(PIN,[0-9]{4},\\)$");
    /**
     * The DEVID value may be empty, since its quantifier starts at zero.
     */
    private final static Pattern devIdPattern = Pattern.compile("^OK \\(DEVID,[a-zA-Z0-9-]{0,10},\\)$");
    /**
     * The id limits are up to 10 characters for BBC and 12 for SQS. The empty id of "<>" also
     * matches.
     */
    private final static Pattern bbcIdPattern = Pattern.compile("^[a-zA-Z0-9-]{0,10}$");
    private final static Pattern sqsIdPattern = Pattern.compile("^[a-zA-Z0-9-]{0,12}$");
    /**
     * Also matches an empty string, but the operating-hours regex already demands at least one
     * digit.
     */
    private final static Pattern numbersPattern = Pattern.compile("^[0-9]*$");
    /**
     * Same layout as sqsStatusPattern plus a trailing ERR part: a date, a time, a dash and up to
     * 16 characters of alarm text.
     */
    private final static Pattern sqsAlarmPattern = Pattern.compile("^.{0,16}=[0-9]+,OUT1=(OFF| ON),OUT2=(OFF| ON),.{0,16}=.{0,14}?," +
        "HOL=( |[1-9])[0-9],ERR=[0-9]{2}\\.[0-9]{2}\\.[0-9]{4}? [0-9]{2}:[0-9]{2}-.{0,16}?$");
    private final static Pattern sqsStatusPattern = Pattern.compile("^.{0,16}=[0-9]+,OUT1=(OFF| ON),OUT2=(OFF| ON),.{0,16}=.{0,14}?," +
        "HOL=( |[1-9])[0-9]$");
    /**
     * The prefix patterns below are anchored at the start and applied in this order. Each one cuts
     * its match off toParse before the next is tried.
     */
    private final static Pattern operatingHoursPattern = Pattern.compile("^.{0,16}=[0-9]+,");
    private final static Pattern out1Pattern = Pattern.compile("^OUT1=(OFF| ON),");
    private final static Pattern out2Pattern = Pattern.compile("^OUT2=(OFF| ON),");
    private final static Pattern learningPeriodPattern = Pattern.compile("^.{0,16}=.{0,14}?,");
    private final static Pattern holPattern = Pattern.compile("^HOL=( |[1-9])[0-9]");
    private final static Pattern errPattern = Pattern.compile("^ERR=");
    /**
     * Matches dd.mm.yyyy hh:mm. parseSqsAlarm splits it at the single space into date and time.
     */
    private final static Pattern dateTimePattern = Pattern.compile("^[0-9]{2}\\.[0-9]{2}\\.[0-9]{4}? [0-9]{2}:[0-9]{2}");
    /**
     * Up to 16 characters of free text followed by six fixed-width hour counters. The fixed widths
     * let parseBbcHoursStrict cut the fields at constant offsets from the end.
     */
    private final static Pattern bbcStatusAlarmPattern = Pattern.compile("^.{0,16} Total H: [0-9]{6} Compr H: [0-9]{6} V1 H: [0-9]{6} " +
        "V2 H: [0-9]{6} V3 H: [0-9]{6} V4 H: [0-9]{6}$");

    // Names of statuses
    private static final String alarmsDeleted = "Alarms deleted";
    /**
     * alarmsDeleted, wrongCommand, reservedPin, gsmIsReady and ok are compared with the whole
     * remaining text. pinOk and devIdOk serve only as lookup keys and descriptions.
     */
    private static final String wrongCommand = "Wrong command";
    private static final String reservedPin = "Reserved PIN";
    private static final String gsmIsReady = "GSM is ready.";
    private static final String pinOk = "PIN OK";
    private static final String devIdOk = "DEVID OK";
    private static final String ok = "OK";
    /**
     * Strips leading zeros but keeps the last character, so "000000" becomes "0" and "007375"
     * becomes "7375".
     */
    private static final String leadingZeros = "^0+(?!$)";

    public BbcSqsParser(String smsText, long messageTime, int controlUnitId)
    {
        toParse = smsText;
        this.messageTime = messageTime;
        this.controlUnitId = controlUnitId;
    }

    //************
    // Parse Story
    //************

    @NonNull
    private String parseBbcHoursStrict(@NonNull String text)
    {
        // Only called after bbcStatusAlarmPattern matched, so each counter is 6 digits at a known
        // distance from the end. Example: for "Input === Total H: 008795 Compr H: 002888 ...",
        // totalH becomes 8795 and the 9-character prefix "Input ===" is returned.
        int length = text.length();

        // Hours are on the right side of the status text
        v4h = Integer.parseInt(text.substring(length - 6, length).replaceFirst(leadingZeros, ""));
        // Each valve label such as " V4 H: " is 7 characters, so every earlier counter ends 13
        // characters before the start of the next one.
        v3h = Integer.parseInt(text.substring(length - 19, length - 13).replaceFirst(leadingZeros, ""));
        v2h = Integer.parseInt(text.substring(length - 32, length - 26).replaceFirst(leadingZeros, ""));
        v1h = Integer.parseInt(text.substring(length - 45, length - 39).replaceFirst(leadingZeros, ""));
        compressorH = Integer.parseInt(text.substring(length - 58, length - 52).replaceFirst(leadingZeros, ""));
        // " Compr H: " and " Total H: " are 10 characters. That puts totalH further back and makes
        // the 84 characters cut by the return start at the space before "Total".
        totalH = Integer.parseInt(text.substring(length - 74, length - 68).replaceFirst(leadingZeros, ""));

        // return the rest
        return text.substring(0, length - 84);
    }

    /**
     * Reached from parseSqsStatus once the comma after HOL is removed, so toParse begins with
     * ERR=. It sets alarmTime and takes the text after the dash as description. Example:
     * "ERR=dd.mm.yyyy hh:mm-Text" passes the date-time plus ":00" to DateTimeLogic and leaves
     * description "Text".
     */
    private void parseSqsAlarm()
    {
        String dateTimeString;

        // Remove ERR= from String
        Matcher parserMatcher = errPattern.matcher(toParse);
        if (parserMatcher.find())
        {
            String match = parserMatcher.group();
            toParse = toParse.substring(match.length());
        }
        else
        {
            // Without ERR= nothing is consumed and alarmTime keeps its earlier value.
            parseStatus = ParseStatusEnum.WITH_ERRORS;
            return;
        }

        // Alarm time
        parserMatcher = dateTimePattern.matcher(toParse);
        if (parserMatcher.find())
        {
            dateTimeString = parserMatcher.group();

            // Limit 2 yields exactly a date part and a time part, because the matched text has one
            // space.
            String[] splitTime = dateTimeString.split(" ", 2);

            // The date-time is cut off before validation, so the leftover starts at the dash
            // either way.
            toParse = toParse.substring(dateTimeString.length());
            if (DateTimeLogic.isValidDateStr(splitTime[0]) && DateTimeLogic.validateTime(splitTime[1]))
                alarmTime = DateTimeLogic.getDateTimeToMillis(dateTimeString.concat(":00"),0);
            else
            {
                // On a bad date or time, description is not set here, so the alarm lookup in
                // parseSqsText uses whatever description held before.
                parseStatus = ParseStatusEnum.WITH_ERRORS;
                alarmTime = messageTime;
                return;
            }
        }
        else
        {
            parseStatus = ParseStatusEnum.WITH_ERRORS;
            return;
        }

        // substring(1) drops the dash after the time. sqsAlarmPattern guarantees the dash on the
        // alarm path.
        description = toParse.substring(1);
    }
    /**
     * Consumes the status fields in order: operating hours, OUT1, OUT2, learning period and HOL,
     * then an ERR part if a comma follows. A failing step marks WITH_ERRORS but consumes nothing,
     * so later anchored patterns are tried at the same place.
     */
    private void parseSqsStatus()
    {
        StringBuilder operatingHours = new StringBuilder();

        // Reset so the result reflects only this parse. Any step below, or parseSqsAlarm, may
        // downgrade it again.
        parseStatus = ParseStatusEnum.OK;

        // collect operating hours
        Matcher parserMatcher = operatingHoursPattern.matcher(toParse);
        if (parserMatcher.find())
        {
            String match = parserMatcher.group();
            toParse = toParse.substring(match.length());

            // Walks back from the character before the comma to the nearest '=', collecting the
            // value. Example: "X=1234," yields "1234", so operatingH becomes 1234.
            for (int i = match.length() - 2; i >= 0; i--)
            {
                if (match.charAt(i) != '=')
                {
                    operatingHours.insert(0, match.charAt(i));
                }
                else
                    break;
            }
            if(numbersPattern.matcher(operatingHours.toString()).matches())
                operatingH = Integer.parseInt(operatingHours.toString());
            else
                parseStatus = ParseStatusEnum.WITH_ERRORS;
        }
        else
            parseStatus = ParseStatusEnum.WITH_ERRORS;

        // collect out1
        parserMatcher = out1Pattern.matcher(toParse);
        if (parserMatcher.find())
        {
            String match = parserMatcher.group();
            toParse = toParse.substring(match.length());

            // The last four characters are " ON," or "OFF,". Dropping the comma and trimming gives
            // "ON" or "OFF".
            out1 = match.substring(match.length() - 4, match.length() - 1).trim().equals("ON");
        }
        else
            parseStatus = ParseStatusEnum.WITH_ERRORS;

        // collect out2
        parserMatcher = out2Pattern.matcher(toParse);
        if (parserMatcher.find())
        {
            String match = parserMatcher.group();
            toParse = toParse.substring(match.length());

            out2 = match.substring(match.length() - 4, match.length() - 1).trim().equals("ON");
        }
        else
            parseStatus = ParseStatusEnum.WITH_ERRORS;

        // collect Learning period
        StringBuilder lPeriod = new StringBuilder();
        parserMatcher = learningPeriodPattern.matcher(toParse);
        if (parserMatcher.find())
        {
            String match = parserMatcher.group();
            toParse = toParse.substring(match.length());

            // Same backward walk as for hours, so "LP=12d," sets learningPeriod to "12d". The
            // value is kept as text.
            for (int i = match.length() - 2; i >= 0; i--)
            {
                if (match.charAt(i) != '=')
                {
                    lPeriod.insert(0, match.charAt(i));
                }
                else
                    break;
            }
            learningPeriod = lPeriod.toString();
        }
        else
            parseStatus = ParseStatusEnum.WITH_ERRORS;

        // collect HOL
        parserMatcher = holPattern.matcher(toParse);
        if (parserMatcher.find())
        {
            String match = parserMatcher.group();
            toParse = toParse.substring(match.length());

            // The last two characters are a digit pair or a space and a digit. Trimming lets " 5"
            // parse as 5 and "12" as 12.
            hol = Short.parseShort(match.substring(match.length() - 2).trim());

            // Only alarm texts continue with a comma after HOL; a status text ends here.
            if (!toParse.isEmpty() && toParse.charAt(0) == ',')
            {
                toParse = toParse.substring(1);

                // collect errors
                parseSqsAlarm();
            }
        }
        else
            parseStatus = ParseStatusEnum.WITH_ERRORS;
    }

    //***************
    // Return Methods
    //***************

    @NonNull
    private Event returnSqsAlarmStatus(EventTranslation eventTranslation, String description, EventTypeEnum eventType, long inputTime,
                                       ControlUnitTypeEnum controlUnitType)
    {
        // Carries operatingH, out1, out2, learningPeriod and hol from parseSqsStatus into the
        // event. The time is passed in so alarms can use alarmTime and statuses messageTime, and
        // the translation id is null when no translation was found.
        return new Event(eventType, description, -1, -1, "---", "---", "---", inputTime, -1, -1,
            -1, "", -1, -1, -1,
            -1, false, false, false, false,
            false, false, false, false, false,
            false, false, false, false,
            -1, -1, -1, -1,
            operatingH, -1, -1, -1,
            -1, -1, -1, -1,
            -1, -1, -1, -1,
            -1, "", "",
            null, controlUnitId, EventStateEnum.TO_READ,
            eventTranslation == null ? null : eventTranslation.getEventTranslationId(), "", controlUnitType,
            out1, out2, learningPeriod, hol, false, 0, (short)-1, 0);
    }

    @NonNull
    private Event returnBbcCommandResponse(EventTranslation eventTranslation, String description, String responseText)
    {
        // Built with messageTime and the BBC unit type. responseText carries the PIN digits or the
        // device id from the reply, and is empty for plain responses.
        return new Event(EventTypeEnum.COMMAND_RESPONSE, description, -1, -1, "---",
            "---", "---", messageTime, -1, -1,
            -1, "", -1, -1, -1,
            -1, false, false, false, false,
            false, false, false, false, false,
            false, false, false, false,
            -1, -1, -1, -1, -1,
            -1, -1, -1, -1, -1,
            -1, -1, -1, -1, -1, -1,
            -1, "", "", null, controlUnitId,
            EventStateEnum.TO_READ, eventTranslation == null ? null : eventTranslation.getEventTranslationId(), responseText,
            ControlUnitTypeEnum.BBC, false, false, "", (short)-1, false, 0, (short)-1, 0);
    }

    @NonNull
    private Event returnBbcInvalid()
    {
        // toParse holds whatever was left when parsing stopped. The description is therefore the
        // full text for a bad header or missing '<', and the text after "<ID>: " once the header
        // was cut.
        description = toParse;
        newTranslation = true;
        // An invalid text always flags a new translation and carries no translation id.
        parseStatus = ParseStatusEnum.INVALID;

        return new Event(EventTypeEnum.UNKNOWN, description, -1, -1,
            "---", "---", "---", messageTime, -1,
            -1, -1, "", -1, -1,
            -1, -1, false, false,
            false, false, false, false,
            false, false, false, false,
            false, false, false, -1,
            -1, -1, -1, -1,
            -1, -1, -1, -1,
            -1, -1, -1, -1,
            -1, -1, -1, -1,
            "", "", null, controlUnitId,
            EventStateEnum.TO_READ, null, "", ControlUnitTypeEnum.BBC, false, false,
            "", (short)-1, false, 0, (short)-1, 0);
    }

    @NonNull
    private Event returnSqsInvalid(ControlUnitTypeEnum controlUnitType)
    {
        // As in returnBbcInvalid, the description is the text left at the point of failure. The
        // unit type comes from the caller.
        description = toParse;
        newTranslation = true;
        parseStatus = ParseStatusEnum.INVALID;

        return new Event(EventTypeEnum.UNKNOWN, description, -1, -1, "---", "---",
            "---", messageTime, -1, -1, -1,
            "", -1, -1, -1, -1,
            false, false, false, false,
            false, false, false, false,
            false, false, false, false,
            false, -1, -1, -1, -1,
            -1, -1, -1, -1,
            -1, -1, -1, -1,
            -1, -1, -1, -1,
            -1, "", "", null, controlUnitId,
            EventStateEnum.TO_READ, null, "", controlUnitType, false, false, "",
            (short)-1, false, 0, (short)-1, 0);
    }

    //*************************
    // getters and setters
    //*************************

    public String getDescription()
    {
        return description;
    }
    public String getDeviceId()
    {
        // Null if no id was read, and empty for "<>" or a rejected id.
        return deviceId;
    }
    public ParseStatusEnum getParseStatus()
    {
        return parseStatus;
    }
    public boolean isNewTranslation()
    {
        return newTranslation;
    }
    public boolean isRingResponse()
    {
        return isRingResponse;
    }

    //************
    // parse methods
    //************

    public Event parseBbcText()
    {
        // Checks, in order, the bare responses without a header, then a "<ID>: " header followed
        // by GSM ready, a PIN echo, a DEVID echo or the hour counters. Anything else becomes an
        // UNKNOWN event through returnBbcInvalid.
        EventTranslation eventTranslation;

        //**** <Alarms deleted> <wrong command> <reserved pin>

        if(toParse.equals(alarmsDeleted) || toParse.equals(wrongCommand) || toParse.equals(reservedPin))
        {
            eventTranslation = DBBridge.getEventTranslationByAll(toParse, ControlUnitTypeEnum.BBC,
                EventTypeEnum.COMMAND_RESPONSE);

            // No stored translation: flag it so the caller can create one, and keep the raw text
            // as description.
            if (eventTranslation == null)
            {
                newTranslation = true;
                description = toParse;
            }

            return returnBbcCommandResponse(eventTranslation, toParse, "");
        }

        if(toParse.charAt(0) == '<')
        {
            int idLength = 1;

            // find out string up to ">: "
            while(!toParse.startsWith(">: ", idLength))
            {
                // The loop can stop at idLength 12, an 11-character id that bbcIdPattern then
                // rejects, and gives up once too little text is left. Example: "<AB12>: GSM is
                // ready." stops at idLength 5, so deviceId is "AB12".
                if((idLength + 4) > toParse.length() || idLength > 11)
                    return returnBbcInvalid();

                idLength++;
            }

            // device Id or alarm
            deviceId = idLength == 1 ? "" : toParse.substring(1, idLength);
            Matcher deviceIdMatcher = bbcIdPattern.matcher(deviceId);

            if(!deviceIdMatcher.matches())// this device id pattern matcher
            {
                deviceId = "";
                return returnBbcInvalid();
            }

            // Skips the three-character ">: " and trims, so "<AB12>: GSM is ready." leaves "GSM is
            // ready.".
            toParse = toParse.substring(idLength+3).trim();

            //**** <ID>: GSM is ready.

            if(toParse.equals(gsmIsReady))
            {
                eventTranslation = DBBridge.getEventTranslationByAll(gsmIsReady, ControlUnitTypeEnum.BBC,
                    EventTypeEnum.COMMAND_RESPONSE);

                if (eventTranslation == null)
                {
                    newTranslation = true;
                    description = gsmIsReady;
                }

                return returnBbcCommandResponse(eventTranslation, gsmIsReady, "");
            }

            //**** <ID>: OK (PIN,1234,)

            Matcher pinMatcher = pinPattern.matcher(toParse);
            if(pinMatcher.matches())
            {
                // "OK (PIN," is 8 characters and ",)" closes the text, so "OK (PIN,1234,)" yields
                // 1234. The four digits the pattern allows fit in a short, and the PIN is stored
                // on the control unit before the event is built.
                short pin = Short.parseShort(toParse = toParse.substring(8, toParse.length() - 2));

                eventTranslation = DBBridge.getEventTranslationByAll(pinOk, ControlUnitTypeEnum.BBC,
                    EventTypeEnum.COMMAND_RESPONSE);
                DBBridge.updateControlUnitPin(controlUnitId, pin);

                if (eventTranslation == null)
                {
                    newTranslation = true;
                    description = pinOk;
                }

                return returnBbcCommandResponse(eventTranslation, pinOk, Short.toString(pin));
            }

            //**** <ID>: OK (DEVID,123456789,)

            Matcher deviceIdPinMatcher = devIdPattern.matcher(toParse);
            if(deviceIdPinMatcher.matches())
            {
                // "OK (DEVID," is 10 characters, so "OK (DEVID,AB-12,)" leaves "AB-12", which
                // becomes the response text. The value may be empty.
                toParse = toParse.substring(10, toParse.length() - 2);

                eventTranslation = DBBridge.getEventTranslationByAll(devIdOk, ControlUnitTypeEnum.BBC,
                    EventTypeEnum.COMMAND_RESPONSE);

                if (eventTranslation == null)
                {
                    newTranslation = true;
                    description = devIdOk;
                }

                return returnBbcCommandResponse(eventTranslation, devIdOk, toParse);
            }

            //**** <ID>:  Input === Total H: 008795 Compr H: 002888 V1 H: 006836 V2 H: 008735 V3 H: 007998 V4 H: 007375

            Matcher statusAlarmMatcher = bbcStatusAlarmPattern.matcher(toParse);
            if(statusAlarmMatcher.matches())
            {
                // description becomes the free-text prefix before the counters, and it is the
                // lookup key below.
                description = parseBbcHoursStrict(toParse);

                // A prefix known as a status query description maps to the BBC ring translation.
                // Otherwise a translation with that exact text is looked up.
                eventTranslation = DBBridge.getStatusQueryDescriptionByControlUnitTypeAndText(ControlUnitTypeEnum.BBC, description) != null ?
                    DBBridge.getEventTranslationByIsRingAndUnitType(true, ControlUnitTypeEnum.BBC) :
                    DBBridge.getEventTranslationByTextAndUnitType(description, ControlUnitTypeEnum.BBC);

                EventTypeEnum eventType = EventTypeEnum.UNKNOWN;
                // Stays true, with the type left UNKNOWN, unless a translation was found.
                newTranslation = true;

                if (eventTranslation != null)
                {
                    newTranslation = false;
                    eventType = eventTranslation.getEventType();
                    isRingResponse = eventTranslation.isRingResponse();
                }

                return new Event(eventType, description ,-1, -1,
                    "---", "---", "---",
                    messageTime, -1, -1, -1,
                    "", -1, -1, -1, -1, false,
                    false, false, false, false,
                    false, false, false, false,
                    false, false, false, false,
                    -1, -1, -1, -1,
                    totalH, v1h, v2h, v3h, v4h, compressorH,
                    -1, -1, -1, -1,
                    -1, -1, -1, "", "",
                    null, controlUnitId, EventStateEnum.TO_READ,
                    eventTranslation == null ? null : eventTranslation.getEventTranslationId(),
                    "", ControlUnitTypeEnum.BBC, false, false,
                    "", (short) -1, false, 0, (short)-1, 0);
            }

            // if all of the above fails, the text is invalid
            return returnBbcInvalid();
        }

        // if <> is not used, the text is invalid
        return returnBbcInvalid();
    }

    // parses an SQS command response, status or alarm
    public Event parseSqsText(ControlUnitTypeEnum controlUnitType)
    {
        // Same header scan as parseBbcText, but with "> " as the marker and up to 12 id
        // characters. The body is then matched as "OK", a status, an alarm or any other reply.
        if(toParse.charAt(0) == '<')
        {
            int idLength = 1;
            EventTranslation eventTranslation;

            // find out string up to "> "
            while(!toParse.startsWith("> ", idLength))
            {
                // The loop can reach idLength 14, a 13-character id that sqsIdPattern rejects.
                if((idLength + 3) > toParse.length() || idLength > 13)
                    return returnSqsInvalid(controlUnitType);

                idLength++;
            }

            // device Id or alarm
            deviceId = idLength == 1 ? "" : toParse.substring(1, idLength);
            Matcher deviceIdMatcher = sqsIdPattern.matcher(deviceId);

            if(!deviceIdMatcher.matches())// this device id pattern matcher
            {
                deviceId = "";
                return returnSqsInvalid(controlUnitType);
            }

            // Skips the two-character "> " and trims.
            toParse = toParse.substring(idLength + 2).trim();

            if(toParse.equals(ok))
            {
                eventTranslation = DBBridge.getEventTranslationByAll(ok, controlUnitType, EventTypeEnum.COMMAND_RESPONSE);

                if (eventTranslation == null)
                {
                    newTranslation = true;
                    description = ok;
                }

                return new Event(EventTypeEnum.COMMAND_RESPONSE, ok, -1, -1,
                    "---", "---", "---",
                    messageTime, -1, -1, -1,
                    "", -1, -1, -1, -1, false,
                    false, false, false, false,
                    false, false, false, false,
                    false, false, false, false,
                    -1, -1, -1,
                    -1, -1, -1, -1, -1,
                    -1, -1, -1, -1, -1,
                    -1, -1, -1, -1, "",
                    "", null, controlUnitId, EventStateEnum.TO_READ,
                    eventTranslation == null ? null : eventTranslation.getEventTranslationId(),
                    "", controlUnitType, false, false, "",
                    (short)-1, false, 0, (short)-1, 0);
            }
            else if(sqsStatusPattern.matcher(toParse).matches())
            {
                // Status
                parseSqsStatus();

                // The Status translation is keyed by the fixed text "Status", not by the message
                // body.
                eventTranslation = DBBridge.getEventTranslationByAll("Status", controlUnitType, EventTypeEnum.STATUS);
                EventTypeEnum eventType = EventTypeEnum.STATUS;

                if(eventTranslation == null)
                {
                    // First status for this unit type: a translation and a StatusQueryDescription
                    // are stored, and the translation is read back by its new id so the event gets
                    // a stored id.
                    eventTranslation = new EventTranslation("Status", "Status", null,
                        controlUnitType,eventType , true);

                    long newTranslationId = DBBridge.addEventTranslation(eventTranslation);

                    eventTranslation = DBBridge.getEventTranslationById((int)newTranslationId);

                    DBBridge.addStatusQueryDescription(new StatusQueryDescription("Status", controlUnitType));

                    description = "Status";
                    isRingResponse = true;
                }
                else
                    isRingResponse = eventTranslation.isRingResponse();

                // A status event uses messageTime, as the status text carries no timestamp.
                return returnSqsAlarmStatus(eventTranslation, "Status", eventType, messageTime, controlUnitType);
            }
            else if(sqsAlarmPattern.matcher(toParse).matches())
            {
                // Alarm
                parseSqsStatus();

                // parseSqsStatus continues into parseSqsAlarm, so description now holds the text
                // after the dash and serves as the lookup key. The event time is alarmTime.
                EventTypeEnum eventType = EventTypeEnum.ALARM;
                eventTranslation = DBBridge.getEventTranslationByAll(description, controlUnitType, eventType);

                if(eventTranslation == null)
                    newTranslation = true;

                return returnSqsAlarmStatus(eventTranslation, description, eventType, alarmTime, controlUnitType);
            }
            else
            {
                // No SMS type detected probably a normal response

                eventTranslation = DBBridge.getEventTranslationByTextAndUnitType(toParse, controlUnitType);
                // Any other reply is kept whole as description. A known translation supplies the
                // type; otherwise the type is COMMAND_RESPONSE and a new translation is flagged.
                EventTypeEnum eventType = EventTypeEnum.COMMAND_RESPONSE;
                description = toParse;
                newTranslation = true;

                if (eventTranslation != null)
                {
                    newTranslation = false;
                    eventType = eventTranslation.getEventType();
                }

                return new Event(eventType, description, -1, -1,
                    "---", "---", "---",
                    messageTime, -1, -1, -1,
                    "", -1, -1, -1, -1, false,
                    false, false, false, false,
                    false, false, false, false,
                    false, false, false, false,
                    -1, -1, -1, -1,
                    -1, -1, -1, -1, -1, -1,
                    -1, -1, -1, -1, -1, -1,
                    -1, "", "",
                    null, controlUnitId, EventStateEnum.TO_READ,
                    eventTranslation == null ? null : eventTranslation.getEventTranslationId(),
                    "", controlUnitType, false, false, "",
                    (short)-1, false, 0, (short)-1, 0);
            }
        }
        else
            return returnSqsInvalid(controlUnitType);
    }
}
