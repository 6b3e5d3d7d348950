package com.zaltevio.android.video;

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/**
 * The player's track selector; reset() drops the caption choices made for the previous item.
 */
public class VideoTrackSelector extends DefaultTrackSelector {

    public VideoTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
        super(trackSelectionFactory);
    }

    public void reset() {
        setParameters(Parameters.DEFAULT_WITHOUT_CONTEXT);
    }
}
