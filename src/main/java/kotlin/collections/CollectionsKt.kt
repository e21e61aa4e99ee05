/*
 * Gives static entry points to standard collection calls on one object that also inherits
 * CollectionsKt___CollectionsKt. They cover bulk adds, positional reads, joining to text, min,
 * single, conversions and zipping. Only k adds logic of its own: it turns a bit mask into
 * joinToString defaults, so parameters whose bit is set may be passed as null. For example, mask 1
 * forces the ", " separator. No wrapper keeps state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "UNCHECKED_CAST")

package kotlin.collections

import androidx.graphics.shapes.MeasuredPolygon
import androidx.room.c_2
import java.util.EnumSet
import kotlin.sequences.Sequence

object CollectionsKt : CollectionsKt___CollectionsKt() {
    
    @JvmStatic
    fun c(collection: MutableCollection<Any?>, elements: Iterable<Any?>) {
        collection.addAll(elements)
    }
    
    @JvmStatic
    fun d(collection: MutableCollection<Any?>, elements: Sequence<Any?>) {
        collection.addAll(elements)
    }
    
    @JvmStatic
    fun e(set: MutableSet<Any?>, elements: Array<Any?>) {
        set.addAll(elements)
    }
    
    @JvmStatic
    fun f(list: List<Any?>, n: Int): List<Any?> = list.drop(n)
    
    /**
     * For a collection that is not a List this walks the iterator up to index. An index out of
     * range throws IndexOutOfBoundsException.
     */
    @JvmStatic
    fun g(collection: Collection<Any?>, index: Int): Any? = collection.elementAt(index)
    
    /**
     * Returns null both for an empty set and when the first element is itself null.
     */
    @JvmStatic
    fun h(set: Set<Any?>): Any? = set.firstOrNull()
    
    @JvmStatic
    fun i(polygon: MeasuredPolygon, index: Int): Any? = polygon.getOrNull(index)
    
    @JvmStatic
    fun j(list: List<Any?>, buffer: StringBuilder, separator: String): Appendable = list.joinTo(buffer, separator = separator)
    
    // mask is joinToString's default-argument mask: a set bit takes that parameter's default
    @JvmStatic
    fun k(iterable: Iterable<Any?>, separator: String?, prefix: String?, postfix: String?, limit: Int, block: c_2?, mask: Int): String =
        iterable.joinToString(
            if ((mask and 1) != 0) ", " else separator!!,
            if ((mask and 2) != 0) "" else prefix!!,
            if ((mask and 4) != 0) "" else postfix!!,
            if ((mask and 8) != 0) -1 else limit,
            transform = if ((mask and 32) != 0) null else block as ((Any?) -> CharSequence)?
        )
    
    /**
     * Returns null for an empty list; otherwise it returns the smallest element by compareTo.
     */
    @JvmStatic
    fun <T : Comparable<T>> l(list: ArrayList<T>): T? = list.minOrNull()
    
    /**
     * Removes every constant for which predicate is false; the Boolean that reports a change is
     * discarded.
     */
    @JvmStatic
    fun <E : Enum<E>> m(set: EnumSet<E>, predicate: (E) -> Boolean) {
        set.retainAll(predicate)
    }
    
    /**
     * Throws NoSuchElementException when empty and IllegalArgumentException when there is more
     * than one element.
     */
    @JvmStatic
    fun <T> n(collection: Collection<T>): T = collection.single()
    
    @JvmStatic
    fun o(list: List<Int>): IntArray = list.toIntArray()
    
    /**
     * Drops duplicates and keeps first-occurrence order.
     */
    @JvmStatic
    fun <T> p(list: ArrayList<T>): Set<T> = list.toSet()
    
    /**
     * The result has the length of the shorter list: [1, 2, 3] zipped with [a, b] gives [(1, a),
     * (2, b)].
     */
    @JvmStatic
    fun q(list: List<Any?>, other: ArrayList<Any?>): List<Pair<Any?, Any?>> = list.zip(other)
}
