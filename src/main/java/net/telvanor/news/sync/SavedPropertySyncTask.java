/*
 * Sync task that needs no network: fetch ignores Retrofit and emits the property cached in
 * savedProperty.json. When that cannot be read, it emits the default bundled in the app's assets.
 * Every instance has the same tag.
 */
package net.telvanor.news.sync;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import android.content.Context;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

import logging.Logger;

import net.telvanor.news.api.model.OldProperty;

import retrofit2.Retrofit;

public class SavedPropertySyncTask extends SyncTask<OldProperty> {
    private static final String TAG = SavedPropertySyncTask.class.getSimpleName();
    private Context context;

    public SavedPropertySyncTask(Context context) {
        super(String.format(Locale.US, "SavedPropertySyncTask:%s", "SavedProperty"), 0);
        // Unlike PropertySyncTask, the given context is kept as it is.
        this.context = context;
    }

    @Override
    protected Observable<OldProperty> fetch(Retrofit retrofit) {
        return Observable.create((ObservableOnSubscribe<OldProperty>) emitter -> {
            emitProperty(emitter);
        });
    }

    // Emits the cached property, or the bundled default when there is none
    private void emitProperty(ObservableEmitter<OldProperty> emitter) throws Exception {
        OldProperty property = loadSavedProperty();
        if (property == null) {
            property = loadDefaultProperty();
        }
        // onNext is called once with no onComplete, so the stream stays open after its single
        // value.
        emitter.onNext(property);
    }

    /**
     * Starts from an empty OldProperty so that a failed open still yields a value. The catches
     * cover only open, because readProperty handles its own errors.
     */
    private OldProperty loadDefaultProperty() {
        OldProperty oldProperty = new OldProperty();
        try {
            oldProperty = readProperty(this.context.getAssets().open("json/mobileProperty.json"));
            Logger.info(TAG, "Default property data loaded");
        } catch (FileNotFoundException e) {
            Logger.warn(TAG, "Unable to open file", e);
        } catch (IOException e2) {
            Logger.warn(TAG, "Failed reading input file", e2);
        }
        return oldProperty;
    }

    private OldProperty loadSavedProperty() {
        OldProperty oldProperty = null;
        try {
            // When the file is missing, for example before any successful save, this logs a
            // warning and returns null, and emitProperty falls back to the asset default.
            oldProperty = readProperty(this.context.openFileInput("savedProperty.json"));
        } catch (Exception e) {
            Logger.warn(TAG, "Error loading Property from cache", e);
        }
        return oldProperty;
    }

    /**
     * Reads line by line and joins the lines without newlines, which JSON parsing tolerates. Any
     * exception returns null, and Gson also returns null for empty input.
     */
    private OldProperty readProperty(InputStream inputStream) {
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder stringBuilder = new StringBuilder();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                stringBuilder.append(readLine);
            }
            bufferedReader.close();
            inputStream.close();
            return new Gson().fromJson(stringBuilder.toString(), OldProperty.class);
        } catch (Exception e) {
            return null;
        }
    }
}
