/*
 * Holds one story from the news feed as plain fields with getters, grouping its texts, Endpoints
 * and Author references, publication and update times, status flags and an optional Alert. Images
 * and selected comments come as lists of Image and Comment objects.
 */
package com.rensara.android.common.dto.news;

import com.rensara.android.common.dto.shared.Author;
import com.rensara.android.common.dto.shared.Endpoints;

import java.util.Date;
import java.util.List;

/**
 * A story from the news feed.
 */
public class Story {
    private Long id;
    private String name, title, description;
    private Endpoints endpoints;
    private Author author;
    private Date published, updated;
    /**
     * Primitive flags read false when never set, unlike the nullable object fields such as alert
     * or author.
     */
    private boolean breaking;
    private Alert alert;
    private boolean promoted, popular;
    private String viewTab;
    /**
     * A count kept apart from selectedComments, so nothing here ties it to that list's size; as an
     * int it reads 0 when never set.
     */
    private int comments;
    private String slug;
    private List<Image> images;
    private List<Comment> selectedComments;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getViewTab() {
        return viewTab;
    }

    public Endpoints getEndpoints() {
        return endpoints;
    }

    public Author getAuthor() {
        return author;
    }

    public Date getPublished() {
        return published;
    }

    public Date getUpdated() {
        return updated;
    }

    public boolean isBreaking() {
        return breaking;
    }

    public Alert getAlert() {
        return alert;
    }

    public boolean isPromoted() {
        return promoted;
    }

    public boolean isPopular() {
        return popular;
    }

    public int getComments() {
        return comments;
    }

    public String getSlug() {
        return slug;
    }

    public List<Image> getImages() {
        return images;
    }

    public List<Comment> getSelectedComments() {
        return selectedComments;
    }
}
