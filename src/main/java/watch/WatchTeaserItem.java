/*
 * Display model for one teaser row, read by the data-binding layout. It passes the title and
 * thumbnail URL through, formats the duration, and derives playability and live status from the
 * teaser.
 */
package watch;

import android.text.format.DateUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import net.telvanor.news.api.model.WatchTeaser;

public final class WatchTeaserItem {
    private final WatchTeaser teaser;
    private final boolean selected;

    public final boolean isSelected() {
        return this.selected;
    }

    public WatchTeaserItem(WatchTeaser teaser, boolean selected) {
        Intrinsics.checkNotNullParameter(teaser, "model");
        this.teaser = teaser;
        this.selected = selected;
    }

    public final String getTitle() {
        return this.teaser.getTitle();
    }

    public final String getThumbUrl() {
        return this.teaser.getThumbUrl();
    }

    public final String getDurationText() {
        Double duration = this.teaser.getDuration();
        if (duration != null) {
            // The duration is treated as seconds, rounded, and formatted by DateUtils; for
            // example, 125.6 rounds to 126 and shows as 02:06. A missing duration yields null.
            return DateUtils.formatElapsedTime(MathKt.roundToLong(duration.doubleValue()));
        }
        return null;
    }

    public final boolean isPlayable() {
        // True for any teaser with a duration, and for video type 1 even when it has none.
        return (getDurationText() != null) || isLiveStream();
    }

    public final boolean isLiveStream() {
        // Video type 1 is the same value WatchViewModel uses to switch ads off and to show
        // live-only views.
        return this.teaser.getVideoType() == 1;
    }
}
