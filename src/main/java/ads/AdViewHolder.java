package ads;

import android.view.View;

/**
 * A loaded ad, ready to be added to a container.
 */
public interface AdViewHolder {
    View getView();
}
