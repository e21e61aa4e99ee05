package eu.torteto.aquavisor.database.logic

import androidx.sqlite.SQLiteConnection
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum
import eu.torteto.aquavisor.business.enumerators.MismatchIdTypeEnum
import eu.torteto.aquavisor.database.entities.Command
import eu.torteto.aquavisor.database.entities.ContactGroup
import eu.torteto.aquavisor.database.entities.ContactInGroup
import eu.torteto.aquavisor.database.entities.ControlUnit
import eu.torteto.aquavisor.database.entities.Event
import eu.torteto.aquavisor.database.entities.EventTranslation
import eu.torteto.aquavisor.database.entities.Job
import eu.torteto.aquavisor.database.entities.JobGroup
import eu.torteto.aquavisor.database.entities.Message
import eu.torteto.aquavisor.database.entities.OutputsAssignment
import eu.torteto.aquavisor.database.entities.StatusQueryDescription
import kotlin.jvm.internal.Ref
import kotlin.sequences.`SequencesKt___SequencesKt$minus$1`

// Single-argument function whose body is chosen by [selector]; [receiver] and [argument] are captured values.
class DaoDispatchFunction1(@JvmField val selector: Int, @JvmField val receiver: Any?, @JvmField val argument: Any?) :
    (Any?) -> Any? {
    /**
     * Both captured values and the argument are cast only inside the chosen branch, so a wrong
     * pairing of selector and values fails with ClassCastException at call time.
     */
    override fun invoke(p1: Any?): Any? =
        when (selector) {
            // Insert branches expect argument to be an array of the matching entity type. Because
            // JVM arrays keep their element type, an Array<Any?> here fails the cast even if every
            // element fits.
            0 -> CommandDAO_Impl.insertCommands(receiver as CommandDAO_Impl, argument as Array<Command>, p1 as SQLiteConnection)
            // Query branches take a ControlUnitTypeEnum, a MismatchIdTypeEnum or a String filter
            // instead of an array, so each selector fixes which filter type argument must hold.
            1 -> CommandDAO_Impl.queryCommandsByUnitType(receiver as CommandDAO_Impl, argument as ControlUnitTypeEnum, p1 as SQLiteConnection)
            2 -> ContactGroupDAO_Impl.queryContactGroupsByUnitType(receiver as ContactGroupDAO_Impl, argument as ControlUnitTypeEnum, p1 as SQLiteConnection)
            3 -> ContactGroupDAO_Impl.queryContactGroupByName(receiver as ContactGroupDAO_Impl, argument as String, p1 as SQLiteConnection)
            4 -> ContactGroupDAO_Impl.insertContactGroups(receiver as ContactGroupDAO_Impl, argument as Array<ContactGroup>, p1 as SQLiteConnection)
            5 -> ContactInGroupDAO_Impl.insertContactInGroups(receiver as ContactInGroupDAO_Impl, argument as Array<ContactInGroup>, p1 as SQLiteConnection)
            6 -> ControlUnitDAO_Impl.insertControlUnits(receiver as ControlUnitDAO_Impl, argument as Array<ControlUnit>, p1 as SQLiteConnection)
            // Selector 7 is the only branch that filters by MismatchIdTypeEnum; the other
            // unit-type queries take ControlUnitTypeEnum.
            7 -> ControlUnitDAO_Impl.queryControlUnitsByMismatchId(receiver as ControlUnitDAO_Impl, argument as MismatchIdTypeEnum, p1 as SQLiteConnection)
            8 -> ControlUnitDAO_Impl.queryControlUnitsByType(receiver as ControlUnitDAO_Impl, argument as ControlUnitTypeEnum, p1 as SQLiteConnection)
            9 -> EventDAO_Impl.insertEvents(receiver as EventDAO_Impl, argument as Array<Event>, p1 as SQLiteConnection)
            10 -> EventTranslationDAO_Impl.insertEventTranslations(receiver as EventTranslationDAO_Impl, argument as Array<EventTranslation>, p1 as SQLiteConnection)
            11 -> EventTranslationDAO_Impl.queryEventTranslationsByUnitType(receiver as EventTranslationDAO_Impl, argument as ControlUnitTypeEnum, p1 as SQLiteConnection)
            12 -> JobDAO_Impl.insertJobs(receiver as JobDAO_Impl, argument as Array<Job>, p1 as SQLiteConnection)
            13 -> JobGroupDAO_Impl.insertJobGroups(receiver as JobGroupDAO_Impl, argument as Array<JobGroup>, p1 as SQLiteConnection)
            14 -> MessageDAO_Impl.insertMessages(receiver as MessageDAO_Impl, argument as Array<Message>, p1 as SQLiteConnection)
            15 -> OutputsAssignmentDAO_Impl.insertOutputsAssignments(receiver as OutputsAssignmentDAO_Impl, argument as Array<OutputsAssignment>, p1 as SQLiteConnection)
            16 -> OutputsAssignmentDAO_Impl.queryOutputsAssignmentsByUnitType(receiver as OutputsAssignmentDAO_Impl, argument as ControlUnitTypeEnum, p1 as SQLiteConnection)
            17 -> StatusQueryDescriptionDAO_Impl.queryStatusQueryDescriptionsByUnitType(receiver as StatusQueryDescriptionDAO_Impl, argument as ControlUnitTypeEnum, p1 as SQLiteConnection)
            18 -> StatusQueryDescriptionDAO_Impl.insertStatusQueryDescriptions(receiver as StatusQueryDescriptionDAO_Impl, argument as Array<StatusQueryDescription>, p1 as SQLiteConnection)
            else -> `SequencesKt___SequencesKt$minus$1`.a(receiver as Ref.BooleanRef, argument, p1)
        }
}
