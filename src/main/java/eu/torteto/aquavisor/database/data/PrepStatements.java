/*
 * Holds SQL text as string constants grouped by table: commands, contact groups and their members,
 * control units, events and their translations, outputs assignments, jobs, job groups, messages
 * and status query descriptions. Each parameter is a named :placeholder that the caller binds, and
 * the class has no methods or state. Several statements pair up as a SELECT that filters on a
 * column and an UPDATE that changes that column, so running the update moves a row into or out of
 * that SELECT's result.
 */
package eu.torteto.aquavisor.database.data;

public class PrepStatements {

    /*
        Command table statements
    */
    public static final String GET_COMMAND_BY_CONTROL_UNIT_TYPE = "SELECT * FROM COMMAND WHERE CONTROL_UNIT_TYPE = :controlUnitType ORDER BY COMMAND_ID ASC";
    /**
     * Returns at most nine commands of one unit type with nonzero USAGE whose RIGHTS equals either
     * bound value, most used first, and UPDATE_COMMAND_INCREMENT_USAGE feeds this ranking.
     * Example: usages 7, 2 and 0 give two rows, 7 then 2.
     */
    public static final String GET_COMMAND_TOP_USAGE = "SELECT * FROM COMMAND WHERE CONTROL_UNIT_TYPE = :controlUnitType AND USAGE != 0 AND (RIGHTS = :commandRights1 OR RIGHTS = :commandRights2) ORDER BY USAGE DESC LIMIT 9";
    /**
     * Reads and writes USAGE in a single statement rather than in Java; a NULL USAGE stays NULL
     * because NULL + 1 is NULL.
     */
    public static final String UPDATE_COMMAND_INCREMENT_USAGE = "UPDATE COMMAND SET USAGE = USAGE + 1 WHERE COMMAND_ID = :commandId";
    public static final String GET_COMMAND_BY_ID = "SELECT * FROM COMMAND WHERE COMMAND_ID = :commandId";
    public static final String GET_ALL_COMMAND = "SELECT * FROM COMMAND";

    /*
        Contact group table statements
    */
    public static final String GET_ALL_CONTACT_GROUP = "SELECT * FROM CONTACT_GROUP";
    public static final String GET_CONTACT_GROUP_BY_ID = "SELECT * FROM CONTACT_GROUP WHERE CONTACT_GROUP_ID = :contactGroupId";
    public static final String GET_CONTACT_GROUP_BY_TYPE = "SELECT * FROM CONTACT_GROUP WHERE CONTROL_UNITS_TYPE = :controlUnitType";
    public static final String GET_CONTACT_GROUP_BY_NAME = "SELECT * FROM CONTACT_GROUP WHERE NAME = :contactGroupName";
    /**
     * Joins membership rows to their groups, so a group appears once per CONTACT_IN_GROUP row for
     * the unit; a unit listed twice in one group returns that group twice.
     */
    public static final String GET_CONTACT_GROUP_BY_CONTROL_UNIT_ID = "SELECT CONTACT_GROUP.* FROM CONTACT_IN_GROUP JOIN CONTACT_GROUP ON CONTACT_IN_GROUP.CONTACT_GROUP_ID = CONTACT_GROUP.CONTACT_GROUP_ID WHERE CONTROL_UNIT_ID = :controlUnitId";
    /**
     * SIZE is a stored column: this writes the value passed in and does not count CONTACT_IN_GROUP
     * rows.
     */
    public static final String UPDATE_CONTACT_GROUP_SIZE = "UPDATE CONTACT_GROUP SET SIZE = :size WHERE CONTACT_GROUP_ID = :contactGroupId";

    /*
        Contact in group table statements
    */
    public static final String GET_CONTACT_IN_GROUP_BY_ID = "SELECT * FROM CONTACT_IN_GROUP WHERE CONTACT_IN_GROUP_ID = :contactInGroupId";
    /**
     * Matches a membership by group and unit together; an empty result means no row links that
     * unit to that group.
     */
    public static final String GET_CONTACT_IN_GROUP_BY_BOTH = "SELECT * FROM CONTACT_IN_GROUP WHERE CONTACT_GROUP_ID = :contactGroupId AND CONTROL_UNIT_ID = :controlUnitId";
    public static final String GET_CONTACT_IN_GROUP_BY_CONTROL_UNIT_ID = "SELECT * FROM CONTACT_IN_GROUP WHERE CONTROL_UNIT_ID = :controlUnitId";
    public static final String GET_CONTACT_IN_GROUP_BY_CONTACT_GROUP_ID = "SELECT * FROM CONTACT_IN_GROUP WHERE CONTACT_GROUP_ID = :contactGroupId";

