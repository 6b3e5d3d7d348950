/*
 * Collects Watch tab teasers across pages: appendTeasers adds each new page at the end, and
 * clearTeasers empties the list for a reload.
 */
package net.telvanor.news.api.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The teasers of the old Watch tab, from /watch/{siteSlug}{path}; pages are appended.
 */
public class OldWatchResponse extends ParcelableModel {
    public static final SerialCreator<OldWatchResponse> CREATOR = new SerialCreator<>(OldWatchResponse.class);

    private List<OldWatchTeaser> teasers = new ArrayList<>();

    public List<OldWatchTeaser> getTeasers() {
        return teasers;
    }

    public void appendTeasers(List<OldWatchTeaser> more) {
        // Parsing JSON whose teasers value is null leaves the field null, so the list is recreated
        // before appending.
        if (teasers == null) {
            teasers = new ArrayList<>();
        }
        teasers.addAll(more);
    }

    public void clearTeasers() {
        if (teasers != null) {
            teasers.clear();
        }
    }
}
