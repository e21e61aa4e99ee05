/*
 * Wraps the app's database, reached through the static AquaVisorApp.db, in static helpers for
 * contact groups, control units, events, event translations, jobs, messages, commands, outputs
 * assignments and status query descriptions. Most helpers forward their arguments to a single DAO
 * call, sometimes adding a fixed enum constant. A few compose several calls in a set order:
 * deleting a translation, an outputs assignment, a status query description or an event, and
 * adding a message. AquaVisorApp.db must already be set before any helper runs, because every
 * method reads it at call time. Deletions build an entity from its id alone and pass it to the DAO
 * delete.
 */
package eu.torteto.aquavisor.business.databaseSupport;

import android.content.Context;

import androidx.annotation.NonNull;

import eu.torteto.aquavisor.business.enumerators.AccessRightsEnum;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventStateEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.JobExecutedEnum;
import eu.torteto.aquavisor.business.enumerators.JobRepeatingEnum;
import eu.torteto.aquavisor.business.enumerators.MessageTypeEnum;
import eu.torteto.aquavisor.business.enumerators.MismatchIdTypeEnum;
import eu.torteto.aquavisor.business.enumerators.ParseStatusEnum;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.database.entities.Command;
import eu.torteto.aquavisor.database.entities.ContactGroup;
import eu.torteto.aquavisor.database.entities.ContactInGroup;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Event;
import eu.torteto.aquavisor.database.entities.EventTranslation;
import eu.torteto.aquavisor.database.entities.Job;
import eu.torteto.aquavisor.database.entities.JobGroup;
import eu.torteto.aquavisor.database.entities.Message;
import eu.torteto.aquavisor.database.entities.OutputsAssignment;
import eu.torteto.aquavisor.database.entities.StatusQueryDescription;
import eu.torteto.aquavisor.gui.AquaVisorApp;

import java.util.List;

/**
 * Holds no fields of its own; all state lives in the database behind AquaVisorApp.db, so helpers
 * can be called from anywhere without creating an instance.
 */
public class DBBridge {
    // single transaction
    public static long addContactGroup(ContactGroup contactGroup) {
        // Returns the DAO insert result as a long, unchanged, for callers that need it after
        // adding the group.
        return AquaVisorApp.db.contactGroupDAO().insert(contactGroup);
    }

    public static void delContactGroup(int contactGroupId) {
        // Builds a ContactGroup from the id alone, so the group does not have to be loaded before
        // it is deleted.
        AquaVisorApp.db.contactGroupDAO().delete(new ContactGroup(contactGroupId));
    }

    public static void updateContactGroupSize(int contactGroupId, int size) {
        // Changes only the stored size for the given id, unlike updateContactGroup, which rebuilds
        // every field.
        AquaVisorApp.db.contactGroupDAO().updateContactGroupSize(contactGroupId, size);
    }

    public static List<ContactGroup> getAllContactGroup() {
        return AquaVisorApp.db.contactGroupDAO().getAllContactGroup();
    }

    public static List<ContactGroup> getContactGroupByType(ControlUnitTypeEnum controlUnitType) {
        return AquaVisorApp.db.contactGroupDAO().getAllContactGroupByType(controlUnitType);
    }

    public static List<ContactGroup> getContactGroupByControlUnitId(int controlUnitId) {
        return AquaVisorApp.db.contactGroupDAO().getContactGroupsByControlUnit(controlUnitId);
    }

    public static ContactGroup getContactGroupById(int contactGroupId) {
        return AquaVisorApp.db.contactGroupDAO().getContactGroup(contactGroupId);
    }

    public static void updateContactGroup(int contactGroupId, String name, ControlUnitTypeEnum controlUnitType, int size) {
        // Builds a complete entity from the four arguments, so each field is replaced by the value
        // passed in, including the size.
        AquaVisorApp.db.contactGroupDAO().update(new ContactGroup(contactGroupId, name, controlUnitType, size));
    }

    public static ContactGroup getContactGroupByName(String name) {
        return AquaVisorApp.db.contactGroupDAO().getContactGroupByName(name);
    }


