package eu.torteto.aquavisor.business.supportingMethods;

import androidx.annotation.NonNull;

import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ActiveEnum;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventStateEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.JobExecutedEnum;
import eu.torteto.aquavisor.business.enumerators.MessageTypeEnum;
import eu.torteto.aquavisor.business.enumerators.PlacementEnum;
import eu.torteto.aquavisor.business.enumerators.YesNoEnum;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Event;
import eu.torteto.aquavisor.database.entities.Job;
import eu.torteto.aquavisor.database.entities.Message;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A class providing methods for filtering lists.
 */
public class ListFilterLogic {
    /**
     * Filtering a list of control units.
     *
     * @param controlUnitList the original list of control units
     * @param contactPerson   search filter: person to search for
     * @param controlUnitType search filter: either a certain control unit type or all
     * @param active          search filter: either active or not, or without filter
     * @param placement       search filter: either a certain placement or all
     * @param controlUnitIds  optional list of control unit ids the result is restricted to,
     *                        or null for no restriction by id
     * @return the reduced list of control units
     */
    @NonNull
    public static List<ControlUnit> filterControlUnits(@NonNull List<ControlUnit> controlUnitList, String contactPerson,
                                                       ControlUnitTypeEnum controlUnitType, ActiveEnum active, PlacementEnum placement,
                                                       List<Integer> controlUnitIds) {

        // The result is always a new list. controlUnitList is only read, and the kept units stay
        // in their original order.
        List<ControlUnit> filteredControlUnits = new ArrayList<>();

        // no id restriction: controlUnitIds == null
        if (controlUnitIds == null) {
            for (ControlUnit controlUnit : controlUnitList) {
                // All filters must hold together. Passing null or NONE for an enum filter disables
                // it, so every unit passes that check.
                if (
                        (controlUnitType == null || controlUnitType == ControlUnitTypeEnum.NONE || controlUnit.getControlUnitType() == controlUnitType) &&
                                (active == null || active == ActiveEnum.NONE || (controlUnit.isActive() ? ActiveEnum.ACTIVE : ActiveEnum.INACTIVE) == active) &&
                                (placement == null || placement == PlacementEnum.NONE || controlUnit.getPlacement() == placement) &&
                                (controlUnit.getContactPerson().toLowerCase().contains(contactPerson.toLowerCase()))
                )
                    filteredControlUnits.add(controlUnit);
            }
        } else {
            // restricted to the given ids: controlUnitIds != null
            for (ControlUnit controlUnit : controlUnitList) {
                // An empty id list differs from null: no unit can match, so the result is empty.
                // Only null turns the id restriction off.
                if (controlUnitIds.contains(controlUnit.getControlUnitId()) &&
                        (controlUnitType == null || controlUnitType == ControlUnitTypeEnum.NONE || controlUnit.getControlUnitType() == controlUnitType) &&
                        (active == null || active == ActiveEnum.NONE || (controlUnit.isActive() ? ActiveEnum.ACTIVE : ActiveEnum.INACTIVE) == active) &&
                        (placement == null || placement == PlacementEnum.NONE || controlUnit.getPlacement() == placement) &&
                        (controlUnit.getContactPerson().toLowerCase().contains(contactPerson.toLowerCase()))
                )
                    filteredControlUnits.add(controlUnit);
            }
        }

        return filteredControlUnits;
    }


    /**
     * Filtering a list of events.
     *
     * @param eventList        the original list of events
     * @param eventType        search filter: event type to search for (including "none")
     * @param read             search filter: read or unread (including "none")
     * @param startTimeMillis  search filter: start time
     * @param endTimeMillis    search filter: end time
     * @param controlUnitId    search filter: id of the control unit or 0 for "all"
     * @return the reduced list of events
     */
    @NonNull
    public static List<Event> filterEvents(@NonNull List<Event> eventList, EventTypeEnum eventType,
                                           EventStateEnum read, long startTimeMillis, long endTimeMillis, int controlUnitId) {

        // The result is a new list in the order of eventList. The input list is never changed.
        List<Event> filteredEvents = new ArrayList<>();

        for (Event event : eventList) {
            if (
                    (eventType == null || eventType == EventTypeEnum.NONE || event.getEventType() == eventType) &&
                            (read == null || read == EventStateEnum.NONE || read == event.getRead()) &&
                            (startTimeMillis == 0l || startTimeMillis <= event.getDateTime()) &&
                            (endTimeMillis == 0l || endTimeMillis >= event.getDateTime()) &&
                            (controlUnitId == 0 || event.getControlUnitId() == controlUnitId)
            )
                filteredEvents.add(event);
        }
        return filteredEvents;
    }


