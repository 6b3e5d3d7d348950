/*
 * Reads and writes WatchTeaser JSON through Moshi, passing each field to an adapter taken from the
 * Moshi instance for that field's type. fromJson reads the object once, matching each key to its
 * index in options and noting which optional keys were present. It then checks the required
 * fields, builds the object with constructor defaults, copies in the optional values that were
 * present and finally sets the three body properties. toJson writes every field, body properties
 * included, so its output can be read back by fromJson with nothing lost.
 */
package net.telvanor.news.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Date

@Suppress("unused")
class WatchTeaserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WatchTeaser>() {
    /**
     * A name's position in this list is the number fromJson's when branch receives, so reordering
     * or inserting names here also requires renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "storyUuid", "title",
            "videoUrl", "thumbUrl", "storyUrl", "videoType", "analytics", "duration", "updatedDate",
            "featured", "offsetPosition", "section")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "uuid")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "storyUuid")

    /**
     * Shared by videoType and offsetPosition; stringAdapter is likewise shared by uuid, title,
     * videoUrl, thumbUrl and section.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "videoType")

    private val analyticsAdapter: JsonAdapter<Analytics> = moshi.adapter(Analytics::class.java,
            emptySet(), "analytics")

    /**
     * Uses the boxed Double type, so a JSON null can come back as null, which the duration branch
     * keeps instead of rejecting.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "duration")

    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
            "updatedDate")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "featured")

    override fun fromJson(reader: JsonReader): WatchTeaser {
        var uuid: String? = null
        var storyUuid: String? = null
        // The Set flags separate an absent key from an explicit null. If duration is absent, the
        // flag stays false and the constructor default 0.0 is kept; if the JSON has "duration":
        // null, the flag is true and the result's duration is null.
        var storyUuidSet = false
        var title: String? = null
        var videoUrl: String? = null
        var thumbUrl: String? = null
        var storyUrl: String? = null
        var storyUrlSet = false
        var videoType: Int? = null
        var analytics: Analytics? = null
        var duration: Double? = null
        var durationSet = false
        var updatedDate: Date? = null
        // These match the body properties rather than constructor parameters, so they are gathered
        // here and applied only after the copy.
        var featured: Boolean? = null
        var offsetPosition: Int? = null
        var section: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matched index in options, or -1 for any name not in the list.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-null field fails right away with the reader's path; an
                    // absent key is caught only by the checks after the loop.
                    uuid = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'uuid' was null at ${reader.path}")
                }
                1 -> {
                    storyUuid = nullableStringAdapter.fromJson(reader)
                    storyUuidSet = true
                }
                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'title' was null at ${reader.path}")
                }
                3 -> {
                    videoUrl = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'videoUrl' was null at ${reader.path}")
                }
                4 -> {
                    thumbUrl = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'thumbUrl' was null at ${reader.path}")
                }
                5 -> {
                    storyUrl = nullableStringAdapter.fromJson(reader)
                    storyUrlSet = true
                }
                6 -> {
                    videoType = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'videoType' was null at ${reader.path}")
                }
                7 -> {
                    analytics = analyticsAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'analytics' was null at ${reader.path}")
                }
                8 -> {
                    duration = nullableDoubleAdapter.fromJson(reader)
                    durationSet = true
                }
                9 -> {
                    updatedDate = dateAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'updatedDate' was null at ${reader.path}")
                }
                10 -> {
                    featured = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'featured' was null at ${reader.path}")
                }
                11 -> {
                    offsetPosition = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'offsetPosition' was null at ${reader.path}")
                }
                12 -> {
                    section = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'section' was null at ${reader.path}")
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null. The checks run in this fixed order, so
        // when several keys are missing, only the first one is reported.
        if (uuid == null) {
            throw JsonDataException("Required property 'uuid' missing at ${reader.path}")
        }
        if (title == null) {
            throw JsonDataException("Required property 'title' missing at ${reader.path}")
        }
        if (videoUrl == null) {
            throw JsonDataException("Required property 'videoUrl' missing at ${reader.path}")
        }
        if (thumbUrl == null) {
            throw JsonDataException("Required property 'thumbUrl' missing at ${reader.path}")
        }
        if (videoType == null) {
            throw JsonDataException("Required property 'videoType' missing at ${reader.path}")
        }
        if (analytics == null) {
            throw JsonDataException("Required property 'analytics' missing at ${reader.path}")
        }
        if (updatedDate == null) {
            throw JsonDataException("Required property 'updatedDate' missing at ${reader.path}")
        }

        // Build with the constructor defaults, then apply only the optional values present in the JSON.
        val result = WatchTeaser(uuid = uuid, title = title, videoUrl = videoUrl, thumbUrl = thumbUrl,
                videoType = videoType, analytics = analytics, updatedDate = updatedDate)
        // copy returns a new instance whose body properties hold their starting values, so they
        // must be set on this copy and not on result.
        return result.copy(
                storyUuid = if (storyUuidSet) storyUuid else result.storyUuid,
                storyUrl = if (storyUrlSet) storyUrl else result.storyUrl,
                duration = if (durationSet) duration else result.duration
        ).apply {
            // These three locals can be null only when their key was absent, because a JSON null
            // throws above. In that case the initial values false, -1 and "" are kept.
            this.featured = featured ?: this.featured
            this.offsetPosition = offsetPosition ?: this.offsetPosition
            this.section = section ?: this.section
        }
    }

    override fun toJson(writer: JsonWriter, value: WatchTeaser?) {
        // Only a non-null value can be written; a caller that needs nulls must use a nullSafe()
        // wrapper around this adapter.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All thirteen names are written in the same order as options. Optional fields go through
        // the nullable adapters, so a null storyUuid, storyUrl or duration is handed to the writer
        // as a null value and not omitted by this code.
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("storyUuid")
        nullableStringAdapter.toJson(writer, value.storyUuid)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("videoUrl")
        stringAdapter.toJson(writer, value.videoUrl)
        writer.name("thumbUrl")
        stringAdapter.toJson(writer, value.thumbUrl)
        writer.name("storyUrl")
        nullableStringAdapter.toJson(writer, value.storyUrl)
        writer.name("videoType")
        intAdapter.toJson(writer, value.videoType)
        writer.name("analytics")
        analyticsAdapter.toJson(writer, value.analytics)
        writer.name("duration")
        nullableDoubleAdapter.toJson(writer, value.duration)
        writer.name("updatedDate")
        dateAdapter.toJson(writer, value.updatedDate)
        // The body properties are written as well, so reading this output back restores featured,
        // offsetPosition and section, which the constructor alone would reset.
        writer.name("featured")
        booleanAdapter.toJson(writer, value.featured)
        writer.name("offsetPosition")
        intAdapter.toJson(writer, value.offsetPosition)
        writer.name("section")
        stringAdapter.toJson(writer, value.section)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WatchTeaser)"
}
