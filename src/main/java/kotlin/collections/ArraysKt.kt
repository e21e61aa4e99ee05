/*
 * Exposes thin static wrappers over standard array operations on one object that also inherits
 * ArraysKt___ArraysKt. They cover partial ascending and descending sorts, range copies, fills and
 * joins to text. Some copy wrappers take a mask argument that replaces default parameters, so each
 * bit decides between a passed offset or end index and a fixed value. None of the wrappers keeps
 * state; sorts, fills and copies change the arrays passed in.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package kotlin.collections

import kotlinx.coroutines.internal.Symbol
import java.io.IOException

object ArraysKt : ArraysKt___ArraysKt() {
    
    /**
     * Joins with the default ", " separator and no brackets, so [a, b] gives "a, b".
     */
    @JvmStatic
    fun A(os: Array<Any?>): String = os.joinToString()
    
    /**
     * Sorts only indices 0 until i, and elements from i onward keep their places; i must lie
     * between 0 and the array size. For example, [3.0, 1.0, 2.0, 0.0] with i = 3 becomes [1.0,
     * 2.0, 3.0, 0.0].
     */
    @JvmStatic
    fun B(ds: DoubleArray, i: Int) = ds.sort(0, i)
    
    @JvmStatic
    fun C(fs: FloatArray, i: Int) = fs.sort(0, i)
    
    @JvmStatic
    fun D(ints: IntArray, i: Int) = ints.sort(0, i)
    
    @JvmStatic
    fun E(ls: LongArray, i: Int) = ls.sort(0, i)
    
    /**
     * Same prefix rule as the ascending sorts, reversed order: [3.0, 1.0, 2.0, 0.0] with i = 3
     * becomes [3.0, 2.0, 1.0, 0.0].
     */
    @JvmStatic
    fun F(ds: DoubleArray, i: Int) = ds.sortDescending(0, i)
    
    @JvmStatic
    fun G(fs: FloatArray, i: Int) = fs.sortDescending(0, i)
    
    @JvmStatic
    fun H(ints: IntArray, i: Int) = ints.sortDescending(0, i)
    
    @JvmStatic
    fun I(ls: LongArray, i: Int) = ls.sortDescending(0, i)
    
    /**
     * Copies startIndex until endIndex into destination beginning at destinationOffset. The
     * destination needs endIndex - startIndex free slots from that offset.
     */
    @JvmStatic
    fun j(ds: DoubleArray, destination: DoubleArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
        ds.copyInto(destination, destinationOffset, startIndex, endIndex)
    }
    
    @JvmStatic
    fun k(fs: FloatArray, destination: FloatArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
        fs.copyInto(destination, destinationOffset, startIndex, endIndex)
    }
    
    @JvmStatic
    fun l(ints: IntArray, destination: IntArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
        ints.copyInto(destination, destinationOffset, startIndex, endIndex)
    }
    
    @JvmStatic
    fun m(ls: LongArray, destination: LongArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
        ls.copyInto(destination, destinationOffset, startIndex, endIndex)
    }
    
    @JvmStatic
    fun n(ss: ShortArray, destination: ShortArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
        ss.copyInto(destination, destinationOffset, startIndex, endIndex)
    }
    
    /**
     * Copies all of the source, starting at destinationOffset in the destination.
     */
    @JvmStatic
    fun o(ds: DoubleArray, destination: DoubleArray, destinationOffset: Int) {
        ds.copyInto(destination, destinationOffset)
    }
    
    // mask is copyInto's default-argument mask: 2 resets the offset to 0, 8 copies up to the end
    @JvmStatic
    fun p(fs: FloatArray, destination: FloatArray, destinationOffset: Int, mask: Int) {
        // With bit 8 clear the end index is 0, so nothing is copied whatever the offset. Mask 10
        // copies all of fs to destination from index 0, while mask 0 copies nothing.
        fs.copyInto(destination, if ((mask and 2) != 0) 0 else destinationOffset, 0, if ((mask and 8) != 0) fs.size else 0)
    }
    
    /**
     * Unlike p, a clear bit 8 uses the passed endIndex, and the start index is always 0. With mask
     * 2 and endIndex 3, the first three elements land at destination index 0.
     */
    @JvmStatic
    fun q(ints: IntArray, destination: IntArray, destinationOffset: Int, endIndex: Int, mask: Int) {
        ints.copyInto(destination, if ((mask and 2) != 0) 0 else destinationOffset, 0, if ((mask and 8) != 0) ints.size else endIndex)
    }
    
    @JvmStatic
    fun r(ls: LongArray, destination: LongArray, destinationOffset: Int) {
        ls.copyInto(destination, destinationOffset)
    }
    
    @JvmStatic
    fun s(os: Array<Any?>, destination: Array<Any?>, destinationOffset: Int, endIndex: Int, mask: Int) {
        os.copyInto(destination, if ((mask and 2) != 0) 0 else destinationOffset, 0, if ((mask and 8) != 0) os.size else endIndex)
    }
    
    /**
     * Sets fromIndex until toIndex to null and leaves the other slots unchanged.
     */
    @JvmStatic
    fun t(os: Array<Any?>, fromIndex: Int, toIndex: Int) = os.fill(null, fromIndex, toIndex)
    
    @JvmStatic
    fun u(ints: IntArray, n: Int) = ints.fill(n)
    
    @JvmStatic
    fun v(ls: LongArray, n: Long) = ls.fill(n)
    
    /**
     * Every slot receives the same symbol instance.
     */
    @JvmStatic
    fun w(os: Array<Any?>, symbol: Symbol) = os.fill(symbol)
    
    @JvmStatic
    fun x(zs: BooleanArray) = zs.fill(false)
    
    /**
     * Wraps the joined elements in angle brackets with the default ", " separator. A null
     * transform falls back to each element's own string form.
     */
    @JvmStatic
    fun y(os: Array<Any?>, buffer: StringBuilder, transform: ((Any?) -> CharSequence)?) {
        os.joinTo(buffer, prefix = "<", postfix = ">", transform = transform)
    }
    
    /**
     * A negative limit means no limit. With limit 2, [1, 2, 3] gives "[1, 2, ...]".
     */
    @JvmStatic
    @Throws(IOException::class)
    fun z(bs: ByteArray, limit: Int): String = bs.joinToString(prefix = "[", postfix = "]", limit = limit)
}