    /**
     * Filtering list of jobs
     *
     * @param jobList         the original list of jobs
     * @param jobExecutedEnum the executed status
     * @param sortById        whether sorting by id or not
     * @param startTimeMillis start of time frame
     * @param endTimeMillis   end of time frame
     * @return the reduced list
     */
    @NonNull
    public static List<Job> filterJobs(@NonNull List<Job> jobList, JobExecutedEnum jobExecutedEnum,
                                       boolean sortById, long startTimeMillis, long endTimeMillis) {

        List<Job> filteredJobs = new ArrayList<>();

        for (Job job : jobList) {
            // The time frame uses the same rules as the other filters here: 0 disables a bound,
            // and both bounds are inclusive.
            if ((jobExecutedEnum == null || jobExecutedEnum == JobExecutedEnum.NONE || jobExecutedEnum == job.getExecuted()) &&
                    (startTimeMillis == 0l || startTimeMillis <= job.getTime()) &&
                    (endTimeMillis == 0l || endTimeMillis >= job.getTime())

            ) {
                filteredJobs.add(job);
            }
        }

        // optionally sort the result by job id
        if (sortById) {
            // Sorting happens after filtering, so only the kept jobs are ordered, newest (highest
            // id) first. When sortById is false, jobs keep the order of jobList.
            filteredJobs.sort(Comparator.comparingInt(new JobIdExtractor()).reversed());
        }
        return filteredJobs;
    }


    /**
     * Filtering list of messages
     *
     * @param messageList     the original list of messages
     * @param searchText      text search
     * @param messageTypeEnum message type
     * @param startTimeMillis start of time frame
     * @param endTimeMillis   end of time frame
     * @return the reduced list
     */
    @NonNull
    public static List<Message> filterMessages(@NonNull List<Message> messageList, String searchText,
                                               MessageTypeEnum messageTypeEnum, long startTimeMillis, long endTimeMillis) {

        // The result is a new list in the order of messageList. The input list is never changed.
        List<Message> filteredMessages = new ArrayList<>();

        for (Message message : messageList) {

            if (
                    (searchText.isEmpty() || message.getRawText().toLowerCase().contains(searchText.toLowerCase())) &&
                            (startTimeMillis == 0l || startTimeMillis <= message.getDate()) &&
                            (endTimeMillis == 0l || endTimeMillis >= message.getDate()) &&
                            (messageTypeEnum == null || messageTypeEnum == MessageTypeEnum.NONE || message.getType() == messageTypeEnum)
            ) {
                filteredMessages.add(message);
            }
        }
        return filteredMessages;
    }


    /**
     * Filtering list of rings
     *
     * @param ringMessageList the original list of rings
     * @param hasTargetRing   whether to include rings with replied answer
     * @param controlUnitType control unit type
     * @param startTimeMillis start of time frame
     * @param endTimeMillis   end of time frame
     * @return the reduced list
     */
    @NonNull
    public static List<Message> filterRings(@NonNull List<Message> ringMessageList,
                                            YesNoEnum hasTargetRing, ControlUnitTypeEnum controlUnitType,
                                            long startTimeMillis, long endTimeMillis) {

        // The result is a new list in the order of ringMessageList. The input list is never
        // changed.
        List<Message> filteredRingMessages = new ArrayList<>();

        for (Message ringMessage : ringMessageList) {

            if (
                    (startTimeMillis == 0l || startTimeMillis <= ringMessage.getDate()) &&
                            (endTimeMillis == 0l || endTimeMillis >= ringMessage.getDate()) &&
                            (hasTargetRing == null || hasTargetRing == YesNoEnum.NONE || (ringMessage.getRingTargetMessageId() != null ? YesNoEnum.YES : YesNoEnum.NO) == hasTargetRing) &&
                            (controlUnitType == null || controlUnitType == ControlUnitTypeEnum.NONE || DBBridge.getControlUnitById(ringMessage.getControlUnitId()).getControlUnitType() == controlUnitType)
            ) {
                filteredRingMessages.add(ringMessage);
            }
        }

        return filteredRingMessages;
    }
}