    /*
        Control unit table statements
    */
    public static final String GET_CONTROL_UNIT_BY_MOBILE = "SELECT * FROM CONTROL_UNIT WHERE MOBILE = :mobile";
    public static final String GET_CONTROL_UNIT_BY_ID = "SELECT * FROM CONTROL_UNIT WHERE CONTROL_UNIT_ID = :controlUnitId";
    /**
     * Reads a subset of columns for one unit; unlike GET_ALL_CONTROL_UNIT_LITE it leaves out
     * MISMATCH_ID and CONTROL_UNIT_TYPE.
     */
    public static final String GET_CONTROL_UNIT_BY_ID_LITE = "SELECT CONTROL_UNIT_ID, MOBILE, PLANT_ID, PHOTO_THUMBNAIL, LATITUDE_DD, LONGITUDE_DD, ACTIVE," +
            "DESIGNED_NUMBER_OF_INHABITANTS,CURRENT_NUMBER_OF_INHABITANTS,OUTPUTS_ASSIGNMENT_ID FROM CONTROL_UNIT WHERE CONTROL_UNIT_ID = :controlUnitId";
    public static final String GET_ALL_CONTROL_UNIT = "SELECT * FROM CONTROL_UNIT";
    public static final String GET_ALL_SORTED_CONTROL_UNIT = "SELECT * FROM CONTROL_UNIT ORDER BY CONTROL_UNIT_ID ASC";
    /**
     * Same light column list for every unit plus MISMATCH_ID and CONTROL_UNIT_TYPE, leaving out
     * other columns such as PHOTO and PIN.
     */
    public static final String GET_ALL_CONTROL_UNIT_LITE = "SELECT CONTROL_UNIT_ID, MOBILE, PLANT_ID, PHOTO_THUMBNAIL, LATITUDE_DD, LONGITUDE_DD, ACTIVE," +
            "DESIGNED_NUMBER_OF_INHABITANTS,CURRENT_NUMBER_OF_INHABITANTS,OUTPUTS_ASSIGNMENT_ID, MISMATCH_ID, " +
            "CONTROL_UNIT_TYPE FROM CONTROL_UNIT";
    /**
     * Lists each unit id once, through DISTINCT, that has at least one EVENT row with READ equal
     * to 1; the inner join drops units with no events.
     */
    public static final String GET_UNITS_WITH_MESSAGES_TO_PROCESS = "SELECT DISTINCT CONTROL_UNIT.CONTROL_UNIT_ID FROM CONTROL_UNIT JOIN EVENT ON " +
            "CONTROL_UNIT.CONTROL_UNIT_ID = EVENT.CONTROL_UNIT_ID WHERE EVENT.READ = 1";

    /**
     * COUNT of a column skips NULLs and gives 0, not NULL, on an empty table.
     */
    public static final String GET_CONTROL_UNIT_COUNT = "SELECT COUNT(CONTROL_UNIT_ID) FROM CONTROL_UNIT";
    public static final String GET_CONTROL_UNIT_TYPE = "SELECT CONTROL_UNIT_TYPE FROM CONTROL_UNIT WHERE CONTROL_UNIT_ID = :controlUnitId";

    public static final String UPDATE_CONTROL_UNIT_PHOTO = "UPDATE CONTROL_UNIT SET PHOTO = :photo, PHOTO_THUMBNAIL = :photoThumbnail WHERE CONTROL_UNIT_ID = :controlUnitId";
    public static final String GET_CONTROL_UNIT_BY_TYPE = "SELECT * FROM CONTROL_UNIT WHERE CONTROL_UNIT_TYPE = :controlUnitType";

    /**
     * SELECT * over the join returns CONTACT_IN_GROUP columns next to the CONTROL_UNIT ones, and
     * both tables contribute a CONTROL_UNIT_ID.
     */
    public static final String GET_CONTROL_UNIT_IN_CONTACT_GROUP = "SELECT * FROM CONTROL_UNIT INNER JOIN CONTACT_IN_GROUP ON CONTROL_UNIT.CONTROL_UNIT_ID = CONTACT_IN_GROUP.CONTROL_UNIT_ID WHERE CONTACT_IN_GROUP.CONTACT_GROUP_ID = :contactGroupId";

