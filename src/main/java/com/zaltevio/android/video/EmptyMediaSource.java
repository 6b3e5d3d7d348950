/*
 * A media source that wraps one zero-length SilenceMediaSource and forwards everything to it,
 * giving the player a single empty period. Preparing registers the child, and the child's timeline
 * is published as this source's own. Period creation and release go straight to the child.
 */
package com.zaltevio.android.video;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.CompositeMediaSource;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.SilenceMediaSource;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * Content of an ad-only item: one period of zero length, so only the ads around it play.
 */
public class EmptyMediaSource extends CompositeMediaSource<Void> {

    private final MediaSource empty = new SilenceMediaSource(0);

    @Override
    protected void prepareSourceInternal(TransferListener mediaTransferListener) {
        super.prepareSourceInternal(mediaTransferListener);
        // The null id is the only child key, since the composite's id type is Void.
        prepareChildSource(null, empty);
    }

    @Override
    protected void onChildSourceInfoRefreshed(Void id, MediaSource mediaSource, Timeline timeline) {
        // refreshSourceInfo is how this source reports its timeline to the player; the zero-length
        // child timeline passes through unchanged.
        refreshSourceInfo(timeline);
    }

    @Override
    public MediaItem getMediaItem() {
        return empty.getMediaItem();
    }

    @Override
    public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
        return empty.createPeriod(id, allocator, startPositionUs);
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
        empty.releasePeriod(mediaPeriod);
    }
}
