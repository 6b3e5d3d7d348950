package com.rensara.android.common.dto.news;

import java.util.List;

/** News is how it comes down the wire, a collection of stories */
public class News {
    /**
     * Null when the payload has no stories key.
     */
    private List<Story> stories;

    public List<Story> getStories() {
        return stories;
    }
}