    /**
     * Reads MESSAGE, not CONTROL_UNIT: the newest row of the ring type for the unit by DATE, or no
     * row if the unit has none.
     */
    public static final String GET_CONTROL_UNIT_LAST_RING = "SELECT * FROM MESSAGE WHERE TYPE = :ringType AND CONTROL_UNIT_ID = :controlUnitId ORDER BY DATE DESC LIMIT 1";
    public static final String GET_CONTROL_UNIT_WITH_OUTPUTS_ASSIGNMENT_ID = "SELECT * FROM CONTROL_UNIT WHERE OUTPUTS_ASSIGNMENT_ID = :outputsAssignmentId";
    public static final String UPDATE_CONTROL_UNIT_OUTPUTS_ASSIGNMENT = "UPDATE CONTROL_UNIT SET OUTPUTS_ASSIGNMENT_ID = :outputsAssignmentId WHERE CONTROL_UNIT_ID = :controlUnitId";
    /**
     * Keeps units whose MISMATCH_ID_TYPE differs from the bound type; a NULL MISMATCH_ID_TYPE
     * fails the != test and is left out.
     */
    public static final String GET_CONTROL_UNIT_WITH_MISMATCH_ID = "SELECT * FROM CONTROL_UNIT WHERE MISMATCH_ID_TYPE != :mismatchIdType";
    public static final String UPDATE_CONTROL_UNIT_PIN = "UPDATE CONTROL_UNIT SET PIN = :pin WHERE CONTROL_UNIT_ID = :controlUnitId";
    /**
     * Returns units whose LATITUDE_DMS differs from the bound value; a NULL LATITUDE_DMS is
     * excluded as well, since != against NULL yields NULL.
     */
    public static final String GET_CONTROL_UNIT_WITH_COORDS = "SELECT * FROM CONTROL_UNIT WHERE LATITUDE_DMS != :emptyString";
    /**
     * Writes MISMATCH_ID and MISMATCH_ID_TYPE together, while GET_CONTROL_UNIT_WITH_MISMATCH_ID
     * selects on the type column alone.
     */
    public static final String UPDATE_CONTROL_UNIT_MISMATCH_ID = "UPDATE CONTROL_UNIT SET MISMATCH_ID = :mismatchId, MISMATCH_ID_TYPE = :mismatchIdType WHERE CONTROL_UNIT_ID = :controlUnitId";
    public static final String UPDATE_CONTROL_UNIT_PLANT_ID = "UPDATE CONTROL_UNIT SET PLANT_ID = :plantId WHERE CONTROL_UNIT_ID = :controlUnitId";

    /*
        Event table statements
    */

    public static final String GET_ALL_EVENT = "SELECT * FROM EVENT";
    public static final String GET_EVENT_BY_CONTROL_UNIT = "SELECT * FROM EVENT WHERE CONTROL_UNIT_ID = :controlUnitId";
    public static final String GET_EVENT_BY_MESSAGE = "SELECT * FROM EVENT WHERE MESSAGE_ID = :messageId";
    /**
     * GET_UNITS_WITH_MESSAGES_TO_PROCESS filters on READ, so changing it can add or drop this
     * event's unit from that list.
     */
    public static final String UPDATE_EVENT_READ = "UPDATE EVENT SET READ = :eventReadState WHERE EVENT_ID = :eventId";
    /**
     * The DATETIME bound is inclusive; results come newest first and skip the two types bound as
     * :unknownType and :responseType. Example: fromTime 100 keeps events at 100 and later.
     */
    public static final String GET_EVENT_BY_CONTROL_UNIT_AND_TIME_GREATER_THAN = "SELECT * FROM EVENT WHERE CONTROL_UNIT_ID = :controlUnitId AND DATETIME >= :fromTime AND EVENT_TYPE != :unknownType AND EVENT_TYPE != :responseType ORDER BY DATETIME DESC";
    public static final String GET_EVENT_BY_TRANSLATION = "SELECT * FROM EVENT WHERE EVENT_TRANSLATION_ID = :eventTranslationId";
    public static final String UPDATE_EVENT_TRANSLATION_ID = "UPDATE EVENT SET EVENT_TRANSLATION_ID = :eventTranslationId WHERE EVENT_ID = :eventId";
    /**
     * Sets the translation link and the event type together, whereas UPDATE_EVENT_TRANSLATION_ID
     * changes only the link and UPDATE_EVENT_DEL_TRANSLATION only the type.
     */
    public static final String UPDATE_EVENT_TRANSLATION_ID_AND_TYPE = "UPDATE EVENT SET EVENT_TRANSLATION_ID = :eventTranslationId, EVENT_TYPE = :eventType WHERE EVENT_ID = :eventId";
    public static final String GET_EVENT_BY_DESCRIPTION_AND_UNIT_TYPE = "SELECT * FROM EVENT WHERE DESCRIPTION = :description AND CONTROL_UNIT_TYPE = :controlUnitType";
    public static final String UPDATE_EVENT_DEL_TRANSLATION = "UPDATE EVENT SET EVENT_TYPE = :eventType WHERE EVENT_ID = :eventId";

