package app.mapping

/**
 * The one empty map behind [emptyMap].
 */
internal object EmptyMap : Map<Any?, Nothing> by kotlin.collections.emptyMap()
