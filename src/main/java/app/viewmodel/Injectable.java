package app.viewmodel;

/**
 * Marks a screen whose view model factory and view model the application hands in when it attaches.
 */
public interface Injectable {
}