    /*
        Event translation table statements
    */

    public static final String GET_ALL_EVENT_TRANSLATION = "SELECT * FROM EVENT_TRANSLATION";
    public static final String GET_ALL_EVENT_TRANSLATION_BY_UNIT_TYPE = "SELECT * FROM EVENT_TRANSLATION WHERE CONTROL_UNIT_TYPE = :controlUnitType";
    public static final String GET_EVENT_TRANSLATION_BY_TEXT_AND_UNIT_TYPE = "SELECT * FROM EVENT_TRANSLATION WHERE ORIGINAL_TEXT = :originalText AND CONTROL_UNIT_TYPE = :controlUnitType";
    /**
     * Narrows GET_EVENT_TRANSLATION_BY_TEXT_AND_UNIT_TYPE by EVENT_TYPE, so rows that share
     * ORIGINAL_TEXT and unit type are told apart by their event type.
     */
    public static final String GET_EVENT_TRANSLATION_BY_ALL = "SELECT * FROM EVENT_TRANSLATION WHERE ORIGINAL_TEXT = :originalText AND CONTROL_UNIT_TYPE = :controlUnitType AND EVENT_TYPE = :eventType";
    public static final String GET_EVENT_TRANSLATION_BY_IS_RING_AND_UNIT_TYPE = "SELECT * FROM EVENT_TRANSLATION WHERE IS_RING_RESPONSE = :isRingResponse AND CONTROL_UNIT_TYPE = :controlUnitType";
    public static final String GET_EVENT_TRANSLATION_BY_ID = "SELECT * FROM EVENT_TRANSLATION WHERE EVENT_TRANSLATION_ID = :eventTranslationId";
    public static final String GET_ALL_EVENT_TRANSLATION_TYPES = "SELECT * FROM EVENT_TRANSLATION WHERE CONTROL_UNIT_TYPE = :controlUnitType AND EVENT_TYPE = :eventType";

    /*
        Outputs assignment table statements
    */

    public static final String GET_DEFAULT_OUTPUTS_ASSIGNMENT_BY_CONTROL_UNIT_TYPE = "SELECT * FROM OUTPUTS_ASSIGNMENT WHERE CONTROL_UNIT_TYPE = :controlUnitType AND TYPE_DEFAULT = :typeDefault ORDER BY NAME ASC";
    /**
     * All assignments of a unit type in id order, whereas the default-only query sorts by NAME.
     */
    public static final String GET_OUTPUTS_ASSIGNMENT_BY_CONTROL_UNIT_TYPE = "SELECT * FROM OUTPUTS_ASSIGNMENT WHERE CONTROL_UNIT_TYPE = :controlUnitType ORDER BY OUTPUTS_ASSIGNMENT_ID ASC";
    public static final String GET_OUTPUTS_ASSIGNMENT_BY_ID = "SELECT * FROM OUTPUTS_ASSIGNMENT WHERE OUTPUTS_ASSIGNMENT_ID = :outputsAssignmentId";
    /**
     * Writes TYPE_DEFAULT on one row only, and other rows of the same unit type keep their flag,
     * so setting a new default here does not clear an earlier one.
     */
    public static final String UPDATE_OUTPUTS_ASSIGNMENT_DEFAULT_STATE = "UPDATE OUTPUTS_ASSIGNMENT SET TYPE_DEFAULT = :isDefault WHERE OUTPUTS_ASSIGNMENT_ID = :outputsAssignmentId";
    public static final String GET_ALL_OUTPUTS_ASSIGNMENT = "SELECT * FROM OUTPUTS_ASSIGNMENT";

    /*
        Job table statements
    */

    public static final String GET_ALL_JOB = "SELECT * FROM JOB";
    /**
     * A job is due when TIME is at or before :currentTime and EXECUTED equals :notExecuted.
     * Example: TIME 500 with currentTime 500 is due, and UPDATE_JOB_EXECUTED changing EXECUTED
     * takes it off this list.
     */
    public static final String GET_JOBS_TO_DO = "SELECT * FROM JOB WHERE TIME <= :currentTime AND EXECUTED = :notExecuted";
    public static final String GET_JOB_BY_ID = "SELECT * FROM JOB WHERE JOB_ID = :jobId";
    public static final String UPDATE_JOB_EXECUTED = "UPDATE JOB SET EXECUTED = :executed WHERE JOB_ID = :jobId";
    public static final String GET_JOB_BY_CONTROL_UNIT_ID = "SELECT * FROM JOB WHERE CONTROL_UNIT_ID = :controlUnitId";
    public static final String GET_JOB_BY_JOB_GROUP_ID = "SELECT * FROM JOB WHERE JOB_GROUP_ID = :jobGroupId";
    /**
     * Returns one value, NULL when JOB has no rows or every JOB_GROUP_ID is NULL, so a caller
     * reading it as a number has to handle that case.
     */
    public static final String GET_MAX_JOB_GROUP_ID = "SELECT MAX(JOB_GROUP_ID) FROM JOB";
    public static final String GET_JOB_BY_CONTROL_UNIT_ID_AND_STATUS = "SELECT * FROM JOB WHERE CONTROL_UNIT_ID = :controlUnitId AND EXECUTED = :executed";

