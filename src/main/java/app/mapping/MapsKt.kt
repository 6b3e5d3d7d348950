/*
 * Returns the shared EmptyMap cast to any key and value types.
 */
package app.mapping

@Suppress("UNCHECKED_CAST")
public fun <K, V> emptyMap(): Map<K, V> = EmptyMap as Map<K, V>