    // single transaction
    public static void addContactInGroup(ContactInGroup contactInGroup) {
        // Adds the membership row as given; the DAO insert result is not returned here.
        AquaVisorApp.db.contactInGroupDAO().insert(contactInGroup);
    }

    public static void delContactInGroup(int contactInGroupId) {
        // Deletes through an entity built from the id alone, as the other delete helpers do.
        AquaVisorApp.db.contactInGroupDAO().delete(new ContactInGroup(contactInGroupId));
    }

    // array to List array
    public static List<ContactInGroup> getAllContactInGroupByContactGroupId(int contactGroupId) {
        return AquaVisorApp.db.contactInGroupDAO().getAllContactInGroupByContactGroupId(contactGroupId);
    }

    // array to List array
    public static List<ContactInGroup> getAllContactInGroupByControlUnitId(int controlUnitId) {
        return AquaVisorApp.db.contactInGroupDAO().getAllContactInGroupByControlUnitId(controlUnitId);
    }

    // single transaction
    public static ControlUnit getControlUnitByMobile(String mobile) {
        return AquaVisorApp.db.controlUnitDAO().getControlUnitByMobile(mobile);
    }

    public static void addControlUnit(ControlUnit controlUnit) {
        AquaVisorApp.db.controlUnitDAO().insert(controlUnit);
    }

    public static void delControlUnit(int controlUnitId, Context context) {
        // The notification is cancelled through the given context before the unit's row is
        // deleted; the context is used for nothing else.
        SmallLogic.cancelNotification(context);
        AquaVisorApp.db.controlUnitDAO().delete(new ControlUnit(controlUnitId));
    }

    public static void updateControlUnit(ControlUnit controlUnit) {
        AquaVisorApp.db.controlUnitDAO().update(controlUnit);
    }

    public static void updateControlUnitPin(int controlUnitId, short newPin) {
        // The new PIN travels as a short and only that column is updated for the unit.
        AquaVisorApp.db.controlUnitDAO().updateControlUnitPin(controlUnitId, newPin);
    }

    public static void updateControlUnitPlantId(int controlUnitId, String newPlantId) {
        AquaVisorApp.db.controlUnitDAO().updateControlUnitPlantId(controlUnitId, newPlantId);
    }

    public static ControlUnit getControlUnitById(int controlUnitId) {
        // Uses a separate DAO query from getControlUnitByIdLite; pick the one whose loaded fields
        // the caller needs.
        return AquaVisorApp.db.controlUnitDAO().getControlUnit(controlUnitId);
    }

    public static ControlUnit getControlUnitByIdLite(int controlUnitId) {
        return AquaVisorApp.db.controlUnitDAO().getControlUnitLite(controlUnitId);
    }

    // array to List array
    public static List<ControlUnit> getAllControlUnitWithCoords() {
        return AquaVisorApp.db.controlUnitDAO().getAllControlUnitWithCoords("");
    }

    // array to List array
    public static List<ControlUnit> getAllControlUnit() {
        return AquaVisorApp.db.controlUnitDAO().getAllControlUnit();
    }

    // array to List array
    public static List<ControlUnit> getAllControlUnitLite() {
        return AquaVisorApp.db.controlUnitDAO().getAllControlUnitLite();
    }

    public static int getControlUnitCount() {
        // Forwards the DAO count unchanged.
        return(AquaVisorApp.db.controlUnitDAO().getControlUnitCount());
    }

    public static ControlUnitTypeEnum getControlUnitType(int controlUnitId) {
        return(AquaVisorApp.db.controlUnitDAO().getControlUnitType(controlUnitId));
    }

    public static Message getControlUnitLastRing(int controlUnitId) {
        // Reads the unit's last ring from the message table by passing MessageTypeEnum.RING as the
        // type filter, even though it sits among the control unit helpers.
        return(AquaVisorApp.db.messageDAO().getControlUnitLastRing(controlUnitId, MessageTypeEnum.RING));
    }

    // array to List array
    public static List<ControlUnit> getControlUnitsSortedById() {
        // Returns units in ascending id order, as the DAO query name states, unlike
        // getAllControlUnit.
        return AquaVisorApp.db.controlUnitDAO().getAllControlUnitOrderByIdAsc();
    }

