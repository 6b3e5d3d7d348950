package net.telvanor.news.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.lang.reflect.Array;

/**
 * Base of the models that travel in Bundles and Intents: they are parcelled as their JSON (Gson
 * reads and writes the fields; transient ones stay out).
 */
public abstract class ParcelableModel implements Parcelable {

    private static final Gson GSON = new Gson();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GSON.toJson(this));
    }

    /** The CREATOR of a model written as JSON by writeToParcel. */
    public static final class SerialCreator<T> implements Parcelable.Creator<T> {
        private final Class<T> type;

        public SerialCreator(Class<T> type) {
            this.type = type;
        }

        @Override
        public T createFromParcel(Parcel source) {
            return GSON.fromJson(source.readString(), type);
        }

        @SuppressWarnings("unchecked")
        @Override
        public T[] newArray(int size) {
            return (T[]) Array.newInstance(type, size);
        }
    }
}
