package app.viewmodel;

/**
 * Hands the app's objects to a class that asks for them (NewsApplication implements it).
 */
public interface ComponentInjector {

    void inject(Object target);
}