    public static List<ControlUnit> getControlUnitsByType(ControlUnitTypeEnum controlUnitType) {
        return AquaVisorApp.db.controlUnitDAO().getControlUnitsByType(controlUnitType);
    }

    public static List<ControlUnit> getControlUnitsInContactGroup(int contactGroupId) {
        return AquaVisorApp.db.controlUnitDAO().getControlUnitsInContactGroup(contactGroupId);
    }

    public static List<Integer> getUnitsWithMsgToProcess() {
        // Returns unit ids rather than entities, for callers that only need to know which units to
        // process.
        return AquaVisorApp.db.controlUnitDAO().getUnitsWithMsgToProcess();
    }

    // array to List array
    public static List<ControlUnit> getAllControlUnitWithMismatchId() {
        // Passes MismatchIdTypeEnum.NONE to the DAO as the comparison value for the mismatch type.
        return AquaVisorApp.db.controlUnitDAO().getAllControlUnitWithMismatchId(MismatchIdTypeEnum.NONE);
    }

    // single transaction
    public static void updateControlUnitMismatchId(int controlUnitId, String messageId,
                                            MismatchIdTypeEnum mismatchIdType) {
        // Stores the message id and mismatch type for the unit in one DAO update.
        AquaVisorApp.db.controlUnitDAO().updateControlUnitMismatchId(controlUnitId, messageId, mismatchIdType);
    }

    // single transaction
    public static void addEvent(Event event) {
        AquaVisorApp.db.eventDAO().insert(event);
    }

    public static void updateRingTargetMessageId(Integer replyTargetId, int messageId) {
        // Forwards replyTargetId and messageId in the same order to the message DAO; replyTargetId
        // is boxed, so callers may pass null through.
        AquaVisorApp.db.messageDAO().updateMessageRingTarget(replyTargetId, messageId);
    }

    public static void delEvent(int eventId, int messageId) {
        // A messageId of 0 means the event has no message to remove, so the event row itself is
        // deleted; any other value deletes only the message through delMessage, and the event row
        // is left to whatever the database does when that message goes.
        if (messageId == 0)
            AquaVisorApp.db.eventDAO().delete(new Event(eventId));
        else
            delMessage(messageId);
    }

    // array to List array
    public static List<Event> getAllEvent() {
        return AquaVisorApp.db.eventDAO().getAllEvent();
    }

    // array to List array
    public static List<Event> getAllControlUnitEventNewerThan(int controlUnitId, long afterTime) {
        // Passes the time bound together with EventTypeEnum.UNKNOWN and
        // EventTypeEnum.COMMAND_RESPONSE to one DAO query; afterTime must be in the same unit as
        // the stored event times.
        return AquaVisorApp.db.eventDAO().getAllControlUnitEventNewerThan(controlUnitId, afterTime, EventTypeEnum.UNKNOWN, EventTypeEnum.COMMAND_RESPONSE);
    }

    // array to List array
    public static List<Event> getEventsByControlUnitId(int controlUnitId) {
        return AquaVisorApp.db.eventDAO().getAllEventByControlUnitId(controlUnitId);
    }

    public static int getJobGroupMaxId() {
        // Returns the DAO's highest job group id as an int.
        return AquaVisorApp.db.jobDAO().getJobGroupMaxId();
    }

    public static Job getJobById(int jobId) {
        return AquaVisorApp.db.jobDAO().getJob(jobId);
    }

    public static void updateJobExecuted(int jobId, JobExecutedEnum jobExecuted) {
        // Changes only the execution state of one job, leaving its schedule and content as they
        // are.
        AquaVisorApp.db.jobDAO().updateJobExecuted(jobId, jobExecuted);
    }

    // single transaction
    public static void updateEventReadState(int eventId, EventStateEnum readState) {
        // Updates only the read state of the event with this id.
        AquaVisorApp.db.eventDAO().updateEventReadState(eventId, readState);
    }

