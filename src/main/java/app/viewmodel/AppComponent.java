package app.viewmodel;

import retrofit2.Retrofit;

/**
 * Gives the app's Retrofit (PropertyManager.createInstance).
 */
public interface AppComponent {

    Retrofit getRetrofit();
}
