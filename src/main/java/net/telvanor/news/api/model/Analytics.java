package net.telvanor.news.api.model;

/**
 * Analytics label of a watch teaser; stored as its label text.
 */
public class Analytics {
    private String label;

    public Analytics(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
