/*
 * Stateless function that picks the network-state LiveData out of a teaser Listing. WatchViewModel
 * hands the shared INSTANCE to Transformations.switchMap, so observers follow whichever Listing is
 * current.
 */
package watch;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import app.watch.Listing;
import app.watch.NetworkState;

import net.telvanor.news.api.model.WatchTeaser;

final class NetworkStateTransform implements Function<Listing<WatchTeaser>, LiveData<NetworkState>> {
    public static final NetworkStateTransform INSTANCE = new NetworkStateTransform();

    NetworkStateTransform() {
    }

    @Override
    public final LiveData<NetworkState> apply(Listing<WatchTeaser> l) {
        return l.getNetworkState();
    }
}
