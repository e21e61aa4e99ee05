/*
 * Supplies six fixed EventTranslation rows as seed data, all typed BBC and all with a null third
 * argument, each pairing two strings with an EventTypeEnum category; they are rebuilt on every
 * call.
 */
package eu.torteto.aquavisor.database.data.baseData.Temp;

import androidx.annotation.NonNull;

import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.database.entities.EventTranslation;

public class TempDataEventTranslation {

    @NonNull
    public static EventTranslation[] populateData() {
        // Only the STATUS row has an empty first string and a true final flag. The first strings
        // !PRESSURE LOW!, !MAINS FAILURE! and Wrong command appear verbatim inside TempDataMessage
        // texts.
        return new EventTranslation[]{
                new EventTranslation("", "CU state", null, ControlUnitTypeEnum.BBC, EventTypeEnum.STATUS, true),
                new EventTranslation("!PRESSURE LOW!", "Low P", null, ControlUnitTypeEnum.BBC, EventTypeEnum.ALARM, false),
                new EventTranslation("DEVID OK", "Devid set correctly", null, ControlUnitTypeEnum.BBC, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation("PIN OK", "PIN OK", null, ControlUnitTypeEnum.BBC, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation("!MAINS FAILURE!", "MAINS FAILURE", null, ControlUnitTypeEnum.BBC, EventTypeEnum.ALARM, false),
                new EventTranslation("Wrong command", "Wrong command", null, ControlUnitTypeEnum.BBC, EventTypeEnum.COMMAND_RESPONSE, false)
        };
    }
}
