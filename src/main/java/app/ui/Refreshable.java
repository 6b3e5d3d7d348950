package app.ui;

/**
 * Provides a consistent method that allows fragments with data that can be refreshed 
 */
public interface Refreshable {
    /**
     * Provides a consistent method for any Fragment that may need to perform its own data refresh
     */
    public void refresh();
}
