/*
 * Copies a collection into an array while tolerating a reported size that disagrees with what the
 * iterator yields. Both functions size the buffer from collection.size, grow it by about half when
 * the iterator outlasts it, and trim it when the iterator ends early. The typed variant reuses the
 * caller's array when it is large enough and otherwise allocates an array of the same component
 * type.
 */
package app.kotlin.internal

import java.lang.reflect.Array as JavaArray

private val EMPTY_ARRAY = arrayOfNulls<Any>(0)

internal fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0)
        // An empty collection returns one shared zero-length array instead of allocating a new
        // one.
        return EMPTY_ARRAY
    val iterator = collection.iterator()
    if (!iterator.hasNext()) return EMPTY_ARRAY
    var result = arrayOfNulls<Any>(size)
    var count = 0
    while (true) {
        result[count++] = iterator.next()
        if (count >= result.size) {
            if (!iterator.hasNext()) return result
            // Growth is about 1.5x: a count of 10 gives 31 ushr 1 = 15. If the result overflows to
            // a value no larger than count, the size is capped at Int.MAX_VALUE - 2.
            // OutOfMemoryError is thrown if that cap is already reached.
            var newSize = (count * 3 + 1) ushr 1
            if (newSize <= count) {
                if (count >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            @Suppress("UNCHECKED_CAST")
            result = result.copyOf(newSize) as Array<Any?>
        } else {
            if (!iterator.hasNext()) {
                @Suppress("UNCHECKED_CAST")
                return result.copyOf(count) as Array<Any?>
            }
        }
    }
}

internal fun <T> toArray(collection: Collection<*>, array: Array<T>?): Array<T> {
    if (array == null) throw NullPointerException()
    val size = collection.size
    if (size == 0) {
        if (array.size > 0) {
            @Suppress("UNCHECKED_CAST")
            array[0] = null as T
        }
        return array
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.size > 0) {
            @Suppress("UNCHECKED_CAST")
            array[0] = null as T
        }
        return array
    }
    @Suppress("UNCHECKED_CAST")
    var result: Array<T> = (if (size <= array.size) array else JavaArray.newInstance(array.javaClass.getComponentType()!!, size)) as Array<T>
    var count = 0
    while (true) {
        @Suppress("UNCHECKED_CAST")
        result[count++] = iterator.next() as T
        if (count >= result.size) {
            if (!iterator.hasNext()) return result
            var newSize = (count * 3 + 1) ushr 1
            if (newSize <= count) {
                if (count >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            @Suppress("UNCHECKED_CAST")
            result = (result as Array<Any?>).copyOf(newSize) as Array<T>
        } else {
            if (!iterator.hasNext()) {
                // When the caller's array was used, the slot after the last element is set to null
                // to mark the end, as Collection.toArray(T[]) does.
                if (result === array) {
                    @Suppress("UNCHECKED_CAST")
                    array[count] = null as T
                    return array
                } else {
                    @Suppress("UNCHECKED_CAST")
                    return (result as Array<Any?>).copyOf(count) as Array<T>
                }
            }
        }
    }
}
