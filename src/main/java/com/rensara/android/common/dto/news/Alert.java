/*
 * Describes an alert on a news story: a colour string, a title, and two texts, Label and Urgency,
 * each with a large and a small variant. Both nested types share the same shape and the same
 * emptiness check.
 */
package com.rensara.android.common.dto.news;

import com.rensara.android.common.util.StringUtil;

/**
 * An alert attached to a news story.
 */
public class Alert {
    private String color;
    private Label label;
    private Urgency urgency;
    private String title;

    public static class Label {
        private String large;
        private String small;

        public String getLarge() {
            return large;
        }

        public String getSmall() {
            return small;
        }

        /**
         * True only when both variants are blank as judged by StringUtil.isBlank, so a label with
         * only a small text still counts as present.
         */
        public boolean isEmpty() {
            return StringUtil.isBlank(large) && StringUtil.isBlank(small);
        }
    }

    public static class Urgency {
        private String large;
        private String small;

        public String getLarge() {
            return large;
        }

        public String getSmall() {
            return small;
        }

        public boolean isEmpty() {
            // Same rule as Label.isEmpty: empty only when large and small are both blank.
            return StringUtil.isBlank(large) && StringUtil.isBlank(small);
        }
    }

    public String getColor() {
        return color;
    }

    public Label getLabel() {
        return label;
    }

    public Urgency getUrgency() {
        return urgency;
    }

    public String getTitle() {
        return title;
    }
}
