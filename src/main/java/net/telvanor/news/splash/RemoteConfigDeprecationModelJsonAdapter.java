/*
 * Reads and writes RemoteConfigDeprecationModel as a JSON object with four string properties, all
 * required and non-null. readModel walks the object's names, matches them against a fixed option
 * list and skips unknown names. It builds the model only after the closing brace, once every
 * property has been seen. writeModel emits the four properties in a fixed order, and one shared
 * String adapter from Moshi handles every value.
 */
package net.telvanor.news.splash;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import kotlin.collections.SetsKt;

import java.io.IOException;

public final class RemoteConfigDeprecationModelJsonAdapter extends JsonAdapter {
    /**
     * Name table whose positions 0 to 3 are the case labels in readModel, so its order and the
     * switch must change together.
     */
    private final JsonReader.Options options;
    /**
     * Obtained without qualifier annotations; the "headline" argument is the field name passed to
     * Moshi's lookup, and the same adapter serves all four properties.
     */
    private final JsonAdapter<String> stringAdapter;

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        return this.readModel(reader);
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        // The cast fails for any other type, and a null value goes on to writeModel, which rejects
        // it.
        this.writeModel(writer, (RemoteConfigDeprecationModel) value);
    }

    public RemoteConfigDeprecationModel readModel(JsonReader reader) throws IOException {
        String headline = null;
        String description = null;
        String actionText = null;
        String actionUrl = null;
        reader.beginObject();

        while (true) {
            if (!reader.hasNext()) {
                reader.endObject();
                // Missing properties are checked in declaration order, so only the first absent
                // one is reported: {"headline":"A"} fails naming 'description'.
                if (headline == null) {
                    throw new JsonDataException("Required property 'headline' missing at " + reader.getPath());
                } else if (description == null) {
                    throw new JsonDataException("Required property 'description' missing at " + reader.getPath());
                } else if (actionText == null) {
                    throw new JsonDataException("Required property 'actionText' missing at " + reader.getPath());
                } else if (actionUrl == null) {
                    throw new JsonDataException("Required property 'actionUrl' missing at " + reader.getPath());
                } else {
                    return new RemoteConfigDeprecationModel(headline, description, actionText, actionUrl);
                }
            }

            switch (reader.selectName(this.options)) {
                // Unknown names, such as an "extra" key, are skipped together with their values,
                // so extra fields do not break parsing.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                // An explicit JSON null is rejected here, before the missing-property check. A
                // repeated key overwrites the earlier value, so the last one wins.
                case 0:
                    headline = this.stringAdapter.fromJson(reader);
                    if (headline == null) {
                        throw new JsonDataException("Non-null value 'headline' was null at " + reader.getPath());
                    }
                    break;
                case 1:
                    description = this.stringAdapter.fromJson(reader);
                    if (description == null) {
                        throw new JsonDataException("Non-null value 'description' was null at " + reader.getPath());
                    }
                    break;
                case 2:
                    actionText = this.stringAdapter.fromJson(reader);
                    if (actionText == null) {
                        throw new JsonDataException("Non-null value 'actionText' was null at " + reader.getPath());
                    }
                    break;
                // Last case, so falling out of the switch just continues the loop.
                case 3:
                    actionUrl = this.stringAdapter.fromJson(reader);
                    if (actionUrl == null) {
                        throw new JsonDataException("Non-null value 'actionUrl' was null at " + reader.getPath());
                    }
            }
        }
    }

    /**
     * Rejects a null model with NullPointerException; otherwise writes the same four names
     * readModel expects, so the output can be read back.
     */
    public void writeModel(JsonWriter writer, RemoteConfigDeprecationModel value) throws IOException {
        if (value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("headline");
            this.stringAdapter.toJson(writer, value.getHeadline());
            writer.name("description");
            this.stringAdapter.toJson(writer, value.getDescription());
            writer.name("actionText");
            this.stringAdapter.toJson(writer, value.getActionText());
            writer.name("actionUrl");
            this.stringAdapter.toJson(writer, value.getActionUrl());
            writer.endObject();
        }
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(RemoteConfigDeprecationModel)";
    }

    public RemoteConfigDeprecationModelJsonAdapter(Moshi moshi) {
        super();
        // Options.of prepares the names once so selectName can match them by index in readModel.
        this.options = JsonReader.Options.of("headline", "description", "actionText", "actionUrl");
        this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "headline");
    }
}
