/*
 * Describes one video teaser whose identity is its uuid alone: equals, hashCode and diffCallback's
 * areItemsTheSame compare only that key, so two teasers sharing a uuid but with different titles
 * count as one item. diffCallback then decides whether a kept row must be rebound.
 */
package net.telvanor.news.api.model

import androidx.recyclerview.widget.DiffUtil
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class WatchTeaser(
    val uuid: String,
    val storyUuid: String? = null,
    val title: String,
    val videoUrl: String,
    val thumbUrl: String,
    val storyUrl: String? = null,
    val videoType: Int,
    val analytics: Analytics,
    val duration: Double? = 0.0,
    val updatedDate: Date
) {
    /**
     * These three are declared outside the constructor, so copy() gives them these starting values
     * again; WatchTeaserJsonAdapter sets them after its copy call.
     */
    var section: String = ""
    var offsetPosition: Int = -1
    var featured: Boolean = false

    /**
     * Equality uses uuid alone; areContentsTheSame below also compares what a row shows.
     */
    override fun equals(other: Any?): Boolean {
        if (other is WatchTeaser) {
            return other.uuid == uuid
        }

        return false
    }

    override fun hashCode(): Int {
        return uuid.hashCode()
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<WatchTeaser>() {
            override fun areItemsTheSame(oldItem: WatchTeaser, newItem: WatchTeaser): Boolean {
                return oldItem.uuid == newItem.uuid
            }

            override fun areContentsTheSame(oldItem: WatchTeaser, newItem: WatchTeaser): Boolean {
                return oldItem == newItem && oldItem.title == newItem.title &&
                        oldItem.thumbUrl == newItem.thumbUrl && oldItem.duration == newItem.duration
            }
        }
    }
}
