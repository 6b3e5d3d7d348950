package app.watch

/**
 * State of a paged list's requests.
 */
data class NetworkState(val status: Status, val msg: String? = null) {
    companion object {
        val LOADED = NetworkState(Status.SUCCESS)
        val LOADING = NetworkState(Status.LOADING)

        // Nothing running and nothing failed: the same state as LOADED
        val idle: NetworkState
            get() = LOADED

        fun error(msg: String?) = NetworkState(Status.ERROR, msg)
    }
}
