/*
 * Turns an SMS body of TAG:value; pairs into an Event and a sender device id. parseEvent scans the
 * stored message with dataPattern and hands each tag and value to processTag. processTag fills the
 * shared finalEvent field by field or sets deviceId. Description tags pass through
 * processDescription, which swaps bracketed numeric codes for localized string resources.
 * getDeviceId and getParseStatus only reflect the message after parseEvent has run.
 */
package eu.torteto.aquavisor.business.smsParser;

import android.content.Context;

import androidx.annotation.NonNull;

import eu.torteto.aquavisor.business.enumerators.ParseStatusEnum;
import eu.torteto.aquavisor.database.entities.Event;

import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses an SMS message made of TAG:value; pairs into an Event.
 */

public class Adv2Parser
{
    /**
     * Matches a bracketed three-digit code from 100 to 999, e.g. "[123]"; "[012]" is not matched
     * because the first digit must be 1-9.
     */
    private static final Pattern stringCodePattern = Pattern.compile("\\[[1-9][0-9]{2}\\]");
    private final Context context;
    /**
     * Lazy groups end each value at the first ';', so "EVN:5;TIME:1700;" yields ("EVN","5") then
     * ("TIME","1700"). A value may contain ':' ("A:b:c;" gives value "b:c"). A lowercase tag such
     * as "ab:1;" matches with an empty tag name, which processTag ignores.
     */
    private static final Pattern dataPattern = Pattern.compile("(([A-Z0-9]*?):(.*?);)");
    private String toParse = ""; // message to parse

    private String deviceId = ""; // id of sender
    /**
     * Filled in place by processTag and returned by parseEvent; tags absent from the message keep
     * the Event's defaults.
     */
    private Event finalEvent = new Event();

    /**
     * Stays OK unless parseEvent finds no pair at all.
     */
    private ParseStatusEnum parseStatus = ParseStatusEnum.OK;


    public Adv2Parser(String toParse, Context context) {
        this.toParse = toParse;
        this.context = context;
    }

    private @NonNull String getStringCodeReplacement(String stringCode) {
        // The resource name drops the brackets, e.g. "resource_code_123"; any lookup failure,
        // including an identifier of 0, returns the code unchanged instead of failing the parse.
        try {
            return context.getString(context.getResources()
                    .getIdentifier("resource_code_" + stringCode.substring(1, stringCode.length() - 1),
                            "string",  context.getPackageName()));
        } catch (Exception e)
        {
            return stringCode;
        }
    }

    private @NonNull String processDescription(String tagValue) {
        // Adding each match at index 0 orders replacements from the last match to the first.
        // Replacing from the end keeps earlier indices valid even when the replacement text has a
        // different length. For "A [101] B [102]", span 10..15 is replaced before span 2..7.
        final ArrayList<StringCodeReplacement> replacements = new ArrayList<>();
        final Matcher m = stringCodePattern.matcher(tagValue);
        while (m.find()) replacements.add(0,
                new StringCodeReplacement(m.start(), m.end(), getStringCodeReplacement(m.group())));
        if (!replacements.isEmpty()) {
            final StringBuilder b = new StringBuilder(tagValue);
            for(StringCodeReplacement r : replacements)
            {
                b.replace(r.beginIndex(), r.endIndex(), r.toReplace());
            }
            return b.toString();
        } else return tagValue;
    }

