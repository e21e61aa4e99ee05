/*
 * Gathers small static helpers, reachable from Java through @JvmStatic, that each wrap one
 * standard call. They cover unsigned addition, indexed reads handed to a callback, null-checked
 * length and iterator access, saving an EditText into a Bundle and creating an empty list stored
 * under a map key. The helpers share no state, so they can be called in any order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package eu.torteto.aquavisor.gui.activity

import android.os.Bundle
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.flow.noImpl

object ActivityHelpers {
    
    /**
     * Never returns normally: noImpl has type Nothing, so the call always ends in whatever noImpl
     * throws.
     */
    @JvmStatic
    fun noImplException(): KotlinNothingValueException = noImpl()
    
    /**
     * toUInt keeps the bit pattern and the sum wraps modulo 2^32, so a negative i subtracts. For
     * example, 5u with i = -1 yields 4u.
     */
    @JvmStatic
    fun addUnsignedInt(ui: UInt, i: Int): UInt = ui.plus(i.toUInt())
    
    /**
     * Reads the fragment manager's current list by position. An index outside that list throws
     * IndexOutOfBoundsException.
     */
    @JvmStatic
    fun getFragmentAt(activity: FragmentActivity, i: Int): Any? = activity.supportFragmentManager.fragments.get(i)
    
    @JvmStatic
    fun invokeCharAt(cs: CharSequence, i: Int, block: (Any?) -> Any?): Any? = block(cs[i])
    
    @JvmStatic
    fun invokeUByteAt(ua: UByteArray, i: Int, block: (Any?) -> Any?): Any? = block(ua[i])
    
    @JvmStatic
    fun invokeUIntAt(ua: UIntArray, i: Int, block: (Any?) -> Any?): Any? = block(ua[i])
    
    @JvmStatic
    fun invokeULongAt(ua: ULongArray, i: Int, block: (Any?) -> Any?): Any? = block(ua[i])
    
    @JvmStatic
    fun invokeUShortAt(ua: UShortArray, i: Int, block: (Any?) -> Any?): Any? = block(ua[i])
    
    // Null-checks both arguments under the given parameter names before reading the length
    @JvmStatic
    fun lengthChecked(cs: CharSequence?, sequenceName: String, block: ((Any?) -> Any?)?, blockName: String): Int {
        Intrinsics.checkNotNullParameter(cs, sequenceName)
        Intrinsics.checkNotNullParameter(block, blockName)
        // The block is only null-checked, never called. The !! cannot fail because
        // checkNotNullParameter has already thrown for a null cs.
        return cs!!.length
    }
    
    @JvmStatic
    fun putEditTextString(et: EditText, b: Bundle, key: String) {
        b.putString(key, et.text.toString())
    }
    
    /**
     * Same checks as lengthChecked: the block is validated but not invoked, and the caller drives
     * the returned iterator.
     */
    @JvmStatic
    fun iterateChecked(itr: Iterable<Any?>?, iterableName: String, block: ((Any?) -> Any?)?, blockName: String): Iterator<Any?> {
        Intrinsics.checkNotNullParameter(itr, iterableName)
        Intrinsics.checkNotNullParameter(block, blockName)
        return itr!!.iterator()
    }
    
    @JvmStatic
    fun iterateSequenceChecked(seq: Sequence<Any?>?, sequenceName: String, block: ((Any?) -> Any?)?, blockName: String): Iterator<Any?> {
        Intrinsics.checkNotNullParameter(seq, sequenceName)
        Intrinsics.checkNotNullParameter(block, blockName)
        return seq!!.iterator()
    }
    
    /**
     * Any value already stored under key is replaced by the fresh empty list and lost. A key
     * already present keeps its original position in the map's insertion order.
     */
    @JvmStatic
    fun putNewArrayListInLinkedMap(map: LinkedHashMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
        val el = ArrayList<Any?>()
        map.put(key, el)
        return el
    }
    
    @JvmStatic
    fun putNewArrayListInMap(map: MutableMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
        val el = ArrayList<Any?>()
        map.put(key, el)
        return el
    }
    
    /**
     * For 1..5 with x = 2 the result is 7. Int addition wraps on overflow.
     */
    @JvmStatic
    fun endInclusivePlus(ir: IntRange, x: Int): Int = ir.endInclusive.plus(x)
}