    // single transaction
    public static void updateEventDelTranslation(int eventId) {
        // Unlinks an event from its translation by sending EventTypeEnum.UNKNOWN as the event type
        // along with the id; delEventTranslation relies on this for each event it detaches.
        AquaVisorApp.db.eventDAO().updateEventDelTranslation(eventId, EventTypeEnum.UNKNOWN);
    }

    // single transaction
    public static void updateEventTranslationId(int eventId, int newId) {
        // Replaces only the translation id; updateEventTranslationIdAndType below also sets the
        // event type in the same call.
        AquaVisorApp.db.eventDAO().updateEventTranslationId(eventId, newId);
    }

    public static void updateEventTranslationIdAndType(int eventId, int newId, EventTypeEnum eventTypeEnum) {
        AquaVisorApp.db.eventDAO().updateEventTranslationIdAndType(eventId, newId, eventTypeEnum);
    }

    // single transaction
    public static long addEventTranslation(EventTranslation eventTranslation) {
        // Returns the DAO insert result so the caller gets a value back for the new translation.
        return AquaVisorApp.db.eventTranslationDAO().insert(eventTranslation);
    }

    public static void updateEventTranslation(
        int eventTranslationId, String originalText, String translation, EventTypeEnum eventType,
        ControlUnitTypeEnum controlUnitType, boolean isRing) {

        // The constructor takes controlUnitType before eventType, the reverse of this method's
        // parameters, and null in the fourth slot, so that field is written as null by this
        // full-row update.
        AquaVisorApp.db.eventTranslationDAO().update(
            new EventTranslation(eventTranslationId, originalText, translation, null, controlUnitType, eventType, isRing));

    }

    public static void delEventTranslation(int eventTranslationId) {
        // Events referencing the translation are detached first, then the translation row is
        // removed. For example, if translation 7 is used by events 3 and 9,
        // updateEventDelTranslation runs for 3 and for 9 before translation 7 is deleted, so no
        // event is left pointing at a removed id.
        List<Event> eventList = getAllEventByTranslation(eventTranslationId);
        for (Event event: eventList)
            updateEventDelTranslation(event.getEventId());

        AquaVisorApp.db.eventTranslationDAO().delete(new EventTranslation(eventTranslationId));
    }

    public static void delEventTranslationSqs(int eventTranslationId) {
        // Deletes the translation row without touching the events that reference it;
        // delStatusQueryDescription chooses this path for SQS units.
        AquaVisorApp.db.eventTranslationDAO().delete(new EventTranslation(eventTranslationId));
    }
    
    // array to List array
    public static List<EventTranslation> getAllEventTranslation() {
        return AquaVisorApp.db.eventTranslationDAO().getAllEventTranslation();
    }

    // single transaction
    public static EventTranslation getEventTranslationById(int eventTranslationId) {
        return AquaVisorApp.db.eventTranslationDAO().getEventTranslation(eventTranslationId);
    }

    // array to List array
    public static List<EventTranslation> getAllEventTranslationByUnitType(ControlUnitTypeEnum controlUnitType) {
        // Filters translations by control unit type only.
        return AquaVisorApp.db.eventTranslationDAO()
            .getAllEventTranslationByUnitType(controlUnitType);
    }

    // array to List array
    public static List<EventTranslation> getAllEventTranslationByTypes(ControlUnitTypeEnum controlUnitType,
                                                                       EventTypeEnum eventType) {
        // Narrows the filter to both unit type and event type.
        return AquaVisorApp.db.eventTranslationDAO()
            .getAllEventTranslationByTypes(controlUnitType, eventType);
    }

    public static EventTranslation getEventTranslationByAll(String originalText, ControlUnitTypeEnum controlUnitType,
                                                            EventTypeEnum eventType) {
        // Matches on original text, unit type and event type together; the DAO's result is
        // returned as is.
        return AquaVisorApp.db.eventTranslationDAO()
            .getEventTranslationByAll(originalText, controlUnitType, eventType);
    }

