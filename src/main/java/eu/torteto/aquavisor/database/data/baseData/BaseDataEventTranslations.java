/*
 * Builds a fixed table of 73 EventTranslation rows, all for the SQSP control unit type, that pair
 * event code strings with Android string resource ids. The array has three blocks in order: one
 * status row, 25 alarm rows with six-character codes, and 47 command-response rows with decimal
 * codes. Rows carry resource ids rather than resolved text, so no Context is needed to build them,
 * unlike the outputs table next to it. The only state is the literal data, and every call produces
 * a fresh array.
 */
package eu.torteto.aquavisor.database.data.baseData;

import androidx.annotation.NonNull;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.database.entities.EventTranslation;

/**
 * Declares no fields and one static method. Row ids run from 1 to 73 in array order with no gaps,
 * so a row appended at the end would take id 74 to keep that sequence. Every row passes
 * ControlUnitTypeEnum.SQSP. Only the status row has an empty code and passes true as the last
 * argument; each other row has a non-empty code and passes false. The third constructor argument
 * is the empty string in every row.
 */
public class BaseDataEventTranslations {

    @NonNull
    public static EventTranslation[] populateData() {
        // Alarm rows use ids 2 to 26, and the resource index is one less than the id, so id 2
        // takes sqsp_alarm_1_text and id 26 takes sqsp_alarm_25_text; the 25 alarm codes are all
        // distinct. Command-response rows use ids 27 to 73, and code string N always pairs with
        // sqsp_command_response_N_text, for example id 45 carries code "20". Codes 19, 28, 32 to
        // 39, 41 to 49, 58 and 59 have no row. Because of these gaps, id and code drift apart
        // after code 18, so neither can be worked out from the other.
        return new EventTranslation[]{
                new EventTranslation(1, "", "", R.string.sqsp_status_message, ControlUnitTypeEnum.SQSP, EventTypeEnum.STATUS, true),
                new EventTranslation(2, "041A14", "",  R.string.sqsp_alarm_1_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.ALARM, false),
                new EventTranslation(3, "041A13", "",  R.string.sqsp_alarm_2_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.ALARM, false),
                new EventTranslation(4, "041B14", "",  R.string.sqsp_alarm_3_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.ALARM, false),
                new EventTranslation(5, "000A13", "",  R.string.sqsp_alarm_4_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.ALARM, false),
                new EventTranslation(6, "000A14", "",  R.string.sqsp_alarm_5_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.ALARM, false),
                new EventTranslation(7, "000205", "",  R.string.sqsp_alarm_6_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.ALARM, false),
                new EventTranslation(8, "000106", "",  R.string.sqsp_alarm_7_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.ALARM, false),
                new EventTranslation(9, "01050D", "",  R.string.sqsp_alarm_8_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.ALARM, false),
                new EventTranslation(10, "000412", "",  R.string.sqsp_alarm_9_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.ALARM, false),
                new EventTranslation(11, "A70410",  "",  R.string.sqsp_alarm_10_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.ALARM, false),
                new EventTranslation(12, "A7040E",  "",  R.string.sqsp_alarm_11_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.ALARM, false),
                new EventTranslation(13, "A70412", "",  R.string.sqsp_alarm_12_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.ALARM, false),
                new EventTranslation(14, "A70422", "",  R.string.sqsp_alarm_13_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.ALARM, false),
                new EventTranslation(15, "A7170D", "",  R.string.sqsp_alarm_14_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.ALARM, false),
                new EventTranslation(16, "A70423", "",  R.string.sqsp_alarm_15_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.ALARM, false),
                new EventTranslation(17, "041B13", "",  R.string.sqsp_alarm_16_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.ALARM, false),
                new EventTranslation(18, "01040D", "",  R.string.sqsp_alarm_17_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.ALARM, false),
                new EventTranslation(19, "081A04", "",  R.string.sqsp_alarm_18_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.ALARM, false),
                new EventTranslation(20, "081A03", "",  R.string.sqsp_alarm_19_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.ALARM, false),
                new EventTranslation(21, "A1150B", "",  R.string.sqsp_alarm_20_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.ALARM, false),
                new EventTranslation(22, "011800", "",  R.string.sqsp_alarm_21_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.ALARM, false),
                new EventTranslation(23, "081B04", "",  R.string.sqsp_alarm_22_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.ALARM, false),
                new EventTranslation(24, "081B03", "",  R.string.sqsp_alarm_23_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.ALARM, false),
                new EventTranslation(25, "081C04", "",  R.string.sqsp_alarm_24_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.ALARM, false),
                new EventTranslation(26, "081C03", "",  R.string.sqsp_alarm_25_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.ALARM, false),

                new EventTranslation(27, "1", "",  R.string.sqsp_command_response_1_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(28, "2", "",  R.string.sqsp_command_response_2_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(29, "3", "",  R.string.sqsp_command_response_3_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(30, "4", "",  R.string.sqsp_command_response_4_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(31, "5", "",  R.string.sqsp_command_response_5_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(32, "6", "",  R.string.sqsp_command_response_6_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(33, "7", "",  R.string.sqsp_command_response_7_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(34, "8", "",  R.string.sqsp_command_response_8_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(35, "9", "",  R.string.sqsp_command_response_9_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(36, "10", "",  R.string.sqsp_command_response_10_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(37, "11", "",  R.string.sqsp_command_response_11_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(38, "12", "",  R.string.sqsp_command_response_12_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(39, "13", "",  R.string.sqsp_command_response_13_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(40, "14", "",  R.string.sqsp_command_response_14_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(41, "15", "",  R.string.sqsp_command_response_15_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(42, "16", "",  R.string.sqsp_command_response_16_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(43, "17", "",  R.string.sqsp_command_response_17_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(44, "18", "",  R.string.sqsp_command_response_18_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(45, "20", "",  R.string.sqsp_command_response_20_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(46, "21", "",  R.string.sqsp_command_response_21_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(47, "22", "",  R.string.sqsp_command_response_22_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(48, "23", "",  R.string.sqsp_command_response_23_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(49, "24", "",  R.string.sqsp_command_response_24_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(50, "25", "",  R.string.sqsp_command_response_25_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(51, "26", "",  R.string.sqsp_command_response_26_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(52, "27", "",  R.string.sqsp_command_response_27_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(53, "29", "",  R.string.sqsp_command_response_29_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(54, "30", "",  R.string.sqsp_command_response_30_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(55, "31", "",  R.string.sqsp_command_response_31_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(56, "40", "",  R.string.sqsp_command_response_40_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(57, "50", "",  R.string.sqsp_command_response_50_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(58, "51", "",  R.string.sqsp_command_response_51_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(59, "52", "",  R.string.sqsp_command_response_52_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(60, "53", "",  R.string.sqsp_command_response_53_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(61, "54", "",  R.string.sqsp_command_response_54_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(62, "55", "",  R.string.sqsp_command_response_55_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(63, "56", "",  R.string.sqsp_command_response_56_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(64, "57", "",  R.string.sqsp_command_response_57_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(65, "60", "",  R.string.sqsp_command_response_60_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(66, "61", "",  R.string.sqsp_command_response_61_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(67, "62", "",  R.string.sqsp_command_response_62_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(68, "63", "",  R.string.sqsp_command_response_63_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(69, "64", "",  R.string.sqsp_command_response_64_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(70, "65", "",  R.string.sqsp_command_response_65_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(71, "66", "",  R.string.sqsp_command_response_66_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(72, "67", "",  R.string.sqsp_command_response_67_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
                new EventTranslation(73, "68", "",  R.string.sqsp_command_response_68_text, ControlUnitTypeEnum.SQSP, EventTypeEnum.COMMAND_RESPONSE, false),
        };
    }

}
