package app.watch

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

/**
 * What a paged repository hands to the UI: the paged list, its request states, and the refresh
 * and retry actions.
 */
data class Listing<T>(
        val pagedList: LiveData<PagedList<T>>,
        val networkState: LiveData<NetworkState>,
        val refreshState: LiveData<NetworkState>,
        val refresh: () -> Unit,
        val retry: () -> Unit)