    public static EventTranslation getEventTranslationByTextAndUnitType(String originalText, ControlUnitTypeEnum controlUnitType) {
        // Matches on text and unit type only, so the event type is not part of the lookup.
        return AquaVisorApp.db.eventTranslationDAO()
                .getEventTranslationByTextAndUnitType(originalText, controlUnitType);
    }

    public static EventTranslation getEventTranslationByIsRingAndUnitType(boolean isRing, ControlUnitTypeEnum controlUnitType) {
        // The boolean is turned into 1 or 0 before it reaches the DAO, which takes the ring flag
        // as an int.
        return AquaVisorApp.db.eventTranslationDAO()
                .getEventTranslationByIsRingAndUnitType(isRing?1:0, controlUnitType);
    }

    // single transaction
    public static void addJob(Job job) {
        // Inserts the job as given; the insert result is not returned.
        AquaVisorApp.db.jobDAO().insert(job);
    }

    // single transaction
    public static long addJobGroup() {
        // Creates a job group with its default field values and returns the insert result to the
        // caller.
        JobGroup jobGroup = new JobGroup();
        return AquaVisorApp.db.jobGroupDAO().insert(jobGroup);
    }

    public static void delJobGroup(int jobGroupId) {
        JobGroup jobGroup = new JobGroup(jobGroupId);
        // The group is deleted through an entity built from its id alone; its jobs are not touched
        // by this helper.
        AquaVisorApp.db.jobGroupDAO().delete(jobGroup);
    }

    // single transaction
    public static void delJobById(int jobId) {
        Job job = new Job(jobId);
        // Deletes a single job by id through an id-only entity.
        AquaVisorApp.db.jobDAO().delete(job);
    }

    // single transaction
    public static void updateJobFull(long timeDate, int controlUnitId, String content, String name,
                                     String command, JobRepeatingEnum jobRepeating, long repeatTime,
                                     int repeatCount, int jobId, int jobGroupId,
                                     JobExecutedEnum jobExecuted) {

        // The Job constructor takes jobId, controlUnitId and timeDate first, in a different order
        // from this method's parameters, so keep both lists aligned when editing; the update then
        // writes every field from these arguments.
        Job job = new Job(jobId, controlUnitId, timeDate, command, jobExecuted,
                name, jobGroupId, content, jobRepeating, repeatTime, repeatCount);
        AquaVisorApp.db.jobDAO().update(job);
    }

    // array to List array
    public static List<Job> getAllJob() {
        // Returns every stored job with no filter.
        return AquaVisorApp.db.jobDAO().getAllJob();
    }

    // array to List array
    public static List<Job> getJobsByControlUnitId(int controlUnitId) {
        // Filters jobs by the owning unit.
        return AquaVisorApp.db.jobDAO().getAllJobByControlUnitId(controlUnitId);
    }

    // array to List array
    public static List<Job> getJobsByJobGroupId(int jobGroupId) {
        // Returns the jobs that share one job group id.
        return AquaVisorApp.db.jobDAO().getAllByJobGroupId(jobGroupId);
    }

    public static List<Job> getJobByControlUnitIdAndStatus(int controlUnitId, JobExecutedEnum jobExecuted) {
        // Filters one unit's jobs by the given execution state.
        return AquaVisorApp.db.jobDAO().getAllJobByControlUnitIdAndStatus(controlUnitId, jobExecuted);
    }

    public static List<Command> getCommandByControlUnitType(ControlUnitTypeEnum controlUnitType) {
        // Returns the commands stored for one control unit type.
        return AquaVisorApp.db.commandDAO().getCommandByControlUnitType(controlUnitType);
    }

    public static List<Job> getJobsToDo(long fromTime) {
        // Passes fromTime with JobExecutedEnum.TO_DO, so only jobs still marked to do are asked
        // for.
        return AquaVisorApp.db.jobDAO().getJobsToDo(fromTime, JobExecutedEnum.TO_DO);
    }

