/*
 * Bundles one-argument callbacks over the app's DAO implementations into one function class. Each
 * instance fixes a case number, a DAO object and a second captured value (an entity array, an enum
 * or a name string), and invoke picks the DAO call by that number. The call's own argument is cast
 * to SQLiteConnection and passed on only by cases 5, 6, 7, 8, 10, 11, 14, 17 and 18. The other
 * cases ignore it, so any value, null included, is accepted there. Numbers outside 0 through 18
 * make invoke return null without calling anything.
 */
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

// Single-argument function whose body is chosen by [selector]; [receiver] and [argument] are captured values.
class DaoDispatchFunction1(@JvmField val selector: Int, @JvmField val receiver: Any?, @JvmField val argument: Any?) :
    (Any?) -> Any? {
    /**
     * Whatever the chosen DAO method returns goes back as Any?, so callers must cast it to what
     * that case produces. A receiver or argument of the wrong type, or a null cast to a non-null
     * type, throws when invoke runs.
     */
    override fun invoke(p1: Any?): Any? =
        when (selector) {
            // Cases using the spread operator pass the array's elements as a vararg and never read
            // p1. Cases 5, 6, 10, 14 and 18 instead pass the array itself together with the
            // connection.
            0 -> (receiver as CommandDAO_Impl).insertAll(*(argument as Array<Command>))
            1 -> (receiver as CommandDAO_Impl).getCommandByControlUnitType(argument as ControlUnitTypeEnum)
            2 -> (receiver as ContactGroupDAO_Impl).getAllContactGroupByType(argument as ControlUnitTypeEnum)
            3 -> (receiver as ContactGroupDAO_Impl).getContactGroupByName(argument as String)
            4 -> (receiver as ContactGroupDAO_Impl).insertAll(*(argument as Array<ContactGroup>))
            5 -> (receiver as ContactInGroupDAO_Impl).insertAllInTransaction(argument as Array<ContactInGroup>, p1 as SQLiteConnection)
            6 -> (receiver as ControlUnitDAO_Impl).doInsertAll(argument as Array<ControlUnit>, p1 as SQLiteConnection)
            7 -> (receiver as ControlUnitDAO_Impl).doGetAllControlUnitWithMismatchId(argument as MismatchIdTypeEnum, p1 as SQLiteConnection)
            8 -> (receiver as ControlUnitDAO_Impl).doGetControlUnitsByType(argument as ControlUnitTypeEnum, p1 as SQLiteConnection)
            9 -> (receiver as EventDAO_Impl).insertAll(*(argument as Array<Event>))
            // Cases 10, 11, 17 and 18 call static helpers that take the DAO as their first
            // parameter, so the order of receiver, argument and connection must match those
            // helpers.
            10 -> EventTranslationDAO_Impl.insertAllRows(receiver as EventTranslationDAO_Impl, argument as Array<EventTranslation>, p1 as SQLiteConnection)
            11 -> EventTranslationDAO_Impl.queryAllEventTranslationByUnitType(receiver as EventTranslationDAO_Impl, argument as ControlUnitTypeEnum, p1 as SQLiteConnection)
            12 -> (receiver as JobDAO_Impl).insertAll(*(argument as Array<Job>))
            13 -> (receiver as JobGroupDAO_Impl).insertAll(*(argument as Array<JobGroup>))
            14 -> (receiver as MessageDAO_Impl).runInsertAll(argument as Array<Message>, p1 as SQLiteConnection)
            15 -> (receiver as OutputsAssignmentDAO_Impl).insertAll(*(argument as Array<OutputsAssignment>))
            16 -> (receiver as OutputsAssignmentDAO_Impl).getAllOutputsAssignmentByControlUnitType(argument as ControlUnitTypeEnum)
            17 -> StatusQueryDescriptionDAO_Impl.getByControlUnitTypeWith(receiver as StatusQueryDescriptionDAO_Impl, argument as ControlUnitTypeEnum, p1 as SQLiteConnection)
            18 -> StatusQueryDescriptionDAO_Impl.insertAllWith(receiver as StatusQueryDescriptionDAO_Impl, argument as Array<StatusQueryDescription>, p1 as SQLiteConnection)
            else -> null
        }
}
