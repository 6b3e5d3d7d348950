package net.telvanor.news.splash;

/**
 * The content of a screen that blocks the splash: headline, description and button text.
 */
public interface BlockingModel {
    String getHeadline();

    String getDescription();

    String getActionText();
}