    // single transaction
    @SuppressWarnings("UnusedReturnValue")
    public static long addMessage(@NonNull Message message) {

        // update command's use frequency/times
        if ((message.getType() == MessageTypeEnum.RING ||
             message.getType() == MessageTypeEnum.SEND)
             &&
            message.getCommandId() != null)
            AquaVisorApp.db.commandDAO().updateCommandIncrementUsage(message.getCommandId());

        // The command's usage counter is bumped before the insert, and only for RING or SEND
        // messages that carry a non-null commandId; other message types, or a null command id,
        // skip straight to this insert.
        return AquaVisorApp.db.messageDAO().insert(message);
    }

    // single transaction
    public static void updateMessageParseStatus(ParseStatusEnum parseStatus, int messageId) {
        // Takes the status first and the message id second, the reverse of most helpers here.
        AquaVisorApp.db.messageDAO().updateParseStatus(parseStatus, messageId);
    }

    // array to List array
    public static List<Message> getAllRing() {
        // Uses MessageTypeEnum.RING as the type filter for the ring list.
        return AquaVisorApp.db.messageDAO().getAllRing(MessageTypeEnum.RING);
    }

    // array to List array
    public static List<Message> getAllRingWithoutResponse() {
        // Passes the same RING constant to the DAO query for rings without a response.
        return AquaVisorApp.db.messageDAO().getAllRingWithoutResponse(MessageTypeEnum.RING);
    }

    // array to List array
    public static List<Message> getRingByControlUnitId(int controlUnitId) {
        // Limits the ring list to one control unit.
        return AquaVisorApp.db.messageDAO().getAllRingByControlUnit(controlUnitId, MessageTypeEnum.RING);
    }

    // array to List array
    public static List<Message> getAllMessage() {
        // Passes MessageTypeEnum.RING as the type argument, the same constant the ring queries
        // use, to the DAO's message list query.
        return AquaVisorApp.db.messageDAO().getAllMessage(MessageTypeEnum.RING);
    }

    // array to List array
    public static List<Message> getAllMessageAndRing() {
        // Sends no type argument, unlike getAllMessage and getAllRing.
        return AquaVisorApp.db.messageDAO().getAllMessageAndRing();
    }

    // array to List array
    public static List<Message> getAllMessageAndRingByControlUnit(int controlUnitId) {
        // Like getAllMessageAndRing, but limited to one unit.
        return AquaVisorApp.db.messageDAO().getAllMessageAndRingByControlUnit(controlUnitId);
    }

    // array to List array
    public static List<Message> getMessagesByControlUnit(int controlUnitId) {
        // Passes the unit id together with the RING constant, as getAllMessage does without the
        // unit.
        return AquaVisorApp.db.messageDAO().getAllMessageByControlUnit(controlUnitId, MessageTypeEnum.RING);
    }

    // array to List array
    public static List<Event> getAllEventByTranslation(int eventTranslationId) {
            // Used by delEventTranslation to find each event to detach before the translation is
            // deleted.
            return AquaVisorApp.db.eventDAO().getAllEventByTranslation(eventTranslationId);
    }

    public static ContactInGroup getContactInGroupByBoth(int contactGroupId, int controlUnitId) {
        // Looks up one membership row by group id and unit id together.
        return AquaVisorApp.db.contactInGroupDAO().getContactInGroupByBoth(contactGroupId, controlUnitId);
    }

    // array to List array
    public static List<Event> getAllEventByDescriptionAndUnitType(String description,
                                                                  ControlUnitTypeEnum controlUnitType) {
        // Matches events on description text and unit type.
        return AquaVisorApp.db.eventDAO().getAllEventByDescriptionAndUnitType(description, controlUnitType);
    }

    public static void delMessage(int messageId) {
        // Deletes through an id-only Message; delEvent uses this path when the event has a
        // message.
        AquaVisorApp.db.messageDAO().delete(new Message(messageId));
    }

    // single transaction
    public static Message getMessageById(int messageId) {
        return AquaVisorApp.db.messageDAO().getMessage(messageId);
    }

