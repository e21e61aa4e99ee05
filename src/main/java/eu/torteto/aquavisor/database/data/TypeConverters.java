/*
 * Converts each application enum to an int column value and back for Room, storing the constant's
 * ordinal and rebuilding it by indexing the enum's values() array. Each pair stays inverse only
 * while the order of constants in its enum is unchanged, so inserting or reordering constants
 * changes the meaning of rows already stored.
 */
package eu.torteto.aquavisor.database.data;

import androidx.annotation.NonNull;
import androidx.room.TypeConverter;

import eu.torteto.aquavisor.business.enumerators.AccessRightsEnum;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventStateEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.JobExecutedEnum;
import eu.torteto.aquavisor.business.enumerators.JobRepeatingEnum;
import eu.torteto.aquavisor.business.enumerators.MessageTypeEnum;
import eu.torteto.aquavisor.business.enumerators.MismatchIdTypeEnum;
import eu.torteto.aquavisor.business.enumerators.ParseStatusEnum;
import eu.torteto.aquavisor.business.enumerators.PlacementEnum;

public class TypeConverters {

    /*
        Aquavisor enum converters
    */
    @TypeConverter
    public AccessRightsEnum AccessRightsFromInt(int code) {
        // Codes outside 0 to values().length - 1 throw ArrayIndexOutOfBoundsException; for an enum
        // with three constants, code 3 or -1 throws and code 2 gives the last constant.
        return AccessRightsEnum.values()[code];
    }

    @TypeConverter
    public int accessRightsToInt(@NonNull AccessRightsEnum accessRights) {
        // @NonNull marks that null is not expected here, and calling ordinal() on null would throw
        // NullPointerException.
        return accessRights.ordinal();
    }

    @TypeConverter
    public ControlUnitTypeEnum controlUnitTypeFromInt(int code) {
        return ControlUnitTypeEnum.values()[code];
    }

    @TypeConverter
    public int controlUnitTypeToInt(@NonNull ControlUnitTypeEnum controlUnitType) {
        return controlUnitType.ordinal();
    }

    @TypeConverter
    public EventStateEnum eventStateFromInt(int code) {
        // values() returns a fresh copy of the constants array on every call, so each conversion
        // allocates.
        return EventStateEnum.values()[code];
    }

    @TypeConverter
    public int eventStateToInt(@NonNull EventStateEnum eventState) {
        return eventState.ordinal();
    }

    @TypeConverter
    public EventTypeEnum eventTypeFromInt(int code) {
        return EventTypeEnum.values()[code];
    }

    @TypeConverter
    public int eventTypeToInt(@NonNull EventTypeEnum eventType) {
        return eventType.ordinal();
    }

    @TypeConverter
    public JobExecutedEnum jobExecutedFromInt(int code) {
        return JobExecutedEnum.values()[code];
    }

    @TypeConverter
    public int jobExecutedToInt(@NonNull JobExecutedEnum jobExecuted) {
        return jobExecuted.ordinal();
    }

    @TypeConverter
    public JobRepeatingEnum jobRepeatingFromInt(int code) {
        return JobRepeatingEnum.values()[code];
    }

    /**
     * Shares its name with the EventStateEnum converter above; Java tells the two apart by
     * parameter type, and Room picks converters by their types, not their names.
     */
    @TypeConverter
    public int eventStateToInt(@NonNull JobRepeatingEnum jobRepeating) {
        return jobRepeating.ordinal();
    }

    @TypeConverter
    public MessageTypeEnum messageTypeFromInt(int code) {
        return MessageTypeEnum.values()[code];
    }

    @TypeConverter
    public int messageTypeToInt(@NonNull MessageTypeEnum messageType) {
        return messageType.ordinal();
    }

    @TypeConverter
    public MismatchIdTypeEnum mismatchIdFromInt(int code) {
        return MismatchIdTypeEnum.values()[code];
    }

    @TypeConverter
    public int mismatchIdToInt(@NonNull MismatchIdTypeEnum mismatchIdType) {
        return mismatchIdType.ordinal();
    }

    @TypeConverter
    public ParseStatusEnum parseStatusFromInt(int code) {
        return ParseStatusEnum.values()[code];
    }

    @TypeConverter
    public int parseStatusToInt(@NonNull ParseStatusEnum parseStatus) {
        return parseStatus.ordinal();
    }

    @TypeConverter
    public PlacementEnum placementFromInt(int code) {
        // Same index rule: a stored code maps back only to the constant at that position in
        // PlacementEnum.
        return PlacementEnum.values()[code];
    }

    @TypeConverter
    public int placementToInt(@NonNull PlacementEnum placementEnum) {
        return placementEnum.ordinal();
    }
}