    /*
        Job group table statements
    */

    public static final String GET_ALL_JOB_GROUP = "SELECT * FROM JOB_GROUP";
    public static final String GET_JOB_GROUP_BY_ID = "SELECT * FROM JOB_GROUP WHERE JOB_GROUP_ID = :jobGroupId";

    /*
        Message table statements
    */

    public static final String GET_ALL_MESSAGE_AND_RING = "SELECT * FROM MESSAGE";
    /**
     * A row with a NULL TYPE fails both the TYPE != and the TYPE = tests, so it appears only in
     * GET_ALL_MESSAGE_AND_RING.
     */
    public static final String GET_ALL_MESSAGE = "SELECT * FROM MESSAGE WHERE TYPE != :ringType";
    public static final String GET_ALL_RING = "SELECT * FROM MESSAGE WHERE TYPE = :ringType";
    public static final String GET_MESSAGE_BY_ID = "SELECT * FROM MESSAGE WHERE MESSAGE_ID = :messageId";
    /**
     * Finds messages whose RING_CONNECT_MESSAGE_ID points at the given message, the link that
     * UPDATE_MESSAGE_RING_TARGET writes.
     */
    public static final String GET_MESSAGE_BY_RING_CONNECTED = "SELECT * FROM MESSAGE WHERE RING_CONNECT_MESSAGE_ID = :messageId";
    public static final String GET_MESSAGE_AND_RING_BY_CONTROL_UNIT = "SELECT * FROM MESSAGE WHERE CONTROL_UNIT_ID = :controlUnitId ORDER BY DATE ASC";
    public static final String GET_RING_BY_CONTROL_UNIT = "SELECT * FROM MESSAGE WHERE CONTROL_UNIT_ID = :controlUnitId AND TYPE = :ringType";
    public static final String GET_MESSAGE_BY_CONTROL_UNIT = "SELECT * FROM MESSAGE WHERE CONTROL_UNIT_ID = :controlUnitId AND TYPE != :ringType";
    /**
     * Ring messages with no link yet, newest first; once UPDATE_MESSAGE_RING_TARGET sets a
     * non-null RING_CONNECT_MESSAGE_ID, that ring drops out.
     */
    public static final String GET_RING_WITHOUT_RESPONSE = "SELECT * FROM MESSAGE WHERE TYPE = :ringType AND RING_CONNECT_MESSAGE_ID IS NULL ORDER BY DATE DESC";

    public static final String UPDATE_MESSAGE_RING_TARGET = "UPDATE MESSAGE SET RING_CONNECT_MESSAGE_ID = :ringTargetMessageId WHERE MESSAGE_ID = :messageId";
    public static final String UPDATE_MESSAGE_PARSE_STATUS = "UPDATE MESSAGE SET PARSE_STATUS = :parseStatus WHERE MESSAGE_ID = :messageId";

    /*
        Status query description table statements
    */

    public static final String GET_STATUS_QUERY_DESCRIPTION_BY_UNIT_TYPE = "SELECT * FROM STATUS_QUERY_DESCRIPTION WHERE CONTROL_UNIT_TYPE = :controlUnitType";
    public static final String GET_ALL_STATUS_QUERY_DESCRIPTION = "SELECT * FROM STATUS_QUERY_DESCRIPTION";
    public static final String GET_STATUS_QUERY_DESCRIPTION_BY_ID = "SELECT * FROM STATUS_QUERY_DESCRIPTION WHERE STATUS_QUERY_DESCRIPTION_ID = :statusQueryDescriptionId";
    /**
     * The :description parameter is matched exactly against ORIGINAL_TEXT within the unit type.
     */
    public static final String GET_STATUS_QUERY_DESCRIPTION_BY_UNIT_TYPE_AND_TEXT = "SELECT * FROM STATUS_QUERY_DESCRIPTION WHERE CONTROL_UNIT_TYPE = :controlUnitType AND ORIGINAL_TEXT = :description";
}