    public static void delOutputsAssignment(int outputsAssignmentId) {
        // dissociate unit from this outputsAssignment
        List<ControlUnit> controlUnitList =
            getAllControlUnitWithOutputsAssignmentId(outputsAssignmentId);
        // With no unit using the assignment, there is nothing to reassign and the method goes
        // straight to the delete.
        if (!controlUnitList.isEmpty()) {
            // The default assignment is looked up from the first unit's type only, and every unit
            // in the list is moved to it.
            OutputsAssignment defaultOutput =
                getDefaultOutputsAssignmentByType(controlUnitList.get(0).getControlUnitType());
            // Example: assignment 5 used by units 2 and 4, with default id 1 for their type, gives
            // updates (2, 1) and (4, 1) before 5 is deleted.
            for (ControlUnit cu: controlUnitList)
                updateControlUnitOutputsAssignmentId(cu.getControlUnitId(), defaultOutput.getOutputsAssignmentId());
        }

        // The assignment row is removed only after its units have been moved.
        AquaVisorApp.db.outputsAssignmentDAO().delete(
            new OutputsAssignment(outputsAssignmentId));
    }

    public static void delStatusQueryDescription(int statusQueryDescriptionId) {
        // The description is loaded first because its unit type decides whether a ring translation
        // is removed as well.
        StatusQueryDescription statusQueryDescription = getStatusQueryDescriptionById(statusQueryDescriptionId);
        ControlUnitTypeEnum controlUnitTypeEnum = statusQueryDescription.getControlUnitType();

        // there is only one row for this unit type (to be deleted)
        List<StatusQueryDescription> queryDescriptions = getAllStatusQueryDescriptionByUnitType(controlUnitTypeEnum);
        // Only when this is the last description for the unit type is that type's ring translation
        // (isRing true) removed too; with two or more left, the translation stays.
        if (queryDescriptions.size() == 1) {
            EventTranslation eventTranslation =
                getEventTranslationByIsRingAndUnitType(true, controlUnitTypeEnum);
            if (eventTranslation != null) {
                // For SQS units the translation is deleted without detaching events; for any other
                // type, delEventTranslation detaches them first.
                if (eventTranslation.getControlUnitType() == ControlUnitTypeEnum.SQS)
                    delEventTranslationSqs(eventTranslation.getEventTranslationId());
                else
                    delEventTranslation(eventTranslation.getEventTranslationId());
            }
        }

        // The description row itself is deleted whether or not a translation was removed.
        AquaVisorApp.db.statusQueryDescriptionDAO().delete(
            new StatusQueryDescription(statusQueryDescriptionId));
    }

    // array to List array
    public static List<OutputsAssignment> getAllOutputsAssignmentByControlUnitType(
        ControlUnitTypeEnum controlUnitType) {

        // Returns the assignments for one control unit type.
        return AquaVisorApp.db.outputsAssignmentDAO().getAllOutputsAssignmentByControlUnitType(controlUnitType);
    }

    // array to List array
    public static List<OutputsAssignment> getAllOutputsAssignment() {
        // Returns all assignments with no type filter.
        return AquaVisorApp.db.outputsAssignmentDAO().getAllOutputsAssignment();
    }

    // array to List array
    public static List<ControlUnit> getAllControlUnitWithOutputsAssignmentId(int outputsAssignmentId) {
        // Used by delOutputsAssignment to find the units that must be moved before an assignment
        // is deleted.
        return AquaVisorApp.db.controlUnitDAO().getAllControlUnitWithOutputsAssignmentId(outputsAssignmentId);
    }

    // single transaction
    public static OutputsAssignment getDefaultOutputsAssignmentByType(ControlUnitTypeEnum controlUnitType) {
        // Passes true as the default flag, so the DAO is asked for the type's default assignment.
        return AquaVisorApp.db.outputsAssignmentDAO()
                .getDefaultOutputsAssignmentByType(controlUnitType, true);
    }

    // single transaction
    public static void updateControlUnitOutputsAssignmentId(int controlUnitId,
                                                            int outputsAssignmentId) {
        // Changes only the unit's outputs assignment id.
        AquaVisorApp.db.controlUnitDAO().updateControlUnitOutputsAssignment(controlUnitId, outputsAssignmentId);

    }

    // single transaction
    public static void addOutputsAssignment(OutputsAssignment outputsAssignment) {
        // Inserts the assignment as given; the insert result is not returned.
        AquaVisorApp.db.outputsAssignmentDAO().insert(outputsAssignment);
    }

