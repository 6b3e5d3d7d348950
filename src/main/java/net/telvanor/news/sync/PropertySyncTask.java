/*
 * Sync task that fetches the property for PropertyManager's station name, stores it as JSON in
 * local storage with a save timestamp, and then emits it. A failed save does not stop the
 * emission.
 */
package net.telvanor.news.sync;

import io.reactivex.Observable;

import android.content.Context;

import com.google.gson.Gson;

import java.io.FileOutputStream;
import java.util.Locale;

import logging.Logger;
import app.property.PropertyManager;
import app.property.PrefsManager;

import net.telvanor.news.api.OldPropertyApi;
import net.telvanor.news.api.model.OldProperty;

import retrofit2.Retrofit;

public class PropertySyncTask extends SyncTask<OldProperty> {
    private static final String TAG = PropertySyncTask.class.getSimpleName();
    private Context context;

    public PropertySyncTask(Context context) {
        // The tag lower-cases the station name with the default locale, while the request uses the
        // name as given.
        super(String.format(Locale.US, "PropertySyncTask:%s", PropertyManager.getStationName().toLowerCase()), 0);
        // Keeps the application context so the task does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    protected Observable<OldProperty> fetch(Retrofit retrofit) {
        return retrofit.create(OldPropertyApi.class).getProperty(PropertyManager.getStationName()).flatMap(oldProperty -> {
            return saveProperty(oldProperty);
        });
    }

    // Caches the fetched property to a local file before passing it on
    private Observable<OldProperty> saveProperty(OldProperty oldProperty) throws Exception {
        if (oldProperty != null) {
            try {
                String json = new Gson().toJson(oldProperty);
                // MODE_PRIVATE replaces any existing file. SavedPropertySyncTask reads the same
                // file name back.
                FileOutputStream outputStream = this.context.openFileOutput("savedProperty.json", Context.MODE_PRIVATE);
                outputStream.write(json.getBytes());
                outputStream.close();
                // The timestamp is stored only after the file write succeeded, since a failed
                // write jumps to the catch first.
                PrefsManager.getInstance(this.context).putLong("PropertySaveTimestamp", System.currentTimeMillis());
                PrefsManager.getInstance(this.context).save();
                Logger.info(TAG, "Saved property");
            } catch (Exception e) {
                // Any failure while saving is only logged; the fetched property is still emitted
                // below.
                Logger.info(TAG, "Couldn't save property", e);
            }
            return Observable.just(oldProperty);
        }
        // A null response becomes an empty OldProperty instead of null.
        return Observable.just(new OldProperty());
    }
}