    /**
     * Unknown tags are ignored. A repeated tag overwrites the earlier value, so the last
     * occurrence wins. A non-numeric value for a numeric tag makes the parse call throw
     * NumberFormatException, which is not caught here and leaves parseEvent.
     */
    private void processTag(@NonNull String tagName, String tagValue) {
        switch (tagName)
        {
            // Both tags write the same description field, so whichever appears later in the
            // message wins.
            case "DESC", "ERD" -> finalEvent.setDescription(processDescription(tagValue));
            case "DEVN" -> deviceId = tagValue;
            // Parsed as long rather than int, so values beyond the int range are accepted here.
            case "TIME" -> finalEvent.setDateTime(Long.parseLong(tagValue));
            case "EVN" -> finalEvent.setEventNumber(Integer.parseInt(tagValue));
            case "ERC" -> finalEvent.setErrorCode(Integer.parseInt(tagValue));
            case "AI1S" -> finalEvent.setAnalogIn1(Integer.parseInt(tagValue));
            case "AI2S" -> finalEvent.setAnalogIn2(Integer.parseInt(tagValue));
            case "AI3S" -> finalEvent.setAnalogIn3(Integer.parseInt(tagValue));
            case "PRES" -> finalEvent.setPressure(Integer.parseInt(tagValue));
            case "BATS" -> finalEvent.setBattery(Integer.parseInt(tagValue));
            case "LPER" -> finalEvent.setLearningPeriod(tagValue);
            case "SWV" -> finalEvent.setAswVersion(tagValue);
            case "FWV" -> finalEvent.setFwVersion(tagValue);
            case "IBN" -> finalEvent.setInfoBlockName(tagValue);
            case "PRNU" -> finalEvent.setProgramNumber(Integer.parseInt(tagValue));
            case "PRPH" -> finalEvent.setProgramPhase(tagValue);
            case "PRRR" -> finalEvent.setProgramRemainingRepeats(Integer.parseInt(tagValue));
            case "PRET" -> finalEvent.setProgramElapsedTime(Integer.parseInt(tagValue));
            case "PBN" -> finalEvent.setProgramBlockName(tagValue);
            case "CTRE" -> finalEvent.setCounterE(Integer.parseInt(tagValue));
            case "CTRF" -> finalEvent.setCounterF(Integer.parseInt(tagValue));
            case "CTRN" -> finalEvent.setCounterN(Integer.parseInt(tagValue));
            case "CTRR" -> finalEvent.setCounterR(Integer.parseInt(tagValue));
            case "R1H" -> finalEvent.setOperatingHoursRelay1(Integer.parseInt(tagValue));
            case "R2H" -> finalEvent.setOperatingHoursRelay2(Integer.parseInt(tagValue));
            case "R3H" -> finalEvent.setOperatingHoursRelay3(Integer.parseInt(tagValue));
            case "R4H" -> finalEvent.setOperatingHoursRelay4(Integer.parseInt(tagValue));
            case "R5H" -> finalEvent.setOperatingHoursRelay5(Integer.parseInt(tagValue));
            case "V1H" -> finalEvent.setOperatingHoursValve1(Integer.parseInt(tagValue));
            case "V2H" -> finalEvent.setOperatingHoursValve2(Integer.parseInt(tagValue));
            case "V3H" -> finalEvent.setOperatingHoursValve3(Integer.parseInt(tagValue));
            case "V4H" -> finalEvent.setOperatingHoursValve4(Integer.parseInt(tagValue));
            case "TOTH" -> finalEvent.setOperatingHoursTotal(Integer.parseInt(tagValue));
            case "ALS" -> finalEvent.setAlarmState(tagValue);
            // Short.parseShort throws for values outside -32768..32767.
            case "HOL" -> finalEvent.setHol(Short.parseShort(tagValue));
            default -> { /* Do nothing */ }
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public ParseStatusEnum getParseStatus() { return parseStatus; }

    /**
     * Returns the same Event instance held in finalEvent.
     */
    public Event parseEvent() {
        final Matcher matcher = dataPattern.matcher(toParse);
        boolean successFullyParsed = false;
        while (matcher.find()) {
            if (matcher.groupCount() == 3) {
                successFullyParsed = true;
                processTag(matcher.group(2), matcher.group(3));
            } else
                parseStatus = ParseStatusEnum.WITH_ERRORS;
        }
        // A message with no TAG:value; pair, e.g. "hello", is marked INVALID and returns the
        // untouched default Event.
        if (!successFullyParsed) parseStatus = ParseStatusEnum.INVALID;
        return finalEvent;
    }

    /**
     * Immutable holder for one pending substitution: the match's start index, its end index
     * (exclusive) and the replacement text. equals and hashCode compare all three fields.
     */
    public static final class StringCodeReplacement {
        private final int beginIndex;
        private final int endIndex;
        private final String toReplace;
        private StringCodeReplacement(int beginIndex, int endIndex, String toReplace) {
            this.beginIndex = beginIndex;
            this.endIndex = endIndex;
            this.toReplace = toReplace;
        }

        public int beginIndex() {
            return beginIndex;
        }

        public int endIndex() {
            return endIndex;
        }

        public String toReplace() {
            return toReplace;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) return true;
            if (obj == null || obj.getClass() != this.getClass()) return false;
            var that = (StringCodeReplacement) obj;
            return this.beginIndex == that.beginIndex &&
                    this.endIndex == that.endIndex &&
                    Objects.equals(this.toReplace, that.toReplace);
        }

        @Override
        public int hashCode() {
            // Combines the fields with multiplier 31; e.g. begin 2, end 7 gives (2*31+7)*31 = 2139
            // plus the text's hash.
            return (beginIndex * 31 + endIndex) * 31 + Objects.hashCode(toReplace);
        }

        @Override
        public String toString() {
            return StringCodeReplacement.class.getSimpleName() + "[beginIndex=" + beginIndex
                    + ", endIndex=" + endIndex + ", toReplace=" + toReplace + "]";
        }

    }
}
