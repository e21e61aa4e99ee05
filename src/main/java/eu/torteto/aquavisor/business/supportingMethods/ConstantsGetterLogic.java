package eu.torteto.aquavisor.business.supportingMethods;

import android.content.Context;

import androidx.annotation.NonNull;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.JobRepeatingEnum;
import eu.torteto.aquavisor.business.enumerators.JobTypeEnum;
import eu.torteto.aquavisor.business.enumerators.MismatchIdTypeEnum;

public class ConstantsGetterLogic {


    /**
     * Method converts integer to a control unit type according to the {@link ControlUnitTypeEnum}.
     * @param constant the integer number to be converted
     * @return string value of a specific control unit type
     */
    @NonNull
    public static String getControlUnitType(int constant, Context context) {
        // Any constant that matches none of the three unit types yields an empty string, never
        // null, so callers must check for empty rather than null.
        if (constant == ControlUnitTypeEnum.BBC.getConstant()) {
            return ControlUnitTypeEnum.BBC.getType(context);
        } else if (constant == ControlUnitTypeEnum.SQS.getConstant()) {
            return ControlUnitTypeEnum.SQS.getType(context);
        } else if (constant == ControlUnitTypeEnum.SQSP.getConstant()) {
            return ControlUnitTypeEnum.SQSP.getType(context);
        }
        else {
            return "";
        }
    }

    /**
     * Method returns number of message kind to be send to a control unit according to its type.
     * @param controlUnitType type of the control unit
     * @return integer number of the request
     */
    public static int getRingId(@NonNull ControlUnitTypeEnum controlUnitType) {
        // Each unit type has its own request kind for ringing, so adding a unit type means adding
        // a case here or it falls back to the BBC value of 1.
        switch (controlUnitType) {
            case BBC:
                return 1;
            case SQS:
                return 7;
            case SQSP:
                return 16;
            default:
                return 1;
        }
    }

    /**
     * Method returns number of message kind to be send to a control unit according to its type.
     * @param controlUnitType type of the control unit
     * @return integer number of the request
     */
    public static int getChangeDevIdId(@NonNull ControlUnitTypeEnum controlUnitType) {
        // Only SQS has a distinct value; BBC, SQSP and any other type all share 2.
        switch (controlUnitType) {
            case SQS:
                return 8;
            case BBC:
            default:
                return 2;
        }
    }


    /**
     * Method returns a tye of a job according to its enumerator
     * @param constant enumerator of the job type
     * @return the type of the job
     */
    public static JobTypeEnum getJobTypeEnum(int constant) {
        // Every constant other than the MESSAGE one maps to RING, so unknown or corrupt values are
        // treated as ring jobs.
        if (constant == JobTypeEnum.MESSAGE.getConstant())
            return JobTypeEnum.MESSAGE;
        else
            return JobTypeEnum.RING;
    }


    /**
     * Method returns specific time constant according to the repeating of the job
     * @param repeating repeating state of the job
     * @return the time constant for the job
     */
    public static long getRepeatingConstant(JobRepeatingEnum repeating) {
        switch (repeating) {
            case DAILY:
                // This product stays in int range: 86,400,000 ms for one day, widened to long on
                // return.
                return 1000 * 60 * 60 * 24;
            case WEEKLY:
                // 604,800,000 ms still fits in an int, since the int limit is about 2.147e9.
                return 1000 * 60 * 60 * 24 * 7;
            case MONTHLY:
                // The 1000L forces long arithmetic; a month is taken as 730 hours, so 1000 * 60 *
                // 60 * 730 = 2,628,000,000 ms, which would overflow int.
                return 1000L * 60 * 60 * 730;
            case YEARLY:
                // The 1000L keeps the product in long: 31,556,952,000 ms.
                return 1000L * 31556952; // 365.2425 days in seconds
            case NONE:
            default:
                // Zero means the job does not repeat; any value not listed also maps to zero.
                return 0;
        }
    }

    /**
     * Method gets which kind of image should be used at the top of the dialog based on the message type.
     * @param eventTypeEnum type of message
     * @return the id of the drawable to be used
     */
    public static int getEventTypeHeaderImageResource(@NonNull EventTypeEnum eventTypeEnum) {
        // ALARM and STATUS get their own header images, and every other type shares the info
        // image.
        switch (eventTypeEnum) {
            case ALARM:
                return R.drawable.ic_alarm_red_36dp;
            case STATUS:
                return R.drawable.ic_perm_phone_msg_white_36dp;
            case WARNING:
            case INFO:
            case UNKNOWN:
            default:
                return R.drawable.ic_info_white_40dp;
        }
    }



    /**
     * Method gets which drawable should be used for list of messages element based on the message type.
     * @param eventTypeEnum type of message
     * @return the id of the drawable to be used
     */
    public static int getEventTypeBgResource(@NonNull EventTypeEnum eventTypeEnum) {
        // Unlike the header image, UNKNOWN gets its own help icon in the list, and STATUS uses the
        // blue variant.
        switch (eventTypeEnum) {
            case ALARM:
                return R.drawable.ic_alarm_red_36dp;
            case STATUS:
                return R.drawable.ic_perm_phone_msg_blue_40dp;
            case UNKNOWN:
                return R.drawable.ic_help_outline_grey_40dp;
            case WARNING:
            case INFO:
            default:
                return R.drawable.ic_info_blue_40dp;
        }
    }


    /**
     * Method gets what kind of mismatch id is a problem.
     * @param devId device id which was retrieved from the server response
     * @param dbDevId device id which is saved in the database
     * @return the particular mismatch id type
     */
    public static MismatchIdTypeEnum getMismatchType(@NonNull String devId, String dbDevId) {
        // The result depends only on emptiness, not on whether the two ids are equal, so two
        // different non-empty ids still give DB_FULL_DEVICE_FULL. dbDevId is dereferenced, so it
        // must not be null.
        if (devId.isEmpty() || dbDevId.isEmpty()) {
            // There is no type for an empty database id beside a device id, so only the database
            // id decides between the two empty-device types.
            if (!dbDevId.isEmpty())
                return MismatchIdTypeEnum.DB_FULL_DEVICE_EMPTY;
            else
                return MismatchIdTypeEnum.DB_EMPTY_DEVICE_EMPTY;
        }
        else
            return MismatchIdTypeEnum.DB_FULL_DEVICE_FULL;
    }
}
