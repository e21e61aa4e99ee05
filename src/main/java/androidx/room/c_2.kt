/*
 * Packs many different one-argument callbacks into one function class. Each instance fixes a case
 * number and one captured object, and every call of invoke uses that number to pick a static
 * target, casting the captured object and the call's argument to the types that target takes.
 * Because both fields are set at construction, the same instance always routes to the same target.
 * Case numbers 0 through 17 each have their own target, and every other number, negatives
 * included, falls through to TypeReference.a.
 */
package androidx.room

import androidx.activity.OnBackPressedCallback
import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteDatabase
import com.canhub.cropper.CropImageActivity
import eu.torteto.aquavisor.database.logic.CommandDAO_Impl
import eu.torteto.aquavisor.database.logic.ContactGroupDAO_Impl
import eu.torteto.aquavisor.database.logic.EventDAO_Impl
import eu.torteto.aquavisor.database.logic.EventTranslationDAO_Impl
import eu.torteto.aquavisor.database.logic.JobDAO_Impl
import eu.torteto.aquavisor.database.logic.MessageDAO_Impl
import eu.torteto.aquavisor.database.logic.OutputsAssignmentDAO_Impl
import eu.torteto.aquavisor.database.logic.StatusQueryDescriptionDAO_Impl
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import java.util.Locale
import java.util.concurrent.Callable

// Single-argument function whose body is chosen by [a]; [b] is the captured value.
class c_2(@JvmField val a: Int, @JvmField val b: Any?) : (Any?) -> Any? {
    /**
     * The casts are only checked when invoke runs. A case number paired with a captured value or
     * argument of the wrong type fails here with ClassCastException, not at construction. A null
     * in either place also fails, since none of the target types is nullable.
     */
    override fun invoke(p1: Any?): Any? =
        when (a) {
            0 -> AmbiguousColumnResolver.c(b as Ref.ObjectRef<*>, p1 as List<*>)
            1 -> CoroutinesRoom.Companion.a(b as Callable<*>, p1 as SQLiteConnection)
            2 -> RoomConnectionManager.g(b as RoomConnectionManager, p1 as SupportSQLiteDatabase)
            3 -> RoomDatabase.c(b as RoomDatabase, p1 as DatabaseConfiguration)
            4 -> RoomDatabase.a(b as Function0<*>, p1 as SQLiteConnection)
            5 -> RoomRawQuery.b(b as Function1<*, *>, p1 as SQLiteStatement)
            6 -> RoomSQLiteQuery.a(b as RoomSQLiteQuery, p1 as SQLiteStatement)
            7 -> AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.d(b as Locale, p1 as SupportSQLiteDatabase)
            8 -> AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.l(b as String, p1 as SupportSQLiteDatabase)
            9 -> CropImageActivity.o(b as CropImageActivity, p1 as OnBackPressedCallback)
            // Cases 10 through 17 share one shape: the captured value is a DAO implementation and
            // the argument is a SQLiteConnection, and both are handed to a static method of that
            // DAO class.
            10 -> CommandDAO_Impl.queryAllCommands(b as CommandDAO_Impl, p1 as SQLiteConnection)
            11 -> ContactGroupDAO_Impl.queryAllContactGroups(b as ContactGroupDAO_Impl, p1 as SQLiteConnection)
            12 -> EventDAO_Impl.queryAllEvents(b as EventDAO_Impl, p1 as SQLiteConnection)
            13 -> EventTranslationDAO_Impl.queryAllEventTranslations(b as EventTranslationDAO_Impl, p1 as SQLiteConnection)
            14 -> JobDAO_Impl.queryAllJobs(b as JobDAO_Impl, p1 as SQLiteConnection)
            15 -> MessageDAO_Impl.queryAllMessages(b as MessageDAO_Impl, p1 as SQLiteConnection)
            16 -> OutputsAssignmentDAO_Impl.queryAllOutputsAssignments(b as OutputsAssignmentDAO_Impl, p1 as SQLiteConnection)
            17 -> StatusQueryDescriptionDAO_Impl.queryAllStatusQueryDescriptions(b as StatusQueryDescriptionDAO_Impl, p1 as SQLiteConnection)
            else -> TypeReference.a(b as TypeReference, p1 as KTypeProjection)
        }
}
