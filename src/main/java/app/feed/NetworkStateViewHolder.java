/*
 * Shows the paging state row of a feed list: a progress spinner while loading, and the message and
 * retry button on an error. The retry callback is wired once, when the holder is built through
 * Companion.create. Each bind only toggles visibility, so rebinding with a new state never adds
 * listeners.
 */
package app.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.NetworkStateItemBinding;
import app.watch.NetworkState;
import app.watch.Status;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The row after a paged list: a spinner while a page loads; on an error, its message and a retry
 * button that calls the given retry.
 */
public final class NetworkStateViewHolder extends RecyclerView.ViewHolder {
    public static final Companion Companion = new Companion();

    private final NetworkStateItemBinding binding;

    private NetworkStateViewHolder(NetworkStateItemBinding binding, Function0<Unit> retryCallback) {
        super(binding.getRoot());
        this.binding = binding;
        binding.networkStateRetry.setOnClickListener(v -> retryCallback.invoke());
    }

    public void bind(NetworkState state) {
        // A null state, or any status other than LOADING or ERROR, hides all three views.
        boolean loading = state != null && state.getStatus() == Status.LOADING;
        boolean failed = state != null && state.getStatus() == Status.ERROR;
        binding.networkStateProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.networkStateMessage.setVisibility(failed ? View.VISIBLE : View.GONE);
        binding.networkStateRetry.setVisibility(failed ? View.VISIBLE : View.GONE);
    }

    public static final class Companion {
        private Companion() {
        }

        public NetworkStateViewHolder create(ViewGroup parent, Function0<Unit> retryCallback) {
            // attachToRoot is false because the RecyclerView attaches the row; parent only
            // provides layout params.
            return new NetworkStateViewHolder(
                    NetworkStateItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), retryCallback);
        }
    }
}
