package net.telvanor.news.activity;

/**
 * A host activity that shows a short message to the user.
 */
public interface MessageDisplayer {

    void showMessage(int stringRes);
}