    // single transaction
    public static void updateControlUnitPhoto(int controlUnitId, byte[] photoData, byte[] thumbnail) {
        // The photo and its thumbnail are written together in one update, so both should be passed
        // as a matching pair.
        AquaVisorApp.db.controlUnitDAO().updatePhoto(controlUnitId, photoData, thumbnail);
    }

    // single transaction
    public static void updateOutputsAssignment(OutputsAssignment outputsAssignment) {
        // Writes the whole assignment entity back through the DAO update.
        AquaVisorApp.db.outputsAssignmentDAO().update(outputsAssignment);
    }

    // single transaction
    public static OutputsAssignment getOutputsAssignmentById(int assignmentId) {
        // Returns the DAO result for this id as is.
        return AquaVisorApp.db.outputsAssignmentDAO().getOutputsAssignment(
                    assignmentId);
    }

    public static void updateOutputsAssignmentDefaultState(boolean newState, int assignmentId) {
        // Takes the new state first and the assignment id second.
        AquaVisorApp.db.outputsAssignmentDAO().updateOutputsAssignmentDefaultState(newState, assignmentId);
    }

    public static void addStatusQueryDescription(StatusQueryDescription statusQueryDescription) {
        // Inserts the description as given; nothing is returned.
        AquaVisorApp.db.statusQueryDescriptionDAO().insert(statusQueryDescription);
    }

    // single transaction
    public static StatusQueryDescription getStatusQueryDescriptionByControlUnitTypeAndText(
        ControlUnitTypeEnum controlUnitType, String originalText) {

        // Matches on unit type and original text together.
        return AquaVisorApp.db.statusQueryDescriptionDAO()
            .getStatusQueryDescriptionByControlUnitTypeAndText(controlUnitType, originalText);
    }

    // single transaction
    public static StatusQueryDescription getStatusQueryDescriptionById(int statusQueryDescriptionId) {
        // delStatusQueryDescription loads the description here to read its unit type before
        // deleting.
        return AquaVisorApp.db.statusQueryDescriptionDAO()
                .getStatusQueryDescription(statusQueryDescriptionId);
    }

    // array to List array
    public static List<StatusQueryDescription> getAllStatusQueryDescriptionByUnitType(
        ControlUnitTypeEnum controlUnitType) {

        // delStatusQueryDescription counts this list to see whether a description is the last one
        // for its type.
        return AquaVisorApp.db.statusQueryDescriptionDAO().getStatusQueryDescriptionByControlUnitType(
            controlUnitType);
    }

    // single transaction
    public static void updateStatusQueryDescriptionOriginalText(int statusQueryDescriptionId,
                                                                String originalText,
                                                                ControlUnitTypeEnum controlUnitType) {
        // Rebuilds the description from id, text and unit type, so those three values replace the
        // stored ones.
        AquaVisorApp.db.statusQueryDescriptionDAO().update(
            new StatusQueryDescription(statusQueryDescriptionId, originalText, controlUnitType));
    }

    // single transaction
    public static Event getEventByMessageId(int messageId) {
        // Looks up the event linked to a message id.
        return AquaVisorApp.db.eventDAO().getEventByMessageId(messageId);
    }

    // single transaction
    public static Message getMessageByRingConnectedId(int ringConnectedId) {
        // Looks up a message by its ring connection id.
        return AquaVisorApp.db.messageDAO().getMessageByRingConnectedId(ringConnectedId);
    }

    // single transaction
    public static Command getCommandById(int commandId) {
        // Returns the command with this id as the DAO gives it.
        return AquaVisorApp.db.commandDAO().getCommand(commandId);
    }

    // array to List array
    public static List<Command> getCommandTopUsageSqsp(AccessRightsEnum packageGuest, AccessRightsEnum packageUser) {
        // The unit type is fixed to SQSP here; only the two access rights are chosen by the
        // caller.
        return AquaVisorApp.db.commandDAO().getCommandTopUsage(
            ControlUnitTypeEnum.SQSP, packageGuest, packageUser);
    }

}
