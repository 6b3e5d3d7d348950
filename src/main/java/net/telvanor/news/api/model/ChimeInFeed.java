package net.telvanor.news.api.model;

import java.util.List;

/**
 * A Chime-In feed: its title and the questions it asks readers.
 */
public class ChimeInFeed {
    private String uuid;
    private String title;
    private List<Question> questions;

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    public static class Question {
        private String text;
        private String url;

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }
    }
}
