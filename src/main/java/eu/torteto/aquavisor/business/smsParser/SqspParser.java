/*
 * Parses one text message from an SQSP control unit into an Event, filling in its type,
 * description, readings and the id of a matching EventTranslation row. parseEvent tries four
 * shapes in order: a status report, an ERROR= alarm report, a numbered reply of the form
 * id=params;, and any other text of up to 64 characters. Text that fails its shape's checks goes
 * through invalidEvent. Each path looks up an EventTranslation through DBBridge and adds one when
 * none exists, so parsing can write to the database. The regexes and per-command parameter formats
 * are built once in the static block, and getDeviceId and getParseStatus report what the
 * parseEvent call found.
 */
package eu.torteto.aquavisor.business.smsParser;

import android.content.Context;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.ParseStatusEnum;
import eu.torteto.aquavisor.business.supportingMethods.DateTimeLogic;
import eu.torteto.aquavisor.database.entities.Event;
import eu.torteto.aquavisor.database.entities.EventTranslation;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SqspParser {
    /**
     * Maps a command id to one regex per parameter position and is filled in the static block. Ids
     * absent from the map, such as 19 or 28, are rejected by checkCommandResponseFormat.
     */
    private static final Map<Integer, String[]> commandResponseFormats = new HashMap<>();

    /**
     * Compiled once in the static block. statusPattern has ten capturing groups and errorPattern
     * twelve, matching STATUS_GROUP_COUNT and ERROR_GROUP_COUNT, which parseEvent uses as the
     * upper bounds of its group loops.
     */
    private static final Pattern statusPattern;
    private static final Pattern errorPattern;
    private static final Pattern commandResponse;

    private static final int STATUS_GROUP_COUNT = 10;
    private static final int ERROR_GROUP_COUNT = 12;
    /**
     * Command whose first reply parameter is kept as the device id.
     */
    private static final int DEVICE_ID_COMMAND_ID = 60;

    private long messageTime;
    private Context context;
    /**
     * parseEvent strips the trailing ';' of a command reply from this field in place, and
     * invalidEvent records whatever it holds at that moment.
     */
    private String toParse;
    private String deviceId;
    /**
     * Single Event built up across parseEvent and invalidEvent and returned by both.
     */
    private Event finalEvent;
    /**
     * Starts as OK; only invalidEvent changes it, to INVALID.
     */
    private ParseStatusEnum parseStatus;

    /**
     * Sets up a parser for one message. The Event starts with the SQSP unit type, and parseEvent
     * gives it messageTime as its date, which an alarm report later replaces.
     */
    public SqspParser(String toParse, long messageTime, Context context) {
        this.deviceId = null;
        this.finalEvent = new Event();
        this.parseStatus = ParseStatusEnum.OK;
        this.toParse = toParse;
        this.finalEvent.setControlUnitType(ControlUnitTypeEnum.SQSP);
        this.messageTime = messageTime;
        this.context = context;
    }

    /**
     * Checks each parameter of commandId against the stored regex at the same position, and each
     * regex must match the whole parameter. Counts must be equal, except that commands 18, 27, 30
     * and 57 may send fewer parameters, which are then checked against the leading formats only.
     * More parameters than formats always fail. For example, "18=2,3,abc" passes using three of
     * seven formats, while command 21 with four of its five values fails.
     */
    private boolean checkCommandResponseFormat(int commandId, String[] parameters) {
        String[] parameterFormats = commandResponseFormats.get(commandId);

        // Unknown command ids fail instead of being accepted unchecked.
        if(parameterFormats == null) {
            return false;
        }

        if(parameterFormats.length == parameters.length ||
                (parameters.length < parameterFormats.length &&
                        (commandId ==  18 ||
                        commandId == 27 ||
                        commandId == 30 ||
                        commandId == 57))) {

            for(int i = 0; i < parameters.length; i++) {
                // The pattern is compiled anew on each call from the stored string.
                Pattern p = Pattern.compile(parameterFormats[i]);
                Matcher m = p.matcher(parameters[i]);

                if(!m.matches()){
                    return false;
                }
            }
        } else {
            return false;
        }

        // Reached only after every parameter matched, so a malformed command 60 reply never sets
        // the device id.
        if(commandId == DEVICE_ID_COMMAND_ID) {
            this.deviceId = parameters[0];
        }

        return true;
    }

    /**
     * Marks the parse INVALID, keeps the current text as description and links the event to the
     * translation whose text equals that text, adding one when none exists. A new translation
     * takes whatever event type finalEvent already has. A rejected command reply is therefore
     * stored as COMMAND_RESPONSE, while the other callers have not set a type yet.
     */
    private Event invalidEvent() {
        finalEvent.setDescription(toParse);
        parseStatus = ParseStatusEnum.INVALID;

        EventTranslation eventTranslation = DBBridge.getEventTranslationByTextAndUnitType(toParse, ControlUnitTypeEnum.SQSP);
        if(eventTranslation != null) {
            finalEvent.setEventTranslationId(eventTranslation.getEventTranslationId());
        } else {
            long id = DBBridge.addEventTranslation(new EventTranslation(toParse, toParse, null, ControlUnitTypeEnum.SQSP, finalEvent.getEventType(), false));
            // DBBridge returns the new row id as a long, and it is narrowed to int for the Event.
            finalEvent.setEventTranslationId((int) id);
        }

        return finalEvent;
    }


    /**
     * Null until parseEvent accepts a command 60 reply.
     */
    public String getDeviceId(){
        return this.deviceId;
    }

    public ParseStatusEnum getParseStatus() { return this.parseStatus; }

    /**
     * The message time is set first so every path carries a date, and only the first branch whose
     * pattern matches runs. Call this once per parser, since the command reply path shortens
     * toParse.
     */
    public Event parseEvent(){
        Matcher matcher;
        int i;

        finalEvent.setDateTime(messageTime);

        //Check status format...
        if(statusPattern.matcher(toParse).matches() && statusPattern.matcher(toParse).groupCount() == STATUS_GROUP_COUNT){

            // .... and extract relevant information into the event
            matcher = statusPattern.matcher(toParse);

            // A fresh matcher is needed because group values can only be read from the matcher
            // that performed the match.
            if(!matcher.matches()) {
                return invalidEvent();
            }

            // Groups 10 down to 2 hold the SMS count, active errors, HOL, current, pressure, the
            // three outputs and operating hours. An optional field whose empty alternative was
            // taken leaves its group null and is read as 0, so an absent OUT2 gives false and an
            // absent pressure gives 0.
            for(i = STATUS_GROUP_COUNT; i > 1; i--) {
                String group = matcher.group(i);
                if(group == null) {
                    group = "0";
                }
                // The patterns allow at most six digits per group, so parseInt cannot overflow
                // here.
                int number = Integer.parseInt(group);

                switch(i) {
                    case 2:
                        finalEvent.setOperatingHoursTotal(number);
                        break;
                    case 3:
                        // Each output is true only for the value 1.
                        finalEvent.setOut1(number==1);
                        break;
                    case 4:
                        finalEvent.setOut2(number==1);
                        break;
                    case 5:
                        finalEvent.setOut3(number==1);
                        break;
                    case 6:
                        finalEvent.setPressure(number);
                        break;
                    case 7:
                        finalEvent.setCurrent(number);
                        break;
                    case 8:
                        // HOL has at most two digits and active errors three, so the short casts
                        // keep the value.
                        finalEvent.setHol((short)number);
                        break;
                    case 9:
                        finalEvent.setActiveErrors((short)number);
                        break;
                    case 10:
                        finalEvent.setSmsSent(number);
                        break;
                }
            }

            // Group 1 holds the optional leading ERR= block with up to two entries, each ending in
            // a comma.
            String description = matcher.group(1);

            // If the optional group took no part in the match, it is null and the message is
            // rejected.
            if(description == null) {
                return invalidEvent();
            }

            // Strip the leading "ERR=" and the trailing comma
            if(description.length() > 4) {
                // Example: ERR=01.02.23 10:15,"x",A1B2C3, becomes 01.02.23 10:15,"x",A1B2C3. An
                // empty group, or a bare ERR= with no entries, has at most four characters and
                // falls back to the standard status text.
                description = description.substring(4, description.length() - 1);
            } else {
                description = context.getString(R.string.sqsp_status_message);
            }

            finalEvent.setDescription(description);


            finalEvent.setEventType(EventTypeEnum.STATUS);

            // All status reports share one translation, found by the boolean flag rather than by
            // text. When it is missing, it is created with empty texts, the status message
            // resource and that flag set to true, so later status reports find it.
            EventTranslation eventTranslation = DBBridge.getEventTranslationByIsRingAndUnitType(true, ControlUnitTypeEnum.SQSP);

            if(eventTranslation != null) {
                finalEvent.setEventTranslationId(eventTranslation.getEventTranslationId());
            } else {
                long id = DBBridge.addEventTranslation(new EventTranslation("", "", R.string.sqsp_status_message, ControlUnitTypeEnum.SQSP, EventTypeEnum.STATUS, true));
                finalEvent.setEventTranslationId((int) id);
            }

            return finalEvent;
        }

        else if(errorPattern.matcher(toParse).matches()) {
            matcher = errorPattern.matcher(toParse);

            if(!matcher.matches()) {
                return invalidEvent();
            }

            // Groups 12 down to 4 hold the same readings as a status report, shifted by two.
            // Groups 3 to 1 are the code, quoted text and date of the error head, and null
            // optional groups again read as 0.
            for( i = ERROR_GROUP_COUNT; i > 0; i--) {
                String group = matcher.group(i);

                if(group == null) {
                    group = "0";
                }

                switch(i) {
                    case 1:
                        // The converted reported date replaces the message time set at the start.
                        finalEvent.setDateTime(DateTimeLogic.getDateTimeToMillis(group, 1));
                        break;
                    case 2:
                        // Only the text between the quotes, without them.
                        finalEvent.setDescription(group);
                        break;
                    case 3:
                        // Group 3 is read as base 16. A code with a letter beyond F keeps the
                        // unset error code.
                        try {
                            finalEvent.setErrorCode(Integer.parseInt(group, 16));
                        } catch (NumberFormatException ignored) {
                        }
                        break;
                    case 4:
                        finalEvent.setOperatingHoursTotal(Integer.parseInt(group));
                        break;
                    case 5:
                        finalEvent.setOut1(Integer.parseInt(group) == 1);
                        break;
                    case 6:
                        finalEvent.setOut2(Integer.parseInt(group) == 1);
                        break;
                    case 7:
                        finalEvent.setOut3(Integer.parseInt(group) == 1);
                        break;
                    case 8:
                        finalEvent.setPressure(Integer.parseInt(group));
                        break;
                    case 9:
                        finalEvent.setCurrent(Integer.parseInt(group));
                        break;
                    case 10:
                        finalEvent.setHol(Short.parseShort(group));
                        break;
                    case 11:
                        finalEvent.setActiveErrors(Short.parseShort(group));
                        break;
                    case 12:
                        finalEvent.setSmsSent(Integer.parseInt(group));
                        break;
                }
            }

            // After the translation lookup, alarms leave through the shared return at the end of
            // the method.
            finalEvent.setEventType(EventTypeEnum.ALARM);

            // The lookup key is the six-character code as sent, which for a hex code equals the
            // error code left-padded with zeros to six characters.
            String errorCode = matcher.group(3);

            EventTranslation eventTranslation = DBBridge.getEventTranslationByTextAndUnitType(errorCode, ControlUnitTypeEnum.SQSP);

            if(eventTranslation != null) {
                finalEvent.setEventTranslationId(eventTranslation.getEventTranslationId());
            } else {
                // A new alarm translation stores the code with this report's quoted text as its
                // text.
                long id = DBBridge.addEventTranslation(new EventTranslation(errorCode, finalEvent.getDescription(), null, ControlUnitTypeEnum.SQSP, EventTypeEnum.ALARM, false));
                finalEvent.setEventTranslationId((int) id);
            }

        }

        else if(commandResponse.matcher(toParse).matches()) {
                if(commandResponse.matcher(toParse).matches()) {
                    // Drops the final ';', so 27=0; becomes 27=0, and toParse keeps this shorter
                    // form for invalidEvent.
                    toParse = toParse.substring(0, toParse.length()-1);

                    // The limit of 2 splits only at the first '=', leaving any later '=' inside
                    // the parameters.
                    String[] commandComponents = toParse.split("=", 2);

                    if(commandComponents.length != 2){
                        return invalidEvent();
                    }

                    // The pattern allows only one or two digits, starting with 1-9, before '=', so
                    // the id is 1 to 99 and always parses.
                    int commandId = Integer.parseInt(commandComponents[0]);
                    // The pattern forbids a trailing comma, so split drops no empty last
                    // parameter. Empty inner parameters stay as "" and are checked like the
                    // others, as in 62=,1, where the first format allows an empty value.
                    String[] parameters = commandComponents[1].split(",");
                    // Type and description are set before the format check so that invalidEvent
                    // records a rejected reply as a command response.
                    finalEvent.setEventType(EventTypeEnum.COMMAND_RESPONSE);
                    finalEvent.setDescription(toParse);

                    if(!checkCommandResponseFormat(commandId, parameters)) {
                        return invalidEvent();
                    }

                    // Only a reply that passed the check keeps its raw parameter string.
                    finalEvent.setParameters(commandComponents[1]);

                    // Replies share one translation per command id, keyed by the id as text, such
                    // as "27".
                    EventTranslation eventTranslation = DBBridge.getEventTranslationByTextAndUnitType(Integer.toString(commandId), ControlUnitTypeEnum.SQSP);

                    if(eventTranslation != null) {
                        finalEvent.setEventTranslationId(eventTranslation.getEventTranslationId());
                    } else {
                        long id = DBBridge.addEventTranslation(new EventTranslation(Integer.toString(commandId), commandComponents[1], null, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false));
                        finalEvent.setEventTranslationId((int) id);
                    }
                }
        } else {

            // Free text longer than 64 characters is rejected rather than stored as a translation
            // key.
            if (toParse.length() > 64) {
                return invalidEvent();
            }

            // Any other text of up to 64 characters is treated as a command reply whose
            // translation key is the whole message.
            EventTranslation eventTranslation = DBBridge.getEventTranslationByTextAndUnitType(toParse, ControlUnitTypeEnum.SQSP);

            if(eventTranslation != null) {
                finalEvent.setEventTranslationId(eventTranslation.getEventTranslationId());
            } else {
                long id = DBBridge.addEventTranslation(new EventTranslation(toParse, toParse, null, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false));
                finalEvent.setEventTranslationId((int) id);
            }

            finalEvent.setEventType(EventTypeEnum.COMMAND_RESPONSE);
            finalEvent.setDescription(toParse);
        }

        return finalEvent;
    }

    static {

        //Initiate SQSP command response lists, keyed by command id
        commandResponseFormats.put(1, new String[]{"^[0-3]$"});
        // Two pairs of values: 0 to 999 without leading zeros, then 0 to 59 with an optional
        // leading zero. So 12,5,0,30 passes, while 012 or 60 in those places fails.
        commandResponseFormats.put(2, new String[]{"^(?:0|[1-9]\\d{0,2})$", "^([0-5]?[0-9])$", "^(?:0|[1-9]\\d{0,2})$", "^([0-5]?[0-9])$"});
        commandResponseFormats.put(3, new String[]{"^(?:0|[1-9]\\d{0,2})$", "^([0-5]?[0-9])$", "^(?:0|[1-9]\\d{0,2})$", "^([0-5]?[0-9])$"});
        commandResponseFormats.put(4, new String[]{"^(?:0|[1-9]\\d{0,2})$", "^([0-5]?[0-9])$", "^(?:0|[1-9]\\d{0,2})$", "^([0-5]?[0-9])$"});
        // A single digit from 0 to 6.
        commandResponseFormats.put(5, new String[]{"^[0-6]$"});
        commandResponseFormats.put(6, new String[]{"^(?:0|[1-9]\\d{0,2})$", "^([0-5]?[0-9])$", "^(?:0|[1-9]\\d{0,2})$", "^([0-5]?[0-9])$"});
        commandResponseFormats.put(7, new String[]{"^(?:0|[1-9]\\d{0,2})$", "^([0-5]?[0-9])$", "^(?:0|[1-9]\\d{0,2})$", "^([0-5]?[0-9])$"});
        commandResponseFormats.put(8, new String[]{"^(?:0|[1-9]\\d{0,2})$", "^([0-5]?[0-9])$", "^(?:0|[1-9]\\d{0,2})$", "^([0-5]?[0-9])$"});
        commandResponseFormats.put(9, new String[]{"^[0-6]$"});
        commandResponseFormats.put(10, new String[]{"^(?:0|[1-9]\\d{0,2})$", "^([0-5]?[0-9])$", "^(?:0|[1-9]\\d{0,2})$", "^([0-5]?[0-9])$"});
        commandResponseFormats.put(11, new String[]{"^(?:0|[1-9]\\d{0,2})$", "^([0-5]?[0-9])$", "^(?:0|[1-9]\\d{0,2})$", "^([0-5]?[0-9])$"});
        commandResponseFormats.put(12, new String[]{"^(?:0|[1-9]\\d{0,2})$", "^([0-5]?[0-9])$", "^(?:0|[1-9]\\d{0,2})$", "^([0-5]?[0-9])$"});
        // Pairs of 0 to 23 and 0 to 59, each allowing a leading zero, as in 07 or 7.
        commandResponseFormats.put(13, new String[]{"^([0-1]?[0-9]|2[0-3])$", "^([0-5]?[0-9])$", "^([0-1]?[0-9]|2[0-3])$", "^([0-5]?[0-9])$"});
        commandResponseFormats.put(14, new String[]{"^([0-1]?[0-9]|2[0-3])$", "^([0-5]?[0-9])$", "^([0-1]?[0-9]|2[0-3])$", "^([0-5]?[0-9])$", "^([0-1]?[0-9]|2[0-3])$", "^([0-5]?[0-9])$"});
        commandResponseFormats.put(15, new String[]{"^([0-1]?[0-9]|2[0-3])$", "^([0-5]?[0-9])$", "^([0-1]?[0-9]|2[0-3])$", "^([0-5]?[0-9])$", "^([0-1]?[0-9]|2[0-3])$", "^([0-5]?[0-9])$"});
        commandResponseFormats.put(16, new String[]{"^[0-1]$"});
        commandResponseFormats.put(17, new String[]{"^[0-1]$"});
        // Two digits of 1 to 5, then five non-empty values without commas. Since fewer may be
        // sent, 18=1,2 passes on its first two formats.
        commandResponseFormats.put(18, new String[]{"^[1-5]$", "^[1-5]$", "^[^,]+$", "^[^,]+$", "^[^,]+$", "^[^,]+$", "^[^,]+$"});
        commandResponseFormats.put(20, new String[]{"^[0-1]$"});
        commandResponseFormats.put(21, new String[]{"^[0-1]$", "^[0-1]$", "^[0-1]$", "^[0-1]$", "^[0-1]$"});
        commandResponseFormats.put(22, new String[]{"^[0-1]$", "^[0-1]$", "^[0-1]$", "^[0-1]$", "^[0-1]$", "^[0-1]$", "^[0-1]$", "^[0-1]$", "^[0-1]$"});
        commandResponseFormats.put(23, new String[]{"^[0-1]$", "^[0-1]$", "^[0-1]$"});
        // 0 to 3000: either 0, 1-999, 1000-2999 through [12] and three digits, or exactly 3000.
        commandResponseFormats.put(24, new String[]{"^(?:0|[1-9]\\d{0,2}|[12][0-9]{3}|3000)$", "^(?:0|[1-9]\\d{0,2}|[12][0-9]{3}|3000)$"});
        // Three values of 0 to 450, each without leading zeros.
        commandResponseFormats.put(25, new String[]{"^([1-9]?[0-9]|[1-3][0-9]{2}|4[0-4][0-9]|450)$", "^([1-9]?[0-9]|[1-3][0-9]{2}|4[0-4][0-9]|450)$", "^([1-9]?[0-9]|[1-3][0-9]{2}|4[0-4][0-9]|450)$"});
        commandResponseFormats.put(26, new String[]{"^(?:0|[1-9]\\d{0,1})$"});
        // The first value is either an entry of date, time and six-character code, or a lone 0.
        // Each later value must be a full entry, and fewer than seven may be sent.
        commandResponseFormats.put(27, new String[]{"^(((?:[0-9]{2}\\.){2}[0-9]{2} [0-9]{2}:[0-9]{2}) ([0-9A-Z]{6})|0)$", "^(((?:[0-9]{2}\\.){2}[0-9]{2} [0-9]{2}:[0-9]{2}) ([0-9A-Z]{6}))$", "^(((?:[0-9]{2}\\.){2}[0-9]{2} [0-9]{2}:[0-9]{2}) ([0-9A-Z]{6}))$", "^(((?:[0-9]{2}\\.){2}[0-9]{2} [0-9]{2}:[0-9]{2}) ([0-9A-Z]{6}))$", "^(((?:[0-9]{2}\\.){2}[0-9]{2} [0-9]{2}:[0-9]{2}) ([0-9A-Z]{6}))$", "^(((?:[0-9]{2}\\.){2}[0-9]{2} [0-9]{2}:[0-9]{2}) ([0-9A-Z]{6}))$", "^(((?:[0-9]{2}\\.){2}[0-9]{2} [0-9]{2}:[0-9]{2}) ([0-9A-Z]{6}))$"});
        commandResponseFormats.put(29, new String[]{"^[0-1]$"});
        // Seventeen flags of 0 or 1, of which fewer may be sent.
        commandResponseFormats.put(30, new String[]{"^[0-1]$", "^[0-1]$", "^[0-1]$", "^[0-1]$", "^[0-1]$", "^[0-1]$", "^[0-1]$", "^[0-1]$", "^[0-1]$", "^[0-1]$", "^[0-1]$", "^[0-1]$", "^[0-1]$", "^[0-1]$", "^[0-1]$", "^[0-1]$", "^[0-1]$"});
        commandResponseFormats.put(31, new String[]{"^[0-1]$", "^[0-1]$", "^[0-1]$", "^[0-1]$", "^[0-1]$", "^[0-1]$", "^[0-1]$", "^[0-1]$", "^[0-1]$", "^[0-1]$"});
        // A 0 or 1 flag, then a value of 0 to 365.
        commandResponseFormats.put(40, new String[]{"^[0-1]$", "^([1-9]?[0-9]|[12][0-9]{2}|3[0-5][0-9]|36[0-5])$"});
        commandResponseFormats.put(50, new String[]{"^[0-1]$"});
        commandResponseFormats.put(51, new String[]{"^[0-1]$"});
        // Single-value ranges: 52 takes 2 to 10, 53 takes 10 to 99, 54 takes 1 to 60, 55 takes up
        // to ten characters and 56 takes 0 to 99.
        commandResponseFormats.put(52, new String[]{"^([2-9]|10)$"});
        commandResponseFormats.put(53, new String[]{"^([1-9][0-9])$"});
        commandResponseFormats.put(54, new String[]{"^([1-9]|[1-5][0-9]|60)$"});
        commandResponseFormats.put(55, new String[]{"^.{0,10}$"});
        commandResponseFormats.put(56, new String[]{"^([1-9]?[0-9])$"});
        // A digit from 1 to 5, then up to five non-empty values; fewer may be sent.
        commandResponseFormats.put(57, new String[]{"^[1-5]$", "^[^,]+$", "^[^,]+$", "^[^,]+$", "^[^,]+$", "^[^,]+$"});
        // Four values of any text without commas, the second starting with FW:. The first is
        // stored as the device id.
        commandResponseFormats.put(60, new String[]{"^(.*)$", "^(FW:.*)$", "^(.*)$", "^(.*)$"});
        // An optional value made of plus signs, an optional bracketed group of one to four digits,
        // then digits, spaces, dots, slashes or dashes. It is followed by a 0 or 1 flag.
        commandResponseFormats.put(62, new String[]{"^([+]*[(]{0,1}[0-9]{1,4}[)]{0,1}[-\\s\\.\\/0-9]*)?$", "^[0-1]$"});
        // A value of 0 to 1000.
        commandResponseFormats.put(63, new String[]{"^([1-9]?[0-9]|[1-9][0-9]{2}|1000)$"});
        commandResponseFormats.put(64, new String[]{"^[0-1]$"});
        commandResponseFormats.put(65, new String[]{"^[0-1]$", "^[0-1]$"});
        // Two flags, then a value of 0 to 72.
        commandResponseFormats.put(66, new String[]{"^[0-1]$", "^[0-1]$", "^([1-6]?[0-9]|7[0-2])$"});
        commandResponseFormats.put(67, new String[]{"^[0-1]$", "^[0-1]$", "^([1-6]?[0-9]|7[0-2])$"});
        commandResponseFormats.put(68, new String[]{"^[0-1]$", "^[0-1]$", "^([1-6]?[0-9]|7[0-2])$"});
        // One value shaped d.m.y h:mm. Day is 0-31, month is 1-12 without a leading zero, year has
        // one or two digits, hour is 0-23 and minute is 0-59.
        commandResponseFormats.put(90, new String[]{"^([1-2]?[0-9]|3[0-1])\\.([1-9]|1[0-2])\\.([1-9]?[0-9]) (1?[0-9]|2[0-3]):([1-5]?[0-9])$"});

        //Assemble the regex strings for status format
        String dateOcc = "(?:[0-9]{2}\\.){2}[0-9]{2} [0-9]{2}:[0-9]{2}";
        String plantId = "[0-9A-Z]{6}";

        // The optional leading block of a status report: ERR= followed by zero to two entries.
        // Each entry is a date and time, a lazily matched quoted text and a six-character code,
        // all ending in commas. None of its groups capture.
        String errorStructure = "ERR=(?:" + dateOcc + "," + "\".*?\"" + "," + plantId + ",){0,2}";
        String operatingHours = "([0-9]{1,6})h,";
        String output1 = "OUT1=([0|1]),";
        // Optional fields use an empty alternative, so when a field is absent its capturing group
        // is null and parseEvent reads it as 0.
        String output2 = "(?:OUT2=([0|1]),|)";
        String output3 = "(?:OUT3=([0|1]),|)";
        String pressure = "(?:([0-9]{1,3})mbar,|)";
        String current = "(?:([0-9]{1,4})mA,|)";
        String hol = "(?:HOL=([0-9]{1,2})d,|)";
        // Count of active errors, told apart from the leading ERR= block by its digits-only value.
        String activeErrors = "(?:ERR=([0-9]{1,3}),|)";
        // SMS count from 0 to 1000, ended by ';', which closes both report patterns.
        String smsSent = "SMS=([1-9]?[0-9]|[1-9][0-9]{2}|1000);";

        String statusFormat = "^";
        // This is group 1. Through the empty alternative, a report without the block still
        // matches.
        statusFormat += "(" + errorStructure + "|)?";
        statusFormat += operatingHours;
        statusFormat += output1;
        statusFormat += output2;
        statusFormat += output3;
        statusFormat += pressure;
        statusFormat += current;
        statusFormat += hol;
        statusFormat += activeErrors;
        statusFormat += smsSent + "$";

        //Assemble the regex string for error reports
        String errorHead = "ERROR=((?:[0-9]{2}\\.){2}[0-9]{2} [0-9]{2}:[0-9]{2}),\"(.*?)\",([0-9A-Z]{6}),";
        // errorHead captures the date, the quoted text and the six-character code as groups 1 to
        // 3, ahead of the same body as a status report.
        String errorFormat = "^";
        errorFormat += errorHead;
        errorFormat += operatingHours;
        errorFormat += output1;
        errorFormat += output2;
        errorFormat += output3;
        errorFormat += pressure;
        errorFormat += current;
        errorFormat += hol;
        errorFormat += activeErrors;
        errorFormat += smsSent + "$";

        //Assemble the regex string for command responses
        String commandResponseFormat = "^[1-9][0-9]?=.*[^,];$";

        // The patterns and the format map are ready before any parser instance runs, because this
        // block executes when the class is initialised.
        statusPattern = Pattern.compile(statusFormat);
        errorPattern = Pattern.compile(errorFormat);
        // Command replies: an id of 1 to 99, then '=', then any text whose last character before
        // the closing ';' is not a comma.
        commandResponse = Pattern.compile(commandResponseFormat);
    }
}
