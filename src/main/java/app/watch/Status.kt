package app.watch

/**
 * State of a [Resource] or a [NetworkState].
 */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
