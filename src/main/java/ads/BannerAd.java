package ads;

import android.view.View;

/**
 * A loaded banner, ready to be added to a container.
 */
public interface BannerAd {
    View getView();
}
